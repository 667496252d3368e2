/*
 * Finishes the held activity when the attached dialog is cancelled, so cancelling the dialog also
 * closes the screen behind it.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	
	public final Activity activity;
	
	public FinishOnCancelListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
