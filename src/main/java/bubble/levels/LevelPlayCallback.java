package bubble.levels;

import ads.AdSession;

import sp.app.bubblePop.levels.LevelPlayActivity;

public class LevelPlayCallback implements AdSession {
	
	public final LevelPlayActivity activity;

	/**
	 * Keeps the given activity in a final field.
	 */
	public LevelPlayCallback(LevelPlayActivity activity) {
		this.activity = activity;
	}
}
