/*
 * Abstract level picker for one episode, shown as list rows that each hold up to eight level
 * buttons. onResume and the star-filter menu call refreshLevels, which counts the columns the row
 * layout provides and passes that count to loadLevels. loadLevels reads the episode's saved
 * progress, drops levels out of range, then either fills gaps with zero-star entries or keeps only
 * levels that match the filter, finds the first uncompleted level, and binds a LevelAdapter
 * scrolled near it. Open buttons start the subclass's level activity for a result, and receiving
 * that result stops the automatic start of level 0.
 */
package ui.games.selector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import sp.app.bubblePop.R;
import ui.compat.ContentDescriptionCompat;

public abstract class LevelSelectorActivity extends Activity implements MenuItem.OnMenuItemClickListener
{
	public static final String TAG = LevelSelectorActivity.class.getSimpleName();

	/**
	 * Column text ids in column order; index i pairs with levelImageIds[i], and the array length
	 * caps a row at eight columns.
	 */
	public static final int[] levelTextIds =
			{
					R.id.levelSelectorItemText0,
					R.id.levelSelectorItemText1,
					R.id.levelSelectorItemText2,
					R.id.levelSelectorItemText3,
					R.id.levelSelectorItemText4,
					R.id.levelSelectorItemText5,
					R.id.levelSelectorItemText6,
					R.id.levelSelectorItemText7
			};

	public static final int[] levelImageIds =
			{
					R.id.levelSelectorItemImage0,
					R.id.levelSelectorItemImage1,
					R.id.levelSelectorItemImage2,
					R.id.levelSelectorItemImage3,
					R.id.levelSelectorItemImage4,
					R.id.levelSelectorItemImage5,
					R.id.levelSelectorItemImage6,
					R.id.levelSelectorItemImage7
			};
	/**
	 * Set when a level activity started with request code 1 returns; while false, an episode whose
	 * level 0 is uncompleted launches level 0 automatically.
	 */
	public boolean levelResultReceived;
	/**
	 * Star count to show exclusively, 1 to 3, or 0 for every level with gaps filled.
	 */
	public int filterStars;

	public ListView levelList;
	public abstract EpisodeData getEpisode(int episodeId);
	public abstract Class<?> getLevelActivityClass();

	/**
	 * Recount attempts made from row 0 since the last refresh; above 100 the adapter throws
	 * instead of retrying.
	 */
	public int failedBindCount;

	// Reloads the levels with a recounted number of columns
	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new Handler()
	{
		@Override
		public void handleMessage(final Message msg)
		{
			// Message code 1 carries the recounted column count in arg1; other codes are ignored.
			if (msg.what == 1) loadLevels(msg.arg1);
		}
	};

	public final void loadLevels(int levelColumnsPerScreen)
	{
		//region Episode ID , episode static data
		if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("PARAM_EXTRA_EPISODE"))
		{
			Log.e(TAG, "Failed to get selected episode id from activity extra's");
			finish();
			return;
		}

		final int episodeId = getIntent().getExtras().getInt("PARAM_EXTRA_EPISODE");
		final EpisodeData episodeStaticData = getEpisode(episodeId);
		if (episodeStaticData == null) throw new NullPointerException("episodeStaticData");
		//endregion

		//region Level progress, Invalid level check
		final ArrayList<LevelProgress> levelProgressList;
		final ProgressDatabase progressDatabase = new ProgressDatabase(LevelSelectorActivity.this);

		try
		{
			// The gap filling below only yields a contiguous run when these entries come sorted by
			// level without duplicates; the database is closed even if loading throws.
			levelProgressList = progressDatabase.loadLevelProgresses(episodeId);
		}
		finally
		{
			progressDatabase.close();
		}

		int levelCount = episodeStaticData.levelCount;
		levelProgressList.ensureCapacity(levelCount);

		// Drop progresses of levels outside the episode
		for (int i = 0; i < levelProgressList.size(); i++)
		{
			if (levelProgressList.get(i).level >= levelCount)
			{
				// Invalid level. Higher than maximum level in episode
				Log.e(TAG, "Invalid level. Higher than maximum level in episode. Episode " + episodeId + ", level " + levelProgressList.get(i).level);
				levelProgressList.remove(i);
				// Stepping i back keeps the index on the element that shifted into the removed
				// slot.
				i--;
			}
			else if (levelProgressList.get(i).level < 0)
			{
				// Invalid level. Lower than 0.
				Log.e(TAG, "Invalid level. Lower than 0. Episode " + episodeId + ", level " + levelProgressList.get(i).level);
				levelProgressList.remove(i);
				i--;
			}
		}
		//endregion

		//region Missing progress, Filter
		// Add missing progresses to level list
		if (filterStars == 0)
		{
			// Ensure we have progress for first level
			if (levelProgressList.size() > 0 && levelProgressList.get(0).level != 0)
				levelProgressList.add(0, new LevelProgress(0, 0));

			// Fill missing progress
			for (int i=0; i<levelProgressList.size()-1; i++)
			{
				// Example: saved levels 0 and 3 get level 1 inserted at index 1, then the next
				// pass compares 1 with 3 and inserts 2, giving 0, 1, 2, 3.
				if (levelProgressList.get(i).level + 1 < levelProgressList.get(i + 1).level)
					levelProgressList.add(i+1, new LevelProgress(levelProgressList.get(i).level + 1, 0));
			}

			// The list size equals the next missing level only because the entries are now a run
			// from 0; an empty list becomes levels 0 to levelCount - 1.
			for (int i=levelProgressList.size(); i<levelCount; i++)
				levelProgressList.add(new LevelProgress(i, 0));
		}
		// Keep only the levels with exactly the filtered number of stars
		else
		{
			for (int i=0; i<levelProgressList.size(); i++)
			{
				if (levelProgressList.get(i).stars != filterStars)
				{
					levelProgressList.remove(i);
					i--;
				}
			}
			// From here the adapter and the uncompleted search see only the filtered entries,
			// indexed by list position rather than level number.
			levelCount = levelProgressList.size();
		}
		//endregion

		//region Locate first uncompleted level
		int firstUncompletedLevel = -1;
		for (int i=0; i<levelCount; i++)
		{
			// With a star filter every entry has 1 to 3 stars, so nothing matches and
			// firstUncompletedLevel stays -1.
			if (levelProgressList.get(i).stars == 0)
			{
				// Level i was not completed
				firstUncompletedLevel = i;
				break;
			}
		}
		//endregion

		// Start the first level right away when nothing has been completed yet
		if (firstUncompletedLevel == 0 && !levelResultReceived)
        {
			// The selector stays underneath; the level activity's result sets levelResultReceived,
			// so later refreshes do not relaunch level 0.
			startLevelActivity(this, getLevelActivityClass(), episodeId, 0);
        }

		//region Create adapter

		this.levelList = (ListView) findViewById(R.id.layoutMain);
		final ListAdapter adapter = new LevelAdapter(levelCount, firstUncompletedLevel, levelColumnsPerScreen, levelProgressList);
		this.levelList.setAdapter(adapter);

		// autoscroll so that first uncompleted level is in middle of screen
		int initialRow;
		if (firstUncompletedLevel >= 0)
		{
			// Example: with 4 columns and first uncompleted level 13, the level is in row 3 and
			// the list selects row 1, two rows above it; rows 0 and 1 go negative and are raised
			// to 0.
			initialRow = (firstUncompletedLevel / levelColumnsPerScreen) - 2;
		}
		else
		{
			// With nothing uncompleted the last row is selected; levelCount 0 gives -1 / columns,
			// which truncates to 0.
			initialRow = ((levelCount - 1) / levelColumnsPerScreen);
		}
		if (initialRow<0) initialRow=0;

		levelList.setSelection(initialRow);
		//endregion
	}

	/**
	 * Counts column text views from the first id up to the first missing one, so the layout's
	 * columns must be numbered without gaps; a row with none throws.
	 */
	public static int countColumns(final View layoutContent)
	{
		int cols = 0;
		for (int i = 0; i < levelTextIds.length; i++)
		{
			if (layoutContent.findViewById(levelTextIds[i]) != null)
				cols++;
			else
				break;
		}

		if (cols == 0) throw new RuntimeException("Invalid 'levelColumnsPerScreen' - equals to zero");

		return cols;
	}

	public static void startLevelActivity(final Activity activity, final Class<?> levelActivityClass, int episode, int level)
	{
		final Intent intent= new Intent(activity, levelActivityClass);
		intent.putExtra("PARAM_EXTRA_EPISODE", episode);
		intent.putExtra("PARAM_EXTRA_LEVEL", level);
		// Request code 1 is the one onActivityResult checks.
		activity.startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1)
        {
			levelResultReceived = true;
        }
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.v(TAG, "onCreate");

		setContentView(getLayoutId());

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		levelResultReceived = false;
		filterStars = 0;
	}

	/* Getters */
	public int getLayoutId() { return R.layout.level_selector_activity_layout; }

    /**
     * A subclass can return true to open every level; this only affects the locked-image choice in
     * getView.
     */
    public boolean canPlayAllLevels()
    {
        return false;
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_level_selection_activity, menu);
		menu.findItem(R.id.menu_filter_no_filter).setChecked(true);
		menu.findItem(R.id.menu_filter_no_filter).setOnMenuItemClickListener(this);
		menu.findItem(R.id.menu_filter_1_star).setOnMenuItemClickListener(this);
		menu.findItem(R.id.menu_filter_2_stars).setOnMenuItemClickListener(this);
		menu.findItem(R.id.menu_filter_3_stars).setOnMenuItemClickListener(this);
		return true;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		final int id = item.getItemId();
		// Any item other than the three star filters, including no-filter, shows all levels again.
		item.setChecked(true);
		if (id == R.id.menu_filter_1_star)
		{
			filterStars = 1;
		}
		else if (id == R.id.menu_filter_2_stars)
		{
			filterStars = 2;
		}
		else if (id == R.id.menu_filter_3_stars)
		{
			filterStars = 3;
		}
		else
		{
			filterStars = 0;
		}

		refreshLevels();
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (getIntent() != null && getIntent().getExtras() != null)
		{
			refreshLevels();
		}
		else
		{
			finish();
		}
	}

	public final void refreshLevels()
	{
		// Each refresh gets a fresh budget of 100 recounts.
		failedBindCount = 0;
		final View layoutContent = getLayoutInflater().inflate(R.layout.level_selector_item, null);
		loadLevels(countColumns(layoutContent));
	}

	/**
	 * One list row per group of columns levels, read by position from the shared progress list;
	 * each row sets every button's number, image, lock state and click handler.
	 */
	public class LevelAdapter extends BaseAdapter
	{
		public int levelCount;
		public int columns;
		public ArrayList<LevelProgress> levels;
		public int firstUncompleted;
		public NumberFormat numberFormat;
		public View.OnClickListener clickListener;


		public LevelAdapter(int mLevelCount, int mFirstUncompletedLevel, int mLevelColumnsPerScreen, ArrayList<LevelProgress> progresses)
		{
			levelCount = mLevelCount;
			columns = mLevelColumnsPerScreen;
			levels = progresses;
			firstUncompleted = mFirstUncompletedLevel;
			numberFormat = NumberFormat.getIntegerInstance();
			clickListener = new View.OnClickListener()
			{
				@Override
				public void onClick(final View clickedLevelButton)
				{
					// The tag set in getView is the stored level number, which under a filter
					// differs from the list position.
					startLevelActivity(LevelSelectorActivity.this, getLevelActivityClass(), getIntent().getExtras().getInt("PARAM_EXTRA_EPISODE"), (Integer) clickedLevelButton.getTag());
				}
			};
		}

		@Override
		public int getCount()
		{
			// Rounds up: 10 levels in 4 columns give (9 / 4) + 1 = 3 rows; 0 levels still give 1
			// row.
			return ((levelCount - 1) / columns) + 1;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final View theView;
			// A recycled row keeps its old content until the loops below overwrite each used
			// column and blank the trailing ones.
			if (convertView == null)
			{
				theView = getLayoutInflater().inflate(R.layout.level_selector_item, null);
			}
			else
			{
				theView = convertView;
			}

			final int maxCols = columns;
			final int firstLevel = position * maxCols;

			for (int i=0; i<maxCols; i++)
			{
				final int level = firstLevel + i;

				// If we exceeded last level break unnecessary looping
				if (level >= levelCount) break;
                // A list position, which equals the level number only when no filter is active.
                final LevelProgress levelProgress = levels.get(level);

				// set level text
				TextView levelText = (TextView) theView.findViewById(levelTextIds[i]);
				if (levelText == null)
				{
					// The row layout has no such column; recount the columns and reload
					if (position == 0)
					{
                        // Only row 0 schedules a recount, and once more than 100 attempts have
                        // been made since the last refresh the mismatch is treated as fatal.
                        if (++failedBindCount > 100)
                        {
                            throw new NullPointerException(String.format(Locale.US, "levelText == null, col == %d, position == %d, level == %d, mLevelCount == %d, mLevelColumnsPerScreen == %d, mFirstUncompletedLevel == %d",
                                    i, position, level, levelCount, columns, firstUncompleted));
                        }
                        else
                        {
                            final Message msg = Message.obtain();
                            msg.what = 1;
                            // The recount is posted to the handler instead of run inline, so
                            // loadLevels replaces the adapter only after this getView call
                            // returns.
                            msg.arg1 = countColumns(theView);
                            messageHandler.sendMessage(msg);
                        }
					}
					return theView;
				}
				// Shows the stored level plus one in locale digits, so level 0 reads as 1.
				String name = numberFormat.format(levelProgress.level + 1);
				levelText.setText(name);

				ImageView levelButton = (ImageView) theView.findViewById(levelImageIds[i]);

				// set level button picture
				final boolean isPreviousLevelCompleted = level > 0 && levels.get(level - 1).stars > 0;

				final int picture;
				// Star counts 1 to 3 pick the completed images; otherwise the level is locked only
				// if it is past the first uncompleted one, canPlayAllLevels is false, and the
				// previous entry has no stars.
				if (levelProgress.stars == 1) picture = R.drawable.level_completed_1;
				else if (levelProgress.stars == 2) picture = R.drawable.level_completed_2;
				else if (levelProgress.stars == 3) picture = R.drawable.level_completed_3;
				else if (levelProgress.level > firstUncompleted && !canPlayAllLevels() && !isPreviousLevelCompleted)
				{
					levelText.setText("");
					picture = R.drawable.level_closed;
				}
				else
					picture = R.drawable.level_open;

				levelButton.setVisibility(View.VISIBLE);
				levelButton.setEnabled(true);
				levelButton.setImageResource(picture);

				levelButton.setTag(levelProgress.level);
				ContentDescriptionCompat.setter.applyContentDescription(levelButton, name);
				levelButton.setBackgroundResource(R.drawable.background_level_selector_item);
				// Focusable for key navigation but not in touch mode, so a tap clicks without
				// first taking focus.
				levelButton.setFocusable(true);
				levelButton.setFocusableInTouchMode(false);

				// Closed buttons have their listener cleared, since a recycled row may carry one
				// from an open level.
				if (picture != R.drawable.level_closed)
				{
					levelButton.setOnClickListener(clickListener);
					levelButton.setClickable(true);
				}
				else
				{
					levelButton.setOnClickListener(null);
					levelButton.setClickable(false);
				}
			}
            // Example: 10 levels with 4 columns, row 2 starts at level 8, so columns 2 and 3 are
            // hidden; for full rows the start is at least maxCols and the loop does not run.
            for (int i = levelCount - firstLevel; i < maxCols; i++)
			{
				TextView levelText = (TextView) theView.findViewById(levelTextIds[i]);
				levelText.setText("");

				ImageView levelButton = (ImageView) theView.findViewById(levelImageIds[i]);
				levelButton.setVisibility(View.INVISIBLE);
				levelButton.setEnabled(false);
			}

			return theView;
		}

	}
}
