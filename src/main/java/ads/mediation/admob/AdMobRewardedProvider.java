/*
 * Wraps an AdMob rewarded ad as a mediation provider: load requests an ad with the same consent
 * extras as the interstitial, isAvailable reports whether one is loaded, and show plays it on the
 * stored activity. When the user earns the reward, the listener tells the session of the
 * AdMediator host. The provider is exclusive, and destroy detaches the listener, so no reward
 * arrives afterwards.
 */
package ads.mediation.admob;

import android.app.Activity;
import android.content.Context;

import c.d.b.d.a.FullScreenAdListener;
import c.d.b.d.a.MobileAds;
import c.d.b.d.a.RewardedAd;

import ads.AdMediator;
import ads.AdProvider;
import ads.network.admob.AdMobInterstitial;

/**
 * An AdMob rewarded ad unit as one of AdMediator's providers. The reward is handed to the
 * mediator's session.
 */
public class AdMobRewardedProvider extends AdProvider {

	/** The reward the ad unit is set up with: 20 extra moves. */
	public static final String REWARD_TYPE = "reward_type_moves";
	public static final int REWARD_AMOUNT = 20;

	public final Activity activity;
	public final boolean personalized;
	public final RewardedAd rewardedAd;

	public AdMobRewardedProvider(Activity activity, String unitId, boolean personalized) {
		this.activity = activity;
		this.personalized = personalized;
		rewardedAd = new RewardedAd(activity, unitId, REWARD_TYPE, REWARD_AMOUNT);
		// The type and amount passed to the listener are ignored. host must be an AdMediator, or
		// the cast throws when a reward is earned.
		rewardedAd.setListener(new FullScreenAdListener() {
			@Override
			public void onUserEarnedReward(String type, int amount) {
				((AdMediator) host).session.onRewardEarned();
			}
		});
	}

	@Override
	public String getName() {
		return "AdMob Rewarded";
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void initialize(Context activity) {
		MobileAds.initialize(activity);
	}

	@Override
	public void pause(Context activity) {
	}

	@Override
	public void resume(Context activity) {
	}

	@Override
	public void destroy(Context activity) {
		rewardedAd.setListener(null);
	}

	@Override
	public boolean isAvailable() {
		return rewardedAd.isLoaded();
	}

	@Override
	public boolean isExclusive() {
		return true;
	}

	@Override
	public void load() {
		rewardedAd.load(AdMobInterstitial.buildRequest(personalized));
	}

	@Override
	public boolean show() {
		return rewardedAd.show(activity);
	}
}
