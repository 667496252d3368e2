/*
 * Wraps an AdMob interstitial as an ad network: load asks for an ad, isReady reports whether one
 * is loaded, and show plays it on the stored activity. The ad's shown and closed events are passed
 * on to the listener, which may be null. The rewarded provider also uses buildRequest, so both
 * carry the same consent setting.
 */
package ads.network.admob;

import android.app.Activity;
import android.os.Bundle;

import c.d.b.d.a.FullScreenAdListener;
import c.d.b.d.a.InterstitialAd;
import c.d.b.d.a.u2be;

import com.google.ads.mediation.admob.AdMobAdapter;

import ads.AdNetwork;

/**
 * An AdMob interstitial ad unit as one of AdManager's networks.
 */
public class AdMobInterstitial extends AdNetwork {

	public final Activity activity;
	public final boolean personalized;
	public final InterstitialAd interstitial;

	public AdMobInterstitial(Activity activity, String unitId, boolean personalized) {
		this.activity = activity;
		this.personalized = personalized;
		interstitial = new InterstitialAd(activity, unitId);
		interstitial.setListener(new FullScreenAdListener() {
			@Override
			public void onAdShown() {
				if (listener != null)
					listener.onAdDisplayed(AdMobInterstitial.this);
			}

			@Override
			public void onAdClosed() {
				if (listener != null)
					listener.onAdClosed(AdMobInterstitial.this);
			}
		});
	}

	@Override
	public String getName() {
		return "AdMob";
	}

	@Override
	public boolean isReady() {
		return interstitial.isLoaded();
	}

	@Override
	public boolean isExclusive() {
		return true;
	}

	@Override
	public void load() {
		interstitial.load(buildRequest(personalized));
	}

	/** An ad request; not personalized, it carries the same extras as the banner's. */
	public static u2be buildRequest(boolean personalized) {
		u2be.u2ba builder = new u2be.u2ba();
		if (!personalized) {
			Bundle extras = new Bundle();
			// An "npa" extra of "1" is the AdMob adapter's flag for non-personalized ads; a
			// personalized request carries no extras at all.
			extras.putString("npa", "1");
			builder.ʺ(AdMobAdapter.class, extras);
		}
		return new u2be(builder);
	}

	@Override
	public boolean show() {
		return interstitial.show(activity);
	}
}
