/*
 * Checks which preferences BubblePopPreferencesActivity shows depending on its launch intent.
 * Without the setting-type extra the board-mode entries are present, and with it set to 1 they are
 * absent. Shared entries such as colour-blind mode and the rate-app link appear in both cases.
 */
package sp.app.bubblePop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.dialog.LinkPreference;

@RunWith(RobolectricTestRunner.class)
public class BubblePopPreferencesActivityTest {

    /**
     * Builds the activity from the intent, checks its preference tree and tears it down.
     * findPreference on an activity is deprecated API, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private static void check(Intent intent, boolean boardSettings) {
        ActivityController<BubblePopPreferencesActivity> controller =
                Robolectric.buildActivity(BubblePopPreferencesActivity.class, intent).setup();
        BubblePopPreferencesActivity activity = controller.get();
        String colors = activity.getString(R.string.pref_number_of_colors_key);
        if (boardSettings) {
            assertNotNull(activity.findPreference(colors));
            assertNotNull(activity.findPreference(activity.getString(R.string.pref_side_gravity_key)));
        } else {
            assertNull(activity.findPreference(colors));
            assertNull(activity.findPreference(activity.getString(R.string.pref_push_new_column_key)));
        }
        assertNotNull(activity.findPreference(activity.getString(R.string.pref_color_blind_key)));
        // The rate entry is a LinkPreference whose link points at the store page for the app's
        // package.
        assertEquals("market://details?id=sp.app.bubblePop",
                ((LinkPreference) activity.findPreference("pref_rate_app")).link);
        controller.pause().stop().destroy();
    }

    @Test
    public void fromALevelTheBoardModeSettingsAreLeftOut() {
        check(new Intent(), true);
        // Setting type 1 is the value used when settings are opened from a level, which removes
        // the colour count and push-column entries.
        check(new Intent().putExtra("EXTRA_PARAM_GAME_SETTING_TYPE", 1), false);
    }
}
