/*
 * Moves the level activity on to the next level: it hides the game-over view, advances
 * currentLevel but keeps it at or below the episode's last level, then loads the level and starts
 * the game.
 */
package ui.games;

import android.os.Bundle;
import android.view.View;

import com.nrsmagic.utils.games.GameOverView2;

import bubble.levels.GameOverCallback;
import bubble.levels.LevelPacks;
import sp.app.bubblePop.levels.LevelPlayActivity;
import ui.games.selector.EpisodeData;

public class NextLevelClickListener implements View.OnClickListener
{
    public final GameOverView2 gameOverView;

    public NextLevelClickListener(final GameOverView2 gameOverView) { this.gameOverView = gameOverView; }

    @Override
    public void onClick(final View view)
    {
        GameOverView2.Listener listener = gameOverView.listener;

        if (listener != null)
        {
            final GameOverCallback callback = (GameOverCallback) listener;
            callback.activity.logButtonClick("levels_next");

            final LevelPlayActivity gameActivity = callback.activity;

            gameActivity.hideGameOverView();
            gameActivity.currentLevel++;

            // Stay on the last level of the episode
            final Bundle extras = gameActivity.getIntent().getExtras();
            // The episode id comes from the activity's launch extras; if those extras are null,
            // getInt throws here.
            final int episodeNumber = extras.getInt("PARAM_EXTRA_EPISODE");
            final EpisodeData episode = LevelPacks.packsById.get(episodeNumber);

            // Example: with levelCount 10 and currentLevel 9, the increment gives 10, which is set
            // back to 9, so Next replays the final level.
            if (gameActivity.currentLevel >= episode.levelCount)
                gameActivity.currentLevel = episode.levelCount - 1;

            gameActivity.loadLevel();
            gameActivity.startGame();
        }
    }
}
