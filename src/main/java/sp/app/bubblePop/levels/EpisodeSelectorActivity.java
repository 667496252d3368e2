/*
 * Episode selection screen: it gives the shared selector base class its layout, the level packs
 * and the screen to open for levels, and adds the themed animated background. Remote config and
 * the preference reader are set up before super.onCreate, and the background view is looked up
 * only after it returns. The background is paused, resumed and released with the activity
 * lifecycle.
 */
package sp.app.bubblePop.levels;

import android.os.Bundle;

import core.support.config.PreferenceReader;
import core.support.config.RemoteConfigHelper;
import ui.games.AppUtils;
import ui.games.selector.EpisodeData;
import ui.games.selector.EpisodeSelectorActivity2;

import com.nrsmagic.utils.games.theme.BackgroundThemeView;

import bubble.levels.LevelPacks;

import sp.app.bubblePop.R;

public class EpisodeSelectorActivity extends EpisodeSelectorActivity2 {

    public BackgroundThemeView backgroundThemeView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        final PreferenceReader prefs = new PreferenceReader(this);

        RemoteConfigHelper.initRemoteConfig(this, false, R.xml.remote_config_defaults);

        // The base onCreate runs after remote config is initialised and before the background view
        // lookup.
        super.onCreate(savedInstanceState);

        backgroundThemeView = (BackgroundThemeView) findViewById(R.id.backgroundThemeView);
        int theme = AppUtils.themeIdOf(prefs.getString("ui_background_theme"));
        backgroundThemeView.setBackgroundThemeType(theme);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the view assigned in onCreate.
        backgroundThemeView.renderer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        backgroundThemeView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        backgroundThemeView.resume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.poke_episode_selector_activity_layout;
    }

    @Override
    public EpisodeData[] getEpisodes() {
        // Returns the shared pack array itself.
        return LevelPacks.levelPacks;
    }

    @Override
    public Class<?> getLevelActivityClass() {
        return LevelSelectorActivity.class;
    }
}
