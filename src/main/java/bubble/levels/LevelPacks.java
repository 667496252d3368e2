/*
 * Defines the fixed list of level episodes and indexes them by id in a SparseArray, filled once by
 * the static initializer, so callers can look up a pack by id or walk the array in order.
 */
package bubble.levels;

import android.util.SparseArray;

import sp.app.bubblePop.R;

public class LevelPacks {
	
	public static LevelPack [] levelPacks = new LevelPack [] {
		new LevelPack (0, "Pack001_Introduction", 8800, R.string.episode_level_pack_001_introduction, "Introduction", R.string.leaderboard_introduction_episode_stars, 
			new String [] {
			"defaults_episode_intro_stars_1",
			"defaults_episode_intro_stars_2",
			"defaults_episode_intro_stars_3"
			}),
		new LevelPack (1, "Pack002_SideGravity", 8800, R.string.pref_side_gravity, "Side Gravity", R.string.leaderboard_side_gravity_episode_stars, 
			new String [] {
			"defaults_episode_side_gravity_stars_1",
			"defaults_episode_side_gravity_stars_2",
			"defaults_episode_side_gravity_stars_3"
			})
	};
	
	public static SparseArray <LevelPack> packsById = new SparseArray <LevelPack> ();
	
	static {
	
		// A duplicate id would make the later pack replace the earlier one in packsById, while
		// both stay in levelPacks.
		for (int i = 0; i < levelPacks.length; ++i)
			packsById.put(levelPacks [i].id, levelPacks [i]); 
	}

}
