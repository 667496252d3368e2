/*
 * Abstract screen listing game episodes; subclasses supply the episode array and the level
 * activity class. onCreate sets the layout and, when there is exactly one episode, launches that
 * episode's level activity at once and finishes. onResume reads all saved progress from
 * ProgressDatabase, builds one row per episode with its title, completed levels and stars, and
 * binds the rows to the list through a SimpleAdapter. Tapping a row starts the level activity with
 * the chosen episode id in the PARAM_EXTRA_EPISODE extra.
 */
package ui.games.selector;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.LinkedList;

import sp.app.bubblePop.R;
import ui.compat.SdkVersion;

public abstract class EpisodeSelectorActivity2 extends Activity
{
	public static final String TAG=EpisodeSelectorActivity2.class.getSimpleName();


	public abstract EpisodeData[] getEpisodes();
	public abstract Class<?> getLevelActivityClass();

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.v(TAG, "onCreate");

		setContentView(getLayoutId());

		// Volume keys adjust the music stream while this screen shows.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		final EpisodeData[] episodes = getEpisodes();

		/*
		 * Do not show episode selection screen if we have only one episode.
		 */
		if (episodes.length == 1)
		{
			final Intent intent= new Intent(this, getLevelActivityClass());
			intent.putExtra("PARAM_EXTRA_EPISODE", episodes[0].id);
			startActivity(intent);
			// Finishing removes this screen, so going back from the level activity does not return
			// to a one-item list.
			finish();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		final EpisodeData[] episodes = getEpisodes();

		final ProgressDatabase progressDatabase = new ProgressDatabase(this);
		final SparseArray<EpisodeProgress> episodeProgresses
				;
		try
		{
			episodeProgresses = progressDatabase.getAllProgress();
		}
		finally
		{
			// Closed in finally so the database is released even when reading throws.
			progressDatabase.close();
		}

		// create the list item mapping
		final LinkedList<HashMap<String, Object>> levelList = new LinkedList<>();
		final NumberFormat format = NumberFormat.getIntegerInstance();

		// Use a backslash separator when the digits are written right to left
		boolean isArabic = false;
		String slash = " / ";
		// The direction check only runs from SDK level 14; older devices always keep the forward
		// slash.
		if (SdkVersion.sdkVersion() >= 14)
		{
			// Formats zero with the locale's integer format and tests the directionality of its
			// first character to tell whether digits run right to left.
			String temp = format.format(0L);
			if (temp.length() != 0)
			{
				char first = temp.charAt(0);
				isArabic = (Character.getDirectionality(first) == Character.DIRECTIONALITY_RIGHT_TO_LEFT || Character.getDirectionality(first) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC || Character.getDirectionality(first) == Character.DIRECTIONALITY_ARABIC_NUMBER);
			}

			if (isArabic == true) {
				slash = " \\ ";
			}
		}
		/*
		 * Calculates progress on all episodes.
		 */
		for (int i=0; i<episodes.length; i++)
		{
			final HashMap<String, Object> item=new HashMap<String, Object>();
			final EpisodeData episodeData=episodes[i];
			// Progress is looked up by episode id, not list position; SparseArray.get returns null
			// for episodes with nothing saved.
			final EpisodeProgress episodeProgress=episodeProgresses.get(episodeData.id);

			final EpisodeProgress progress;
			/*
			 * If episode has no progress, create one from scratch.
			 */
			if (episodeProgress == null)
				progress=new EpisodeProgress(episodeData.id);
			else
				progress=episodeProgress;
			item.put("list_complex_title", getString(episodeData.titleResId));
			// Example: 4 of 20 levels completed shows "4 / 20", or "4 \ 20" when digits are right
			// to left.
			item.put("list_complex_caption", format.format(progress.completedLevels) + slash + format.format(episodeData.levelCount));
			item.put("list_complex_caption_stars", format.format(progress.stars) + slash + format.format(episodeData.starCount));
			levelList.add(item);
		}

		// create the adapter
		final ListView episodeList=(ListView) this.findViewById(R.id.episodeSelectorList);
		// Each map key binds to the view id at the same index, so the two arrays must stay in
		// matching order.
		final ListAdapter adapter=new SimpleAdapter
				(
						this,
						levelList,
						R.layout.episode_selector_item,
						new String[] { "list_complex_title", "list_complex_caption", "list_complex_caption_stars" },
						new int[] { R.id.list_complex_title, R.id.list_complex_caption, R.id.list_complex_caption_stars }
				);
		episodeList.setAdapter(adapter);

		// set list item selection listener
		episodeList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
			{
				// Indexes a fresh getEpisodes() call, so the row matches only if the subclass
				// returns the episodes in the same order each time.
				final EpisodeData episodeData=getEpisodes()[position];

				// start level selector of chosen episode
				final Intent intent= new Intent(EpisodeSelectorActivity2.this, getLevelActivityClass());
				intent.putExtra("PARAM_EXTRA_EPISODE", episodeData.id);
				startActivity(intent);
			}
		});
	}

	/* Getters */
	public int getLayoutId() { return R.layout.episode_selector_activity_layout; }
}
