package bubble.levels;

import ads.AdSession;

import app.game.GameSettings;

import sp.app.bubblePop.levels.LevelPlayActivity;

public class LevelPlayCallback implements AdSession {
	
	public final LevelPlayActivity activity;

	/**
	 * Keeps the given activity in a final field.
	 */
	public LevelPlayCallback(LevelPlayActivity activity) {
		this.activity = activity;
	}

	/**
	 * The level screen's onResume turns the stored flag into an extra bubble.
	 */
	@Override
	public void onRewardEarned() {
		GameSettings.instance.saveRewardedVideoWatched(activity, true);
	}
}
