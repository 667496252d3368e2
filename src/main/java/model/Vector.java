/*
 * A mutable two-dimensional float vector, where add shifts both components in place.
 */
package model;

public class Vector {
	
	public Vector(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public void add(float x, float y) {
		this.x += x;
		this.y += y;
	}
	
	public float x, y;
}
