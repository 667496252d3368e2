/*
 * Exercises ParticleRenderer without its render thread. Helpers queue Messages straight into
 * pendingMessages, drainMessages applies them on the test thread, and updateParticles is stepped
 * with a fixed 0.02 s frame. Message 1 adds the emitter carried in obj, and message 2 removes
 * every emitter. One test follows a confetti burst through emission, gravity, fading and removal;
 * the other checks that a clear empties both the emitter list and the queue.
 */
package app.particles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Message;
import android.view.TextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model.Shape;
import model.Species;
import particles.ParticleSystem;

@RunWith(RobolectricTestRunner.class)
public class ParticleRendererTest {

    /**
     * The TextureView only hosts the renderer; no surface is made available here, so frames
     * advance only through the updateParticles calls below.
     */
    private final ParticleRenderer renderer =
            new ParticleRenderer(new TextureView(RuntimeEnvironment.getApplication()));

    /** Builds the falling pattern with GameActivity.showConfetti's calls and queues it as it does. */
    private void showConfetti(float width) {
        // An emission rate of 300 over a duration of 1000 ms gives about 300 particles in the
        // first second, which the test checks below.
        particles.Particle emission = new particles.Particle.Builder(300).particle;
        emission.duration = 1000L;
        ParticleEmitter.Builder particleBuilder = new ParticleEmitter.Builder(emission);
        ParticleEmitter emitter = particleBuilder.emitter;
        emitter.colors = new int[]{ Color.RED, Color.GREEN, Color.BLUE };
        emitter.behavior.enabled = true;
        emitter.behavior.duration = 1000L;
        emitter.shapes = new Shape[] { new Shape.Bar(0.5f), new Shape.Circle(), new Shape.Diamond(), new Shape.Square() };
        // Launch angles span 60–120 and speeds 5–15. The species' second argument, 5, is the
        // divisor in the gravity check below.
        particleBuilder.setAngleRange(60, 120);
        particleBuilder.setSpeedRange(5, 15);
        emitter.species = new Species[] { new Species(12, 5f) };
        // The x range reaches 50 px past both edges of the given width and y is fixed at −100, so
        // confetti starts above the top edge.
        emitter.positionRange.minX = -50;
        emitter.positionRange.maxX = width + 50;
        emitter.positionRange.minY = -100;
        emitter.positionRange.maxY = -100;
        // Built last because it takes the emitter's ranges, species, shapes, colours and behaviour
        // as they stand at this point.
        emitter.particleSystem = new ParticleSystem(emitter.positionRange, emitter.angleRange, emitter.species,
                emitter.shapes, emitter.colors, emitter.behavior, emitter.effect);
        send(1, particleBuilder.emitter);
    }

    private void send(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        // Additions are made while holding the list's monitor, as the other writers to
        // pendingMessages in these tests do.
        synchronized (renderer.pendingMessages) {
            renderer.pendingMessages.add(message);
        }
    }

    /**
     * Each frame is 0.02 s, so 50 frames make one simulated second.
     */
    private void run(int frames) {
        for (int i = 0; i < frames; i++) {
            renderer.updateParticles(0.02f);
        }
    }

    @Test
    public void confettiFallsFadesAndIsRemoved() {
        showConfetti(480);
        // Draining applies the queued add, leaving exactly one emitter whose particle system is
        // then watched directly.
        renderer.drainMessages();
        assertEquals(1, renderer.particleEmitters.size());
        ParticleSystem system = renderer.particleEmitters.get(0).particleSystem;

        run(1);
        Particle first = system.particles.get(0);
        float y = first.position.y, velocityY = first.velocity.y;
        run(1);
        // Gravity with mass 5: y acceleration is 2 × 0.01 / 5 = 0.004, and velocity grows by
        // exactly that each update.
        assertEquals(2 * 0.01f / 5f, first.acceleration.y, 1e-6f);
        assertEquals(velocityY + first.acceleration.y, first.velocity.y, 1e-5f);
        // Position advances by velocity × dt × 60, so one 0.02 s frame counts as 1.2 steps at 60
        // per second.
        assertEquals(y + first.velocity.y * 0.02f * 60f, first.position.y, 1e-3f);

        // One particle per 1/300 s for the effect's 1000 ms, none after.
        run(48);
        int emitted = ((particles.Particle) system.effect).emitted;
        assertTrue("emitted " + emitted, emitted >= 295 && emitted <= 305);
        assertEquals(emitted, system.particles.size());
        assertEquals(255, first.alpha);

        // Each particle fades once its 1000 ms are up.
        run(25);
        assertTrue("alpha " + first.alpha, first.alpha > 0 && first.alpha < 255);
        run(25);
        // By 100 frames (2 s), emission has stopped, so the emitted count is unchanged.
        assertEquals(emitted, ((particles.Particle) system.effect).emitted);
        int frames = 100;
        // Steps at most up to frame 250, counting on from the 100 frames already run, until the
        // renderer drops the emitter.
        while (renderer.particleEmitters.size() > 0 && frames < 250) {
            run(1);
            frames++;
        }
        // Removal must happen after 2.4 s (120 frames) and before 5 s (250 frames), and it leaves
        // the system's particle list empty.
        assertTrue("removed after " + frames, frames > 120 && frames < 250);
        assertEquals(0, system.particles.size());
    }

    @Test
    public void messageTwoClearsEveryEmitter() {
        showConfetti(480);
        showConfetti(480);
        renderer.drainMessages();
        assertEquals(2, renderer.particleEmitters.size());
        // Message 2 with a null obj removes both emitters in a single drain and leaves the queue
        // empty.
        send(2, null);
        renderer.drainMessages();
        assertEquals(0, renderer.particleEmitters.size());
        assertTrue(renderer.pendingMessages.isEmpty());
    }
}
