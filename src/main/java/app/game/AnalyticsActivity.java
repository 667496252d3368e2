/*
 * Adds a FirebaseAnalytics instance on top of SignInActivity, created in onCreate after the
 * superclass runs, and a helper that logs "button_click" events with the name under "button_name".
 */
package app.game;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsActivity extends SignInActivity {

	public FirebaseAnalytics analytics;

	/**
	 * Requires onCreate to have run, since analytics is assigned there.
	 */
	public void logButtonClick(String buttonName) {
		Bundle bundle = new Bundle();
		bundle.putString("button_name", buttonName);
		analytics.logEvent("button_click", bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		analytics = FirebaseAnalytics.getInstance(getApplicationContext());
		GameSettings.instance.loadPreferences(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
