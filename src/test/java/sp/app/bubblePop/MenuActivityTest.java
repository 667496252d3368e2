/*
 * Drives MenuActivity under Robolectric: the licence dialog gate, the buttons and menu item that
 * start the other screens, and the sign-in and sign-out bars. The licence flag lives in the
 * default shared preferences, which persist across activity instances within a test, so a helper
 * can set it beforehand to skip the dialog. GameSettings.instance is static and is replaced after
 * each test so settings do not leak between tests.
 */
package sp.app.bubblePop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.game.GameSettings;
import app.widget.games.data.LevelScore;
import sp.app.bubblePop.levels.EpisodeSelectorActivity;
import ui.games.selector.ProgressDatabase;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * The same default preferences store the menu reads the licence flag from.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private ActivityController<MenuActivity> controller;
    private MenuActivity activity;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        GameSettings.instance = new GameSettings();
    }

    private void start() {
        controller = Robolectric.buildActivity(MenuActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the menu behind the licence, the way its accept button leaves it. */
    private void startAccepted() {
        prefs.edit().putBoolean("pref_license_accepted", true).commit();
        start();
    }

    private String next() {
        // Each call consumes one entry from Robolectric's record of started activities.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void licenceDialogOnEveryStartUntilAcceptedRefusingFinishes() {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button refuses the licence and finishes the menu.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        // Refusing stored nothing, so the next start shows the dialog again and the activity keeps
        // running.
        start();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The positive button stores the acceptance in the preferences.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("pref_license_accepted", false));
        controller.pause().stop().destroy();

        start();
        // After acceptance no new dialog is created: the latest dialog is still the one accepted
        // above.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void playLevelsAndSettingsOpenTheirScreens() {
        startAccepted();
        activity.findViewById(R.id.textViewPlay).performClick();
        assertEquals(BubblePopActivity2.class.getName(), next());
        activity.findViewById(R.id.textViewLevel).performClick();
        assertEquals(EpisodeSelectorActivity.class.getName(), next());
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(BubblePopPreferencesActivity.class.getName(), next());
    }

    @Test
    public void manualSignInSavesTheProgressSnapshotAndSignOutSwapsTheBarsBack() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ProgressDatabase db = new ProgressDatabase(RuntimeEnvironment.getApplication());
        // A level score is saved before the menu starts, so sign-in has progress to write into the
        // snapshot.
        db.update(new LevelScore(0, 3, 500, 2), null, true);
        db.close();
        startAccepted();
        // Signed out, the sign-in bar is shown and the sign-out bar hidden.
        assertTrue(shown(R.id.sign_in_bar) && !shown(R.id.sign_out_bar));

        activity.findViewById(R.id.button_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.signedIn);
        assertTrue(!shown(R.id.sign_in_bar) && shown(R.id.sign_out_bar));
        // Signing in swaps the bars and saves progress into slot 0 with a description built from
        // it. manualGoogleSignInPerformed reads false once the sign-in has completed.
        assertEquals("Introduction (2/26400)", activity.getSnapshotsClient().getDescription("Snapshot-0"));
        assertFalse(activity.manualGoogleSignInPerformed);

        // Signing out clears signedIn and swaps the bars back.
        activity.findViewById(R.id.button_sign_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.signedIn);
        assertTrue(shown(R.id.sign_in_bar) && !shown(R.id.sign_out_bar));
    }
}
