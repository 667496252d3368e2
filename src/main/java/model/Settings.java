/*
 * Holds an enabled flag, off by default, and a duration that defaults to 2000.
 */
package model;

public class Settings {
	
	public boolean enabled = false;
	public long duration = 2000;
	
}
