// Stand-in for the Google Mobile Ads SDK's RewardedAd: loads at once; show reports shown, the reward and closed.
package c.d.b.d.a;

import android.content.Context;

public class RewardedAd extends InterstitialAd {
    public final String rewardType;
    public final int rewardAmount;

    /** The reward type and amount are the ones configured for the ad unit. */
    public RewardedAd(Context context, String adUnitId, String rewardType, int rewardAmount) {
        super(context, adUnitId);
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
    }

    @Override
    void watched(FullScreenAdListener listener) {
        // Every show rewards here; the real SDK waits until earned.
        listener.onUserEarnedReward(rewardType, rewardAmount);
    }
}
