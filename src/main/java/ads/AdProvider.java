/*
 * Abstract base for an ad provider that AdMediator sorts and loads. Subclasses implement
 * Context-based lifecycle hooks, availability, exclusivity, load and show, while the base holds an
 * integer priority starting at 0 and an AdHost starting as null.
 */
package ads;

import android.content.Context;

public abstract class AdProvider implements Comparable {

	public int priority;
	public AdHost host;

	public AdProvider() {
		this.priority = 0;
		this.host = null;
	}

	@Override
	public int compareTo(Object other) {
		int result = 0;
		// Providers are ordered ascending by priority, a null argument makes this provider compare
		// as greater, and a non-AdProvider argument fails at the cast.
		if (other == null) {
			result = 1;
		} else {
			AdProvider provider = (AdProvider) other;
			if (priority == provider.priority)
				result = 0;
			else if (priority < provider.priority)
				result = -1;
			else
				result = 1;
		}
		return result;
	}

	public abstract String getName();

	public abstract boolean isEnabled();

	public abstract void initialize(Context activity);

	public abstract void pause(Context activity);

	public abstract void resume(Context activity);

	public abstract void destroy(Context activity);

	public abstract boolean isAvailable();

	public abstract boolean isExclusive();

	public abstract void load();

	public abstract boolean show();
}
