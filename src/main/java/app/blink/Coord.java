/*
 * Holds a cell's row and column; hashCode packs both into one int.
 */
package app.blink;

public class Coord {
	public int y;
	public int x;
	public Coord(int y, int x) {
		this.y = y; this.x = x;
	}
	@Override
	public int hashCode(){
		return y*10000000 + x;
	}
}
