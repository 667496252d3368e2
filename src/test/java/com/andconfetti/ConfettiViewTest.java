/*
 * Checks that ConfettiView ties its ParticleRenderer's thread to the TextureView surface
 * lifecycle. There is no thread before a surface exists, a live running thread after
 * onSurfaceTextureAvailable, and a stopped, cleared thread after onSurfaceTextureDestroyed. The
 * listener is called directly with a null texture to drive these steps.
 */
package com.andconfetti;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.particles.ParticleRenderer;

@RunWith(RobolectricTestRunner.class)
public class ConfettiViewTest {

    @Test
    public void surfaceStartsAndStopsTheRendererThread() throws Exception {
        ConfettiView view = new ConfettiView(RuntimeEnvironment.getApplication(), null);
        ParticleRenderer manager = view.manager;
        assertFalse(view.isOpaque());
        assertNull(manager.thread);

        view.getSurfaceTextureListener().onSurfaceTextureAvailable(null, 100, 100);
        Thread thread = manager.thread;
        try {
            assertTrue(thread.isAlive());
            assertTrue(manager.running);
            // A clear message (what = 2) is queued under the list's monitor for the running thread
            // to drain. Waiting up to 2 s for the queue to empty shows the thread is processing
            // messages.
            Message message = Message.obtain();
            message.what = 2;
            synchronized (manager.pendingMessages) {
                manager.pendingMessages.add(message);
            }
            for (int i = 0; i < 200 && !manager.pendingMessages.isEmpty(); i++) {
                Thread.sleep(10);
            }
            assertTrue(manager.pendingMessages.isEmpty());
        } finally {
            // Called in finally so the thread is stopped even if an assertion fails. Returning
            // true means the listener lets the texture be released.
            assertTrue(view.getSurfaceTextureListener().onSurfaceTextureDestroyed(null));
        }
        assertFalse(thread.isAlive());
        assertNull(manager.thread);
        assertFalse(manager.running);
    }
}
