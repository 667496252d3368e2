/*
 * Exercises ProgressDatabase on a fresh Robolectric database for each test. store writes through
 * update, passing the level's current record. The tests check that getAllProgress and readProgress
 * sum results per episode, that loadLevelProgresses lists one pack's levels, and that update keeps
 * a stored result against a worse one unless its last argument is false.
 */
package ui.games.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.SparseArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.widget.games.data.LevelScore;

@RunWith(RobolectricTestRunner.class)
public class ProgressDatabaseTest {

    private ProgressDatabase db;

    @Before
    public void open() {
        db = new ProgressDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
    }

    private void store(int episode, int level, int score, int stars) {
        db.update(new LevelScore(episode, level, score, stars), db.find(episode, level), true);
    }

    @Test
    public void episodeProgressSumsStoredLevels() {
        store(0, 2, 120, 2);
        store(0, 0, 40, 0);
        store(0, 1, 300, 3);
        store(1, 5, 70, 1);

        SparseArray<EpisodeProgress> all = db.getAllProgress();
        assertEquals(2, all.size());
        EpisodeProgress intro = all.get(0);
        // Level 0 has 0 stars, so it counts in the score sum (40 + 120 + 300 = 460) but not in
        // completed levels or stars (2 + 3 = 5).
        assertEquals(2, intro.completedLevels);
        assertEquals(5, intro.stars);
        assertEquals(460, intro.scoreSum);
        assertEquals(1, all.get(1).completedLevels);
        assertEquals(70, all.get(1).scoreSum);

        // The query the level screen runs for one episode
        EpisodeProgress one = ProgressDatabase.readProgress(db.db.rawQuery(
                "SELECT episodeId, SUM(highscore) as scoreSum, SUM(stars) AS starsSum, SUM(CASE WHEN stars > 0 THEN 1 ELSE 0 END) AS completedLevels FROM EpisodeLevelScores WHERE episodeId = ? AND stars BETWEEN 0 AND 3 GROUP BY episodeId",
                new String[]{ProgressDatabase.episodeIdFormat.format(1)})).get(1);
        assertEquals(1, one.stars);

        ArrayList<LevelProgress> levels = db.loadLevelProgresses(0);
        assertEquals(3, levels.size());
        for (int i = 0; i < 3; i++) {
            // Levels come back ordered 0, 1, 2 even though they were stored as 2, 0, 1.
            assertEquals(i, levels.get(i).level);
        }
        assertEquals(3, levels.get(1).stars);
        assertNull(db.find(1, 4));
    }

    @Test
    public void betterScoreReplacesWorseKeeps() {
        store(0, 3, 200, 2);
        // A lower score with fewer stars leaves the stored 200 and 2 stars unchanged.
        store(0, 3, 150, 1);
        assertEquals(200, db.find(0, 3).score);
        assertEquals(2, db.find(0, 3).stars);

        store(0, 3, 260, 3);
        assertEquals(260, db.find(0, 3).score);
        assertEquals(3, db.find(0, 3).stars);

        // With false the lower score of 10 replaces the stored 260.
        db.update(new LevelScore(0, 3, 10, 0), db.find(0, 3), false);
        assertEquals(10, db.find(0, 3).score);
    }
}
