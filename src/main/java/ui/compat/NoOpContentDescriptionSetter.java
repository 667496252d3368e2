/*
 * Fallback setter that ignores the view and text; ContentDescriptionCompat picks it below SDK
 * level 4.
 */
package ui.compat;

import android.view.View;

public class NoOpContentDescriptionSetter implements ContentDescriptionCompat.ContentDescriptionSetter
{
    @Override
    public void applyContentDescription(final View view, final String contentDescription)
    {
        // No op
    }
}
