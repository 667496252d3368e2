/*
 * Sets the description with View.setContentDescription; ContentDescriptionCompat selects this
 * setter from SDK level 4 up, where the other compat classes read the level.
 */
package ui.compat;

import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint("NewApi")
public class ViewContentDescriptionSetter implements ContentDescriptionCompat.ContentDescriptionSetter
{
    @Override
    public void applyContentDescription(final View view, final String contentDescription) { view.setContentDescription(contentDescription); }
}
