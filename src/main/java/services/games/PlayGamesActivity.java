/*
 * Holds one sign-in client per activity, created in onCreate, and keeps the signedIn flag in step
 * with it. onStart and each finished sign-in attempt call updateSignInState, which reads the
 * client and picks one of three empty hooks for subclasses to override. The leaderboard and
 * achievement screens are started from intents that the games clients give. The clients are
 * requested from PlayGames on every call and are not stored.
 */
package services.games;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import c.d.b.d.h.GamesSignInClient;
import c.d.b.d.h.PlayGames;
import c.d.b.d.h.u2c9;
import c.d.b.d.i.h.u2bf;
import c.d.b.d.i.h.u2cc;
import c.d.b.d.tasks.OnCompleteListener;
import c.d.b.d.tasks.Task;

import core.support.config.signin.LogTags;

/**
 * Base activity for Play Games: keeps the player's sign-in state, hands out the games clients and
 * tells subclasses of sign-in and sign-out through the on* hooks.
 */
public class PlayGamesActivity extends Activity {

    public GamesSignInClient signInClient;
    /**
     * The value last read from the client. updateSignInState compares against it to tell a
     * sign-out from a failed sign-in. It starts false, so a fresh activity never reports
     * onSignedOut first.
     */
    public boolean signedIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onStart, signIn or updateSignInState, which all use signInClient without
        // a null check.
        signInClient = PlayGames.getSignInClient(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // a sign-in or sign-out made on another screen holds here too
        updateSignInState();
    }

    /** Starts the sign-in flow; its result reaches onSignInSucceeded or onSignInFailed. */
    public void signIn() {
        Log.d(LogTags.TAG, "signIn()");
        // The listener fires whether the task succeeded or not; the outcome is read back from
        // isSignedIn, not from the task.
        signInClient.signIn().ʻ(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                updateSignInState();
            }
        });
    }

    /** Reads the client's sign-in state into signedIn and calls the hook that fits. */
    public void updateSignInState() {
        boolean wasSignedIn = signedIn;
        signedIn = signInClient.isSignedIn();
        // There are three outcomes. Signed in now fires on every call, even when already signed
        // in, so onSignInSucceeded repeats on each onStart. Signed out after being signed in fires
        // onSignedOut. Not signed in and not before, which also covers a first onStart with no
        // account, fires onSignInFailed.
        if (signedIn) {
            onSignInSucceeded();
        } else if (wasSignedIn) {
            onSignedOut();
        } else {
            onSignInFailed();
        }
    }

    public u2c9 getSnapshotsClient() {
        return PlayGames.getSnapshotsClient(this);
    }

    public u2bf getLeaderboardsClient() {
        return PlayGames.getLeaderboardsClient(this);
    }

    public u2cc getAchievementsClient() {
        return PlayGames.getAchievementsClient(this);
    }

    public void showLeaderboard(String leaderboardId) {
        // The intent is started with plain startActivity, so no result comes back to this
        // activity.
        startActivity(getLeaderboardsClient().getLeaderboardIntent(leaderboardId));
    }

    public void showAchievements() {
        startActivity(getAchievementsClient().getAchievementsIntent());
    }

    /**
     * Empty by default. Subclasses override these three hooks, which are called only from
     * updateSignInState.
     */
    public void onSignInSucceeded() {
    }

    public void onSignInFailed() {
    }

    public void onSignedOut() {
    }
}
