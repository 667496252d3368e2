/*
 * Runs one level of an episode of a bubble-popping game. loadLevel reads the level's line from a
 * gzip asset, sets the three star thresholds, passes the board text to the view, and resets the
 * move log. During play, view listeners record each popped bubble, show the score and start any
 * pending replay. The game-over listener turns the score into 0 to 3 stars, saves it, sends
 * leaderboard, snapshot, achievement and analytics data, and fills the game-over panel. A
 * rewarded-ad mediator built in onCreate lets a losing player earn extra bubbles, which onResume
 * applies, and a receiver registered between onResume and onPause can reload a level and replay
 * encoded moves.
 */
package sp.app.bubblePop.levels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ads.AdMediator;
import ads.AdProvider;
import ads.mediation.admob.AdMobRewardedProvider;
import ads.mediation.analytics.AnalyticsAdCallback;
import app.dialog.AppUtils;
import app.services.StarScoreAdjuster;
import core.support.config.snapshot.SnapshotHelper;
import app.review.ReviewPrompt;
import app.widget.RadixCoder;
import ui.games.CoinButtonView;
import ui.games.selector.EpisodeData;
import ui.games.selector.EpisodeProgress;
import app.widget.games.data.LevelScore;
import ui.games.selector.ProgressDatabase;
import app.game.GameActivity;
import app.game.GameSettings;
import bubble.levels.GameOverCallback;
import bubble.levels.LevelPack;
import bubble.levels.LevelPacks;
import bubble.levels.LevelPlayCallback;
import app.blink.Coord;
import com.andconfetti.ConfettiView;
import com.nrsmagic.utils.EmptySimpleView;
import com.nrsmagic.utils.games.GameOverView2;
import com.nrsmagic.utils.games.StarsView;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import platform.ads.setup.AdsSetup;
import sp.app.bubblePop.BubblePopPreferencesActivity;
import sp.app.bubblePop.R;
import sp.app.bubblePop.surface.BubblePopView2;

/**
 * Listeners created in onCreate share these fields. currentLevel picks the line that loadLevel
 * reads. loadLevel writes the star thresholds and onGameOver reads them. moves collects pops for
 * saving, undo and analytics.
 */
public class LevelPlayActivity extends GameActivity {

    /**
     * Receives broadcast messages for loading a specific game level.
     */
    public static class ReplayBroadcastReceiver extends BroadcastReceiver {
        /**
         * Held so onReceive can set currentLevel and replayMoves on the running activity and then
         * reload the level.
         */
        public final LevelPlayActivity activity;

        public ReplayBroadcastReceiver(LevelPlayActivity activity) {
            this.activity = activity;
        }

        /**
         * Loads the level named in the broadcast message and replays the given moves.
         *
         * @param context Application context
         * @param intent  Intent with game level data
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is acted on, which is also the only action in the filter that
            // onResume registers.
            if (!"com.example.bubblepop.broadcast.REPLAY_GAME".equals(intent.getAction())) {
                return;
            }

            // Missing extras or a missing level extra stop the broadcast with an exception before
            // any activity state is touched.
            if (intent.getExtras() == null) {
                throw new NullPointerException("intent.getExtras()");
            }

            String levelParam = intent.getExtras().getString("level");
            if (levelParam == null) {
                throw new RuntimeException("Missing 'level' extra in broadcast message intent");
            }

            // The extra must split into exactly three dash-separated parts: episode, 1-based level
            // and encoded moves. An empty moves part is dropped by split, which leaves two tokens
            // and throws here.
            String[] tokens = levelParam.split("-");
            if (tokens.length != 3) {
                throw new RuntimeException("Level parameter invalid: " + levelParam);
            }

            // Non-numeric episode or level parts make parseInt throw a NumberFormatException.
            int episodeId = Integer.parseInt(tokens[0]);
            int levelId = Integer.parseInt(tokens[1]);
            // Moves are parsed before the episode check, so replayMoves is already replaced even
            // when that check then throws.
            parseReplayGame(tokens[2]);

            // Here the code only checks that the pack exists. loadLevel itself still takes the
            // episode from the activity's own starting intent.
            if (LevelPacks.packsById.get(episodeId) == null) {
                throw new RuntimeException("Failed to load levels data for episode: "
                        + Integer.toString(episodeId));
            }

            // Turns the message's 1-based level into the 0-based index that loadLevel uses. For
            // example, level 7 becomes index 6.
            this.activity.currentLevel = levelId - 1;
            this.activity.hideGameOverView();
            // loadLevel does not touch replayMoves, so the parsed list waits until the first score
            // update, where onScoreUpdate hands it to the board.
            this.activity.loadLevel();
        }

        /**
         * Parse game replay data into game play moves.
         *
         * @param gameMoves Level play moves, each move a row and a column of one base-64 character each
         */
        private void parseReplayGame(String gameMoves) {
            // Each move takes two characters, read at positions i and i+1, so a string of 2n
            // characters gives n Coords. This is the same y-then-x order the game-over analytics
            // writes.
            this.activity.replayMoves = new ArrayList<>();

            for (int i = 0; i < gameMoves.length(); i += 2) {
                Coord coord = new Coord(RadixCoder.decode(64, gameMoves, i, 1),
                        RadixCoder.decode(64, gameMoves, i + 1, 1));
                this.activity.replayMoves.add(coord);
            }
        }
    }

    /**
     * Log tag used by onCreate when it finishes early.
     */
    public static final String TAG = LevelPlayActivity.class.getSimpleName();

    public TextView levelText;

    public TextView scoreToWinText;

    public TextView highscoreText;

    public TextView scoreText;

    public EmptySimpleView emptyView;

    public BubblePopView2 bubbleView;

    public Button undoButton;

    public GameOverView2 gameOverView;

    /** Shows the score and the score needed when a level is lost. */
    public TextView resultText;

    public CoinButtonView coinView;

    /**
     * Parses the threshold tokens of the level file with fixed US rules, whatever the device
     * locale is.
     */
    public final NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.US);

    /**
     * Formats the numbers shown to the player in the device's own locale.
     */
    public final Locale locale = Locale.getDefault();

    /**
     * oneStarScore is also the pass mark. Any score below it is a loss, and it is the value shown
     * as the score needed.
     */
    public int oneStarScore;

    public int twoStarScore;

    public int threeStarScore;

    /**
     * Coordinates of the bubbles popped in the current level, in order.
     */
    public ArrayList<Coord> moves;


    public int starSoundId;
    public int loseSoundId;

    public ReviewPrompt reviewPrompt;

    public ArrayList<Coord> replayMoves = null;

    /**
     * Counts rewarded extra-bubble grants in the current level. Any value above zero caps a win at
     * one star. loadLevel resets it to 0.
     */
    public int extraBubblesUsed;
    public boolean paused;

    public SoundPool soundPool;
    /**
     * Stays null when the region or remote config rules out rewarded ads. Every use checks for
     * null.
     */
    public AdMediator rewardedAd;

    /** Current level (0-based) */
    public int currentLevel;

    /**
     * Created with the activity. It is registered in onResume and unregistered in onPause.
     */
    public final BroadcastReceiver receiver = new ReplayBroadcastReceiver(this);

    /**
     * Reverses the game-over state that onGameOver sets: hides the panel and confetti and
     * re-enables undo and the board. Called after a replay broadcast, in onCreate, and when
     * onResume applies an extra bubble.
     */
    public final void hideGameOverView() {
        gameOverView.setVisibility(View.GONE);
        confettiView.setVisibility(View.INVISIBLE);
        undoButton.setEnabled(true);
        bubbleView.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2 is the request code used when the options menu starts the settings screen. Only
        // returning from there reloads preferences and pushes them to the board.
        if (requestCode == 2) {
            GameSettings.instance.loadPreferences(this);
            bubbleView.setColorBlindMode(GameSettings.instance.colorBlindMode);
            bubbleView.setHintsEnabled(GameSettings.instance.displayHints);
            syncMutedState();
        }
    }

    /**
     * Initialize game screen.
     *
     * @param savedInstanceState View initialization data from a saved UI configuration
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.level_play_activity_layout);

        // Without extras there is no episode or level to load, so the screen closes before any
        // view field is set. onDestroy checks for exactly that.
        if (getIntent() == null || getIntent().getExtras() == null) {
            Log.e(TAG, "Missing activity parameters");
            finish();
            return;
        }

        loadBanner(R.id.adView);

        confettiView = (ConfettiView) findViewById(R.id.confettiView);

        // Allows up to four sounds at once on the music stream. The ids returned by load are what
        // playSound later plays.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        starSoundId = soundPool.load(this, R.raw.star_hit, 0);
        loseSoundId = soundPool.load(this, R.raw.you_lose, 0);

        gameOverView = (GameOverView2) findViewById(R.id.game_over_layout2);

        // create the text view on the game over screen that informs the user of the level results
        resultText = new TextView(getApplicationContext());
        // Unit 2 is scaled pixels, so this is 18 sp. The view is added under the game-over buttons
        // and only shown on a loss.
        resultText.setTextSize(2, 18);
        resultText.setTextColor(0xffffffff);
        resultText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        ((ViewGroup) gameOverView.findViewById(R.id.linear_layout_above_buttons)).addView(resultText);

        // Hidden until onGameOver decides a loss can be offset by a rewarded video.
        coinView = new CoinButtonView(this);
        coinView.setCoinImageViewVisibile(false);
        ((ViewGroup) gameOverView.findViewById(R.id.linear_layout_game_center)).addView(coinView);

        // Receives the game-over panel's button actions.
        gameOverView.setLevelOverViewListener(new GameOverCallback(this));
        reviewPrompt = new ReviewPrompt(this);

        emptyView = (EmptySimpleView) findViewById(R.id.emptySimpleView);

        // display game information
        levelText = (TextView) findViewById(R.id.textViewLevel);
        scoreToWinText = (TextView) findViewById(R.id.textViewScoreToWin);
        scoreText = (TextView) findViewById(R.id.textViewScore);

        highscoreText = (TextView) findViewById(R.id.textViewHighscore);
        bubbleView = (BubblePopView2) findViewById(R.id.bubblePopView);

        // The same two settings are applied again in onActivityResult after the settings screen
        // closes.
        bubbleView.setColorBlindMode(GameSettings.instance.colorBlindMode);
        bubbleView.setHintsEnabled(GameSettings.instance.displayHints);

        bubbleView.setOnBubblePoppedListener(new BubblePopView2.OnBubblePoppedListener() {
            @Override
            public void onBubblePopped(Coord masterBubble, int color, int numberOfBubblesRemoved, boolean isUserTouchEvent) {
                // Every pop is recorded whether or not it came from a touch, so replayed pops also
                // land in moves.
                moves.add(masterBubble);
            }
        });

        bubbleView.setOnScoreUpdateListener(new BubblePopView2.OnScoreUpdateListener() {
            @Override
            public void onScoreUpdate(int score) {
                scoreText.setText(String.format(locale, "%d", score));
                // Replay starts on the first score update after a load. The list is then cleared
                // so it runs only once.
                if (replayMoves != null && replayMoves.size() > 0) {
                    bubbleView.setGameReplay(replayMoves);
                    replayMoves = null;
                }
            }
        });

        bubbleView.setOnGameOverListener(new BubblePopView2.OnGameOverListener() {
            @Override
            public void onGameOver(final int score, final boolean manualGameOver) {

                // Thresholds are checked from the highest down. With thresholds 100, 200 and 300,
                // a score of 250 gives 2 stars and 99 gives 0, a loss.
                int starsEarned = 0;
                if (score >= threeStarScore) {
                    starsEarned = 3;
                } else if (score >= twoStarScore) {
                    starsEarned = 2;
                } else if (score >= oneStarScore) {
                    starsEarned = 1;
                }

                final boolean levelCompleted = starsEarned > 0;

                // levelCompleted is fixed before the cap, so a capped win still counts as passed.
                // For example, 320 points with one extra bubble gives 1 star, not 3.
                if (levelCompleted && extraBubblesUsed > 0) {
                    starsEarned = 1; // cannot gain more than 1 star with extra bubbles
                }

                // make back/menu button available
                if (remoteConfig.getBoolean("ui_display_game_over_back_menu")) {
                    gameOverView.setMenuButtonVisibility(View.VISIBLE);
                } else {
                    // On a win the menu button is removed from the layout. On a loss it is
                    // invisible but keeps its space.
                    gameOverView.setMenuButtonVisibility(levelCompleted ? View.GONE : View.INVISIBLE);
                }

                // let user watch a video for extra bubbles, if an ad is available
                if (!levelCompleted && rewardedAd != null && rewardedAd.isAdAvailable()) {
                    coinView.setText(String.format(Locale.US, "%d*🔴", AdMobRewardedProvider.REWARD_AMOUNT));
                    coinView.setVisibility(View.VISIBLE);
                    coinView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logButtonClick("rewarded_video_after_lose");

                            // Availability is checked again at click time, since the panel can
                            // stay up long after game over.
                            if (rewardedAd.isAdAvailable()) {
                                AdMediator mediator = rewardedAd;
                                // The session is set in onCreate before the first load, so a null
                                // here means the mediator was not set up that way.
                                if (mediator.session == null) {
                                    throw new NullPointerException("null callback member");
                                }
                                // show the first provider in sorted order that has an ad ready
                                Collections.sort(mediator.providers);
                                for (int i = 0; i < mediator.providers.size(); i++) {
                                    AdProvider provider = mediator.providers.get(i);
                                    try {
                                        // The first provider that shows an ad records the reward
                                        // on the mediator. Setting initialized to false makes
                                        // onResume load a fresh ad when the player returns.
                                        if (provider.isAvailable() && provider.show()) {
                                            mediator.rewardName = "extra_bubbles";
                                            mediator.rewardType = AdMobRewardedProvider.REWARD_TYPE;
                                            mediator.rewardAmount = AdMobRewardedProvider.REWARD_AMOUNT;
                                            mediator.initialized = false;
                                            return;
                                        }
                                    } catch (Throwable e) {
                                        Log.e(AdMediator.TAG, "Failed to show ad: " + provider.getName(), e);
                                    }
                                }
                                Log.d(AdMediator.TAG, "No ad ready");
                            }
                        }
                    });
                } else {
                    coinView.setVisibility(View.GONE);
                }

                // retry is hidden after 3 stars unless remote config allows it
                if (remoteConfig.getBoolean("ui_display_game_over_retry_on_3_stars") || !levelCompleted || starsEarned != 3) {
                    // make retry button available
                    gameOverView.setRetryButtonVisibility(View.VISIBLE);
                } else { // no retry button
                    gameOverView.setRetryButtonVisibility(View.GONE);
                }

                Bundle extras = getIntent().getExtras();
                // The episode always comes from the starting intent, also after a replay
                // broadcast.
                final int episodeId = extras.getInt("PARAM_EXTRA_EPISODE");
                final LevelPack episodeData = LevelPacks.packsById.get(episodeId);

                ProgressDatabase db = null;
                try {
                    // save score and game data to local database
                    db = new ProgressDatabase(LevelPlayActivity.this);
                    db.update(
                            new LevelScore(episodeId, currentLevel, score, starsEarned),
                            db.find(episodeId, currentLevel), true);

                    // publish the episode score to its leaderboard
                    if (signedIn) {
                        // Sums the highscores and stars of this episode's rows with 0 to 3 stars
                        // and counts the levels with at least one star. readProgress returns the
                        // result keyed by episode id.
                        EpisodeProgress episodeProgress = ProgressDatabase.readProgress(db.db.rawQuery(
                                "SELECT episodeId, SUM(highscore) as scoreSum, SUM(stars) AS starsSum, SUM(CASE WHEN stars > 0 THEN 1 ELSE 0 END) AS completedLevels FROM EpisodeLevelScores WHERE episodeId = ? AND stars BETWEEN 0 AND 3 GROUP BY episodeId",
                                new String[]{ProgressDatabase.episodeIdFormat.format(episodeData.id)}))
                                .get(episodeData.id);

                        // The score sum is submitted only while the completed count does not
                        // exceed the episode's level count.
                        if (episodeProgress.completedLevels <= episodeData.levelCount) {
                            getLeaderboardsClient().ʾ(new c.d.b.d.i.h.u2c1(
                                    getString(episodeData.leaderboardResId),
                                    episodeProgress.scoreSum));
                        }
                    }

                    // Builds one text listing each known episode's name and completed/total
                    // levels, for example "Name (12/100)". It is stored with the saved game
                    // snapshot.
                    if (signedIn) {
                        StringBuilder scores = new StringBuilder();
                        SparseArray<EpisodeProgress> tableData = db.getAllProgress();
                        for (int i = 0; i < tableData.size(); i++) {
                            if (scores.length() > 0) {
                                scores.append(", ");
                            }

                            EpisodeProgress progress = tableData.valueAt(i);
                            EpisodeData episode = LevelPacks.packsById.get(progress.id);
                            if (episode != null) {
                                scores.append(episode.getName(LevelPlayActivity.this));
                                scores.append(String.format(locale, " (%d/%d)", progress.completedLevels, episode.levelCount));
                            }
                        }

                        SnapshotHelper.saveGameSnapshot(LevelPlayActivity.this, getSnapshotsClient(),
                                0, true, db, scores.toString());
                    }
                    // Closed and set to null here, so the finally block closes it only when an
                    // exception skipped this line.
                    db.close();
                    db = null;

                    // submit game play achievements
                    if (manualGameOver && signedIn) {
                        // currentLevel is 0-based, so reaching level 10 means index 9 or higher.
                        // Every achievement also needs manualGameOver and sign-in.
                        if (episodeData.id == 0 && currentLevel + 1 >= 10) {
                            getAchievementsClient().ʿ(getString(R.string.achievement_10_in_introduction));
                        }
                        if (episodeData.id == 0 && currentLevel + 1 >= 50) {
                            getAchievementsClient().ʿ(getString(R.string.achievement_50_in_introduction));
                        }
                        if (episodeData.id == 1 && currentLevel + 1 >= 10) {
                            getAchievementsClient().ʿ(getString(R.string.achievement_10_in_side_gravity));
                        }
                        if (episodeData.id == 1 && currentLevel + 1 >= 50) {
                            getAchievementsClient().ʿ(getString(R.string.achievement_50_in_side_gravity));
                        }
                        if (starsEarned == 3) {
                            getAchievementsClient().ʿ(getString(R.string.achievement_3_stars));
                        }
                    }

                    if (manualGameOver) {
                        // Builds a zero-padded level id. For example, episode 1 at index 4 gives
                        // "01-00005".
                        String levelId = String.format(Locale.US, "%02d-%05d", episodeId, (currentLevel + 1));
                        Bundle bundle = new Bundle();
                        bundle.putString("level", levelId); // level identifier
                        bundle.putLong("value", levelCompleted ? 1 : 0); // win or not
                        bundle.putLong("score", score); // level score
                        if (levelCompleted) {
                            bundle.putLong("stars", starsEarned);
                            // Only wins carry stars, pop count, extra bubbles and the move string.
                            bundle.putLong("moves_count", moves.size()); // pops count
                            bundle.putInt("extra_bubbles_used", extraBubblesUsed);

                            // moves sequence encoded, split into chunks of at most 100 characters per parameter
                            StringBuilder sb = new StringBuilder();
                            // Each move becomes two base-64 characters, y then x, which is the
                            // pair order the replay receiver reads.
                            for (int i = 0; i < moves.size(); i++) {
                                sb.append(RadixCoder.encode(64 /*radix*/, moves.get(i).y /*number*/, 1 /*width*/));
                                sb.append(RadixCoder.encode(64 /*radix*/, moves.get(i).x /*number*/, 1 /*width*/));
                            }

                            final int maxLength = 100;
                            // Splits the move string into parameters moves_0, moves_1 and so on.
                            // For example, 120 moves make 240 characters, sent as 100, 100 and 40.
                            for (int startIndex = 0; startIndex < sb.length(); startIndex += maxLength) {
                                int endIndex = startIndex + maxLength;
                                if (endIndex > sb.length()) {
                                    endIndex = sb.length();
                                }

                                String substring = sb.substring(startIndex, endIndex);
                                bundle.putString("moves_" + Integer.toString(startIndex / maxLength), substring);
                            }
                        }
                        analytics.logEvent("game_over_win_data", bundle);
                    }
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }

                // Disabling undo and the board blocks input behind the panel until
                // hideGameOverView runs.
                undoButton.setEnabled(false);
                bubbleView.setEnabled(false);
                gameOverView.setVisibility(View.VISIBLE);

                // show one star image per star earned
                if (levelCompleted) {
                    // levelCount is a count, so index 99 is the last level of a 100-level episode.
                    final boolean isLastLevel = currentLevel + 1 >= episodeData.levelCount;
                    gameOverView.showResult(true, manualGameOver, isLastLevel, 0);

                    StarsView starsView = gameOverView.starsView;
                    // Images past starsEarned are hidden, so a capped win shows one star even with
                    // a high score.
                    for (int i = 0; i < starsView.starImages.length; i++) {
                        if (i < starsEarned) {
                            starsView.starImages[i].setVisibility(View.VISIBLE);
                            // Stars are always shown, but they only animate when manualGameOver is
                            // set.
                            if (manualGameOver) {
                                starsView.starImages[i].startAnimation(starsView.starAnimations[i]);
                                playSound(LevelPlayActivity.this, starSoundId);
                            }
                        } else {
                            starsView.starImages[i].setVisibility(View.INVISIBLE);
                        }
                    }

                    resultText.setVisibility(View.GONE);
                    gameOverView.setLeaderboardButtonVisibility(View.VISIBLE);
                } else {
                    // don't show stars, attach a message about how the player needs to score better
                    String scoreNeeded = String.format(locale, "%s: %d", getString(R.string.score_needed_to_pass_level), oneStarScore);
                    String playerScore = String.format(locale, "%s: %d", getString(R.string.score), score);

                    gameOverView.showResult(false, false, false, 0);
                    resultText.setVisibility(View.VISIBLE);
                    resultText.setText(playerScore + "\n" + scoreNeeded);
                    gameOverView.setLeaderboardButtonVisibility(View.GONE);

                    // The lose sound also depends on manualGameOver.
                    if (manualGameOver) {
                        playSound(LevelPlayActivity.this, loseSoundId);
                    }
                }

                // Confetti and the review prompt only follow wins that report manualGameOver.
                if (levelCompleted && manualGameOver && remoteConfig.getBoolean("ui_fire_confetti")) {
                    showConfetti();
                }

                if (levelCompleted && manualGameOver) {
                    reviewPrompt.promptForRating();
                }
            }
        });

        undoButton = (Button) findViewById(R.id.buttonUndo);
        undoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logButtonClick("levels_undo");
                // The board acts on pendingUndo itself. The move list drops its last entry to
                // match, and an empty list is left as it is.
                bubbleView.game.pendingUndo = true;
                if (moves.size() > 0) {
                    moves.remove(moves.size() - 1);
                }
            }
        });

        // get level data
        if (savedInstanceState != null) {
            // After recreation, the saved index takes priority over the level the intent started
            // with.
            currentLevel = savedInstanceState.getInt("mCurrentLevel");
        } else {
            Bundle extras = getIntent().getExtras();
            currentLevel = extras.getInt("PARAM_EXTRA_LEVEL");
        }
        // read the level from the episode's level file
        loadLevel();
        // Restoring comes after loadLevel because loadLevel resets moves and extraBubblesUsed. The
        // reverse order would wipe the restored values.
        if (savedInstanceState != null) {
            extraBubblesUsed = savedInstanceState.getInt("mExtraBubblesUsed", 0);
            int[] savedMoves = savedInstanceState.getIntArray("mGamePlayMoves");

            if (savedMoves != null) {
                moves = new ArrayList<>();
                // Reads the y, x pairs written by onSaveInstanceState and passes each pair to
                // Coord in that order.
                for (int i = 0; i < savedMoves.length; i += 2) {
                    moves.add(new Coord(savedMoves[i], savedMoves[i + 1]));
                }
            } else {
                // onSaveInstanceState always writes this array, so a saved state without it is
                // treated as an error.
                throw new RuntimeException("gamePlayMoves");
            }
        }

        hideGameOverView();

        rewardedAd = null;
        // Both the region check and the remote switch are needed. Otherwise rewardedAd stays null
        // and the game-over panel never offers a video.
        if (isAdEligibleRegion() && remoteConfig.getBoolean("ads_should_display_rewarded")) {
            AdsSetup.initialize(this);
            syncMutedState();

            boolean requireConsent = remoteConfig.getBoolean("ads_personal_require_consent");
            rewardedAd = new AdMediator();

            AdProvider provider = new AdMobRewardedProvider(
                    this,
                    "ca-app-pub-0000000000000000/0000000000",
                    !requireConsent);

            // A priority of zero or less leaves the provider out, which gives a mediator with no
            // providers and no ad to show.
            int priority = (int) remoteConfig.getLong("ads_rewarded_priority_admob");
            if (priority > 0) {
                provider.priority = priority;
                provider.host = rewardedAd;
                rewardedAd.providers.add(provider);
            }

            rewardedAd.callbacks.add(new AnalyticsAdCallback(analytics));
            // The session is set before load because the game-over click handler throws when it is
            // null.
            rewardedAd.session = new LevelPlayCallback(this);
            rewardedAd.load();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both views are unset when onCreate finished early for missing parameters.
        if (emptyView != null) emptyView.destroy();
        if (bubbleView != null) bubbleView.cleanup();

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        // Each provider is destroyed before the mediator's callbacks and reference are dropped.
        if (rewardedAd != null) {
            for (int i = 0; i < rewardedAd.providers.size(); i++) {
                AdProvider provider = rewardedAd.providers.get(i);
                provider.destroy(this);
            }
            rewardedAd.callbacks = null;
            rewardedAd = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.level_play_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both items are made visible each time the menu is prepared.
        AppUtils.setMenuItemVisible(menu, R.id.action_view_achievements, true);
        AppUtils.setMenuItemVisible(menu, R.id.action_view_leaderboard, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.new_game) {
            logButtonClick("levels_menu_new_game");
            // Reloads the current level from scratch, which also resets moves and
            // extraBubblesUsed.
            loadLevel();
            bubbleView.invalidate();
            return true;
        }
        if (item.getItemId() == R.id.action_view_achievements) {
            logButtonClick("levels_menu_achievements");
            if (!signedIn) {
                // Without sign-in, the achievements and leaderboard items open the sign-in dialog
                // instead.
                showSignInDialog();
            } else {
                showAchievements();
            }
            return true;
        }
        if (item.getItemId() == R.id.action_view_leaderboard) {
            logButtonClick("levels_menu_leaderboard");
            if (!signedIn) {
                showSignInDialog();
            } else {
                showEpisodeLeaderboard();
            }
            return true;
        }
        if (item.getItemId() == R.id.settings) {
            logButtonClick("levels_menu_settings");
            Intent settingsActivity = new Intent(this, BubblePopPreferencesActivity.class);
            // Request code 2 is the value onActivityResult checks before reloading settings.
            settingsActivity.putExtra("EXTRA_PARAM_GAME_SETTING_TYPE", 1);
            startActivityForResult(settingsActivity, 2);
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        paused = true;

        // stop listening for broadcast messages to replay a game
        try {
            // unregisterReceiver throws for a receiver that is not registered. The catch logs this
            // so pausing continues.
            unregisterReceiver(receiver);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        super.onPause();

        emptyView.pause();
        bubbleView.cancelMessages();

        if (rewardedAd != null) {
            for (int i = 0; i < rewardedAd.providers.size(); i++) {
                AdProvider provider = rewardedAd.providers.get(i);
                provider.pause(this);
            }
        }
    }

    @Override
    public void onResume() {
        paused = false;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.bubblepop.broadcast.REPLAY_GAME");
        // The not-exported flag exists from API 33 (TIRAMISU). Older releases keep other apps out
        // with the manifest's signature permission, which a sender must hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".permission.REPLAY_GAME", null);
        }

        super.onResume();

        emptyView.resume();
        bubbleView.restart();

        if (rewardedAd != null) {
            for (int i = 0; i < rewardedAd.providers.size(); i++) {
                AdProvider provider = rewardedAd.providers.get(i);
                provider.resume(this);
            }
            // After an ad has been shown, the click handler set initialized to false, so returning
            // here loads a new ad.
            if (!rewardedAd.initialized) {
                rewardedAd.load();
            }
        }

        GameSettings gameSettings = GameSettings.instance;
        // The flag is cleared before the grant, so one watched video gives one extra bubble. The
        // panel is then hidden so play continues on the same board.
        if (gameSettings.rewardedVideoWatched) {
            gameSettings.saveRewardedVideoWatched(this, false);

            extraBubblesUsed++;
            bubbleView.game.pendingExtra = true;
            hideGameOverView();
        }
    }

    /**
     * Save level screen data to bundle.
     *
     * @param outState bundle the level state is saved to
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mCurrentLevel", currentLevel);
        outState.putInt("mExtraBubblesUsed", extraBubblesUsed);

        // save the popped bubble sequence of this level
        int[] flatMoves = new int[moves.size() * 2];
        for (int i = 0; i < moves.size(); i++) {
            flatMoves[i * 2] = moves.get(i).y;
            flatMoves[i * 2 + 1] = moves.get(i).x;
        }
        outState.putIntArray("mGamePlayMoves", flatMoves);
    }

    /**
     * Shows the leaderboard of the current episode.
     */
    public final void showEpisodeLeaderboard() {
        Bundle extras = this.getIntent().getExtras();
        int episodeId = extras.getInt("PARAM_EXTRA_EPISODE");
        LevelPack episodeData = LevelPacks.packsById.get(episodeId);
        showLeaderboard(getString(episodeData.leaderboardResId));
    }

    /**
     * Starts the loaded level as a new screen, which counts toward the next interstitial.
     */
    public final void startGame() {
        onScreenChanged();
    }

    /**
     * Loads the current level from the episode's compressed level file.
     */
    public final void loadLevel() {
        // Sets analytics user properties before each level load.
        analytics.ʺ.ˆ(null, "user_percentile", remoteConfig.getString("user_percentile"), false);

        if (GameSettings.instance.removeAdsPurchased) {
            analytics.ʺ.ˆ(null, "NBO", "true", false);
        } else {
            analytics.ʺ.ˆ(null, "NBO", null, false);
        }

        // get episode data
        int episodeId = getIntent().getExtras().getInt("PARAM_EXTRA_EPISODE");
        LevelPack episodeData = LevelPacks.packsById.get(episodeId);
        if (episodeData == null) {
            throw new RuntimeException("Failed to load levels data for episode: " + Integer.toString(episodeId));
        }

        // load current highscore
        ProgressDatabase db = new ProgressDatabase(this);
        try {
            LevelScore reading = db.find(episodeId, currentLevel);
            // The highscore label stays empty when no score is stored for this level.
            if (reading != null) {
                highscoreText.setText(String.format(locale, "%s: %d",
                        getString(R.string.highscore), reading.score));
            } else {
                highscoreText.setText("");
            }
        } finally {
            db.close();
        }

        // load level states data from compressed level data
        InputStream gzipStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        String episodeLevelsDataAssetName = episodeData.assetName;
        String levelString = null;
        String levelLine = null;

        // open the level states text file and read the given level
        try {
            try {
                // uncompress level data as 'compressed text data'
                gzipStream = getAssets().open(episodeLevelsDataAssetName);
                inputStreamReader = new InputStreamReader(new GZIPInputStream(gzipStream));

                // each level takes 229 characters in the file
                if (currentLevel > 0) {
                    // Skipping index×229 characters is meant to put the reader at the start of the
                    // wanted level's line. For example, index 4 skips 916 characters.
                    inputStreamReader.skip(currentLevel * 229);
                }
                // lineIndex starts one below currentLevel, so the first line read after the skip
                // raises it to currentLevel and is taken. Index 0 skips nothing and uses the first
                // line.
                int lineIndex = currentLevel - 1;
                reader = new BufferedReader(inputStreamReader);
                // read level specific text data for the current level
                for (String s; (s = reader.readLine()) != null; ) {
                    if (++lineIndex == currentLevel) {
                        levelLine = s;
                        break;
                    }
                }
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        } catch (IOException e) {
            // Read errors become unchecked exceptions. The outer finally still closes the asset
            // stream.
            throw new RuntimeException(e);
        } finally {
            if (gzipStream != null) {
                try {
                    gzipStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // A level index past the end of the file leaves levelLine null.
        if (levelLine == null) {
            throw new RuntimeException(String.format(Locale.US, "Failed to load levelString for episode: %d, level: %d ", episodeId, this.currentLevel));
        }
        // the first 18 characters hold the star score thresholds
        levelString = levelLine.substring(18);
        // Only index 0 is configured as the tutorial game.
        boolean newGameTutorial = this.currentLevel == 0;
        bubbleView.game.configure(newGameTutorial, levelString);

        // read star score ranges
        String[] scoreRangesData = AppUtils.split(levelLine, " ");
        // The whole line is split, so the first three space-separated tokens are the thresholds
        // from the 18-character prefix.
        try {
            oneStarScore = numberFormat.parse(scoreRangesData[0]).intValue();
            twoStarScore = numberFormat.parse(scoreRangesData[1]).intValue();
            threeStarScore = numberFormat.parse(scoreRangesData[2]).intValue();

            // Each raw threshold is passed through StarScoreAdjuster with the remote config, the
            // episode's keys, its star number and the level index before use.
            oneStarScore = StarScoreAdjuster.adjust(remoteConfig, episodeData.starKeys, oneStarScore, 1, this.currentLevel);
            twoStarScore = StarScoreAdjuster.adjust(remoteConfig, episodeData.starKeys, twoStarScore, 2, this.currentLevel);
            threeStarScore = StarScoreAdjuster.adjust(remoteConfig, episodeData.starKeys, threeStarScore, 3, this.currentLevel);
        } catch (ParseException e) {
            throw new RuntimeException(levelLine, e);
        }

        // set level title
        levelText.setText(String.format(locale, "%s: %d", getString(R.string.level),
                this.currentLevel + 1));
        scoreToWinText.setText(String.format(locale, "%s: %d", getString(R.string.score_needed_to_pass_level), oneStarScore));
        // Each load starts with a fresh move list and no extra bubbles. onCreate restores saved
        // values after this call.
        moves = new ArrayList<>();
        extraBubblesUsed = 0;
    }

    /**
     * soundPool is null after onDestroy, and the sound setting can mute effects, so either case
     * plays nothing.
     */
    public static void playSound(LevelPlayActivity self, int soundId) {
        if (self.soundPool != null && GameSettings.instance.soundEnabled) {
            // Plays at full left and right volume, priority 0, with no loop and at normal rate.
            self.soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }
}
