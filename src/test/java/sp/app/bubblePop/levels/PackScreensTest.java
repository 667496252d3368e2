/*
 * Checks the two pack-selection screens against progress written straight into ProgressDatabase.
 * The tests cover the episode list's totals, its move to a pack's level list, and the level list's
 * first-run autostart, per-level icons, star filter and launching of open levels. assertStarted
 * takes the next intent the activity started and checks that it targets LevelPlayActivity with the
 * expected episode and level extras.
 */
package sp.app.bubblePop.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;

import app.widget.games.data.LevelScore;
import sp.app.bubblePop.R;
import ui.games.selector.ProgressDatabase;

@RunWith(RobolectricTestRunner.class)
public class PackScreensTest {

    private static void store(int episode, int level, int score, int stars) {
        ProgressDatabase db = new ProgressDatabase(RuntimeEnvironment.getApplication());
        db.update(new LevelScore(episode, level, score, stars), null, true);
        db.close();
    }

    private static Intent assertStarted(Activity from, int episode, int level) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(LevelPlayActivity.class.getName(), started.getComponent().getClassName());
        // Joining both extras into one string shows them together on failure; -1 marks a missing
        // extra.
        assertEquals(episode + " " + level, started.getIntExtra("PARAM_EXTRA_EPISODE", -1) + " "
                + started.getIntExtra("PARAM_EXTRA_LEVEL", -1));
        return started;
    }

    @Test
    public void episodeListShowsBothPacksProgressAndOpensAPacksLevels() {
        store(0, 0, 100, 3);
        store(0, 1, 50, 1);
        store(1, 0, 10, 2);
        ActivityController<EpisodeSelectorActivity> controller = Robolectric.buildActivity(EpisodeSelectorActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.episodeSelectorList);
        assertEquals(2, list.getAdapter().getCount());
        Map<?, ?> intro = (Map<?, ?>) list.getAdapter().getItem(0), side = (Map<?, ?>) list.getAdapter().getItem(1);
        // Episode 0 has levels 0 and 1 stored: 2 of 8,800 completed and 3 + 1 = 4 stars of 26,400
        // (three per level). Episode 1 has one level with 2 stars.
        assertEquals("Introduction 2 / 8,800 4 / 26,400", intro.get("list_complex_title") + " "
                + intro.get("list_complex_caption") + " " + intro.get("list_complex_caption_stars"));
        assertEquals("1 / 8,800 2 / 26,400", side.get("list_complex_caption") + " " + side.get("list_complex_caption_stars"));

        // Position 1 is the second pack, so the level list is started with episode 1.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LevelSelectorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("PARAM_EXTRA_EPISODE", -1));
        controller.pause().stop().destroy();
    }

    private static int image(View row, int id) {
        // Returns the resource id the row image's drawable was created from, so icons compare by
        // resource rather than by pixels.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void levelListStartsTheFirstLevelOnceMarksProgressFiltersAndStartsOpenLevels() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelSelectorActivity.class)
                .putExtra("PARAM_EXTRA_EPISODE", 1);
        ActivityController<LevelSelectorActivity> controller = Robolectric.buildActivity(LevelSelectorActivity.class, intent).setup();
        LevelSelectorActivity activity = controller.get();
        // With no progress in the pack, the list starts level 0 by itself. The result is delivered
        // back, and the next resume starts nothing, so the autostart happens only once.
        shadowOf(activity).receiveResult(assertStarted(activity, 1, 0), Activity.RESULT_OK, null);
        controller.pause().resume();
        assertNull(shadowOf(activity).getNextStartedActivity());

        store(1, 0, 100, 3);
        store(1, 1, 80, 2);
        // Levels 0 and 1 have 3 and 2 stars, so level 2 shows as open; level 3 shows as closed
        // with no text and no click, even though level 4 has a stored score.
        store(1, 4, 80, 1);
        controller.pause().resume();
        View row = activity.levelList.getAdapter().getView(0, null, activity.levelList);
        assertEquals(R.drawable.level_completed_3, image(row, R.id.levelSelectorItemImage0));
        assertEquals(R.drawable.level_completed_2, image(row, R.id.levelSelectorItemImage1));
        assertEquals(R.drawable.level_open, image(row, R.id.levelSelectorItemImage2));
        assertEquals(R.drawable.level_closed, image(row, R.id.levelSelectorItemImage3));
        assertEquals("", ((TextView) row.findViewById(R.id.levelSelectorItemText3)).getText().toString());
        assertFalse(row.findViewById(R.id.levelSelectorItemImage3).isClickable());
        row.findViewById(R.id.levelSelectorItemImage2).performClick();
        assertStarted(activity, 1, 2);

        // The one-star filter keeps only one-star levels; level index 4 alone remains, shown as
        // "5" in the first slot, and the second slot becomes INVISIBLE.
        activity.onMenuItemClick(new RoboMenuItem(R.id.menu_filter_1_star));
        row = activity.levelList.getAdapter().getView(0, null, activity.levelList);
        assertEquals("5", ((TextView) row.findViewById(R.id.levelSelectorItemText0)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.levelSelectorItemImage1).getVisibility());
        controller.pause().stop().destroy();
    }
}
