/*
 * Runs the classic game screen on top of GameActivity. The view reports score changes and game
 * over through listeners. The activity then updates the score line, shows the final score and,
 * when signed in, submits it to the leaderboard picked by the current settings. The boardMode
 * string from GameSettings.describe() links settings and board: it is set when a board is dealt,
 * saved across recreation, and compared when the settings screen returns to decide whether a new
 * game must start. Lifecycle calls are passed on to the view.
 */
package sp.app.bubblePop;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import c.d.b.d.i.h.u2c1;

import app.game.GameActivity;
import app.game.GameSettings;

import java.util.Locale;

import sp.app.bubblePop.surface.BubblePopView2;

/**
 * The classic game: a random board dealt from GameSettings (colors, side gravity, pushed columns),
 * played until no group is left. The final score goes to the board mode's leaderboard when the
 * player is signed in.
 */
public class BubblePopActivity2 extends GameActivity {

    public BubblePopView2 bubbleView;
    public TextView scoreText;
    public TextView gameOverText;
    public Button undoButton;

    /** GameSettings.describe() of the board in play; a change in the settings deals a new board. */
    public String boardMode;

    /**
     * Captured once at creation and used to format the score, so digits follow the device locale
     * of that moment.
     */
    public final Locale locale = Locale.getDefault();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bubble_pop_activity_layout);
        // loadBanner takes the id of a view in the content set just above, so it must run after
        // setContentView.
        loadBanner(R.id.adView);

        scoreText = (TextView) findViewById(R.id.textViewScore);
        gameOverText = (TextView) findViewById(R.id.textViewGameOver);
        bubbleView = (BubblePopView2) findViewById(R.id.bubblePopView);

        // Applied from GameSettings.instance before any board exists. onActivityResult applies the
        // same two settings again after the settings screen closes.
        bubbleView.setColorBlindMode(GameSettings.instance.colorBlindMode);
        bubbleView.setHintsEnabled(GameSettings.instance.displayHints);

        bubbleView.setOnScoreUpdateListener(new BubblePopView2.OnScoreUpdateListener() {
            @Override
            public void onScoreUpdate(final int score) {
                // Gives the R.string.score label, a colon and the number, e.g. "label: 120".
                scoreText.setText(String.format(locale, "%s: %d", getString(R.string.score), score));
            }
        });

        bubbleView.setOnGameOverListener(new BubblePopView2.OnGameOverListener() {
            @Override
            public void onGameOver(final int score, final boolean manualGameOver) {
                // manualGameOver is ignored, so a game ended by the player shows and submits its
                // score the same way.
                showGameOver(score);
            }
        });

        undoButton = (Button) findViewById(R.id.buttonUndo);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                logButtonClick("classic_undo");
                // Only sets pendingUndo on the view's game; this method undoes nothing itself.
                bubbleView.game.pendingUndo = true;
            }
        });

        // A recreated screen gets its board back from the view's saved state.
        if (savedInstanceState != null) {
            // No dealBoard here, because boardMode must describe the restored board, not the
            // current settings.
            boardMode = savedInstanceState.getString("mBoardMode");
        } else {
            dealBoard();
        }
    }

    /**
     * Deals a new random board from the current settings.
     */
    public final void dealBoard() {
        // Recorded here so onActivityResult can tell later whether the settings still describe
        // this board.
        boardMode = GameSettings.instance.describe();
        bubbleView.game.configure(false, null);
        gameOverText.setVisibility(View.GONE);
        // Re-enables undo, which showGameOver turned off.
        undoButton.setEnabled(true);
    }

    /**
     * A new game after the first: a new board, counted as a screen for the interstitial schedule.
     */
    public final void startGame() {
        dealBoard();
        // dealBoard alone, used on first creation, does not count a screen; only games started
        // after it do.
        onScreenChanged();
    }

    /**
     * Shows the final score and submits it to the leaderboard of the board mode.
     */
    public final void showGameOver(final int score) {
        // Undo stays off until the next dealBoard.
        undoButton.setEnabled(false);
        gameOverText.setText(getString(R.string.game_over_score, score));
        gameOverText.setVisibility(View.VISIBLE);
        // Signed-out players get no prompt here; the score is simply not submitted.
        if (signedIn) {
            getLeaderboardsClient().ʾ(new u2c1(getString(GameSettings.instance.getLeaderboardResId()), score));
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 is the settings screen started from the options menu.
        if (requestCode == 2) {
            GameSettings.instance.loadPreferences(this);
            bubbleView.setColorBlindMode(GameSettings.instance.colorBlindMode);
            bubbleView.setHintsEnabled(GameSettings.instance.displayHints);
            // Reapplies GameActivity's mute state along with the view settings.
            syncMutedState();
            // Any setting that changes describe() ends the game in play. A new board is dealt and
            // counted as a screen, with no game-over and no leaderboard submission for the old
            // one.
            if (!GameSettings.instance.describe().equals(boardMode)) {
                startGame();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.level_play_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.new_game) {
            logButtonClick("classic_menu_new_game");
            startGame();
            return true;
        }
        if (item.getItemId() == R.id.action_view_achievements) {
            logButtonClick("classic_menu_achievements");
            // Achievements and leaderboard both need a signed-in player; otherwise GameActivity's
            // showSignInDialog is shown instead.
            if (!signedIn) {
                showSignInDialog();
            } else {
                showAchievements();
            }
            return true;
        }
        if (item.getItemId() == R.id.action_view_leaderboard) {
            logButtonClick("classic_menu_leaderboard");
            if (!signedIn) {
                showSignInDialog();
            } else {
                // Opens the leaderboard of the current settings' board mode, the same one
                // showGameOver submits to.
                showLeaderboard(getString(GameSettings.instance.getLeaderboardResId()));
            }
            return true;
        }
        if (item.getItemId() == R.id.settings) {
            logButtonClick("classic_menu_settings");
            // Request code 2 ties this start to the branch in onActivityResult. No extra is set,
            // so the screen keeps the board-mode settings.
            startActivityForResult(new Intent(this, BubblePopPreferencesActivity.class), 2);
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the view's pending messages while the screen is hidden; onResume restarts the
        // view.
        bubbleView.cancelMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        bubbleView.restart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the view's cleanup comes last.
        bubbleView.cleanup();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key is read back in onCreate. Without it, a recreated screen would hold a null
        // boardMode, and the first return from settings would start a new game.
        outState.putString("mBoardMode", boardMode);
    }
}
