/*
 * Drives LevelPlayActivity end to end under Robolectric. Each test seeds stored scores and remote
 * star thresholds, opens a level through start, stops the board's own loop and then plays with
 * synthetic taps. It checks the screen, the stored progress, Play Games results, ads and settings.
 * start, takeBoard, tap and playOut share the controller and activity fields. Every tap must be
 * followed by applyPendingActions and a main-looper idle so the queued move lands and its posted
 * UI updates run. GameSettings.instance is a global singleton, so setUp and tearDown reset it.
 */
package sp.app.bubblePop.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

import app.blink.Coord;
import app.bubblepop.notify.BubbleBoardThread;
import app.game.GameSettings;
import app.widget.RadixCoder;
import app.widget.games.data.LevelScore;
import c.d.b.d.h.PlayGames;
import core.support.config.PreferenceReader;
import sp.app.bubblePop.BubblePopPreferencesActivity;
import sp.app.bubblePop.R;
import ui.games.selector.ProgressDatabase;

@RunWith(RobolectricTestRunner.class)
public class LevelPlayActivityTest {

    private ActivityController<LevelPlayActivity> controller;
    private LevelPlayActivity activity;

    @Before
    public void setUp() {
        // bubbles move in place, also after a sign-in reloads the settings
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean(app().getString(R.string.pref_animation_bubble_moving_key), false).commit();
        // The singleton reads preferences only when told to, so it must reload after the commit
        // for the moving setting to take effect.
        GameSettings.instance.loadPreferences(app());
    }

    @After
    public void tearDown() {
        // controller stays null when a test never calls start, as in the bare-create test.
        if (controller != null) controller.pause().stop().destroy();
        // Tests change this static singleton (rewardedVideoWatched, the moving preference), so a
        // fresh instance keeps that state out of the next test.
        GameSettings.instance = new GameSettings();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The remote star thresholds of one level of the first pack, which override the level file's. */
    private static void thresholds(int level, String one, String two, String three) {
        // The pad is level commas, so the value sits at that index of a comma-separated list: for
        // level 3 the pad is ",,," and ",,,1" holds three blank entries and then "1" at index 3.
        String pad = new String(new char[level]).replace('\0', ',');
        app().getSharedPreferences(PreferenceReader.PREFS_NAME, 0).edit()
                .putString("defaults_episode_intro_stars_1", pad + one)
                .putString("defaults_episode_intro_stars_2", pad + two)
                .putString("defaults_episode_intro_stars_3", pad + three).commit();
    }

    private static void store(int level, int score, int stars) {
        ProgressDatabase db = new ProgressDatabase(app());
        // Passes null as the previous record, so this becomes the level's stored result that the
        // activity later shows as its highscore.
        db.update(new LevelScore(0, level, score, stars), null, true);
        db.close();
    }

    /** Opens a level of the first pack as the level list does. */
    private void start(int level, Bundle saved) {
        Intent intent = new Intent(app(), LevelPlayActivity.class)
                .putExtra("PARAM_EXTRA_EPISODE", 0).putExtra("PARAM_EXTRA_LEVEL", level);
        // Ending the previous controller first lets one test open several levels in turn,
        // including a re-creation from a saved Bundle.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(LevelPlayActivity.class, intent);
        // setup(saved) creates the activity with that Bundle, as a system re-creation would, so
        // the saved state is restored rather than the intent's level being loaded fresh.
        controller = saved == null ? controller.setup() : controller.setup(saved);
        activity = controller.get();
        takeBoard();
    }

    /** Stops the board's loop and gives the board its size: the test drives it, as BubblePopView2Test does. */
    private void takeBoard() {
        // With the loop stopped, the board changes only through explicit applyPendingActions
        // calls, which keeps each step of a test predictable.
        activity.bubbleView.game.stop();
        // The 340 by 340 size gives the board its scale, which getCellPosition and the tap offset
        // rely on.
        activity.bubbleView.surfaceChanged(activity.bubbleView.getHolder(), 0, 340, 340);
        idle();
    }

    private BubbleBoardThread game() {
        return activity.bubbleView.game;
    }

    private void tap(Coord cell) {
        // Arguments go row first (cell.y, then cell.x); the point is then shifted by 17 board
        // units times the scale on both axes, the half offset its name gives, so the touch falls
        // inside the cell.
        PointF p = game().getCellPosition(cell.y, cell.x, new PointF());
        float half = 17 * game().scale;
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x + half, p.y + half, 0);
        activity.bubbleView.dispatchTouchEvent(event);
        event.recycle();
        // The touch only queues the move. applyPendingActions performs it on this thread, and idle
        // runs the main-looper posts such as score and game-over callbacks.
        game().applyPendingActions();
        idle();
    }

    private Coord group() {
        // Returns one cell of a poppable group; iterator().next() throws if the returned
        // collection is empty, so this is called only while the board still has moves.
        return game().board.findRandomGroup(false).iterator().next();
    }

    private void playOut() {
        game().applyPendingActions();
        idle();
        // Taps groups until the board reports no moves left, with a cap of 100 taps so a board
        // that never ends fails the assertions instead of looping forever.
        for (int i = 0; i < 100 && !game().board.noMovesLeft(); i++) tap(group());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.gameOverView.findViewById(id).getVisibility();
    }

    private String stars() {
        StringBuilder s = new StringBuilder();
        // One character per star image, '*' when visible and '-' otherwise, so two of three stars
        // reads "**-".
        for (View star : activity.gameOverView.starsView.starImages) s.append(star.getVisibility() == View.VISIBLE ? '*' : '-');
        return s.toString();
    }

    private void click(int id) {
        activity.gameOverView.findViewById(id).performClick();
        idle();
    }

    @Test
    public void withoutItsParametersTheScreenFinishesAndIsDestroyed() {
        // Built without the episode and level extras and only created; the test expects the
        // activity to be finishing already after onCreate.
        ActivityController<LevelPlayActivity> bare = Robolectric.buildActivity(LevelPlayActivity.class).create();
        assertTrue(bare.get().isFinishing());
        bare.destroy();
    }

    @Test
    public void levelLoadsFromItsFileRecordsMovesUndoesAndRestoresSavedStateWithItsScore() {
        store(1, 123, 1);
        start(1, null);
        // No remote thresholds are set in this test, so the three values come from the level file.
        assertEquals(Arrays.asList(830, 1270, 1718), Arrays.asList(activity.oneStarScore, activity.twoStarScore, activity.threeStarScore));
        // Level index 1 is shown as "Level: 2", and the stored score of 123 appears as the
        // highscore.
        assertEquals("Level: 2", text(R.id.textViewLevel));
        assertEquals("Score needed: 830", text(R.id.textViewScoreToWin));
        assertEquals("Highscore: 123", text(R.id.textViewHighscore));

        Coord first = group();
        tap(first);
        // The board after the first move, compared again once the second move has been undone.
        String board = game().board.toString();
        tap(group());
        assertEquals(2, activity.moves.size());
        assertEquals(first.y + "," + first.x, activity.moves.get(0).y + "," + activity.moves.get(0).x);
        // Undo is queued like a tap, so it also needs applyPendingActions and an idle before the
        // board and the move list are checked.
        activity.undoButton.performClick();
        game().applyPendingActions();
        idle();
        assertEquals(1, activity.moves.size());
        assertEquals(board, game().board.toString());
        tap(group());

        board = game().board.toString();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // Opening level 0 with the saved Bundle shows that the restored state decides the level:
        // currentLevel comes back as 1, with both moves and the same board and score.
        start(0, saved);
        assertEquals(1, activity.currentLevel);
        assertEquals(2, activity.moves.size());
        assertEquals(first.x, activity.moves.get(0).x);
        assertEquals(board, game().board.toString());
        assertEquals(String.valueOf(game().board.getScore()), text(R.id.textViewScore));
    }

    @Test
    public void signedInWinShowsStarsWithTheirSoundStoresScoreSubmitsTheEpisodeAndUnlocksAchievements() {
        // Level 0's stored score of 500 counts in the episode total that the leaderboard check
        // below expects, 500 plus this level's new score.
        store(0, 500, 3);
        // Level index 9 gets thresholds 1, 2 and 99999, so any finish earns exactly two stars.
        thresholds(9, "1", "2", "99999");
        start(9, null);
        activity.signIn();
        idle();
        assertTrue(activity.signedIn);
        playOut();

        assertEquals(View.VISIBLE, activity.gameOverView.getVisibility());
        assertEquals("**-", stars());
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.star_hit));
        assertEquals(View.VISIBLE, visibility(R.id.buttonNext));
        assertEquals(View.GONE, activity.resultText.getVisibility());
        ProgressDatabase db = new ProgressDatabase(app());
        LevelScore stored = db.find(0, 9);
        db.close();
        assertEquals(2, stored.stars);
        assertEquals(text(R.id.textViewScore), String.valueOf(stored.score));
        // The leaderboard receives the sum of stored scores across the episode, the 500 from level
        // 0 plus the score just stored for level 9.
        assertEquals(Long.valueOf(500 + stored.score), PlayGames.getLeaderboardsClient(activity)
                .getScore(activity.getString(R.string.leaderboard_introduction_episode_stars)));
        assertTrue(PlayGames.getAchievementsClient(activity).isUnlocked(activity.getString(R.string.achievement_10_in_introduction)));
        assertFalse(PlayGames.getAchievementsClient(activity).isUnlocked(activity.getString(R.string.achievement_50_in_introduction)));

        click(R.id.buttonLeaderboard);
        assertEquals(activity.getString(R.string.leaderboard_introduction_episode_stars),
                shadowOf(activity).getNextStartedActivity().getStringExtra("leaderboard_id"));

        // Retry reloads the same level: the game-over view hides, the label still reads Level 10
        // and the move list is empty.
        click(R.id.buttonRetry);
        assertEquals(View.GONE, activity.gameOverView.getVisibility());
        assertEquals("Level: 10", text(R.id.textViewLevel));
        assertTrue(activity.moves.isEmpty());
        playOut();
        // Next advances currentLevel from 9 to 10, shown as "Level: 11".
        click(R.id.buttonNext);
        assertEquals(10, activity.currentLevel);
        assertEquals("Level: 11", text(R.id.textViewLevel));
        assertEquals(View.GONE, activity.gameOverView.getVisibility());
    }

    @Test
    public void lossOffersTheRewardedVideoWhoseExtraBubblesCapAWinAtOneStar() {
        // Thresholds of 99999 turn any finish into a loss: no stars or star sound, no Next button,
        // and the result text shows the score against 99999.
        thresholds(3, "99999", "99999", "99999");
        start(3, null);
        playOut();
        assertEquals(View.GONE, activity.gameOverView.starsView.getVisibility());
        assertFalse(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.star_hit));
        assertEquals(View.GONE, visibility(R.id.buttonNext));
        assertEquals("Score: " + text(R.id.textViewScore) + "\nScore needed: 99999", activity.resultText.getText().toString());
        assertEquals(View.VISIBLE, activity.coinView.getVisibility());

        // The click sets rewardedVideoWatched at once; the activity acts on the flag only on
        // resume, hence the pause and resume that follow.
        activity.coinView.performClick();
        assertTrue(GameSettings.instance.rewardedVideoWatched);
        controller.pause().resume();
        // takeBoard again so the test, not a loop, drives the board after the resume.
        takeBoard();
        // On resume the activity clears the flag, counts one extra-bubbles use and hides the
        // game-over view so play continues.
        assertFalse(GameSettings.instance.rewardedVideoWatched);
        assertEquals(1, activity.extraBubblesUsed);
        assertEquals(View.GONE, activity.gameOverView.getVisibility());
        // Dropping all thresholds to 1 makes this finish a win; it still shows one star, so a win
        // after extra bubbles is capped at one.
        activity.oneStarScore = activity.twoStarScore = activity.threeStarScore = 1;
        playOut();
        assertEquals("*--", stars());
    }

    @Test
    public void replayBroadcastLoadsTheNamedLevelAndPlaysItsMovesAndTheLastLevelHasNoNext() {
        // Index 8799 is shown as "Level: 8800" and has no Next button; thresholds of 1 make any
        // finish worth three stars.
        thresholds(8799, "1", "1", "1");
        start(8799, null);
        // The move is taken from level 8799's freshly loaded board before switching away, so it is
        // valid when the replay loads that board again.
        Coord move = group();
        start(0, null);
        // The extra reads episode 0, level number 8800 (index 8799), then the move as
        // RadixCoder.encode(64, …, 1) of its row followed by its column.
        Intent replay = new Intent("com.example.bubblepop.broadcast.REPLAY_GAME").setPackage(app().getPackageName())
                .putExtra("level", "0-8800-" + RadixCoder.encode(64, move.y, 1) + RadixCoder.encode(64, move.x, 1));
        app().sendBroadcast(replay);
        idle();
        assertEquals(8799, activity.currentLevel);
        assertEquals("Level: 8800", text(R.id.textViewLevel));
        // Zeroing lastAutoTime makes the queued replay move due at once, so one processQueuedMoves
        // call plays it.
        game().lastAutoTime = 0;
        game().processQueuedMoves();
        idle();
        assertEquals(1, activity.moves.size());
        assertEquals(move.y + "," + move.x, activity.moves.get(0).y + "," + activity.moves.get(0).x);
        assertTrue(Integer.parseInt(text(R.id.textViewScore)) > 0);

        playOut();
        assertEquals("***", stars());
        assertEquals(View.GONE, visibility(R.id.buttonNext));

        // A level extra of "0-5" with no moves part makes onReceive throw, and the level already
        // loaded stays current.
        assertThrows(RuntimeException.class, () -> activity.receiver.onReceive(activity,
                new Intent(replay).putExtra("level", "0-5")));
        assertEquals(8799, activity.currentLevel);
    }

    private int interstitialsShown() {
        int shown = 0;
        // Counts the ads_admob_display events in the activity's analytics log, one per
        // interstitial shown.
        for (Pair<String, Bundle> event : activity.analytics.events) if (event.first.equals("ads_admob_display")) shown++;
        return shown;
    }

    @Test
    public void interstitialShowsAfterTheConfiguredNewGamesFromTheMinimumLevelOn() {
        // At level index 2, four new games show no interstitial; at index 3 the third new game
        // shows one, emptying the loaded ad, and two more games bring a loaded ad back.
        start(2, null);
        for (int i = 0; i < 4; i++) click(R.id.buttonRetry);
        assertEquals(0, interstitialsShown());

        start(3, null);
        click(R.id.buttonRetry);
        click(R.id.buttonRetry);
        assertEquals(0, interstitialsShown());
        assertTrue(activity.adManager.isLoaded());
        click(R.id.buttonRetry);
        assertEquals(1, interstitialsShown());
        assertFalse(activity.adManager.isLoaded());
        click(R.id.buttonRetry);
        click(R.id.buttonRetry);
        assertTrue(activity.adManager.isLoaded());
    }

    @Test
    public void settingsFromALevelLackTheBoardModeAndTheirChangesReachTheBoard() {
        start(0, null);
        // The settings item opens BubblePopPreferencesActivity with setting type 1, the type that
        // omits the board mode.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(BubblePopPreferencesActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(1, settings.getIntExtra("EXTRA_PARAM_GAME_SETTING_TYPE", 0));

        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean(activity.getString(R.string.pref_color_blind_key), true)
                .putBoolean(activity.getString(R.string.pref_display_game_hints_key), false).commit();
        // Delivering RESULT_OK makes the activity apply the changed preferences to the running
        // board: colour-blind mode on and hints off.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(game().useColourblind);
        assertFalse(game().hint.enabled);
    }
}
