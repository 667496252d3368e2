/*
 * X and y bounds with their own Random, where both maxima default to NaN.
 */
package ranges;

import java.util.Random;

public class Range {

	public Range(Random random) {
		this.random = random;
	}
	
	public float minX = 0, maxX = Float.NaN, minY = 0, maxY = Float.NaN;
	public Random random;
}
