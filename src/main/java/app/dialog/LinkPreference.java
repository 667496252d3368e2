/*
 * Preference that opens the URI held in its public link field with an ACTION_VIEW intent when
 * clicked. Every constructor installs the same click listener, so the behaviour holds however the
 * preference is created. The link is not read from XML attributes and must be set by the caller
 * before the first click.
 */
package app.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.Toast;

/**
 * A preference for linking to a site.
 */
public class LinkPreference extends Preference {
	
	public LinkPreference(Context context) {
		super(context);
		setupClickListener();
	}

	public LinkPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupClickListener();
	}

	public LinkPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupClickListener();
	}

	/**
	 * The four-argument Preference constructor exists only from Lollipop on, hence the target API.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LinkPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setupClickListener();
	}

    /**
     * The link to follow (if user clicks).
     */
    public String link;

    public final void setupClickListener() {
    	// open the link when the preference is clicked
    	setOnPreferenceClickListener(new OnPreferenceClickListener() {
    		@Override
    		public boolean onPreferenceClick(Preference preference) {
    			String link = LinkPreference.this.link;
    			// A null or empty link throws here, before the try block below, so it surfaces as
    			// an exception rather than a toast.
    			if (link == null || "".equals(link)) {
    				throw new RuntimeException("No link to follow");
    			}
				try {
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(LinkPreference.this.link));
					LinkPreference.this.getContext().startActivity(myIntent);
				} catch (Throwable t) {
					// Any failure from parsing the URI or starting the activity, such as no app
					// able to view it, is shown as a long toast with the exception's message.
					Toast.makeText(preference.getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
				}
				// Returning true reports the click as handled.
				return true;
    		}
    	});
    }
}
