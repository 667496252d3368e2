/*
 * Fallback invalidator that leaves the menu untouched; chosen below SDK level 11.
 */
package ui.compat;

import android.app.Activity;

public class NoOpOptionsMenuInvalidator implements OptionsMenuCompat.OptionsMenuInvalidator
{
	@Override
	public void invalidateMenu(final Activity activity)
	{
		// No-op
	}
}
