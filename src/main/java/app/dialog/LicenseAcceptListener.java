/*
 * Click listener for a license dialog that stores pref_license_accepted as true in the given
 * preferences and then notifies an optional callback.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Listener for accepting the license dialog.
 */
public final class LicenseAcceptListener implements DialogInterface.OnClickListener {
	
	public final SharedPreferences preferences;
	public final LicenseCallback callback;
	
	public LicenseAcceptListener(SharedPreferences preferences, LicenseCallback callback) {
		this.preferences = preferences;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
    	SharedPreferences.Editor editor = preferences.edit();
    	// The flag is written before the callback runs, so code in onAccept that reads the
    	// preference already sees true even though apply saves to disk later.
    	editor.putBoolean("pref_license_accepted", true).apply();
    	// A null callback is allowed; then only the preference is written.
    	if (callback != null)
    		callback.onAccept();
	}
}
