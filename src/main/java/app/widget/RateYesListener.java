package app.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Listener for the rate response.
 */
public final class RateYesListener implements DialogInterface.OnClickListener {

	public final RateResponseCallback callback;
	public final Context context;
	public final SharedPreferences.Editor editor;

	public RateYesListener(SharedPreferences.Editor editor, RateResponseCallback callback, Context context) {
		this.editor = editor;
		this.callback = callback;
		this.context = context;
	}

	/**
	 * dontshowagain is stored before the store opens, so the prompt stays off even if the launch
	 * fails.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.editor != null) {
			this.editor.putBoolean("dontshowagain", true);
			this.editor.apply();
		}
		// call the callback
		if (this.callback != null) {
			this.callback.onResponse("rate_response_rate");
		}
		// open the marketplace in a new intent
		try {
			// A null market URL or a missing store app skips the launch without a message. The
			// dialog is dismissed either way.
			String marketUrl = StoreUtils.getMarketUrl(context);
			if (marketUrl != null) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
				context.startActivity(i);
			}
		} catch (ActivityNotFoundException e) {
			// couldn't find the marketplace app? well, forget launching it then.
		}
		// dismiss the dialog
		dialog.dismiss();
	}
}
