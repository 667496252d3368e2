// Stand-in for the Google Mobile Ads SDK's InterstitialAd: loads at once; show reports shown and closed.
package c.d.b.d.a;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    public final Context context;
    public final String adUnitId;
    public FullScreenAdListener listener;
    /** The request of the last load. */
    public u2be request;
    private boolean loaded;

    public InterstitialAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setListener(FullScreenAdListener listener) {
        this.listener = listener;
    }

    public void load(u2be request) {
        this.request = request;
        // This stub loads at once and reports onAdLoaded synchronously; the real SDK loads over
        // the network and calls back later.
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which is then used up; false if none is loaded. */
    public boolean show(Activity activity) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdShown();
            watched(listener);
            listener.onAdClosed();
        }
        return true;
    }

    void watched(FullScreenAdListener listener) {
    }
}
