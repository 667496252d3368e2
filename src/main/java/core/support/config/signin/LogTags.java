/*
 * Holds the shared log tag, so sign-in log lines can be filtered together.
 */
package core.support.config.signin;

/**
 * The log tag of the Play Games sign-in code.
 */
public class LogTags {

    public static final String TAG = "PlayGamesSignIn";
}
