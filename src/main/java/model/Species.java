/*
 * A particle species with an integer size and a float mass that must not be zero.
 */
package model;

public class Species {

	public Species(int size, float mass) {
		if (mass == 0) {
			throw new RuntimeException("mass must be != 0");
		}
		this.size = size;
		this.mass = mass;
	}
	
	public int size;
	public float mass;
	
}
