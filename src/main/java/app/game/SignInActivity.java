/*
 * Handles Google Play Games sign-in. On success it reloads preferences, starts loading the
 * snapshot "Snapshot-0" when a snapshots client exists, and invalidates the options menu.
 * showSignInDialog opens a dialog only while not signed in; the dialog's sign-in button starts
 * signIn and then closes it, and its cancel button just closes it.
 */
package app.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import c.d.b.d.h.u2c9;

import core.support.config.snapshot.SnapshotHelper;
import services.games.PlayGamesActivity;
import services.snapshots.LoadSnapshotTask;
import ui.compat.OptionsMenuCompat;

import sp.app.bubblePop.R;

public class SignInActivity extends PlayGamesActivity {

    @Override
    public void onSignInSucceeded() {
        GameSettings.instance.loadPreferences(this);
        // Load any previous state for the locally logged in player.
        u2c9 snapshotsClient = getSnapshotsClient();
        // Slot 0 gives the name "Snapshot-0".
        String snapshotName = "Snapshot-" + String.valueOf(0);
        String tag = SnapshotHelper.TAG;
        Log.d(tag, "Starting 'loadGame'");
        // Without a client the load is skipped and only logged, but the menu is still invalidated
        // below.
        if (snapshotsClient == null) {
            Log.d(tag, "NULL snapshots client, not connected");
        } else {
            new LoadSnapshotTask(snapshotsClient, snapshotName, true, this).execute();
        }
        OptionsMenuCompat.invalidator.invalidateMenu(this);
    }

    @Override
    public void onSignedOut() {}

    public void showSignInDialog() {
        if (signedIn)
            return;
        new SignInDialog(this).show();
    }

    /**
     * An inner class, so its button can call the enclosing activity's signIn.
     */
    public class SignInDialog extends AlertDialog {

        @SuppressLint("InflateParams")
        public SignInDialog(Context context) {
            super(context);

            // login with Google Play games
            setTitle(R.string.common_signin_button_text);

            LayoutInflater inflater = getLayoutInflater();

            // Inflated with a null parent because the dialog hosts the view through setView.
            View view = inflater.inflate(R.layout.google_play_services_login_dialog_layout, null);
            setView(view);

            view.findViewById(R.id.button_sign_in).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sign-in starts before the dialog is dismissed.
                    SignInActivity.this.signIn();
                    SignInDialog.this.dismiss();
                }
            });
            // the cancel button only closes the dialog
            setButton(AlertDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }
}
