/*
 * Shows a house ad by opening its url in whichever app handles it, then pushes nextDisplayTime
 * forward by daysBetweenAds days and records the display time in the "HouseAds" preferences.
 * isReady only compares the clock with nextDisplayTime, so a field left at 0 makes the ad ready at
 * once.
 */
package ads.house.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ads.AdNetwork;

/**
 * The app's own interstitial: opens its url, at most once every daysBetweenAds days. The caller
 * sets nextDisplayTime from the times stored in the "HouseAds" preferences.
 */
public class HouseInterstitial extends AdNetwork {

	public final Activity context;
	public final String url;
	public int daysBeforeFirstAd;
	public int daysBetweenAds;
	public long nextDisplayTime;

	public HouseInterstitial(Activity context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public String getName() {
		return "House";
	}

	@Override
	public boolean isReady() {
		return System.currentTimeMillis() >= nextDisplayTime;
	}

	@Override
	public boolean isExclusive() {
		return false;
	}

	@Override
	public void load() {
		// the url needs no loading
	}

	@Override
	public boolean show() {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		long now = System.currentTimeMillis();
		context.getSharedPreferences("HouseAds", Context.MODE_PRIVATE).edit()
				.putLong("PREF_LAST_AD_DISPLAY", now).apply();
		// For example, daysBetweenAds 3 puts the next display 259,200,000 ms after now, and 0
		// makes the ad ready again right away.
		nextDisplayTime = daysBetweenAds * 86400000L + now;
		if (listener != null) {
			listener.onAdDisplayed(this);
			// the page opens outside the app, so the ad is done here
			listener.onAdClosed(this);
		}
		return true;
	}
}
