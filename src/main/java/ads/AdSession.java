package ads;

/**
 * Marker interface with no methods; AdMediator holds one as its session.
 */
public interface AdSession {
	
}
