// Stand-in for the Google Mobile Ads SDK's utility holding ʻ, the main-thread Handler.
package app.ads.component;

import android.os.Handler;
import android.os.Looper;

public final class vj {
    public static final Handler ʻ = new Handler(Looper.getMainLooper());

    private vj() {
    }
}
