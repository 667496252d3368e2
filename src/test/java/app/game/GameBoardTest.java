/*
 * Robolectric tests of GameBoard loaded from its text form. They cover group finding and scoring,
 * the no-moves check, and copying state through saveState, restoreState and clone.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {

    private static GameBoard board(String text) throws Exception {
        GameBoard board = new GameBoard();
        board.loadFromString(text);
        return board;
    }

    @Test
    public void loadsGroupsAndScoresThem() throws Exception {
        // The asserts below expect this board to have sideGravity on and pushNewColumns off, a
        // group of three at (0, 0) and a lone cell at (0, 2).
        GameBoard board = board("1 0 2 3 1 1 2 3 1 3");
        assertTrue(board.sideGravity);
        assertFalse(board.pushNewColumns);
        assertEquals(3, board.findGroup(0, 0).size());
        assertEquals(1, board.findGroup(0, 2).size());
        // A group of three scores 6 and a lone cell scores 0, so single cells earn nothing.
        assertEquals(6, GameBoard.scoreForGroup(board.findGroup(0, 0)));
        assertEquals(0, GameBoard.scoreForGroup(board.findGroup(0, 2)));
        assertFalse(board.noMovesLeft());
        // This board is expected to have no group left to pop, and findRandomGroup then returns
        // null.
        assertTrue(board("0 0 1 2 1 2").noMovesLeft());
        assertNull(board("0 0 1 2 1 2").findRandomGroup(false));
    }

    @Test
    public void savedStateRestoresAndClonesAreIndependent() throws Exception {
        GameBoard board = board("0 1 2 2 1 1 2 3");
        board.scaledScore = 12;
        GameBoard restored = new GameBoard();
        // A round trip through saveState keeps the cells, the scaled score and the pushNewColumns
        // flag.
        restored.restoreState(board.saveState());
        assertEquals(board.toString(), restored.toString());
        assertEquals(12, restored.scaledScore);
        assertTrue(restored.pushNewColumns);

        // clone must copy the cells: changing the copy leaves the original's value at (0, 0) at 1.
        GameBoard copy = (GameBoard) board.clone();
        copy.setValue(0, 0, 3);
        assertEquals(1, board.getValue(0, 0));
    }
}
