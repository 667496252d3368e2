/*
 * Reads every level pack asset as gunzipped US-ASCII text and checks each line as the level screen
 * parses it: three star thresholds, then a board string from character 18. Each pack's line count
 * must equal its declared levelCount, so adding levels means changing both the asset and the pack
 * entry.
 */
package bubble.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import app.dialog.AppUtils;
import app.game.GameBoard;

@RunWith(RobolectricTestRunner.class)
public class LevelPacksTest {

    /** Reads every level as the level screen does: thresholds from the line, the board from char 18. */
    @Test
    public void everyLevelLineParses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A fixed US integer format keeps the threshold parsing independent of the default locale.
        NumberFormat format = NumberFormat.getIntegerInstance(Locale.US);
        for (LevelPack pack : LevelPacks.levelPacks) {
            int lines = 0;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new GZIPInputStream(context.getAssets().open(pack.assetName)), "US-ASCII"))) {
                for (String line; (line = reader.readLine()) != null; lines++) {
                    // Every line is exactly 228 characters; the failure message names the pack and
                    // the line index.
                    assertEquals(pack.name + " " + lines, 228, line.length());
                    String[] t = AppUtils.split(line, " ");
                    int one = format.parse(t[0]).intValue();
                    int two = format.parse(t[1]).intValue();
                    int three = format.parse(t[2]).intValue();
                    // Thresholds must be positive, non-decreasing and at most 100 × 99 = 9900.
                    assertTrue(line, 0 < one && one <= two && two <= three && three <= 100 * 99);

                    GameBoard board = new GameBoard();
                    board.loadFromString(line.substring(18));
                    assertEquals(10, board.cells.length);
                    assertEquals(10, board.getWidth());
                    // Only boards in the pack with id 1 have side gravity set.
                    assertEquals(pack.id == 1, board.sideGravity);
                    for (int cell = 0; cell < 100; cell++) {
                        // All 100 cells of the 10 × 10 board must hold a value above 0.
                        assertTrue(line, board.getValue(cell / 10, cell % 10) > 0);
                    }
                }
            }
            assertEquals(pack.levelCount, lines);
        }
    }
}
