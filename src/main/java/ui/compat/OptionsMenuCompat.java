/*
 * Holds one menu invalidator, chosen when the class loads by SDK level: framework invalidation
 * from 11 up, otherwise nothing.
 */
package ui.compat;

import android.app.Activity;

public class OptionsMenuCompat
{
	public static final OptionsMenuInvalidator invalidator = SdkVersion.sdkVersion() >= 11 ? new HoneycombOptionsMenuInvalidator() : new NoOpOptionsMenuInvalidator();

	public interface OptionsMenuInvalidator
	{
		public void invalidateMenu(final Activity activity);
	}
}
