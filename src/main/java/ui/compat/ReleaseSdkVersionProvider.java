/*
 * Reports SDK level 3 without asking the platform; chosen for 1.5 releases.
 */
package ui.compat;

public class ReleaseSdkVersionProvider implements SdkVersion.SdkVersionProvider
{
    @Override
    public int readSdkVersion() { return 3; }
}
