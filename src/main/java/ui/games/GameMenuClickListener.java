/*
 * Handles the game-over menu button: it reads the game-over view's listener on each click, and if
 * one is set, logs the click and closes the level activity.
 */
package ui.games;

import android.view.View;

import com.nrsmagic.utils.games.GameOverView2;

import bubble.levels.GameOverCallback;

public class GameMenuClickListener implements View.OnClickListener
{
    public final GameOverView2 gameOverView;

    public GameMenuClickListener(final GameOverView2 gameOverView) { this.gameOverView = gameOverView; }

    @Override
    public void onClick(final View view)
    {
        GameOverView2.Listener listener = gameOverView.listener;
        if (listener != null)
        {
            // Assumes the listener is a GameOverCallback; any other type throws
            // ClassCastException.
            final GameOverCallback callback = (GameOverCallback) listener;
            callback.activity.logButtonClick("levels_game_menu");

            callback.activity.finish();
        }
    }
}
