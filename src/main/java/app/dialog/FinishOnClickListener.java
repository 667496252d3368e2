/*
 * Finishes the held activity when any button of the attached dialog is clicked; the which argument
 * is ignored, so every button acts the same.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
	
	public final Activity activity;
	
	public FinishOnClickListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
