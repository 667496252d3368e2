/*
 * Holds AdProvider objects and loads them in ascending priority order, loading only the first
 * exclusive provider, and then marks itself initialized. isAdAvailable reports whether any
 * provider has an ad available. It also holds reward, placement, retry and session values
 * alongside the providers and callbacks.
 */
package ads;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdMediator implements AdHost {
	
	public static final String TAG = AdMediator.class.getSimpleName();
	
	
	
	public void load() {
		// The sort is ascending by the integer priority, and providers with equal priority keep
		// their list order because Collections.sort is stable.
		Collections.sort(providers);
		// of the exclusive providers only the first one gets loaded
		boolean exclusiveLoaded = false;
		for (int a = 0; a < providers.size(); a++) {
			try {
				AdProvider provider = providers.get(a);
				if (provider.isExclusive()) {
					if (exclusiveLoaded)
						continue;
					exclusiveLoaded = true;
				}
				provider.load();
			} catch (Throwable e) {
				Log.e(TAG, "Failed to load ad for provider: " + providers.get(a).getName(), e);
			}
		}
		
		// This is set even if some providers threw while loading, because those errors are caught
		// and logged above.
		initialized = true;
	}
	
	public boolean isAdAvailable() {
		for (int a = 0; a < providers.size(); a++) {
			// Unlike load, this checks every provider, including exclusive ones that load skipped.
			if (providers.get(a).isAvailable()) {
				return true;
			}
		}
		return false;
	}
	
	
	
	
	public final AdLogger logger = new AdLogger();
	public final List<AdProvider> providers = new ArrayList<AdProvider>();
	public ArrayList<AdCallback> callbacks = new ArrayList<AdCallback>();
	
	public AdSession session = null;
	public boolean initialized = false;
	public String adUnit;
	public String placement;
	public int retryCount;
	public String rewardName;
	public String rewardType;
	public int rewardAmount;
}
