/*
 * Decides when to ask the user for an app rating. Before Lollipop it counts launches in the
 * apprater preferences and shows its own dialog, whose RateYes, RateLater and RateNever listeners
 * share this editor. From Lollipop on it counts calls across instances in the default preferences.
 * After enough calls it builds reviewManager and attaches a ReviewInfoListener, which fills
 * reviewInfo asynchronously. A later call that finds reviewInfo set launches the review flow,
 * records the time and blocks new requests for 30 days.
 */
package app.review;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import app.widget.RateLaterListener;
import app.widget.RateNeverListener;
import app.widget.RateYesListener;
import app.widget.StoreUtils;

import c.d.b.e.a.e.u2bc;
import c.d.b.e.a.e.u2be;
import c.d.b.e.a.e.u2c0;
import c.d.b.e.a.g.u2cb;
import c.d.b.e.a.g.u2cf;

import com.google.android.play.core.review.ReviewInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import sp.app.bubblePop.R;

public class ReviewPrompt {
    public static final String TAG = ReviewPrompt.class.getSimpleName();
    public final Activity activity;
    public boolean shouldRequest;
    public long requestCalls;
    public u2bc reviewManager;
    public ReviewInfo reviewInfo;

    public ReviewPrompt(Activity activity) {
        this.activity = activity;

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // -1 marks that no review flow has been launched yet.
        final long lastRequest = preferences.getLong("PREF_LAST_RATING_REQUEST", -1);
        requestCalls = preferences.getLong("PREF_RATING_REQUEST_CALLS", 0L);

        final long now = System.currentTimeMillis();

        // Example: a request recorded 31 days ago gives lastRequest plus 30 days below now, so
        // requests are allowed; one from 10 days ago blocks every call on this instance.
        shouldRequest = lastRequest == -1 || lastRequest + TimeUnit.DAYS.toMillis(30) < now;
    }

    public void promptForRating() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Returns without counting when getMarketUrl gives null.
            if (StoreUtils.getMarketUrl(activity) == null) return;
            final SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
            // Set to true by RateYesListener or RateNeverListener, after which this path never
            // counts or shows the dialog again.
            if (prefs.getBoolean("dontshowagain", false)) {
                return;
            }
            final SharedPreferences.Editor prefsEditor = prefs.edit();
            final long launch_count = prefs.getLong("launch_count", 0) + 1;
            prefsEditor.putLong("launch_count", launch_count);
            // Defaults to 0 when never stored, so the time check below passes as soon as the
            // launch count reaches 7.
            final long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            if (launch_count >= 7) {
                // 172800000 ms is two days. Example: launch_count 7 with date_firstlaunch two days
                // and one minute ago shows the dialog.
                if (System.currentTimeMillis() >= date_firstLaunch + 172800000L) {
                    final ApplicationInfo ai = activity.getApplicationInfo();
                    // Apps whose label is a literal string rather than a resource have labelRes 0,
                    // so nonLocalizedLabel is used instead.
                    final String applicationName = (ai.labelRes == 0 ? ai.nonLocalizedLabel.toString() : activity.getString(ai.labelRes));
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String title = activity.getString(R.string.rater_rate_app);
                    builder.setTitle(String.format(title, applicationName));
                    String text = activity.getString(R.string.rater_main_message);
                    builder.setMessage(String.format(text, applicationName));
                    builder.setPositiveButton(R.string.rater2_rate, new RateYesListener(prefsEditor, null, activity));
                    builder.setNeutralButton(R.string.rater2_later, new RateLaterListener(null));
                    builder.setNegativeButton(R.string.rater_no_thanks, new RateNeverListener(prefsEditor, null));
                    builder.show();
                    // Restarting the timer on each display means the dialog needs at least two
                    // more days before it can appear again.
                    prefsEditor.putLong("date_firstlaunch", System.currentTimeMillis());
                }
            }
            // Saves the incremented launch count whether or not the dialog was shown.
            prefsEditor.apply();
            return;
        }

        // Once blocked, either by the 30-day window or by a completed request, further calls do
        // not change the counter.
        if (!shouldRequest) return;

        // The counter persists across instances through PREF_RATING_REQUEST_CALLS. Example: a
        // stored 3 loads as 3, becomes 4 here, and the block below runs.
        requestCalls++;
        // The null check makes sure reviewManager is built only once per instance while reviewInfo
        // is still pending.
        if (requestCalls >= 4 && reviewManager == null) {
            // create the review manager and request the review info
            Context context = activity;
            c.d.b.d.c.u2ba.y(context.getPackageManager(),
                    new ComponentName(context.getPackageName(),
                            "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
            Context applicationContext = context.getApplicationContext();
            // Falls back to the activity when no application context is available.
            Context reviewContext = applicationContext != null ? applicationContext : context;
            u2c0 reviewService = (reviewManager = new u2bc(new u2c0(reviewContext))).ʺ;
            u2c0.ʼ.ʻ(4, "requestInAppReview (%s)", new Object[]{reviewService.ʻ});
            u2cb completionSource = new u2cb<>();
            reviewService.ʺ.ʺ(new u2be(reviewService, completionSource, completionSource));
            u2cf infoTask = completionSource.ʺ;
            // ReviewInfoListener sets reviewInfo only when its callback runs, so reviewInfo may
            // still be null right after this request, and the review is then attempted on a later
            // call.
            ReviewInfoListener infoListener = new ReviewInfoListener(this);
            Executor executor = c.d.b.e.a.g.u2be.ʺ;
            infoTask.ʻ.ʺ(new c.d.b.e.a.g.u2c0<>(executor, infoListener));
            infoTask.ʼ();
        }
        // A null reviewInfo leaves reviewManager in place, so the next call skips the block above
        // and checks reviewInfo again.
        if (reviewInfo != null) {
            try {
                u2cf<Void> flow = reviewManager.ʺ(activity, reviewInfo);
                ReviewCompleteListener completeListener = new ReviewCompleteListener(this);
                Executor executor = c.d.b.e.a.g.u2be.ʺ;
                flow.ʻ.ʺ(new c.d.b.e.a.g.u2c0<>(executor, completeListener));
                flow.ʼ();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

            // Records the launch time and resets the persisted counter to 0, so four more calls
            // are needed after the 30 days pass.
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit()
                    .putLong("PREF_LAST_RATING_REQUEST", System.currentTimeMillis())
                    .putLong("PREF_RATING_REQUEST_CALLS", 0L)
                    .apply();

            // Clearing these and setting shouldRequest to false makes later calls on this instance
            // return at the shouldRequest check.
            reviewManager = null;
            reviewInfo = null;
            shouldRequest = false;
        } else {
            // Persists the incremented counter so the next instance continues from the same count.
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit()
                    .putLong("PREF_RATING_REQUEST_CALLS", requestCalls)
                    .apply();
        }
    }
}
