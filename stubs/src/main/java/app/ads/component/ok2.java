// Stand-in for the Google Mobile Ads SDK's banner ad manager: destroy, pause (ˠ) and resume (j).
package app.ads.component;

import android.os.RemoteException;

import c.d.b.d.a.u2be;

public final class ok2 {
    public u2be request;
    public boolean paused;
    public boolean destroyed;

    public void destroy() throws RemoteException {
        destroyed = true;
    }

    /** Pauses the ad. */
    public void ˠ() throws RemoteException {
        paused = true;
    }

    /** Resumes the ad. */
    public void j() throws RemoteException {
        paused = false;
    }
}
