/*
 * Checks that BackgroundThemeView's theme loop thread starts on resume and is stopped and cleared
 * on pause.
 */
package com.nrsmagic.utils.games.theme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundThemeViewTest {

    @Test
    public void resumeRunsTheLoopAndPauseStopsIt() {
        BackgroundThemeView view = new BackgroundThemeView(RuntimeEnvironment.getApplication(), null);
        // One object serves as both themeThread and themeRenderer.
        assertSame(view.themeThread, view.themeRenderer);

        view.resume();
        Thread loop = view.themeThread.thread;
        assertTrue(view.themeThread.running && loop.isAlive());
        view.pause();
        // Pause must have joined the loop: running is false, the thread is dead and the field is
        // null.
        assertFalse(view.themeThread.running || loop.isAlive());
        assertNull(view.themeThread.thread);
        view.renderer.release();
    }
}
