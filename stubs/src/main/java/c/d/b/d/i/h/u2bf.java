// Stand-in for the Play Games LeaderboardsClient: keeps the player's best submitted score per leaderboard and
// answers the leaderboard screen with an Intent.
package c.d.b.d.i.h;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class u2bf {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    public static final String EXTRA_SCORE = "score";

    private final Map<String, Long> scores = new HashMap<>();

    /** Submits a score; the leaderboard keeps the player's highest. */
    public synchronized void ʾ(u2c1 submission) {
        Long best = scores.get(submission.leaderboardId);
        // Always keeps the highest score and only in memory; a Play Games leaderboard can be set
        // so that lower scores rank better, and submitted scores go to its servers.
        if (best == null || submission.score > best) {
            scores.put(submission.leaderboardId, submission.score);
        }
    }

    /** The player's score on the leaderboard, or null if none was submitted. */
    public synchronized Long getScore(String leaderboardId) {
        return scores.get(leaderboardId);
    }

    /** The leaderboard screen: its id and the player's score (when there is one) as extras. */
    public synchronized Intent getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        Long score = scores.get(leaderboardId);
        if (score != null) {
            intent.putExtra(EXTRA_SCORE, score.longValue());
        }
        return intent;
    }
}
