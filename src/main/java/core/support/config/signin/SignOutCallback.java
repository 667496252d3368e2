/*
 * Completion listener for a sign-out task: it logs the completion and asks the activity to refresh
 * its sign-in state.
 */
package core.support.config.signin;

import android.util.Log;

import c.d.b.d.tasks.OnCompleteListener;
import c.d.b.d.tasks.Task;

import services.games.PlayGamesActivity;

/**
 * Hears the end of a sign-out and has the activity take up the signed-out state.
 */
public class SignOutCallback implements OnCompleteListener<Void> {

    public final PlayGamesActivity activity;

    public SignOutCallback(PlayGamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d(LogTags.TAG, "signOut(): complete");
        // The task's result is not checked, so this also runs after a failed sign-out.
        activity.updateSignInState();
    }
}
