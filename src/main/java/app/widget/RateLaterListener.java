/*
 * Handles the later button of the rating dialog by dismissing it and notifying an optional
 * callback; it stores nothing, so the prompt stays eligible to appear again.
 */
package app.widget;

import android.content.DialogInterface;

/**
 * Listener for the "later" response.
 */
public final class RateLaterListener implements DialogInterface.OnClickListener {
	
	public final RateResponseCallback callback;
	
	public RateLaterListener(RateResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// call the callback
		if (callback != null)
			callback.onResponse("rate_response_later");
	}
}
