/*
 * Checks that RemoteConfigHelper.initRemoteConfig loads the defaults XML into PreferenceReader's
 * preferences, so each value reads back with its own type. A value stored before initialisation is
 * kept rather than overwritten by its default.
 */
package core.support.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sp.app.bubblePop.R;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigHelperTest {

    @Test
    public void defaultsAreReadWithTheirTypesAndKeepStoredValues() {
        Context context = RuntimeEnvironment.getApplication();
        // A stored interstitial frequency written before initialisation must survive it; the test
        // reads 9 back.
        context.getSharedPreferences(PreferenceReader.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("ads_interstitial_display_freq", "9").commit();
        RemoteConfigHelper.initRemoteConfig(context, false, R.xml.remote_config_defaults);
        PreferenceReader config = new PreferenceReader(context);
        assertEquals("plain", config.getString("ui_background_theme"));
        assertTrue(config.getBoolean("ads_should_display"));
        assertFalse(config.getBoolean("ui_game_on_full_screen"));
        // Doubles and longs are parsed from the stored defaults, so the type accessor chosen must
        // match the default's kind.
        assertEquals(0.7, config.getDouble("ui_moving_text_font_size_factor"), 1e-9);
        assertEquals(3, config.getLong("ads_display_minimum_level"));
        assertEquals(9, config.getLong("ads_interstitial_display_freq"));
        assertEquals("", config.getString("user_percentile"));
    }
}
