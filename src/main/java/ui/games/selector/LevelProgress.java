/*
 * Immutable pair of level number and stars, built by ProgressDatabase.loadLevelProgresses from one
 * table row.
 */
package ui.games.selector;

/** The stars stored for one level of an episode (0 = not completed). */
public class LevelProgress
{
	public final int level;
	public final int stars;

	public LevelProgress(int level, int stars)
	{
		this.level = level;
		this.stars = stars;
	}
}
