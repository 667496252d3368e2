/*
 * Runs the bubble board game loop on the drawing thread and reports changes to the view through
 * handler messages. Other threads record touches, board loads, undo and extra-bubble requests
 * under the fair lock. applyPendingActions applies them at the start of each frame, after
 * processQueuedMoves has popped at most one queued move. popBubble removes a group, saves an undo
 * copy, closes gaps within and between columns, refills from pending columns and queues move
 * animations. Messages use what=1 after a pop, 2 for the current score and 3 for a removal.
 * SavedState parcels the board, its undo history and the pending columns.
 */
package app.bubblepop.notify;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import app.blink.Board;
import app.blink.BubbleView;
import app.blink.Coord;
import app.game.GameBoard;
import app.game.GameSettings;
import app.widget.BackgroundSprite;
import app.widget.FairLock;

import core.support.config.PreferenceReader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import sp.app.bubblePop.R;
import sp.app.bubblePop.surface.BubblePopView2;

public class BubbleBoardThread extends BubbleView {

    public GameBoard board;
    public float touchX, touchY;
    /**
     * Undo copies, oldest first; popBubble appends a clone before each pop and drops index 0 once
     * there are more than 50.
     */
    public ArrayList<GameBoard> boardHistory;
    /**
     * Columns of values, one per row, used to refill emptied columns; loadBoard and popBubble top
     * the list back up to the board width.
     */
    public ArrayList<int[]> pendingColumns;
    public RemovalListener removalListener;
    public ScoreListener scoreListener;
    /**
     * Moves that processQueuedMoves pops automatically, one every two seconds; null or empty means
     * there are none.
     */
    public ArrayList<Coord> queuedMoves = null;
    public final PointF touchPoint = new PointF();
    /**
     * These request flags are read and cleared by applyPendingActions while it holds lock.
     */
    public boolean pendingAnimate;
    public boolean pendingLoad;
    public String pendingSettings;
    public boolean pendingUndo;
    public boolean pendingExtra = false;
    /**
     * Set together with touchX and touchY by recordTouch on ACTION_DOWN; applyPendingActions
     * clears it whether or not the touch popped anything.
     */
    public boolean touchDown = false;
    /**
     * Time of the last automatic move in milliseconds; starting at 0 lets the first queued move
     * run at once.
     */
    public long lastAutoTime;
    /**
     * Guards the touch fields and pending requests that the input threads and the loop share.
     */
    public final FairLock lock = new FairLock();

    /**
     * Has no methods; popBubble casts the listener to RemovalNotifier to send, so it must be one.
     */
    public static interface RemovalListener {

    }

    /**
     * Has no methods; popBubble casts it to ScoreNotifier to reach the view's handler.
     */
    public static interface ScoreListener {

    }

    /**
     * Passed to updateAnimations each frame; configure keeps it within 0.3 to 5.0 or resets it to
     * 1.0.
     */
    public float speedFactor = 1.0f;
    public Paint paint;
    public AnimationState animState = new AnimationState();

    /**
     * Constructs a new thread which uses a pre-populated board
     *
     * @param holder the surface holder that is controlling the drawing
     * @param context the application context
     */
    public BubbleBoardThread(Context context, SurfaceHolder holder) {
        super(context, holder);
        // With null settings this fills a fresh random board and leaves the pulse animation off.
        loadBoard(false, null);
        backgroundImage = new BackgroundSprite(R.drawable.background);
        paint = new Paint();
    }

    @Override
    public void run() {
        // Each frame targets 22 ms: a 15 ms pass sleeps 7 ms, while a 30 ms pass starts the next
        // frame at once.
        final long waitFrame = 22L;
        final int pulseFrameCount = 30;

        while (running) {
            try {
                final long loopStart = System.currentTimeMillis();
                // Order per frame: one automatic move, then requests from other threads, then
                // animation steps, the pulse and drawing.
                processQueuedMoves();
                applyPendingActions();
                updateAnimations(speedFactor);
                hint.animate(board);

                // apply the icon pulse alpha
                if (animState.active) {
                    // The counter runs 1 to 29 and then 0. The sine rises from 0 to 1 at frame 15
                    // and falls back, so alpha goes from 127 at frame 0 up to 255 and back down.
                    animState.frame = (animState.frame + 1) % pulseFrameCount;
                    double sin = Math.sin((double)animState.frame / pulseFrameCount * Math.PI);
                    int alpha = (int)((sin / 2 + 0.5) * 0xff);
                    animState.paint.setAlpha(alpha);
                }

                drawFrame();
                final long duration = System.currentTimeMillis() - loopStart;
                final long sleepInterval = waitFrame - duration;
                if (sleepInterval > 0) {
                    Thread.sleep(sleepInterval);
                }
            } catch (InterruptedException ie) {
                // An interrupt ends the loop, and run returns.
                ie.printStackTrace();
                break;
            }
        }
    }

    public final void addExtraBubbles() {
        // Colors come from the oldest saved board when there is history, so colors since cleared
        // from the current board can come back.
        GameBoard undoBoard =  boardHistory.size() > 0 ? boardHistory.get(0) : board;
        final int[] colors = undoBoard.distinctValues();
        SparseIntArray stackHeight = new SparseIntArray();
        final int[] addedPerColumn = new int[board.getWidth()];
        Arrays.fill(addedPerColumn, 0);
        if (colors.length == 0) {
            throw new RuntimeException("No colors found for adding extra bubbles");
        }

        // stackHeight maps each column that is not full to the row getColumnFill returns, where
        // its next bubble goes; full columns are left out.
        for (int j = 0; j < board.getWidth(); j++) {
            final int yPosition = board.getColumnFill(j);
            if (yPosition < board.cells.length) {
                stackHeight.append(j, yPosition);
            }
        }
        Random rnd = new Random(System.currentTimeMillis());
        // Up to 20 bubbles are added, stopping early once every column is full.
        for (int k = 0; k < 20 && stackHeight.size() != 0; k++) {
            final int x = stackHeight.keyAt(rnd.nextInt(stackHeight.size()));
            int y = stackHeight.get(x);
            final int color = colors[rnd.nextInt(colors.length)];
            // addedPerColumn counts the bubbles added to each column. The link row -count places the
            // animation source off the board, stacked per column: -1, then -2, and so on.
            int sourceRow = -(++addedPerColumn[x]);
            if (board.cells[y][x].value != 0 && color != 0) {
                throw new RuntimeException("move new cell must be to an empty cell");
            }
            board.cells[y][x].value = color;
            // Only nonzero colors get a link, so only they get a move animation from sourceRow.
            if (color != 0) {
                board.setLink(y, x, new Coord(sourceRow, x), null);
            }
            // The column's next row moves up by one; on a 6-row board a column whose next row is 5
            // takes one bubble and then leaves the map.
            if (++y >= board.cells.length) {
                stackHeight.delete(x);
            } else {
                stackHeight.put(x, y);
            }
        }
        // Animations are queued after side gravity, from the links the board holds at that point;
        // a game over here reports isDead false.
        board.applySideGravity();
        queueMoveAnimations();
        if (board.noMovesLeft()) {
            notifyGameOver(board.getScore(), false);
        }
    }

    /**
     * Turns each cell link, the source coordinate of the bubble now at (y, x), into a MovingBubble
     * from the source cell's position to this cell's position. With moving animation off, the link
     * is dropped instead, so the bubble shows in place at once.
     */
    public final void queueMoveAnimations() {
        for (int y = 0; y < board.cells.length; y++) {
            for (int x = 0; x < board.getWidth(); x++) {
                final Coord moved = board.getLink(y, x);
                if (moved != null) {
                    if (GameSettings.instance.animateBubbleMoving) {
                        Coord dst = new Coord(y, x);
                        int color = board.getValue(y, x);
                        PointF from = new PointF();
                        getCellPosition(moved.y, moved.x, from);
                        PointF to = new PointF();
                        getCellPosition(dst.y, dst.x, to);
                        fallAnimations.add(new MovingBubble(from, to, dst, color));
                    } else {
                        board.clearLink(y, x);
                    }
                }
            }
        }
    }

    /**
     * Posts what=2 with the score in arg1. This only happens once marker is set, and marker must
     * be a TurnNotifier.
     */
    public final void notifyBoardChanged() {
        final int score = board.getScore();
        if (marker != null) {
            Message message = Message.obtain();
            message.arg1 = score;
            message.what = 2;
            BubblePopView2 view = ((TurnNotifier)marker).view;
            view.handler.sendMessage(message);
        }
    }

    /**
     * Reads the speed factor from preferences; a value outside 0.3 to 5.0, such as 0.2, falls back
     * to 1.0, while 2.5 is kept. When the loop is not running the board loads at once. Otherwise
     * the request is stored under lock, and applyPendingActions loads it on the loop thread at the
     * start of a frame.
     */
    public void configure(boolean animate, String settings) {
        PreferenceReader pr = new PreferenceReader(this.context);
        speedFactor = (float) pr.getDouble("bubble_move_speed_up_factor");
        if (speedFactor < 0.3f || speedFactor > 5.0f) {
            speedFactor = 1.0f;
        }
        if (!running) {
            loadBoard(animate, settings);
        } else {
            lock.lock();
            try {
                pendingLoad = true;
                pendingSettings = settings;
                pendingAnimate = animate;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Builds a board from settings text, or at random when settings is null. It then resets undo
     * history, pending columns and hint visibility, and can start the pulse animation on one
     * random group.
     */
    public final void loadBoard(boolean doAnimate, String settings) {
        board = new GameBoard();
        if (settings != null) {
            try {
                board.loadFromString(settings);
            } catch (ParseException pe) {
                // Parse errors are rethrown unchecked with the settings text, so a bad string
                // fails the caller.
                throw new RuntimeException("Failed to parse board: " + settings);
            }
        } else {
            GameSettings gs = GameSettings.instance;
            final int colors = gs.numberOfColors;
            final boolean sideGravity = gs.sideGravity;
            final boolean pushNewColumns = gs.pushNewColumns;
            for (int j = 0; j < board.cells.length; j++) {
                for (int k = 0; k < board.getWidth(); k++) {
                    // Values run from 1 to numberOfColors, for example 1 to 4 for four colors; 0
                    // is the empty value that popBubble writes and scans for.
                    board.setValue(j, k, Board.random.nextInt(colors) + 1);
                }
            }
            // A random board starts at zero score and takes side gravity and column pushing from
            // the settings; a parsed board keeps whatever loadFromString set.
            board.scaledScore = 0;
            board.sideGravity = sideGravity;
            board.pushNewColumns = pushNewColumns;
        }
        // Sent before history and pending columns are rebuilt; only the score is reported.
        notifyBoardChanged();
        boardHistory = new ArrayList<>();
        pendingColumns = new ArrayList<>();
        // One pending column per board column, enough for popBubble to refill every column in a
        // single pop.
        while (pendingColumns.size() < board.getWidth()) {
            pendingColumns.add(board.randomValues(GameSettings.instance.numberOfColors));
        }
        final int rows = board.cells.length;
        final int cols = board.getWidth();
        hint.reset();
        hint.visibility = new boolean[rows][cols];
        for (int j = 0; j < rows; j++) {
            for (int k = 0; k < cols; k++) {
                hint.visibility[j][k] = false;
            }
        }

        animState.active = doAnimate;
        if (doAnimate) {
            animState.frame = 0;
            // The pulse marks one random group that findRandomGroup returns.
            Collection<Coord> group = board.findRandomGroup(false);
            if (group != null) {
                animState.candidates = group.toArray(new Coord[group.size()]);

                int minY = Integer.MAX_VALUE;
                int minX = -1;

                // The target is the candidate with the smallest y, the first found on a tie:
                // candidates (3,1), (2,4) and (2,5) give (2,4).
                for (int k = 0; k < animState.candidates.length; ++k) {
                    if (animState.candidates[k].y < minY) {
                        minY = animState.candidates[k].y;
                        minX = animState.candidates[k].x;
                    }
                }
                animState.target = new Coord(minY, minX);
                animState.paint = new Paint();
            } else {
                // With no group found the pulse stays off.
                animState.candidates = null;
                animState.active = false;
            }
        }
    }

    /**
     * Drops the pending pop, fall and score-text animations and clears every cell link of the
     * board, so each bubble is drawn in place.
     */
    public void cancelAnimations() {
        popAnimations.clear();
        fallAnimations.clear();
        floatLabels.clear();
        for (int y = 0; y < board.cells.length; y++) {
            for (int x = 0; x < board.getWidth(); x++) {
                board.clearLink(y, x);
            }
        }
    }

    public final void processQueuedMoves() {
        if (board == null) {
            return;
        }
        final boolean animating = popAnimations.size() > 0 || fallAnimations.size() > 0;
        if (animating) {
            // wait until the running animations complete before popping the next queued move
            return;
        }
        if (board.noMovesLeft()) {
            return;
        }
        // At most one queued move runs every 2000 ms, so after a move at 10,000 ms the next one
        // waits until 12,000 ms. popBubble gets userInit false, so a move that removes nothing
        // still reports a removal with color -1.
        if (queuedMoves != null && queuedMoves.size() != 0
                && lastAutoTime + 2000 <= System.currentTimeMillis()) {
            Coord move = queuedMoves.remove(0);
            popBubble(move, false);
            lastAutoTime = System.currentTimeMillis();
        }
    }

    /**
     * Applies requests in a fixed order under lock: load, undo, extra bubbles, then touch. A load
     * starts a new empty history, so an undo pending with it restores nothing. Extra bubbles land
     * on the board left after any undo.
     */
    public final void applyPendingActions() {
        lock.lock();
        try {
            if (pendingLoad) {
                loadBoard(pendingAnimate, pendingSettings);
                pendingLoad = false;
            }
            if (pendingUndo) {
                if (boardHistory.size() != 0) {
                    // Undo restores the newest saved copy, the last in the list.
                    board = boardHistory.remove(boardHistory.size() - 1);
                    notifyBoardChanged();
                }
                pendingUndo = false;
            }
            if (pendingExtra) {
                addExtraBubbles();
                pendingExtra = false;
            }
            if (touchDown) {
                // A touch during fall animations is dropped, not delayed, because touchDown is
                // cleared below either way.
                final boolean animating = fallAnimations.size() > 0;
                if (!animating) {
                    hint.reset();
                    // While the pulse runs, a touch only stops it and pops nothing.
                    if (animState.active) {
                        animState.active = false;
                    } else {
                        Coord selected = findCellAt(touchX, touchY);
                        popBubble(selected, true);
                    }
                }
                touchDown = false;
            }

        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes the group findGroup returns for selected when it has at least two cells and returns
     * its size. Otherwise it returns 0 and, for automatic moves, reports a removal with color -1
     * and count 0.
     */
    public final int popBubble(Coord selected, boolean userInit) {
        if (selected != null) {
            int color = board.getValue(selected.y, selected.x);
            Collection<Coord> group = board.findGroup(selected.y, selected.x);
            if (group.size() >= 2) {
                if (removalListener != null) {
                    ((RemovalNotifier)removalListener).sendRemoval(selected, color, group.size(), userInit);
                }

                // The copy is taken before any change, so undo returns the board as it was before
                // this pop.
                boardHistory.add((GameBoard)board.clone());
                if (boardHistory.size() > 50) {
                    boardHistory.remove(0);
                }

                if (GameSettings.instance.animateBubbleFalling) {
                    // Each removed cell gets its own popping bubble in the group's color.
                    for (Coord cell : group) {
                        PointF position = new PointF();
                        getCellPosition(cell.y, cell.x, position);
                        popAnimations.add(new FlyingBubble(position, color));
                    }
                }

                if (GameSettings.instance.animateScore) {
                    final int score = GameBoard.scoreForGroup(group);
                    String output = Integer.toString(score);
                    if (output != null && !"".equals(output) && group.size() != 0) {
                        // totalY sums rows and totalX sums columns, and integer division gives the
                        // mean cell. For example, (2,3), (2,4) and (3,4) give (7/3, 11/3) = (2,3).
                        int totalY = 0;
                        int totalX = 0;
                        for (Coord cell : group) {
                            totalY += cell.y;
                            totalX += cell.x;
                        }
                        PointF position = new PointF();
                        getCellPosition(totalY / group.size(), totalX / group.size(), position);
                        floatLabels.add(new FloatingText(position, output));
                    }
                }

                // The what=1 message carries no score; the score follows in the what=2 message
                // from notifyBoardChanged.
                if (scoreListener != null) {
                    Message message = Message.obtain();
                    message.what = 1;
                    ((ScoreNotifier)scoreListener).view
                            .handler.sendMessage(message);
                }

                // remove the group from the board and add its score
                GameBoard target = board;
                // The board's scaled score is incremented by the group score times the board's
                // score factor, which getScore divides back out.
                target.scaledScore = GameBoard.scoreForGroup(group) * target.scoreFactor + target.scaledScore;
                // Removed cells become 0, the empty value that the gap and column scans below look
                // for.
                for (Coord cell : group) {
                    target.setValue(cell.y, cell.x, 0);
                }

                // let the remaining bubbles of each column close the gaps
                for (int col = 0; col < target.getWidth(); col++) {
                    // Example on a 6-row column A,0,0,B,C,0 with fill 5: row 1 is empty, next is 3
                    // and gap is 2. Rows 3 to 5 shift down to rows 1 to 3, rows 4 and 5 are
                    // cleared, and fill drops to 3, giving A,B,C,0,0,0.
                    int fill = target.getColumnFill(col);
                    for (int row = 0; row < fill; row++) {
                        if (target.getValue(row, col) == 0) {
                            int next;
                            for (next = row + 1; target.getValue(next, col) == 0; next++) {
                            }
                            int gap = next - row;
                            int dst = row;
                            while (dst + gap < target.cells.length) {
                                target.moveCell(dst, col, dst + gap, col);
                                dst++;
                            }
                            for (int k = target.cells.length - gap; k < target.cells.length; k++) {
                                target.clearCell(k, col);
                            }
                            fill -= gap;
                        }
                    }
                }

                // move the next non-empty column into an empty one
                for (int col = 0; col < target.getWidth(); col++) {
                    // A column counts as empty when its row 0 cell is. The first later column with
                    // a bubble in row 0 moves in, and the loop stops once there is none.
                    if (target.getValue(0, col) == 0) {
                        int next;
                        for (next = col + 1; next < target.getWidth() && target.getValue(0, next) == 0; next++) {
                        }
                        if (next >= target.getWidth()) {
                            break;
                        }
                        for (int row = 0; row < target.cells.length; row++) {
                            target.moveCell(row, col, row, next);
                        }
                    }
                }
                target.applySideGravity();

                // fill the freed columns with the pending columns
                if (target.pushNewColumns && pendingColumns != null && target.getValue(0, target.getWidth() - 1) == 0) {
                    // Refills only when pushing is on and the last column's row 0 is empty. Each
                    // column from firstEmptyColumn(0) to the right edge takes the front pending
                    // column.
                    for (int col = target.firstEmptyColumn(0); col < target.getWidth(); col++) {
                        int[] values = pendingColumns.remove(0);
                        for (int row = 0; row < target.cells.length; row++) {
                            target.setValue(row, col, values[row]);
                        }
                    }
                    target.applySideGravity();
                }

                notifyBoardChanged();
                queueMoveAnimations();
                // Tops the pending columns back up to the board width for the next pop.
                while (pendingColumns.size() < board.getWidth()) {
                    pendingColumns.add(board.randomValues(GameSettings.instance.numberOfColors));
                }
                // A game over after a pop reports isDead true.
                if (board.noMovesLeft()) {
                    notifyGameOver(board.getScore(), true);
                }
                // Draws a frame at once so the change shows without waiting for the loop.
                drawFrame();
                return group.size();
            }
        }
        if (!userInit && removalListener != null) {
            ((RemovalNotifier)removalListener).sendRemoval(selected, -1, 0, userInit);
        }
        return 0;
    }

    /**
     * Returns false only when the lock is not obtained within 50 ms, which drops the touch.
     * Otherwise it returns true, even for events other than ACTION_DOWN, which it ignores.
     */
    public boolean recordTouch(MotionEvent event) {
        // grabbing game-board lock may take too long, and we don't want to stall the touch listener
        if (!lock.tryLock(50, TimeUnit.MILLISECONDS)) {
            return false;
        }
        try {
            // A later ACTION_DOWN before the loop runs replaces the stored point, so only the
            // latest one is handled.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDown = true;
                touchX = event.getX();
                touchY = event.getY();
            }
        } finally {
            lock.unlock();
        }
        return true;
    }

    /**
     * Carries the board, undo history and pending columns across a state save. The parcel order is
     * board bundle, history count, each history bundle, column count, then each column array, and
     * the reading constructor follows the same order.
     */
    public static class SavedState extends View.BaseSavedState {
        public GameBoard board;
        public ArrayList<GameBoard> boardHistory;
        public ArrayList<int[]> pendingColumns;
        private SavedState(Parcel in) {
            super(in);
            board = new GameBoard();
            board.restoreState(in.readBundle());
            final int historyCount = in.readInt();
            boardHistory = new ArrayList<>();
            for (int k = 0; k < historyCount; k++) {
                GameBoard gb = new GameBoard();
                gb.restoreState(in.readBundle());
                boardHistory.add(gb);
            }
            final int columnCount = in.readInt();
            pendingColumns = new ArrayList<>();
            for (int k = 0; k < columnCount; k++) {
                // Each pending column holds one value per row (randomValues), and readIntArray needs
                // that size to equal the length that was written.
                int[] nums = new int[board.cells.length];
                in.readIntArray(nums);
                pendingColumns.add(nums);
            }
        }

        /**
         * Keeps the given objects as they are; writeToParcel serializes them later.
         */
        public SavedState(Parcelable superState, GameBoard gb, ArrayList<GameBoard> hist, ArrayList<int[]> columns) {
            super(superState);
            board = gb;
            boardHistory = hist;
            pendingColumns = columns;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeBundle(board.saveState());
            dest.writeInt(boardHistory.size());
            for (int k = 0; k < boardHistory.size(); k++) {
                dest.writeBundle(boardHistory.get(k).saveState());
            }
            dest.writeInt(pendingColumns.size());
            for (int k = 0; k < pendingColumns.size(); k++) {
                dest.writeIntArray(pendingColumns.get(k));
            }
        }

        /**
         * Rebuilds saved states through the private parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
