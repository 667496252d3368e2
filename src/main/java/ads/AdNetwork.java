/*
 * Abstract base for an ad network. Subclasses supply the name, readiness, exclusivity, load and
 * show, while the base holds the float priority and listener that AdManager assigns and sorts by.
 */
package ads;

import java.util.Locale;
import java.util.Random;

/**
 * Base class for different Ad networks
 */
public abstract class AdNetwork implements Comparable {
	
	/**
	 * A generator shared by all networks, which AdManager uses to add a random fraction to each
	 * priority.
	 */
	public static final Random random = new Random(System.currentTimeMillis());

	public float priority;
	public AdListener listener;

	public AdNetwork() {
	}

	@Override
	public int compareTo(Object other) {
		int result = 0;
		// A null argument makes this network compare as greater, and an argument that is not an
		// AdNetwork throws ClassCastException at the cast.
		if (other == null) {
			result = 1;
		} else {
			AdNetwork network = (AdNetwork) other;
			if (priority == network.priority)
				result = 0;
			else if (priority < network.priority)
				result = -1;
			else
				result = 1;
		}
		return result;
	}
	
	public abstract String getName();

	public abstract boolean isReady();

	public abstract boolean isExclusive();
	
	public abstract void load();

	public abstract boolean show();
	
	// lower-case name with spaces replaced by underscores
	public String getKey() {
		String name = getName();
		// For example, "My Network" becomes "my_network", and a null name gives an empty string;
		// Locale.US keeps the lowercasing the same whatever the device locale is.
		return name == null ? "" : name.toLowerCase(Locale.US).replace(' ', '_');
	}
}
