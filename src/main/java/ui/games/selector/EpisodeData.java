/*
 * Immutable description of an episode. Everything derived is computed once in the constructor from
 * the level count and the file name.
 */
package ui.games.selector;

import android.content.Context;

/**
 * The fixed data of an episode: its id, the name of its level file and how many levels it holds.
 */
public class EpisodeData
{
	public final int id;
	public final String name;
	public final int levelCount;
	public final int titleResId;
	public final String displayName;
	/** Three stars can be earned on each level. */
	public final int starCount;
	/**
	 * The episode's gzip level file in the assets, one level a line. It has no ".gz" ending,
	 * which aapt would strip while unpacking the file.
	 */
	public final String assetName;

	public EpisodeData(int id, String name, int levelCount, int titleResId, String displayName)
	{
		this.id = id;
		this.name = name;
		this.levelCount = levelCount;
		this.titleResId = titleResId;
		this.displayName = displayName;
		// Example: 20 levels give a starCount of 60.
		this.starCount = levelCount * 3;
		// Example: a name of "forest" gives an assetName of "levels/forest".
		this.assetName = "levels/" + name;
	}

	public String getName(Context context)
	{
		// Needs a context because the title is a string resource; displayName is a separate, fixed
		// string.
		return context.getString(titleResId);
	}
}
