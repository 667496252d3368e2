/*
 * Checks StarScoreAdjuster.adjust against comma-separated values stored in PreferenceReader's
 * preferences. The star count picks the key, and the entry at the given position replaces the
 * default score only when it exists and is non-empty.
 */
package app.services;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.support.config.PreferenceReader;

@RunWith(RobolectricTestRunner.class)
public class StarScoreAdjusterTest {

    @Test
    public void remoteValueOverridesOnlyWhereSet() {
        Context context = RuntimeEnvironment.getApplication();
        // s1 is empty, s2 has a value only at position 2, and s3 is not stored at all.
        context.getSharedPreferences(PreferenceReader.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("s1", "").putString("s2", ",,250").commit();
        PreferenceReader config = new PreferenceReader(context);
        String[] keys = {"s1", "s2", "s3"};

        assertEquals(100, StarScoreAdjuster.adjust(config, keys, 100, 1, 0));
        // Two stars read s2: position 2 gives 250. Position 1 is empty and position 7 is past the
        // end, so both keep the default 200.
        assertEquals(250, StarScoreAdjuster.adjust(config, keys, 200, 2, 2));
        assertEquals(200, StarScoreAdjuster.adjust(config, keys, 200, 2, 1));
        assertEquals(200, StarScoreAdjuster.adjust(config, keys, 200, 2, 7));
        // Three stars read s3, which is missing, so the default 300 is returned.
        assertEquals(300, StarScoreAdjuster.adjust(config, keys, 300, 3, 2));
    }
}
