/*
 * Coordinates AdNetwork objects by priority: addNetwork registers each one with a randomized
 * priority and makes this manager its listener, loadAds loads them in sorted order, and showAd
 * tries ready ones until a show succeeds. Network events come back through the AdListener methods
 * and are forwarded to the callbacks and the optional listener. The loading flag ties the calls
 * together: loadAds sets it, showAd clears it, and isLoaded answers false while it is clear.
 */
package ads;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdManager implements AdListener {
	
	public static final String TAG = AdManager.class.getSimpleName();
	
	
	// region Constructor and Init
	public AdManager() {
		networks = new ArrayList<AdNetwork>();
		callbacks = new ArrayList<AdCallback>();
		logger = new AdLogger();
	}

	public void addNetwork(int priority, AdNetwork network) {
		// A priority of zero or less is ignored, and the network is neither registered nor given
		// this manager as its listener.
		if (priority <= 0) {
			return;
		}
		
		// The random fraction lies in [0,1), so priority 2 becomes a value in [2,3): networks with
		// equal integer priorities sort in random order, but never after a network of priority 3.
		network.priority = priority + AdNetwork.random.nextFloat();
		network.listener = this;
		networks.add(network);
	}

	// region Ad Show and Load
	public boolean isLoaded() {
		
		if (networks == null)
			return false;
		// Once showAd has cleared loading, this returns false until loadAds runs again, even if a
		// network is ready.
		if (!loading)
			return false;

		for (int a = 0; a < networks.size(); a++) {
			try {
				// A network whose isReady throws is logged and counted as not ready, and the check
				// moves on to the next one.
				if (networks.get(a).isReady())
					return true;
			} catch (Throwable e) {
				Log.e(TAG, "Failed to check if ad is loaded: " + networks.get(a).getName(), e);
			}
		}
		
		return false;
	}

	public void loadAds() {
		if (networks == null || networks.size() == 0)
			return;

		loading = true;
		// The sort is ascending, so lower priority values are loaded first.
		Collections.sort(networks);
		// of the exclusive networks only the first one gets loaded
		boolean exclusiveLoaded = false;
		for (int a = 0; a < networks.size(); a++) {
			try {
				AdNetwork network = networks.get(a);
				// Every non-exclusive network loads, but only the first exclusive network in
				// sorted order does.
				if (network.isExclusive()) {
					if (exclusiveLoaded)
						continue;
					exclusiveLoaded = true;
				}
				network.load();
			} catch (Throwable e) {
				// A load that throws is logged, and the loop continues with the next network.
				Log.e(TAG, "Failed to load ad for provider: " + networks.get(a).getName(), e);
			}
		}
	}

	public boolean showAd() {
		if (networks == null || networks.size() == 0)
			Log.d(TAG, "No ad adapters");
		else {
			loading = false;
			Collections.sort(networks);
			
			for (int a = 0; a < networks.size(); a++) {
				AdNetwork network = networks.get(a);
				try {
					// Networks are tried in ascending priority order, and the first ready one
					// whose show returns true ends the search.
					if (network.isReady())
						if (network.show())
							return true;
				} catch (Throwable e) {
					Log.e(TAG, "Failed to show ad: " + network.getName(), e);
				}
			}
			Log.d(TAG, "No ad ready");
		}
		return false;
	}
	// endregion

	// region AdListener Implementation
	@Override
	public void onAdDisplayed(AdNetwork adNetwork) {
		Log.d(TAG, "Ad Displayed");
		if (callbacks != null)
			for (int a = 0; a < callbacks.size(); a++)
				callbacks.get(a).onAdDisplayed(adNetwork);
		if (listener != null)
			listener.onAdDisplayed(adNetwork);
	}

	@Override
	public void onAdClicked(AdNetwork adNetwork) {
		Log.d(TAG, "Ad Clicked");
		
		if (callbacks != null)
			for (int a = 0; a < callbacks.size(); a++)
				callbacks.get(a).onAdClicked(adNetwork);
		if (listener != null)
			listener.onAdClicked(adNetwork);
	}

	@Override
	public void onAdClosed(AdNetwork adNetwork) {
		// Close events go only to the listener, not to the callbacks.
		if (listener != null)
			listener.onAdClosed(adNetwork);
	}

	// endregion

	public List<AdNetwork> networks;
	public ArrayList<AdCallback> callbacks;

	public boolean loading;

	public AdLogger logger;
	public AdListener listener;
}
