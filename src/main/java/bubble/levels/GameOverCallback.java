/*
 * Keeps a reference to the level play screen for a game-over view listener.
 */
package bubble.levels;

import com.nrsmagic.utils.games.GameOverView2;

import sp.app.bubblePop.levels.LevelPlayActivity;

public class GameOverCallback implements GameOverView2.Listener {
	
	public final LevelPlayActivity activity;
	
	public GameOverCallback(LevelPlayActivity activity) {
		this.activity = activity;
	}

}
