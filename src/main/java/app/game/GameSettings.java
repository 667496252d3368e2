/*
 * Holds the game's user settings in one shared static instance, which loadPreferences fills from
 * the default shared preferences and game code reads afterward. The sideGravity, pushNewColumns
 * and numberOfColors fields together pick a leaderboard string resource and make up the describe
 * string. Only the rewarded-video flag is written back here, through saveRewardedVideoWatched,
 * which the level reward callback calls once an ad reward is earned.
 */
package app.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.widget.PrefCodec;
import app.widget.PrefsReader;

import sp.app.bubblePop.R;

public class GameSettings {

	// Current instance. Generated with default values upon instance creation.
	public static GameSettings instance = new GameSettings();
	
	public boolean soundEnabled = true;
	public boolean colorBlindMode = false;
	public int numberOfColors = 5;
	
	public boolean sideGravity = false;
	public boolean pushNewColumns = false;
	
	public boolean animateBubbleFalling = true;
	public boolean animateBubbleMoving = true;
	public boolean animateScore = true;
	public boolean displayHints = true;
	public boolean removeAdsPurchased = false;
	public boolean rewardedVideoWatched = false;
	
	/** Get the Resource ID of the String which contains the Leaderboard ID  associated with the current game state.
	 * @return The Resource ID of the leaderboard ID String of the current game board.
	 * @throws RuntimeException Throws a RuntimeException() if the leaderboard ID was not found. */
	public int getLeaderboardResId() {
		// The four flag checks cover every combination of sideGravity and pushNewColumns, so
		// control falls through all of them only when numberOfColors is outside 3 to 8.
		if ((!sideGravity && !pushNewColumns)) {
			switch (numberOfColors) {
			case 3 : return R.string.leaderboard_classic_3_colors;
			case 4 : return R.string.leaderboard_classic_4_colors;
			case 5 : return R.string.leaderboard_classic_5_colors;
			case 6 : return R.string.leaderboard_classic_6_colors;
			case 7 : return R.string.leaderboard_classic_7_colors;
			case 8 : return R.string.leaderboard_classic_8_colors;
			}
		}
		
		if ((sideGravity && !pushNewColumns)) {
			switch (numberOfColors) {
			case 3 : return R.string.leaderboard_side_gravity_3_colors;
			case 4 : return R.string.leaderboard_side_gravity_4_colors;
			case 5 : return R.string.leaderboard_side_gravity_5_colors;
			case 6 : return R.string.leaderboard_side_gravity_6_colors;
			case 7 : return R.string.leaderboard_side_gravity_7_colors;
			case 8 : return R.string.leaderboard_side_gravity_8_colors;
			}
		}
		
		if ((!sideGravity && pushNewColumns)) {
			switch (numberOfColors) {
			case 3 : return R.string.leaderboard_continuous_3_colors;
			case 4 : return R.string.leaderboard_continuous_4_colors;
			case 5 : return R.string.leaderboard_continuous_5_colors;
			case 6 : return R.string.leaderboard_continuous_6_colors;
			case 7 : return R.string.leaderboard_continuous_7_colors;
			case 8 : return R.string.leaderboard_continuous_8_colors;
			}
		}
		
		if ((sideGravity && pushNewColumns)) {
			switch (numberOfColors) {
			case 3 : return R.string.leaderboard_continuous_side_gravity_3_colors;
			case 4 : return R.string.leaderboard_continuous_side_gravity_4_colors;
			case 5 : return R.string.leaderboard_continuous_side_gravity_5_colors;
			case 6 : return R.string.leaderboard_continuous_side_gravity_6_colors;
			case 7 : return R.string.leaderboard_continuous_side_gravity_7_colors;
			case 8 : return R.string.leaderboard_continuous_side_gravity_8_colors;
			}
		}
		
		// The mode id counts colours from 3 and adds 6 for pushNewColumns and 12 for sideGravity:
		// 9 colours with side gravity alone gives 6 + 0 + 12 = 18.
		throw new RuntimeException ("Leaderboard not found for game mode id " + ((numberOfColors - 3) + (pushNewColumns ? 6 : 0) + (sideGravity ? 12 : 0)));
	}
	
	public void saveRewardedVideoWatched (Context context, boolean watched) {
	
		// The field changes before the write, so the in-memory flag is updated even if commit
		// reports failure.
		rewardedVideoWatched = watched;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		// The flag is stored as the number 1 or 0 formatted to text, and both that text and the
		// key pass through PrefCodec.encode; commit writes synchronously before returning.
		long watchedFlag = rewardedVideoWatched ? 1 : 0;
		editor.putString(PrefCodec.encode("PREF_REWARDED_VIDEO_WATCHED_EXTRA_BUBBLES"), PrefCodec.encode(PrefCodec.numberFormat.format (watchedFlag))).commit();
	}
	
	
	@SuppressLint("DefaultLocale")
	public String describe () {
		// Joins the colour count and both flags with double bars, so 5 colours with only
		// continuous mode gives 5||false||true.
		return String.format ("%d||%s||%s", numberOfColors, String.valueOf (sideGravity), String.valueOf (pushNewColumns));
	}

	public void loadPreferences(Context context) {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		soundEnabled = preferences.getBoolean(context.getString(R.string.pref_sound_key), true);
		colorBlindMode = preferences.getBoolean(context.getString(R.string.pref_color_blind_key), false);
		
		sideGravity = preferences.getBoolean(context.getString(R.string.pref_side_gravity_key), false);
		pushNewColumns = preferences.getBoolean(context.getString(R.string.pref_push_new_column_key), false);

		// The colour count is kept as a string preference and parsed here, so a non-numeric stored
		// value throws NumberFormatException.
		numberOfColors = Integer.parseInt(preferences.getString (context.getString (R.string.pref_number_of_colors_key), "5"));
		
		animateBubbleFalling = preferences.getBoolean(context.getString(R.string.pref_animation_bubble_falling_key), true);
		animateBubbleMoving = preferences.getBoolean(context.getString(R.string.pref_animation_bubble_moving_key), true);
		animateScore = preferences.getBoolean(context.getString(R.string.pref_animation_score_key), true);
		displayHints = preferences.getBoolean(context.getString(R.string.pref_display_game_hints_key), true);
		
		// The purchase and reward flags go through PrefsReader instead of the plain getters above;
		// the reward flag uses the same key name that saveRewardedVideoWatched writes under.
		PrefsReader prefReader = new PrefsReader(preferences);
		removeAdsPurchased = prefReader.getBoolean ("iap_purchased_" + "remove_ads", false);
		rewardedVideoWatched = prefReader.getBoolean( "PREF_REWARDED_VIDEO_WATCHED_EXTRA_BUBBLES", false);
	}
}
