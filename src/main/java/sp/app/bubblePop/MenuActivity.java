/*
 * Main menu screen: it starts classic play, opens the episode selector, and signs in to or out of
 * the game service. It also shows a license dialog whenever the pref_license_accepted preference
 * is false, and runs an animated background theme chosen from preferences. The sign-in button sets
 * manualGoogleSignInPerformed. That flag survives recreation through the instance-state bundle and
 * is read and cleared in onSignInSucceeded, which saves a progress snapshot described from the
 * progress database and the level packs. Sign-in results switch between the sign-in and sign-out
 * bars, and backgroundThemeView is paused, resumed and released with the activity lifecycle.
 */
package sp.app.bubblePop;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import c.d.b.d.h.u2c9;
import core.support.config.PreferenceReader;
import core.support.config.RemoteConfigHelper;
import core.support.config.signin.LogTags;
import core.support.config.signin.SignOutCallback;
import core.support.config.snapshot.SnapshotHelper;
import app.dialog.FinishOnCancelListener;
import app.dialog.FinishOnClickListener;
import app.dialog.LicenseAcceptListener;
import ui.games.AppUtils;
import ui.games.selector.EpisodeData;
import ui.games.selector.EpisodeProgress;
import ui.games.selector.ProgressDatabase;

import com.nrsmagic.utils.games.theme.BackgroundThemeView;

import app.game.AnalyticsActivity;

import bubble.levels.LevelPacks;

import java.util.Locale;

import sp.app.bubblePop.levels.EpisodeSelectorActivity;

public class MenuActivity extends AnalyticsActivity implements View.OnClickListener {

    //true while a sign in started from the sign in button is pending
    public boolean manualGoogleSignInPerformed;

    public BackgroundThemeView backgroundThemeView;

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; onCreate registers these four ids, and any other view id does
        // nothing.
        if (v.getId() == R.id.textViewPlay) {
            logButtonClick("main_menu_classic");
            final Intent start = new Intent(this, BubblePopActivity2.class);
            startActivity(start);
        } else if (v.getId() == R.id.textViewLevel) {
            logButtonClick("main_menu_levels");
            final Intent start = new Intent(this, EpisodeSelectorActivity.class);
            startActivity(start);
        } else if (v.getId() == R.id.button_sign_in) {
            // start the asynchronous sign in flow.
            logButtonClick("main_menu_google_sign_in");
            // Set before signIn() so that onSignInSucceeded can tell this sign in came from the
            // button and save a progress snapshot.
            manualGoogleSignInPerformed = true;
            signIn();
        } else if (v.getId() == R.id.button_sign_out) {
            logButtonClick("main_menu_google_sign_out");
            Log.d(LogTags.TAG, "signOut()");
            // showSignInBar runs straight after this request is issued, not from SignOutCallback,
            // so the bar changes whatever the sign-out outcome.
            signInClient.ʾ().ʻ(this, new SignOutCallback(this));
            showSignInBar();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Volume keys on this screen adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.menu_activity_layout);

        final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        //Check if the agreement flag is set to true otherwise show dialog asking user to accept agreement
        final boolean licenseFlag = mPrefs.getBoolean("pref_license_accepted", false);
        if (!licenseFlag) {
            // Converts 10 dp to pixels with densityDpi / 160 as the scale, for example 10 * (480 /
            // 160) = 30 px; the int cast truncates any fraction.
            final int padding = (int) (10 * (getResources().getDisplayMetrics().densityDpi / 160f));

            final TextView view = new TextView(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(padding, padding, padding, padding);
            view.setText(R.string.dialog_accept_terms_of_services);
            try {
                // Makes links in the terms text clickable; if this throws, the trace is printed
                // and the dialog is still built and shown.
                view.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (final Exception e) {
                e.printStackTrace();
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.setTitle(R.string.license_title);
            // Back presses and outside touches cannot dismiss the dialog, so the user has to pick
            // one of the two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.license_accept, new LicenseAcceptListener(mPrefs, null));
            builder.setNegativeButton(R.string.license_refuse, new FinishOnClickListener(this));
            builder.setOnCancelListener(new FinishOnCancelListener(this));
            // show() does not block; onCreate goes on to set up the menu behind the dialog.
            builder.show();
        }

        //register listeners for buttons
        findViewById(R.id.textViewPlay).setOnClickListener(this);
        findViewById(R.id.textViewLevel).setOnClickListener(this);
        findViewById(R.id.button_sign_in).setOnClickListener(this);
        findViewById(R.id.button_sign_out).setOnClickListener(this);

        // Reset first, then overwritten from the saved bundle so a sign-in started from the button
        // is still recognised after recreation; the key must match onSaveInstanceState.
        manualGoogleSignInPerformed = false;

        if (savedInstanceState != null) {
            manualGoogleSignInPerformed = savedInstanceState.getBoolean("mManualGoogleSignInPerformed", false);
        }

        final PreferenceReader prefs = new PreferenceReader(this);

        // Remote config is initialised with the XML defaults before the theme preference is read.
        RemoteConfigHelper.initRemoteConfig(this, false, R.xml.remote_config_defaults);

        backgroundThemeView = (BackgroundThemeView) findViewById(R.id.backgroundThemeView);
        int theme = AppUtils.themeIdOf(prefs.getString("ui_background_theme"));
        backgroundThemeView.setBackgroundThemeType(theme);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on backgroundThemeView having been assigned in onCreate.
        backgroundThemeView.renderer.release();
    }

    @Override
    public void onSignInSucceeded() {
        // Only a sign-in started from the button saves a snapshot; any other sign-in skips
        // straight to the bar update.
        if (manualGoogleSignInPerformed) {
            // Maps pack id to pack for lookup below; if two packs share an id, the later one wins.
            final SparseArray<EpisodeData> episodes = new SparseArray<>();
            for (final EpisodeData pack : LevelPacks.levelPacks) {
                episodes.put(pack.id, pack);
            }

            final u2c9 snapshotsClient = getSnapshotsClient();
            if (snapshotsClient == null) {
                Log.d(SnapshotHelper.TAG, "NULL snapshots client, not connected");
            } else {
                ProgressDatabase db = null;
                try {
                    db = new ProgressDatabase(this);
                    final StringBuilder desc = new StringBuilder();
                    final SparseArray<EpisodeProgress> progress = db.getAllProgress();
                    // Builds a description from each progress entry, for example packs titled A
                    // and B with 5 of 30 and 12 of 30 stars give "A (5/30), B (12/30)". Entries
                    // whose id has no pack add no title.
                    for (int i = 0; i < progress.size(); i++) {
                        if (desc.length() > 0) {
                            desc.append(", ");
                        }

                        final EpisodeProgress pack = progress.valueAt(i);
                        final EpisodeData episode = episodes.get(pack.id);
                        if (episode != null) {
                            desc.append(getString(episode.titleResId));
                            desc.append(String.format(Locale.getDefault(), " (%d/%d)", pack.stars, episode.starCount));
                        }
                    }
                    SnapshotHelper.saveGameSnapshot(this, snapshotsClient, 0, false, db, desc.toString());

                } catch (final Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
            // Cleared even when the client was null or saving failed, so the next sign-in does not
            // save unless the button is pressed again.
            manualGoogleSignInPerformed = false;
        }
        // super runs after the snapshot attempt; the bars are then switched to show sign-out.
        super.onSignInSucceeded();
        findViewById(R.id.sign_in_bar).setVisibility(View.GONE);
        findViewById(R.id.sign_out_bar).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            final Intent intent = new Intent(this, BubblePopPreferencesActivity.class);
            startActivity(intent);
            return true;
        }
        // Returning false leaves every other item to default handling.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        backgroundThemeView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        final View header = findViewById(R.id.imageViewMenuHeader);
        if (header != null) {
            // The header may be missing from a layout, hence the null check; linearLayoutMenu has
            // no check and must exist.
            header.startAnimation(AnimationUtils.loadAnimation(this, R.anim.main_menu_header_animation));
        }
        findViewById(R.id.linearLayoutMenu).startAnimation(AnimationUtils.loadAnimation(this, R.anim.main_menu_animation));
        backgroundThemeView.resume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the flag under the key onCreate reads back.
        outState.putBoolean("mManualGoogleSignInPerformed", manualGoogleSignInPerformed);
    }

    /**
     * Show the sign in bar and hide the sign out bar.
     */
    public final void showSignInBar() {
        findViewById(R.id.sign_in_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.sign_out_bar).setVisibility(View.GONE);
    }

    @Override
    public void onSignInFailed() {
        // The manual flag is not cleared here, so a later successful sign-in still counts as
        // started from the button.
        showSignInBar();
    }
}
