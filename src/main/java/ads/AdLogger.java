/*
 * Empty class that AdManager and AdMediator each create an instance of as their logger.
 */
package ads;

public class AdLogger {
	
}
