package app.game;

import android.os.Bundle;

import java.text.ParseException;
import java.util.Collection;
import java.util.Random;

import app.blink.Board;
import app.blink.Coord;
import app.dialog.AppUtils;

/**
 * Each cell is rebuilt from its value, so the clone shares no Cell objects with this board and
 * changes to one never reach the other.
 */
@SuppressWarnings("CloneDoesntCallSuperClone")
public class GameBoard extends Board implements Cloneable {
	
	/** If true, bubbles will fall to the side when a column is removed */
	public boolean sideGravity = false;
	/** If true, game will have continuous bubbles added */
	public boolean pushNewColumns = false;
	
	@Override
	public Object clone() {
		GameBoard clone = new GameBoard();
		clone.cells = new Cell[cells.length][getWidth()];
		
		for (int y = 0; y < cells.length; ++y) {
			for (int x = 0; x < getWidth(); ++x) {
				clone.cells[y][x] = new Cell(getValue(y, x));
			}
		}
		
		clone.scoreFactor = scoreFactor;
		clone.scaledScore = scaledScore;
		clone.pushNewColumns = pushNewColumns;
		clone.sideGravity = sideGravity;
		
		return clone;
	}

	/** Scans the board backwards to find a group of bubbles.<br>
	 * <br>
	 * Stop as soon as at least 2 non-empty bubbles matching are found.
	 * @param randomStart If true, start the scan from a random position
	 * @return Returns null if no group of at least 2 bubbles is found, returns the group otherwise. The returned group is generally not random. */
	public Collection<Coord> findRandomGroup (boolean randomStart) {
		Collection<Coord> group;
		// Starting X and starting Y, for random behaviour
		int sy, sx;
		sy = sx = 0;
	
		if (randomStart) {
			Random rand = new Random(System.currentTimeMillis());
			sy = rand.nextInt(cells.length);
			sx = rand.nextInt(getWidth());
		}
		
		// The scan runs backwards from the last row and column, and the random start only rotates
		// where it begins.
		for (int y = cells.length - 1; y >= 0; --y) { 
			for (int x = getWidth() - 1; x >= 0; --x) {
				// The modulo wraps the offset, so every cell is visited exactly once. With 3 rows
				// and sy = 2, y = 2, 1, 0 maps to rows 1, 0, 2.
				int y2 = (y + sy) % (cells.length), x2 = (x + sx) % (getWidth());
				
				if (getValue(y2, x2) != 0) {
					group = super.findGroup (y2, x2);
					
					if (group.size() >= 2)
						return group;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns true when no non-empty cell belongs to a group of at least 2. An all-empty board
	 * counts as having no moves.
	 */
	public boolean noMovesLeft () {
		for (int y = 0; y < cells.length; ++y) { 
			for (int x = 0; x < getWidth(); ++x) {
				if(getValue(y, x) != 0) {
					Collection<Coord> group = findGroup(y, x);
					
					if (group.size() >= 2)
						return false;
				}
			}
		}
		
		return true;
	}
	
	/** Perform the necessary moves in order to apply the side gravity. */
	public final void applySideGravity () {
		// Side gravity: cells moves to the edge of the board, creating empty columns
		// Left shift in an array.
		if (sideGravity) {
			for (int y = 0; y < cells.length; ++y) {
				int fill = getRowFill(y);
				
				// Each row is compacted toward index 0. After a shift, position x holds a bubble,
				// so it needs no second check.
				for (int x = 0; x < fill; ++x) {
					if (getValue(y, x) == 0) {
						int x2 = x + 1;
						while (getValue(y, x2) == 0) {
							++x2;
						}
						// There _will_ be a bubble
						
						int offsetCells = x2 - x;
						x2 = x;
						while (x2 + offsetCells < getWidth()) {
							moveCell(y, x2, y, x2 + offsetCells);
							++x2;
						}
						// The last offsetCells positions were copied forward and now must be
						// emptied.
						for (int k = getWidth() - offsetCells; k < getWidth(); ++k)
							clearCell(y, k);
						
						// The cleared tail is empty, so the filled extent shrinks and x never
						// walks into it.
						fill -= offsetCells;
					}
				}
			}
		}
	}

	/** Load board information from a String.<br>
	 * Format is (sep = ' ' is a space):<br>
	 * <pre>"mSideGravity" sep "mPushNewColumns" sep "rows" sep "cols" sep "rows*cols Cell values"</pre>
	 * 
	 * @param string The string to use
	 * @throws ParseException If a number in the given string can't be parsed */
	public void loadFromString (String string) throws ParseException
	{
		String [] tokens = AppUtils.split(string, Character.toString (' '));
		
		sideGravity = parseValue (tokens[0]) != 0;
		pushNewColumns = parseValue (tokens[1]) != 0;
		
		// The score restarts at 0. The score factor is left unchanged.
		scaledScore = 0;
		
		int rows = numberFormat.parse (tokens[2]).intValue();
		int cols = numberFormat.parse (tokens[3]).intValue();
		
		cells = new Cell[rows][cols];
		
		for (int y = 0; y < rows; ++y) {
			for (int x = 0; x < cols; ++x) {
				// Values start after the four header tokens and are stored row by row. With cols =
				// 5, cell (1,2) reads token 11. The string must hold at least 4 + rows*cols
				// tokens.
				cells[y][x] = new Cell(parseValue (tokens[(y * cols) + 4 + x]));
			}
		}
	}

	/** Restore the necessary State after the application activity has been killed (by pressing home for example)
	 * @param bundle The Bundle holding the saved state */
	public void restoreState (Bundle bundle) {
		// Keys must match those written by saveState. Bundle.getInt gives 0 for a missing key.
		scoreFactor = bundle.getInt("mScoreFactor");
		scaledScore = bundle.getInt("mScore");
		
		int rows = bundle.getInt("Rows"),
			cols = bundle.getInt("Columns");
		int [] boardArray = bundle.getIntArray("boardArray");
		
		if (boardArray == null)
			throw new NullPointerException ("boardArray");

		cells = new Cell[rows][cols];
		for (int y = 0; y < rows; ++y) {
			for (int x = 0; x < cols; ++x) {
				cells [y][x] = new Cell(boardArray [y * cols + x]);
			}
		}

		sideGravity = bundle.getBoolean("mSideGravity");
		pushNewColumns = bundle.getBoolean("mPushNewColumns");
	}

	/** Save the current game state in a Bundle. Used to save State when the activity is killed.
	 * @return Returns the saved state */
	public Bundle saveState() {
		Bundle bundle = new Bundle();
		
		bundle.putInt ("mScoreFactor", scoreFactor);
		bundle.putInt("mScore", scaledScore);
		bundle.putInt ("Rows", cells.length);
		bundle.putInt ("Columns", getWidth());
		
		int [] boardArray = new int [cells.length * getWidth()];
		for (int y = 0; y < cells.length; ++y) {
			for (int x = 0; x < getWidth(); ++x) {
				// The board is flattened row by row. With width 10, cell (2,3) goes to index 23,
				// the layout restoreState reads back.
				boardArray [y * getWidth() + x] = cells [y][x].value;
			}
		}
		
		bundle.putIntArray ("boardArray", boardArray);
		bundle.putBoolean ("mSideGravity", sideGravity);
		bundle.putBoolean ("mPushNewColumns", pushNewColumns);
		
		return bundle;
	}

	/** Find the first column, from the given one on, whose bottom cell (row 0) is empty.
	 * @param from The column to start from
	 * @return The index of that column, or the board width if every such column is filled */
	public int firstEmptyColumn (int from) {
		for (int col = from; col < getWidth(); ++col) {
			if (getValue(0, col) == 0)
				return col;
		}
		return getWidth();
	}

	/** Find the score associated to a group of cells. <br>
	 * Only compute a positive score if the group size is at least 2.
	 * @param group The group to study, or null if no group (returns 0)
	 */
	public static int scoreForGroup(Collection<Coord> group) {
	    // Score is n*(n-1), so 2 bubbles give 2 and 5 give 20.
	    return (group == null || group.size() < 2 ? 0 : group.size() * (group.size() - 1));
	}
}
