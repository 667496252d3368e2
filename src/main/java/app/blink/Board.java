package app.blink;

import android.util.SparseIntArray;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * Data model of the puzzle's game board.
 * 		Board cells contain bubble IDs, or 0 for no bubble.
 */
public class Board {
	public class Cell {
		public int value;
		public Coord link;
		public Cell(int val) {
			value = val;
			link = null;
		}
	}

	/**
	 * Indexed [y][x]. Every row must have the width of row 0, because getWidth reads only that
	 * row.
	 */
	public Cell[][] cells;
	public static Random random = new Random((new Date()).getTime());
	public static NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
	public static HashMap<String, Integer> digitValues = new HashMap<String, Integer>();

	public int scoreFactor;
	public int scaledScore;

	static {
		// Populate the map of digit strings to their numeric values
		for(int i = 0; i < 10; i++) {
			digitValues.put(numberFormat.format(i), i);
		}
	}

	/**
	 * Constructor: Generate an empty 10x10 board.
	 */
	public Board() {
		cells = new Cell[10][10]; //y,x
		for(int y = 0; y < cells.length; y++) {
			for(int x = 0; x < getWidth(); x++) {
				cells[y][x] = new Cell(0); //y,x
			}
		}
		// Always between 3 and 102 inclusive, so getScore never divides by zero.
		scoreFactor = random.nextInt(100) + 3;
		scaledScore = 0;
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		for(int y = 0; y < cells.length; y++) {
			for(int x = 0; x < getWidth(); x++) {
				if(x > 0) sb.append(" ");
				sb.append(getValue(y, x));
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Get the value in a specific cell.
	 * @param y Y-coordinate of the requested cell
	 * @param x X-coordinate of the requested cell
	 * @return Number stored in the requested cell
	 */
	public int getValue(int y, int x) {
		return cells[y][x].value;
	}

	/**
	 * Zero (empty) is skipped. SparseIntArray keeps its keys sorted, so the result is ascending
	 * with no duplicates. An empty board gives an empty array.
	 */
	public int[] distinctValues(){
		SparseIntArray values = new SparseIntArray();
		for(int y = 0; y < cells.length; y++) {
			for(int x = 0; x < getWidth(); x++) {
				int cell = getValue(y, x);
				if(cell != 0)
					values.put(cell, 0);
			}
		}
		int valuesList[] = new int[values.size()];
		for(int c = 0; c < values.size(); c++) {
			valuesList[c] = values.keyAt(c);
		}
		return valuesList;
	}

	/**
	 * Flood fill over orthogonal neighbours holding the same value as the start cell, including 0,
	 * so an empty start cell returns its connected empty area. Coord does not override equals, so
	 * the group is keyed by hashCode to avoid duplicates. The start cell is always in the result.
	 */
	public Collection<Coord> findGroup(int y, int x){
		int value = cells[y][x].value;
		Coord coord = new Coord(y, x);
		HashMap<Integer, Coord> group = new HashMap<Integer, Coord>();
		group.put(coord.hashCode(), coord);
		ArrayList<Coord> foundEdges = new ArrayList<Coord>();
		foundEdges.add(coord);
		while(foundEdges.size() > 0){
			ArrayList<Coord> newEdges = new ArrayList<Coord>();
			for(Coord edge : foundEdges){
				int height = cells.length;
				int width = getWidth();
				// Orthogonal neighbours inside the board
				ArrayList<Coord> neighbours = new ArrayList<Coord>();
				if (edge.x > 0) {
					neighbours.add(new Coord(edge.y, edge.x - 1));
				}
				if (edge.x < width - 1) {
					neighbours.add(new Coord(edge.y, edge.x + 1));
				}
				if (edge.y > 0) {
					neighbours.add(new Coord(edge.y - 1, edge.x));
				}
				if (edge.y < height - 1) {
					neighbours.add(new Coord(edge.y + 1, edge.x));
				}
				for(Coord neighbour : neighbours){
					int nv = getValue(neighbour.y, neighbour.x);
					if(nv != value)
						continue;
					if(!group.containsKey(neighbour.hashCode())){
						group.put(neighbour.hashCode(), neighbour);
						newEdges.add(neighbour);
					}
				}
			}
			foundEdges = newEdges;
		}
		return group.values();
	}

	/**
	 * Get the original cell of a bubble that is still moving into this cell.
	 * The link is cleared once the bubble's fall animation completes.
	 * @param y Y-coordinate of the cell
	 * @param x X-coordinate of the cell
	 * @return Coordinates of the original cell, or null
	 */
	public Coord getLink(int y, int x) {
		return cells[y][x].link;
	}

	/**
	 * Get the number of filled cells in a specific row.
	 * @param y Row index
	 * @return Integer gap index of the row, or 0 if empty
	 */
	public int getRowFill(int y) { 
		// Returns one past the highest filled index, not a count of filled cells: a row 0 5 0 0 0
		// 0 0 0 0 0 returns 2.
		for(int x = getWidth(); --x >= 0; ) {
			if(cells[y][x].value != 0) return x+1;
		}
		return 0;
	}

	/**
	 * Get the number of filled cells in a specific column.
	 * @param x Column index
	 * @return Integer gap index of the column, or 0 if empty
	 */
	public int getColumnFill(int x) {
		// Same rule as getRowFill. Row 0 is drawn at the bottom, so this is the height of the
		// column measured from the bottom.
		for(int y = cells.length; --y >= 0;) {
			if(getValue(y, x) != 0) return y+1;
		}
		return 0;
	}

	/**
	 * Move a bubble from one cell to another.
	 * @param toY Destination cell's Y coordinate
	 * @param toX Destination cell's X coordinate
	 * @param fromY Source cell's Y coordinate
	 * @param fromX Source cell's X coordinate
	 */
	public void moveCell(int toY, int toX, int fromY, int fromX) {
		// The value is read before clearCell wipes the source. If the source already carries a
		// link, that link is kept, so a bubble moved twice mid-animation still points at its first
		// origin.
		int v = cells[fromY][fromX].value;
		cells[toY][toX].value = v;
		if(v != 0){
			setLink(toY, toX, new Coord(fromY, fromX), cells[fromY][fromX].link);
		}
		clearCell(fromY, fromX);
	}

	/**
	 * Generate bubble values given a bubble type count.
	 * @param valueCount Bubble type count level
	 * @return Random values array
	 */
	public int[] randomValues(int valueCount){
		// One value per row (cells.length). Each value is in 1..valueCount, and valueCount must be
		// positive or nextInt throws.
		int[] array = new int[cells.length];
		for(int c = 0; c < array.length; c++) {
			array[c] = random.nextInt(valueCount) + 1;
		}
		return array;
	}

	/**
	 * Set a cell's bubble to blank.
	 * @param y Y coordinate of the cell's bubble
	 * @param x X coordinate of the cell's bubble
	 */
	public void clearCell(int y, int x) {
		cells[y][x].value = 0;
		cells[y][x].link = null;
	}

	public void clearLink(int y, int x) {
		cells[y][x].link = null;
	}

	/**
	 * Set a bubble to a specific number.
	 * @param y Y coordinate of the bubble
	 * @param x X coordinate of the bubble
	 * @param value New number
	 */
	public void setValue(int y, int x, int value) {
		cells[y][x].value = value;
	}

	/**
	 * An existing link wins over origin, so chained moves keep the earliest start cell.
	 */
	public final void setLink(int y, int x, Coord origin, Coord link) {
		if(link != null)	cells[y][x].link = link;
		else				cells[y][x].link = origin;
	}

	/**
	 * Single digits formatted for the US locale are looked up directly. Other text goes through
	 * NumberFormat, which throws ParseException when it cannot parse. Fractions are truncated by
	 * intValue.
	 */
	public static int parseValue(String text) throws ParseException {
		Integer localValue = digitValues.get(text);
		if (localValue != null) {
			return localValue;
		} else {
			return numberFormat.parse(text).intValue();
		}
	}

	public int getWidth() {
		return cells[0].length;
	}

	/**
	 * Integer division: a scaled score of 25 with a score factor of 10 gives 2.
	 */
	public int getScore() {
		return scaledScore / scoreFactor;
	}
}
