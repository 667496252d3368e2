package bubble.levels;

import ui.games.selector.EpisodeData;

/** A LevelPack describes an episode of levels to play with */
public class LevelPack extends EpisodeData {

	/** The Resource ID of the String which holds the Leaderboard ID associated with this episode's stars leaderboard. */
	public int leaderboardResId;
	/** Keys for this episode's stars. */
	public String [] starKeys;
	
	/**
	 * The first five arguments go to EpisodeData. starKeys is stored by reference, not copied.
	 */
	public LevelPack (int id, String name, int playCurrencyAmount, int levelMapTextResId, String displayName, int leaderboardResId, String [] starKeys) {
		super (id, name, playCurrencyAmount, levelMapTextResId, displayName);
		
		this.leaderboardResId = leaderboardResId;
		this.starKeys = starKeys;
	}
}
