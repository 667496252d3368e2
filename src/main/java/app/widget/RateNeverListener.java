/*
 * Handles the never button of the rating dialog: it marks dontshowagain in the supplied editor,
 * dismisses the dialog, then notifies an optional callback.
 */
package app.widget;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Listener for the "never" response.
 */
public final class RateNeverListener implements DialogInterface.OnClickListener {
	
	public final RateResponseCallback callback;
	public final SharedPreferences.Editor editor;
	
	public RateNeverListener(SharedPreferences.Editor editor, RateResponseCallback callback) {
		this.editor = editor;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null editor skips the write; then only the dialog is dismissed.
		if (editor != null) {
			// With this flag ReviewPrompt's pre-Lollipop path returns early on every later call.
			editor.putBoolean("dontshowagain", true);
			editor.apply();
		}
		dialog.dismiss();
		// call the callback
		if (callback != null)
			callback.onResponse("rate_response_never");
	}
}
