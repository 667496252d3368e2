/*
 * Picks a level's star threshold from the remote configuration when it has one, and from the level
 * file otherwise.
 */
package app.services;

import app.dialog.AppUtils;
import core.support.config.PreferenceReader;

/**
 * Lets the remote configuration override the star thresholds of the level files. The value under
 * an episode's star key is a comma-separated list of thresholds indexed by level; an empty or
 * missing entry keeps the file's threshold.
 */
public final class StarScoreAdjuster {

    /**
     * @param starKeys the episode's keys, one per star count (1 to 3)
     * @param score    the threshold the level file gives
     * @param stars    the star count the threshold is for
     * @param level    the level index (0-based)
     */
    public static int adjust(PreferenceReader config, String[] starKeys, int score, int stars, int level) {
        // stars selects the key, so it must be 1 to 3 or the index is out of range; for example,
        // stars 2 reads starKeys[1].
        String[] values = AppUtils.split(config.getString(starKeys[stars - 1]), ",");
        if (level < values.length && values[level].trim().length() > 0) {
            // A non-blank entry is trimmed and parsed, so " 250" gives 250 and a non-numeric entry
            // throws NumberFormatException.
            return Integer.parseInt(values[level].trim());
        }
        return score;
    }
}
