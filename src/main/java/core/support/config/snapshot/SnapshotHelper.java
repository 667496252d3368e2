/*
 * Serializes every row of the EpisodeLevelScores table into UTF-8 text, one space-separated line
 * per level, and hands it to the client's save under a slot name. readScores parses that text back
 * into LevelScore objects. With overwrite false, a non-null result from the client's load stops
 * the save.
 */
package core.support.config.snapshot;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;

import c.d.b.d.h.u2c9;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.widget.games.data.LevelScore;
import ui.games.selector.ProgressDatabase;

/**
 * Saves the local level results as a Play Games snapshot and reads them back. The snapshot holds
 * one line per level: "episodeId level highscore stars".
 */
public class SnapshotHelper {

    public static final String TAG = "Snapshots";

    /**
     * Saves every level result of db as the snapshot "Snapshot-" + slot. Without overwrite a
     * snapshot already saved under that name is kept.
     */
    public static void saveGameSnapshot(Activity activity, u2c9 client, int slot, boolean overwrite,
            ProgressDatabase db, String description) {
        String name = "Snapshot-" + slot;
        if (!overwrite && client.load(name) != null) {
            Log.d(TAG, "Keeping the saved snapshot " + name);
            return;
        }
        StringBuilder text = new StringBuilder();
        // Columns are selected in the order of the line format, so indexes 0 to 3 match episodeId,
        // level, highscore and stars.
        Cursor cursor = db.db.rawQuery("SELECT episodeId, level, highscore, stars FROM EpisodeLevelScores", null);
        try {
            while (cursor.moveToNext()) {
                text.append(cursor.getInt(0)).append(' ').append(cursor.getInt(1)).append(' ')
                        .append(cursor.getInt(2)).append(' ').append(cursor.getInt(3)).append('\n');
            }
        } finally {
            // The cursor is closed in finally, so it is freed even if a read fails.
            cursor.close();
        }
        client.save(name, text.toString().getBytes(StandardCharsets.UTF_8), description);
        Log.d(TAG, "Saved snapshot " + name);
    }

    /** The level results a snapshot holds. */
    public static List<LevelScore> readScores(byte[] data) {
        List<LevelScore> scores = new ArrayList<>();
        for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
            String[] values = line.split(" ");
            // A line such as "1 3 4500 2" becomes episode 1, level 3, highscore 4500 and 2 stars.
            // A line without exactly four fields is skipped, while a non-numeric field throws.
            if (values.length == 4) {
                scores.add(new LevelScore(Integer.parseInt(values[0]), Integer.parseInt(values[1]),
                        Integer.parseInt(values[2]), Integer.parseInt(values[3])));
            }
        }
        return scores;
    }
}
