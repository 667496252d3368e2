/*
 * Drives BubblePopActivity2 under Robolectric. The colour count is stored in the default
 * preferences before the activity is built, and the game's board is then configured and popped
 * directly. One test plays a game to its end, recreates the activity and starts a new game, then
 * signs in and checks the leaderboard submission. The other returns from the settings screen after
 * preference changes to see which changes replace the board. GameSettings.instance is shared
 * static state, so tearDown replaces it to keep one test's settings out of the next.
 */
package sp.app.bubblePop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.blink.Coord;
import app.game.GameBoard;
import app.game.GameSettings;

@RunWith(RobolectricTestRunner.class)
public class BubblePopActivity2Test {

    private ActivityController<BubblePopActivity2> controller;
    private BubblePopActivity2 activity;

    @After
    public void tearDown() {
        controller.stop().destroy();
        GameSettings.instance = new GameSettings();
    }

    /** Starts the game with the given number of colors, then stops its loop so the board is driven here. */
    private void start(String colors) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_number_of_colors", colors).commit();
        // setup runs create, start and resume, and pause follows; idling then runs whatever the
        // startup posted to the main looper.
        controller = Robolectric.buildActivity(BubblePopActivity2.class).setup().pause();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GameBoard board() {
        return activity.bubbleView.game.board;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Plays a two-bubble board to its end: one pop scores 2 and leaves no moves. */
    private void playToTheEnd() {
        activity.bubbleView.game.configure(false, "0 0 1 2 1 1");
        activity.bubbleView.game.popBubble(new Coord(0, 0), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void randomBoardPopsScoreKeepsItsScoreWhenRecreatedGameOverIsSubmittedWhenSignedInAndNewGameStartsOver() {
        // AsyncTasks run inline, so sign-in and score submission finish before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start("3");
        // A random board uses exactly the 3 configured colours, and with no mode preferences set
        // it has neither side gravity nor pushed columns.
        assertEquals(3, board().distinctValues().length);
        assertFalse(board().sideGravity || board().pushNewColumns);
        // screensSinceAd starts at 0 and is 1 after the New game below.
        assertEquals(0, activity.screensSinceAd);

        playToTheEnd();
        assertEquals("Score: 2", text(R.id.textViewScore));
        assertEquals("Game over! Score: 2", text(R.id.textViewGameOver));
        assertEquals(View.VISIBLE, activity.gameOverText.getVisibility());
        // Undo is disabled once the game is over.
        assertFalse(activity.undoButton.isEnabled());
        String leaderboard = activity.getString(R.string.leaderboard_classic_3_colors);
        // Not signed in yet, so the game over submits no score to the classic 3-colour
        // leaderboard.
        assertNull(activity.getLeaderboardsClient().getScore(leaderboard));

        // Recreation keeps the finished game's score of 2 instead of starting a new game.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Score: 2", text(R.id.textViewScore));

        // New game resets the score, hides the game-over text, re-enables undo and deals a fresh
        // 3-colour board.
        shadowOf(activity).clickMenuItem(R.id.new_game);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Score: 0", text(R.id.textViewScore));
        assertEquals(View.GONE, activity.gameOverText.getVisibility());
        assertTrue(activity.undoButton.isEnabled());
        assertEquals(3, board().distinctValues().length);
        assertEquals(0, board().getScore());
        assertEquals(1, activity.screensSinceAd);

        // Once signed in, the next game over sends its final score of 2 to the same leaderboard.
        activity.signIn();
        shadowOf(Looper.getMainLooper()).idle();
        playToTheEnd();
        assertEquals(Long.valueOf(2), activity.getLeaderboardsClient().getScore(leaderboard));
    }

    @Test
    public void onlyABoardModeChangeInTheSettingsDealsANewBoard() {
        start("5");
        ShadowActivity shadow = shadowOf(activity);
        GameBoard first = board();
        // Settings opened from the game carry no setting-type extra, so the preferences screen
        // includes the board-mode entries.
        shadow.clickMenuItem(R.id.settings);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(BubblePopPreferencesActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertFalse(settings.intent.hasExtra("EXTRA_PARAM_GAME_SETTING_TYPE"));

        // A colour-blind change only updates the game's flag on return and keeps the same board
        // object.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_color_blind", true).commit();
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.bubbleView.game.useColourblind);
        assertSame(first, board());

        // A side-gravity change deals a new board in that mode, still with the 5 configured
        // colours.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_side_gravity", true).commit();
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(board().sideGravity);
        assertEquals(5, board().distinctValues().length);
    }
}
