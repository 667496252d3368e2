/*
 * Picks a version provider once, when the class loads, from the release string; sdkVersion passes
 * each call on to it.
 */
package ui.compat;

import android.os.Build;

public class SdkVersion
{
    public static final SdkVersionProvider provider = Build.VERSION.RELEASE.startsWith("1.5") ? new ReleaseSdkVersionProvider() : new SdkIntVersionProvider();

    public interface SdkVersionProvider { public int readSdkVersion(); }

    public static int sdkVersion() { return provider.readSdkVersion(); }
}
