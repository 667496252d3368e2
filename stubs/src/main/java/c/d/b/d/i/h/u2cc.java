// Stand-in for the Play Games AchievementsClient: ʿ unlocks an achievement, kept in memory; the achievements
// screen is answered with an Intent.
package c.d.b.d.i.h;

import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

public final class u2cc {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_UNLOCKED = "unlocked";

    private final Set<String> unlocked = new LinkedHashSet<>();

    /** Unlocks the achievement. */
    public synchronized void ʿ(String achievementId) {
        // Recorded only in memory; Play Games sends unlocks to its service for the signed-in
        // player.
        unlocked.add(achievementId);
    }

    public synchronized boolean isUnlocked(String achievementId) {
        return unlocked.contains(achievementId);
    }

    /** The achievements screen: the unlocked ids as an extra. */
    public synchronized Intent getAchievementsIntent() {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS).putExtra(EXTRA_UNLOCKED, unlocked.toArray(new String[0]));
    }
}
