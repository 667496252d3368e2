/*
 * Tests BubblePopView2 and its BubbleBoardThread directly on a plain Activity, by loading boards
 * from strings and tapping cells. The listeners set in newView append to the shared events list,
 * so each test reads back popped, score and game-over callbacks in order; load clears the list
 * after configuring. Most tests keep the game loop off and step it with applyPendingActions plus a
 * main-looper idle; one starts the real loop thread and polls it. tearDown cancels the view's
 * messages and resets the global GameSettings.
 */
package sp.app.bubblePop.surface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

import app.bubblepop.notify.BubbleBoardThread;
import app.game.GameSettings;

@RunWith(RobolectricTestRunner.class)
public class BubblePopView2Test {

    private ActivityController<Activity> controller;
    private BubblePopView2 view;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        view = newView();
    }

    @After
    public void tearDown() {
        view.cancelMessages();
        GameSettings.instance = new GameSettings();
        controller.pause().stop().destroy();
    }

    private BubblePopView2 newView() {
        BubblePopView2 v = new BubblePopView2(controller.get(), null);
        // Game-over events record both listener values; in the first test the first value is 14,
        // which equals the final score.
        v.setOnGameOverListener((level, manual) -> events.add("over " + level + " " + manual));
        v.setOnScoreUpdateListener(score -> events.add("score " + score));
        v.setOnBubblePoppedListener((cell, color, n, user) -> events.add("popped " + cell.y + "," + cell.x + " " + color + " " + n));
        return v;
    }

    /** Loads a board (GameBoard.loadFromString) and gives the view its size, as the surface does. */
    private void load(String board) {
        view.game.configure(false, board);
        view.surfaceChanged(view.getHolder(), 0, 340, 340);
        shadowOf(Looper.getMainLooper()).idle();
        events.clear();
    }

    /** Touches the middle of a cell; the loop (or a step of it) then handles the touch. */
    private void touch(int y, int x) {
        PointF p = view.game.getCellPosition(y, x, new PointF());
        float half = 17 * view.game.scale;
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x + half, p.y + half, 0);
        // The view must report the touch as consumed; the move itself is only queued for the loop
        // or for applyPendingActions.
        assertTrue(view.onTouchEvent(event));
        event.recycle();
    }

    private void tap(int y, int x) {
        touch(y, x);
        view.game.applyPendingActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String last() {
        return events.get(events.size() - 1);
    }

    @Test
    public void tapsPopGroupsFallCloseColumnsUndoAndEndTheGame() {
        GameSettings.instance.animateBubbleMoving = false;
        // rows from the bottom: 1 2 2 / 1 3 2 / 1 3 1
        load("0 0 3 3 1 2 2 1 3 2 1 3 1");
        // Row 2, column 2 holds a 1 with no matching neighbour (2 below, 3 to its left), so the
        // tap changes nothing and fires no event.
        tap(2, 2);
        assertEquals("1 2 2\n1 3 2\n1 3 1\n", view.game.board.toString());
        assertTrue(events.isEmpty());

        tap(0, 0);
        // Row 0 is the bottom: the three 1s of column 0 pop, scoring 6, and the emptied column
        // closes so the others shift left.
        assertEquals("2 2 0\n3 2 0\n3 1 0\n", view.game.board.toString());
        assertEquals("[popped 0,0 1 3, score 6]", events.toString());

        tap(0, 1);
        // The three 2s at (0,0), (0,1) and (1,1) pop, adding 6 to make 12, and the 3s and the 1
        // fall toward row 0.
        assertEquals("3 1 0\n3 0 0\n0 0 0\n", view.game.board.toString());
        assertEquals("score 12", last());

        view.game.pendingUndo = true;
        view.game.applyPendingActions();
        shadowOf(Looper.getMainLooper()).idle();
        // pendingUndo is applied like a tap and restores both the board and the score of 6.
        assertEquals("2 2 0\n3 2 0\n3 1 0\n", view.game.board.toString());
        assertEquals("score 6", last());

        tap(0, 1);
        tap(0, 0);
        assertEquals("1 0 0\n0 0 0\n0 0 0\n", view.game.board.toString());
        // After the 2s pop (12), the two 3s pop for 2 more (14); the lone 1 left has no move, so
        // the game ends with manual true.
        assertEquals("over 14 true", last());

        // a finished board restored from the saved state reports the end again
        view.onRestoreInstanceState(view.onSaveInstanceState());
        // A restored board that is already finished reports the end again, this time with manual
        // false.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("over 14 false", last());
    }

    @Test
    public void sideGravityShiftsRowsAndPushedColumnsFillTheEnd() {
        GameSettings.instance.animateBubbleMoving = false;
        // side gravity and pushed columns; rows from the bottom: 1 2 2 / 3 3 1
        load("1 1 2 3 1 2 2 3 3 1");
        tap(1, 0);
        // Popping the two 3s of row 1 leaves its 1, which shifts to the left end of the row rather
        // than falling.
        assertEquals("1 2 2\n1 0 0\n", view.game.board.toString());

        // Read before the tap because the tap consumes this pending column.
        int[] pushed = view.game.pendingColumns.get(0);
        tap(0, 0);
        // Popping the 1s empties column 0; the others close left and the pushed column enters at
        // the right end, where its row-1 bubble slides to the left end of an otherwise empty row.
        assertEquals("2 2 " + pushed[0] + "\n" + pushed[1] + " 0 0\n", view.game.board.toString());
        assertEquals(3, view.game.pendingColumns.size());
    }

    @Test
    public void savedStateRestoresTheBoardAndDropsRunningAnimations() {
        load("0 0 3 4 1 1 2 3 2 3 4 5 3 4 5 6");
        tap(0, 0);
        String before = "1 1 2 3\n2 3 4 5\n3 4 5 6\n";
        // The pair of 1s pops for a score of 2. Moving animation is left on here, so fall and pop
        // animations are still running when the state is saved.
        assertEquals("2 3 2 3\n3 4 4 5\n0 0 5 6\n", view.game.board.toString());
        assertTrue(view.game.fallAnimations.size() > 0 && view.game.popAnimations.size() > 0);
        Parcelable state = view.onSaveInstanceState();

        // A round trip through a Parcel checks that writeToParcel and CREATOR agree before a fresh
        // view is restored from the copy.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcelable copy = BubbleBoardThread.SavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        BubblePopView2 restored = newView();
        restored.onRestoreInstanceState(copy);
        assertEquals(view.game.board.toString(), restored.game.board.toString());
        assertEquals(2, restored.game.board.getScore());
        // The first history entry is the board before the tap, so undo still works after a
        // restore.
        assertEquals(before, restored.game.boardHistory.get(0).toString());
        assertArrayEquals(view.game.pendingColumns.toArray(), restored.game.pendingColumns.toArray());

        // Restoring into the view that still had animations drops them, along with float labels,
        // and every cell's link comes back null.
        view.onRestoreInstanceState(state);
        assertTrue(view.game.popAnimations.isEmpty() && view.game.fallAnimations.isEmpty()
                && view.game.floatLabels.isEmpty());
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 4; x++) {
                assertNull(view.game.board.getLink(y, x));
            }
        }
    }

    @Test
    public void loopRunsFromRestartUntilCancelled() throws InterruptedException {
        load("0 0 1 2 1 1");
        // restart starts renderThread; from here the live loop, not the test, applies the queued
        // touch.
        view.restart();
        Thread loop = view.game.renderThread;
        assertTrue(loop.isAlive());
        touch(0, 0);
        // Polls for up to 500 rounds of 10 ms, idling the main looper each round so that callbacks
        // posted from the loop thread reach events.
        for (int i = 0; i < 500 && !events.contains("over 2 true"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[popped 0,0 1 2, score 2, over 2 true]", events.toString());
        view.cancelMessages();
        // Checked right after cancelMessages returns, so the call has ended the thread and cleared
        // renderThread.
        assertFalse(loop.isAlive());
        assertNull(view.game.renderThread);
    }

    @Test
    public void drawsOnlyWhileTheSurfaceExists() {
        final int[] frames = {0};
        final Bitmap bitmap = Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888);
        // Each lockCanvas call counts as one drawn frame and draws into the bitmap.
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                frames[0]++;
                return new Canvas(bitmap);
            }
        };
        // Replaces the view's game with one bound to the counting holder.
        view.game = new BubbleBoardThread(controller.get(), holder);
        view.surfaceChanged(holder, 0, 340, 340);
        // Before surfaceCreated, surfaceChanged draws nothing; once the surface exists it draws
        // one frame, and after surfaceDestroyed drawFrame locks no canvas.
        assertEquals(0, frames[0]);
        view.surfaceCreated(holder);
        view.surfaceChanged(holder, 0, 340, 340);
        assertEquals(1, frames[0]);
        view.surfaceDestroyed(holder);
        view.game.drawFrame();
        assertEquals(1, frames[0]);
    }
}
