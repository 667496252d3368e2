/*
 * Drives SignInActivity through a Robolectric sign-in and checks how the saved snapshot is merged
 * into the local ProgressDatabase. Progress is saved to snapshot slot 0, then the local scores are
 * rewritten to differ from it. Clicking the dialog's sign-in button triggers the merge, after
 * which the test reads each level back and signs out. Async tasks run inline and the main looper
 * is idled after each click, so every step has finished before the next assertion.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.widget.games.data.LevelScore;
import c.d.b.d.h.u2c9;
import core.support.config.signin.SignOutCallback;
import core.support.config.snapshot.SnapshotHelper;
import sp.app.bubblePop.R;
import ui.games.selector.ProgressDatabase;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Test
    public void signInFromTheDialogMergesTheSavedSnapshotBestPerLevel() {
        // Runs AsyncTask bodies on the calling thread, so snapshot loads and saves complete
        // synchronously inside the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity activity = controller.get();
        u2c9 snapshots = activity.getSnapshotsClient();
        ProgressDatabase db = new ProgressDatabase(activity);
        db.update(new LevelScore(0, 0, 500, 2), null, true);
        db.update(new LevelScore(0, 1, 100, 1), null, true);
        SnapshotHelper.saveGameSnapshot(activity, snapshots, 0, false, db, "saved");
        // A second save into slot 0 does not replace the first: the description read back stays
        // "saved".
        SnapshotHelper.saveGameSnapshot(activity, snapshots, 0, false, db, "not saved");
        assertEquals("saved", snapshots.getDescription("Snapshot-0"));

        // the local progress differs from the saved one: level 0 has more stars, level 1 is gone
        db.db.delete("EpisodeLevelScores", null, null);
        db.update(new LevelScore(0, 0, 300, 3), null, true);
        db.update(new LevelScore(1, 4, 50, 1), null, true);

        assertFalse(activity.signedIn);
        activity.showSignInDialog();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_sign_in).performClick();
        // Idling the main looper delivers the sign-in result and the merge work posted by the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.signedIn);

        // Expected merge: level (0,0) keeps the higher snapshot score 500 together with the higher
        // local 3 stars. Level (0,1) is restored from the snapshot, and (1,4), which exists only
        // locally, is kept.
        LevelScore first = db.find(0, 0), second = db.find(0, 1), other = db.find(1, 4);
        assertEquals("500 3, 100 1, 50 1", first.score + " " + first.stars + ", " + second.score + " "
                + second.stars + ", " + other.score + " " + other.stars);
        db.close();

        // Signing out through the client with a SignOutCallback must clear signedIn once the
        // looper has run.
        activity.signInClient.ʾ().ʻ(activity, new SignOutCallback(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.signedIn);
        controller.pause().stop().destroy();
    }
}
