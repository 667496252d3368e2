/*
 * Handles the game-over leaderboard button: when the game-over view has a listener, it logs the
 * click, then starts sign-in or shows the episode leaderboard depending on the activity's signedIn
 * flag.
 */
package ui.games;

import android.view.View;

import com.nrsmagic.utils.games.GameOverView2;

import bubble.levels.GameOverCallback;
import sp.app.bubblePop.levels.LevelPlayActivity;

public class LeaderboardClickListener implements View.OnClickListener {

    public final GameOverView2 gameOverView;

    public LeaderboardClickListener(final GameOverView2 gameOverView) {
        this.gameOverView = gameOverView;
    }

    @Override
    public void onClick(final View view) {
        // Read on each click, so a listener set after construction still counts; a null listener
        // makes the click do nothing.
        GameOverView2.Listener listener = gameOverView.listener;

        if (listener != null) {
            final GameOverCallback callback = (GameOverCallback) listener;
            callback.activity.logButtonClick("levels_leaderboard");

            final LevelPlayActivity gameActivity = callback.activity;
            if (!gameActivity.signedIn) {
                gameActivity.signIn();
            } else {
                gameActivity.showEpisodeLeaderboard();
            }
        }
    }
}
