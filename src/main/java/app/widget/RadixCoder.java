/*
 * Converts non-negative ints to and from fixed-width strings of digits taken from DIGITS, where a
 * digit's value is its index in that string.
 */
package app.widget;

/**
 * Writes and reads numbers as fixed-width digit strings in a radix up to 64. The digits are
 * 0-9, a-z, A-Z, '+' and '/', so no digit is '-'.
 */
public final class RadixCoder {

    public static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ+/";

    /** The number's digits, zero-padded on the left to at least width characters. */
    public static String encode(int radix, int number, int width) {
        StringBuilder sb = new StringBuilder();
        do {
            // Digits come out least significant first and are reversed at the end; for example,
            // radix 16, number 255 and width 4 give "ff", padded to "00ff".
            sb.append(DIGITS.charAt(number % radix));
            number /= radix;
        } while (number > 0);
        while (sb.length() < width) {
            sb.append(DIGITS.charAt(0));
        }
        return sb.reverse().toString();
    }

    /** Reads length digits of text from offset. */
    public static int decode(int radix, String text, int offset, int length) {
        int number = 0;
        for (int i = offset; i < offset + length; i++) {
            int digit = DIGITS.indexOf(text.charAt(i));
            // A character outside DIGITS, or one whose value is not below the radix (such as 'g'
            // in radix 16), is rejected.
            if (digit < 0 || digit >= radix) {
                throw new NumberFormatException("Not a radix " + radix + " digit: " + text.charAt(i));
            }
            number = number * radix + digit;
        }
        return number;
    }
}
