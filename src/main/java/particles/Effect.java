/*
 * Base for effects, whose owner is the Host that ParticleSystem sets to itself.
 */
package particles;

public abstract class Effect {
	
	public interface Host {
		
	}
	
	public Host owner = null;

}
