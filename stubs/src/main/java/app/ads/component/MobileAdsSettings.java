// Stand-in for the Google Mobile Ads SDK's settings manager: h3 sets the app's mute state.
package app.ads.component;

import android.os.RemoteException;

public final class MobileAdsSettings {
    public boolean muted;

    public void h3(boolean muted) throws RemoteException {
        this.muted = muted;
    }
}
