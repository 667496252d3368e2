/*
 * Empty marker interface that AdMediator implements and AdProvider keeps as its host.
 */
package ads;

public interface AdHost {
	
}
