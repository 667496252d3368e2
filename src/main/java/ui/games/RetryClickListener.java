/*
 * Handles the retry button: when the game-over view has a listener, it logs the click, hides the
 * game-over view, and reloads and restarts the game.
 */
package ui.games;

import android.view.View;

import com.nrsmagic.utils.games.GameOverView2;

import bubble.levels.GameOverCallback;
import sp.app.bubblePop.levels.LevelPlayActivity;

public class RetryClickListener implements View.OnClickListener
{
    public final GameOverView2 gameOverView;

    public RetryClickListener(final GameOverView2 gameOverView) { this.gameOverView = gameOverView; }

    @Override
    public void onClick(final View view)
    {
        GameOverView2.Listener listener = gameOverView.listener;

        if (listener != null)
        {
            final GameOverCallback callback = (GameOverCallback) listener;
            callback.activity.logButtonClick("levels_retry");

            final LevelPlayActivity gameActivity = callback.activity;

            // currentLevel is left unchanged, unlike the next-level handler, so the same level is
            // played again.
            gameActivity.hideGameOverView();
            gameActivity.loadLevel();
            gameActivity.startGame();
        }
    }
}
