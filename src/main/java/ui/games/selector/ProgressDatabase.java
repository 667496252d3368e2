/*
 * Opens the database in the constructor and holds it in db, so every method runs on that single
 * handle until close(). Callers open one instance, use it and close it. Rows are read back three
 * ways: one level's result for merging, per-level stars for an episode, and per-episode totals.
 * The totals come from an aggregate query that readProgress turns into EpisodeProgress objects.
 * Writes go through update, which merges against the row find returned and replaces the row by its
 * episode and level key.
 */
package ui.games.selector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.widget.games.data.LevelScore;

/**
 * The local store of level results: one row per episode and level in EpisodeLevelScores, holding
 * the level's highscore and stars. The database is open from construction until close().
 */
public class ProgressDatabase extends SQLiteOpenHelper
{
	public static final String DATABASE_NAME = "progress.db";

	/** Formats episode ids as query arguments, with no grouping separators. */
	public static final NumberFormat episodeIdFormat = NumberFormat.getIntegerInstance(Locale.US);

	static
	{
		// Set once in the static block, before any query can format an id. With grouping on, an id
		// of 1234 would become "1,234" and match no row.
		episodeIdFormat.setGroupingUsed(false);
	}

	public final SQLiteDatabase db;

	public ProgressDatabase(final Context context)
	{
		super(context, DATABASE_NAME, null, 1);
		// Opening here runs onCreate on first use to create the table, so the instance is usable
		// as soon as it is built.
		db = getWritableDatabase();
	}

	@Override
	public void onCreate(final SQLiteDatabase database)
	{
		// The composite primary key allows one row per episode and level; update's
		// CONFLICT_REPLACE relies on it to overwrite rather than duplicate.
		database.execSQL("CREATE TABLE EpisodeLevelScores (episodeId INTEGER NOT NULL, level INTEGER NOT NULL, highscore INTEGER NOT NULL, stars INTEGER NOT NULL, PRIMARY KEY (episodeId, level))");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion)
	{
	}

	/** The stored result of a level, or null when the level has none. */
	public LevelScore find(final int episodeId, final int level)
	{
		final Cursor cursor = db.rawQuery("SELECT highscore, stars FROM EpisodeLevelScores WHERE episodeId = ? AND level = ?",
				new String[] { episodeIdFormat.format(episodeId), Integer.toString(level) });
		try
		{
			// No row means no result yet, which update treats as a plain insert.
			if (!cursor.moveToFirst()) return null;
			return new LevelScore(episodeId, level, cursor.getInt(0), cursor.getInt(1));
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * Stores newScore over stored (the row find gave, or null). With keepBest the row keeps the
	 * higher highscore and the higher stars of the two.
	 */
	public void update(final LevelScore newScore, final LevelScore stored, final boolean keepBest)
	{
		int score = newScore.score;
		int stars = newScore.stars;
		// Score and stars are maxed independently. Example: a stored score of 500 with 1 star and
		// a new score of 300 with 3 stars merge to 500 with 3 stars.
		if (stored != null && keepBest)
		{
			score = Math.max(score, stored.score);
			stars = Math.max(stars, stored.stars);
		}
		// Skips the write when the merged values equal the stored row, so reloading the same
		// results writes nothing.
		if (stored != null && score == stored.score && stars == stored.stars) return;

		final ContentValues values = new ContentValues();
		values.put("episodeId", newScore.episodeId);
		values.put("level", newScore.level);
		values.put("highscore", score);
		values.put("stars", stars);
		// Replaces any row with the same episode and level, so this call both inserts and
		// overwrites.
		db.insertWithOnConflict("EpisodeLevelScores", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Reads rows of episodeId, scoreSum, starsSum and completedLevels into progress keyed by
	 * episode, and closes the cursor.
	 */
	public static SparseArray<EpisodeProgress> readProgress(final Cursor cursor)
	{
		final SparseArray<EpisodeProgress> progresses = new SparseArray<>();
		try
		{
			// An empty cursor gives an empty array. If an episode id repeats in the rows, only the
			// last one is kept.
			while (cursor.moveToNext())
			{
				// getColumnIndexOrThrow makes a query that lacks any of the four aliases fail here
				// instead of reading the wrong columns.
				final EpisodeProgress progress = new EpisodeProgress(cursor.getInt(cursor.getColumnIndexOrThrow("episodeId")));
				progress.scoreSum = cursor.getLong(cursor.getColumnIndexOrThrow("scoreSum"));
				progress.stars = cursor.getInt(cursor.getColumnIndexOrThrow("starsSum"));
				progress.completedLevels = cursor.getInt(cursor.getColumnIndexOrThrow("completedLevels"));
				progresses.put(progress.id, progress);
			}
		}
		finally
		{
			cursor.close();
		}
		return progresses;
	}

	/** The progress of every episode with stored results, keyed by episode id. */
	public SparseArray<EpisodeProgress> getAllProgress()
	{
		// Rows with stars outside 0 to 3 are left out of every total. Example: levels with stars
		// 3, 0 and 2 and highscores 100, 0 and 50 give a scoreSum of 150, 5 stars and 2
		// completedLevels.
		return readProgress(db.rawQuery(
				"SELECT episodeId, SUM(highscore) AS scoreSum, SUM(stars) AS starsSum, SUM(CASE WHEN stars > 0 THEN 1 ELSE 0 END) AS completedLevels FROM EpisodeLevelScores WHERE stars BETWEEN 0 AND 3 GROUP BY episodeId",
				null));
	}

	/** The stored levels of an episode, sorted by level. */
	public ArrayList<LevelProgress> loadLevelProgresses(final int episodeId)
	{
		// Levels with no row are absent, so the list can be shorter than the episode's level count
		// and a list index is not a level number.
		final ArrayList<LevelProgress> levels = new ArrayList<>();
		final Cursor cursor = db.rawQuery("SELECT level, stars FROM EpisodeLevelScores WHERE episodeId = ? ORDER BY level",
				new String[] { episodeIdFormat.format(episodeId) });
		try
		{
			while (cursor.moveToNext())
			{
				levels.add(new LevelProgress(cursor.getInt(0), cursor.getInt(1)));
			}
		}
		finally
		{
			cursor.close();
		}
		return levels;
	}
}
