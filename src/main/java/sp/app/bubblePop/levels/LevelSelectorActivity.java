/*
 * Level selection screen for one episode: it tells the shared base class which layout to use and
 * which screen plays a level. It resolves an episode id through LevelPacks.packsById and does not
 * allow every level to be played. Like the episode selector, it initialises remote config before
 * super.onCreate, finds the themed background afterwards, and ties the background to the
 * lifecycle.
 */
package sp.app.bubblePop.levels;

import android.os.Bundle;

import core.support.config.PreferenceReader;
import core.support.config.RemoteConfigHelper;
import ui.games.AppUtils;
import ui.games.selector.EpisodeData;

import com.nrsmagic.utils.games.theme.BackgroundThemeView;

import bubble.levels.LevelPacks;

import sp.app.bubblePop.R;

public class LevelSelectorActivity extends ui.games.selector.LevelSelectorActivity {

    public BackgroundThemeView backgroundThemeView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        final PreferenceReader prefs = new PreferenceReader(this);

        RemoteConfigHelper.initRemoteConfig(this, false, R.xml.remote_config_defaults);

        // The background view is looked up only after the base onCreate has run.
        super.onCreate(savedInstanceState);

        backgroundThemeView = (BackgroundThemeView) findViewById(R.id.backgroundThemeView);
        int theme = AppUtils.themeIdOf(prefs.getString("ui_background_theme"));
        backgroundThemeView.setBackgroundThemeType(theme);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public boolean canPlayAllLevels() {
        // Returns false, so the base class is told that not every level may be played.
        return false;
    }

    @Override
    public EpisodeData getEpisode(final int episodeId) {
        // Returns whatever packsById holds for the id, with no fallback here.
        return LevelPacks.packsById.get(episodeId);
    }

    @Override
    public Class<?> getLevelActivityClass() {
        return LevelPlayActivity.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.poke_level_selector_activity_layout;
    }
}
