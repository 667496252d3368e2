/*
 * Checks under Robolectric that GameSettings reads each player preference from the default shared
 * preferences, and that the rewarded-video flag survives a save and a reload. The test writes
 * every preference first, then loads them into a fresh instance. It then saves the flag through
 * one instance and reads it back through a second, calling loadPreferences on that second object
 * twice. So loading must pick up whatever is stored at the moment of each call.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sp.app.bubblePop.R;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {

    @Test
    public void readsItsSettingsAndRoundTripsTheEncodedRewardFlag() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Each value is written with commit, so it is stored before loadPreferences reads it. The
        // colour count is kept as the string "7" and must come back as the int 7.
        prefs.edit()
                .putBoolean(context.getString(R.string.pref_sound_key), false)
                .putBoolean(context.getString(R.string.pref_color_blind_key), true)
                .putBoolean(context.getString(R.string.pref_side_gravity_key), true)
                .putBoolean(context.getString(R.string.pref_push_new_column_key), true)
                .putString(context.getString(R.string.pref_number_of_colors_key), "7")
                .putBoolean(context.getString(R.string.pref_animation_bubble_falling_key), false)
                .putBoolean(context.getString(R.string.pref_animation_bubble_moving_key), false)
                .putBoolean(context.getString(R.string.pref_animation_score_key), false)
                .putBoolean(context.getString(R.string.pref_display_game_hints_key), false)
                // a plain, unencoded purchase flag buys nothing
                .putString("iap_purchased_remove_ads", "1")
                .commit();
        GameSettings settings = new GameSettings();
        settings.loadPreferences(context);
        assertFalse(settings.soundEnabled || settings.animateBubbleFalling || settings.animateBubbleMoving
                || settings.animateScore || settings.displayHints);
        assertTrue(settings.colorBlindMode && settings.sideGravity && settings.pushNewColumns);
        assertEquals(7, settings.numberOfColors);
        // The leaderboard id depends on both the board mode and the colour count: side gravity
        // with 7 colours selects the continuous side-gravity 7-colour board.
        assertEquals(R.string.leaderboard_continuous_side_gravity_7_colors, settings.getLeaderboardResId());
        // With no rewarded flag stored, rewardedVideoWatched loads as false.
        assertFalse(settings.removeAdsPurchased || settings.rewardedVideoWatched);

        // The rewarded flag is stored in encoded form, so no entry appears under the plain key
        // name. Only a reload shows whether it decodes to true.
        settings.saveRewardedVideoWatched(context, true);
        assertFalse(prefs.contains("PREF_REWARDED_VIDEO_WATCHED_EXTRA_BUBBLES"));
        GameSettings reloaded = new GameSettings();
        reloaded.loadPreferences(context);
        assertTrue(reloaded.rewardedVideoWatched);
        // Saving false through the first instance and reloading the second must flip the flag
        // back, so each save overwrites the stored value.
        settings.saveRewardedVideoWatched(context, false);
        reloaded.loadPreferences(context);
        assertFalse(reloaded.rewardedVideoWatched);
    }
}
