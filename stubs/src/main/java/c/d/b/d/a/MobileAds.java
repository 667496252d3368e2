// Stand-in for the Google Mobile Ads SDK's MobileAds: initialize starts the SDK (its settings, which hold the
// mute state, exist from then on).
package c.d.b.d.a;

import android.content.Context;

import app.ads.component.MobileAdsSettings;
import app.ads.component.lm2;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        lm2 ads = lm2.ʼ();
        synchronized (ads.ʻ) {
            if (ads.ʼ == null) {
                // Only makes settings; real initialize starts the SDK.
                ads.ʼ = new MobileAdsSettings();
            }
        }
    }
}
