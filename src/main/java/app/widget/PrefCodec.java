/*
 * Hashes text with SHA-256 and Base64-encodes the 32-byte digest without line breaks, giving a
 * 44-character string; the same text always gives the same string. numberFormat uses Locale.US, so
 * flag digits are formatted the same under every locale.
 */
package app.widget;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Encodes preference keys and values so they are not stored as plain text. The encoding is a
 * one-way digest: stored values are compared in their encoded form and never decoded.
 */
public final class PrefCodec {

    /** Formats the numbers stored as flag values (1 or 0). */
    public static final NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.US);

    private PrefCodec() {
    }

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
