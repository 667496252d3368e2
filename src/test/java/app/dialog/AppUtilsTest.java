/*
 * Pins down AppUtils.split. Empty pieces in the middle and at the end are kept, and the delimiter
 * is matched as literal text, not as a regex. An empty input yields one empty piece.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class AppUtilsTest {

    @Test
    public void splitKeepsEmptyPiecesAndMatchesTheDelimiterLiterally() {
        assertArrayEquals(new String[] {"a", "", "b", ""}, AppUtils.split("a,,b,", ","));
        assertArrayEquals(new String[] {"a", "b"}, AppUtils.split("a.*b", ".*"));
        assertArrayEquals(new String[] {""}, AppUtils.split("", ","));
    }
}
