/*
 * Builds the settings list from R.xml.preferences. It drops the board-mode entry when the starting
 * intent asks for the level variant, and points the rate-app link at this app's store URL.
 */
package sp.app.bubblePop;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import app.dialog.LinkPreference;
import app.widget.StoreUtils;

/**
 * The settings screen. Opened from a level (EXTRA_PARAM_GAME_SETTING_TYPE 1), it leaves out the
 * board-mode settings, which the levels fix themselves.
 */
public class BubblePopPreferencesActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // Any other value, or an absent extra, keeps the full list.
        if (getIntent().getIntExtra("EXTRA_PARAM_GAME_SETTING_TYPE", 0) == 1) {
            getPreferenceScreen().removePreference(findPreference("pref_board_mode"));
        }

        ((LinkPreference) findPreference("pref_rate_app")).link = StoreUtils.getMarketUrl(this);
    }
}
