package particles;

public class Particle extends Effect {
	
	public static class Builder {
		
		public Builder(int particlesPerSecond) {
			particle = new Particle();
			// Seconds per particle, e.g. 50 particles a second gives 0.02; 0 gives Infinity.
			particle.interval = 1f / particlesPerSecond;
		}
		
		public Particle particle;
	}
	
	public int emitted = 0;
	public long duration = 0;
	public float delay = 0;
	public float interval = 0;
	public float accumulator = 0;
	public float elapsed = 0;
	
}
