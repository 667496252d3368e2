/*
 * Checks that RadixCoder writes fixed-width digits in a given base and reads them back from an
 * offset inside a longer string.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class RadixCoderTest {

    @Test
    public void roundTripsWithoutDashes() {
        StringBuilder moves = new StringBuilder();
        // All 64 base-64 digits are single characters and never a dash, so they can be joined and
        // each read back at its own position.
        for (int n = 0; n < 64; n++) {
            String digit = RadixCoder.encode(64, n, 1);
            assertEquals(1, digit.length());
            assertFalse(digit.contains("-"));
            moves.append(digit);
        }
        for (int n = 0; n < 64; n++) {
            assertEquals(n, RadixCoder.decode(64, moves.toString(), n, 1));
        }
        // Base 10 pads 7 to width 3 with leading zeros.
        assertEquals("007", RadixCoder.encode(10, 7, 3));
        // 4000 fits in two base-64 digits (64² = 4096) and is read back from offset 1, past a
        // leading character.
        assertEquals(4000, RadixCoder.decode(64, "x" + RadixCoder.encode(64, 4000, 2), 1, 2));
    }
}
