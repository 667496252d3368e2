// Stand-in for the Google Mobile Ads SDK's full-screen ad callbacks (interstitial and rewarded).
package c.d.b.d.a;

public abstract class FullScreenAdListener {
    public void onAdLoaded() {
    }

    public void onAdShown() {
    }

    /** A rewarded ad was watched to its end: the reward configured for it. */
    public void onUserEarnedReward(String type, int amount) {
    }

    public void onAdClosed() {
    }
}
