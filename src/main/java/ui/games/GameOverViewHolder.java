/*
 * Keeps a reference to a game-over view and serves as a StarsView callback.
 */
package ui.games;

import com.nrsmagic.utils.games.GameOverView2;
import com.nrsmagic.utils.games.StarsView;

public class GameOverViewHolder implements StarsView.Callback
{
    public final GameOverView2 gameOverView;

    public GameOverViewHolder(final GameOverView2 gameOverView)
    {
        this.gameOverView = gameOverView;
    }
}
