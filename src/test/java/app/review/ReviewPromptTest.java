/*
 * Checks ReviewPrompt's counting and persistence. The last request time and the count of eligible
 * calls live in the default shared preferences, so a new ReviewPrompt on the same activity sees
 * what earlier ones stored. The test backdates the last request, calls promptForRating repeatedly
 * and inspects the fields after idling the main looper.
 */
package app.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    @Test
    public void asksFromTheFourthEligibleCallAndRestartsTheWindowAfterALaunch() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Backdating the last request by 31 days puts it outside the waiting window, so each call
        // below counts as eligible.
        prefs.edit().putLong("PREF_LAST_RATING_REQUEST",
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31)).commit();

        ReviewPrompt prompt = new ReviewPrompt(activity);
        for (int i = 0; i < 3; i++) {
            prompt.promptForRating();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After three calls no review manager exists yet. A fresh instance reads requestCalls as
        // 3, so the count is stored on every call.
        assertNull(prompt.reviewManager);
        assertEquals(3, new ReviewPrompt(activity).requestCalls);

        // The fourth call requests review info asynchronously; idling the looper delivers it.
        prompt.promptForRating();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(prompt.reviewInfo);

        long before = System.currentTimeMillis();
        // With review info in hand, the next call launches the flow. It stores the current time
        // and resets both the stored count to 0 and shouldRequest to false, and a new instance
        // reads them back that way.
        prompt.promptForRating();
        assertFalse(prompt.shouldRequest);
        assertTrue(prefs.getLong("PREF_LAST_RATING_REQUEST", 0) >= before);
        ReviewPrompt next = new ReviewPrompt(activity);
        assertEquals(0, next.requestCalls);
        assertFalse(next.shouldRequest);
        controller.pause().stop().destroy();
    }
}
