/*
 * Angle and speed bounds with their own Random, where both maxima default to NaN.
 */
package ranges;

import java.util.Random;

public class AngleRange {
	
	public AngleRange(Random random) {
		this.random = random;
	}
	
	public double minAngle = 0, maxAngle = Double.NaN;
	public float minSpeed = 0, maxSpeed = Float.NaN;
	public Random random;
}
