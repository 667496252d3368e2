// Stand-in for the Google Mobile Ads SDK's process-wide state: ʼ() is the one instance, ʻ its lock, and field ʼ
// the settings, null until MobileAds.initialize starts the SDK.
package app.ads.component;

public final class lm2 {
    private static final lm2 instance = new lm2();

    public final Object ʻ = new Object();
    public MobileAdsSettings ʼ;

    public static lm2 ʼ() {
        return instance;
    }
}
