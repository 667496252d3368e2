package ui.games.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import app.widget.games.data.LevelScore;
import sp.app.bubblePop.R;

@RunWith(RobolectricTestRunner.class)
public class SelectorActivitiesTest {

    static final EpisodeData EPISODE = new EpisodeData(7, "Pack001_Introduction", 12, R.string.episode_level_pack_001_introduction, "Introduction");

    public static class Episodes extends EpisodeSelectorActivity2 {
        @Override
        public EpisodeData[] getEpisodes() {
            return new EpisodeData[]{EPISODE, new EpisodeData(8, "Other", 5, R.string.level, "Other")};
        }

        @Override
        public Class<?> getLevelActivityClass() {
            return Levels.class;
        }
    }

    public static class Levels extends LevelSelectorActivity {
        @Override
        public EpisodeData getEpisode(int episodeId) {
            return EPISODE;
        }

        @Override
        public Class<?> getLevelActivityClass() {
            return Levels.class;
        }
    }

    private static void store(int level, int score, int stars) {
        ProgressDatabase db = new ProgressDatabase(RuntimeEnvironment.getApplication());
        db.update(new LevelScore(7, level, score, stars), null, true);
        db.close();
    }

    @Test
    public void episodeListShowsStoredProgress() {
        store(0, 100, 3);
        store(1, 50, 1);
        store(2, 10, 0);
        ActivityController<Episodes> controller = Robolectric.buildActivity(Episodes.class).setup();
        ListView list = controller.get().findViewById(R.id.episodeSelectorList);
        Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals("2 / 12", row.get("list_complex_caption"));
        assertEquals("4 / 36", row.get("list_complex_caption_stars"));
        assertEquals("0 / 5", ((Map<?, ?>) list.getAdapter().getItem(1)).get("list_complex_caption"));
        controller.pause().stop().destroy();
    }

    @Test
    public void levelRowsOpenTheNextLevelOnly() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, Levels.class).putExtra("PARAM_EXTRA_EPISODE", 7);
        ActivityController<Levels> controller = Robolectric.buildActivity(Levels.class, intent).setup();
        // Nothing completed: level 1 starts by itself
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(0, started.getIntExtra("PARAM_EXTRA_LEVEL", -1));
        controller.pause().stop().destroy();

        store(2, 80, 2);
        store(0, 100, 3);
        controller = Robolectric.buildActivity(Levels.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        ListView list = controller.get().levelList;
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2", ((TextView) row.findViewById(R.id.levelSelectorItemText1)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.levelSelectorItemText2)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.levelSelectorItemText4)).getText().toString());
        assertTrue(row.findViewById(R.id.levelSelectorItemImage1).isClickable());
        assertFalse(row.findViewById(R.id.levelSelectorItemImage4).isClickable());
        assertEquals(R.drawable.level_completed_2,
                shadowOf(((ImageView) row.findViewById(R.id.levelSelectorItemImage2)).getDrawable()).getCreatedFromResId());
        controller.pause().stop().destroy();
    }
}
