package particles;

public class Particle extends Effect {
	
	public static class Builder {
		
		public Builder(int totalFrames) {
			particle = new Particle();
			// Per-frame step, e.g. 50 frames gives 0.02; 0 frames gives Infinity.
			particle.decay = 1f / (float)totalFrames;
		}
		
		public Particle particle;
	}
	
	public int frame = 0;
	public long startTime = 0;
	public float x = 0;
	public float decay = 0;
	public float y = 0;
	public float size = 0;
	
}
