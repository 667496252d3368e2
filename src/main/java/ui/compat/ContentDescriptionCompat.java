/*
 * Picks one content-description setter when the class loads: one that sets the description from
 * SDK level 4 up, and one that does nothing below.
 */
package ui.compat;

import android.view.View;

public class ContentDescriptionCompat
{
    public interface ContentDescriptionSetter { public void applyContentDescription(final View view, final String contentDescription); }
    public static final ContentDescriptionSetter setter = SdkVersion.sdkVersion() >= 4 ? new ViewContentDescriptionSetter() : new NoOpContentDescriptionSetter();
}
