/*
 * Passes the given activity straight to MobileAds.initialize; the class keeps no state and adds
 * nothing else.
 */
package platform.ads.setup;

import android.app.Activity;

import c.d.b.d.a.MobileAds;

/**
 * Starts the mobile ads SDK before the first ad is requested or its mute state is set.
 */
public class AdsSetup {

	public static void initialize(Activity activity) {
		MobileAds.initialize(activity);
	}
}
