/*
 * Receives ad events for a GameActivity and, when an ad closes while interstitialFrequency is 1,
 * asks the activity to load the next interstitial; the displayed and clicked events do nothing.
 */
package app.game;

import ads.AdListener;
import ads.AdNetwork;

public class AdCloseListener implements AdListener {

	public final GameActivity activity;

	public AdCloseListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdDisplayed(AdNetwork network) {

	}

	@Override
	public void onAdClosed(AdNetwork network) {
		if (activity.interstitialFrequency == 1) activity.loadInterstitial();
	}

	@Override
	public void onAdClicked(AdNetwork network) {

	}
}
