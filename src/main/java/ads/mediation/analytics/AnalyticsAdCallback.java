/*
 * Turns ad callbacks into analytics events. Displays and clicks become one parameterless event
 * named from the network's key. Each failure becomes an "ads_failed" event that carries the
 * provider name, the error and the provider hierarchy as parameters.
 */
package ads.mediation.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdCallback;
import ads.AdNetwork;
import ads.AdProvider;

/**
 * Logs ad displays, clicks and failures as analytics events, e.g. "ads_admob_display".
 */
public class AnalyticsAdCallback implements AdCallback {

	public final FirebaseAnalytics analytics;

	public AnalyticsAdCallback(FirebaseAnalytics analytics) {
		this.analytics = analytics;
	}

	@Override
	public void onAdDisplayed(AdNetwork adNetwork) {
		// The event name depends only on getKey, so networks that share a key share their counts.
		analytics.logEvent("ads_" + adNetwork.getKey() + "_display", new Bundle());
	}

	@Override
	public void onAdFailed(AdProvider provider, String errorString, String providersHierarchy) {
		Bundle bundle = new Bundle();
		bundle.putString("provider", provider.getName());
		bundle.putString("error", errorString);
		bundle.putString("hierarchy", providersHierarchy);
		analytics.logEvent("ads_failed", bundle);
	}

	@Override
	public void onAdClicked(AdNetwork adNetwork) {
		analytics.logEvent("ads_" + adNetwork.getKey() + "_click", new Bundle());
	}
}
