/*
 * Reads the SDK level from Build.VERSION.SDK_INT; SdkVersion uses it for every release not
 * starting with 1.5.
 */
package ui.compat;

import android.annotation.SuppressLint;
import android.os.Build;

@SuppressLint("NewApi")
public class SdkIntVersionProvider implements SdkVersion.SdkVersionProvider
{
    @Override
    public int readSdkVersion() { return Build.VERSION.SDK_INT; }
}
