/*
 * Rebuilds the activity's options menu through invalidateOptionsMenu; OptionsMenuCompat picks this
 * from SDK level 11.
 */
package ui.compat;

import android.annotation.SuppressLint;
import android.app.Activity;

@SuppressLint("NewApi")
public class HoneycombOptionsMenuInvalidator implements OptionsMenuCompat.OptionsMenuInvalidator
{
	@Override
	public void invalidateMenu(final Activity activity)
	{
		activity.invalidateOptionsMenu();
	}
}
