/*
 * Mutable totals for one episode, filled by ProgressDatabase.readProgress from a grouped query;
 * only id is fixed at construction.
 */
package ui.games.selector;

/**
 * An episode's stored progress: levels completed (at least one star), stars and the sum of the
 * level highscores.
 */
public class EpisodeProgress
{
	public final int id;
	public int completedLevels;
	public int stars;
	public long scoreSum;

	public EpisodeProgress(int id)
	{
		this.id = id;
	}
}
