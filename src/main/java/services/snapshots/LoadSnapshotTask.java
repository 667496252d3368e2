/*
 * Runs on a background thread. It reads the named snapshot's bytes from the client and parses them
 * with SnapshotHelper.readScores into level scores. It then writes each score into a
 * ProgressDatabase that is opened for the task and closed in a finally block. The result is the
 * number of levels read, or 0 when there is no snapshot.
 */
package services.snapshots;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import c.d.b.d.h.u2c9;

import java.util.List;

import app.widget.games.data.LevelScore;
import core.support.config.snapshot.SnapshotHelper;
import ui.games.selector.ProgressDatabase;

/**
 * Loads a saved snapshot in the background and merges its level results into the local
 * progress; with keepBest each level keeps its best score and stars.
 */
public class LoadSnapshotTask extends AsyncTask<Void, Void, Integer> {

    public final u2c9 client;
    public final String name;
    public final boolean keepBest;
    public final Activity activity;

    public LoadSnapshotTask(u2c9 client, String name, boolean keepBest, Activity activity) {
        this.client = client;
        this.name = name;
        this.keepBest = keepBest;
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        byte[] data = client.load(name);
        if (data == null) {
            Log.d(SnapshotHelper.TAG, "No snapshot " + name);
            // A missing snapshot is not an error; it returns 0, the same count an empty score list
            // gives.
            return 0;
        }
        List<LevelScore> scores = SnapshotHelper.readScores(data);
        ProgressDatabase db = new ProgressDatabase(activity);
        try {
            for (LevelScore score : scores) {
                // find gives the stored row or null, so update can skip unchanged rows. With
                // keepBest false, the snapshot's values overwrite the stored ones even when they
                // are lower.
                db.update(score, db.find(score.episodeId, score.level), keepBest);
            }
        } finally {
            db.close();
        }
        Log.d(SnapshotHelper.TAG, "Loaded snapshot " + name + ": " + scores.size() + " levels");
        // Counts every level parsed, including those that update left unchanged.
        return scores.size();
    }
}
