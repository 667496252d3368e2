package model;

public class Species {

	public Species(int color, float mass) {
		// Zero mass is rejected; negative values are accepted.
		if (mass == 0) {
			throw new RuntimeException("mass must be != 0");
		}
		this.color = color;
		this.mass = mass;
	}
	
	public int color;
	public float mass;
	
}
