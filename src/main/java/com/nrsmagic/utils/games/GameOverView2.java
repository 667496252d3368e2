/*
 * Inflates the game-over layout into a vertical LinearLayout and looks up the stars view and the
 * four buttons. Each button gets a click listener built on this view, and those listeners reach
 * the game screen through the listener field that setLevelOverViewListener fills. The setters only
 * change a button's visibility, and showResult sets the stars and Next from the level's outcome.
 */
package com.nrsmagic.utils.games;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import sp.app.bubblePop.R;
import ui.games.GameMenuClickListener;
import ui.games.GameOverViewHolder;
import ui.games.LeaderboardClickListener;
import ui.games.NextLevelClickListener;
import ui.games.RetryClickListener;

/**
 * The overlay shown when a level ends: the stars earned, two areas the game screen fills (the
 * result text above the buttons and a centre area) and the buttons Menu, Retry, Next and
 * Leaderboard, which act through the listener set by the game screen.
 */
public class GameOverView2 extends LinearLayout {

    /**
     * The game screen behind the buttons; the button click listeners cast it to their own type.
     */
    public interface Listener {
    }

    public Listener listener;

    public StarsView starsView;

    public View menuButton;
    public View retryButton;
    public View nextButton;
    public View leaderboardButton;

    public GameOverView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // inflate must run before the lookups below; otherwise findViewById returns null and the
        // casts and setOnClickListener calls fail.
        inflate(context, R.layout.game_over_view2, this);
        starsView = (StarsView) findViewById(R.id.starsView);
        starsView.callback = new GameOverViewHolder(this);

        menuButton = findViewById(R.id.buttonMenu);
        menuButton.setOnClickListener(new GameMenuClickListener(this));
        retryButton = findViewById(R.id.buttonRetry);
        retryButton.setOnClickListener(new RetryClickListener(this));
        nextButton = findViewById(R.id.buttonNext);
        nextButton.setOnClickListener(new NextLevelClickListener(this));
        leaderboardButton = findViewById(R.id.buttonLeaderboard);
        leaderboardButton.setOnClickListener(new LeaderboardClickListener(this));
    }

    public void setLevelOverViewListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * visibility takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setMenuButtonVisibility(int visibility) {
        menuButton.setVisibility(visibility);
    }

    public void setRetryButtonVisibility(int visibility) {
        retryButton.setVisibility(visibility);
    }

    public void setLeaderboardButtonVisibility(int visibility) {
        leaderboardButton.setVisibility(visibility);
    }

    /**
     * Shows the stars only for a completed level, and Next only for a completed level that is not
     * the episode's last. The game screen sets the stars, the result text and the other buttons.
     */
    public void showResult(boolean completed, boolean manualGameOver, boolean isLastLevel, int unused) {
        // For example, a completed level that is the episode's last shows the stars but hides
        // Next, and a failed level hides both. manualGameOver and the last argument do not affect
        // the result.
        starsView.setVisibility(completed ? VISIBLE : GONE);
        nextButton.setVisibility(completed && !isLastLevel ? VISIBLE : GONE);
    }
}
