package app.particles;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;

import model.Settings;
import model.Shape;
import model.Species;
import model.Vector;
import ranges.AngleRange;
import ranges.Range;
import particles.ParticleSystem;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class ParticleRenderer implements Runnable {
    public static final String TAG = ParticleRenderer.class.getSimpleName();

    public final TextureView textureView;

    public boolean running;
    /* Last update time */
    public long lastFrameTime;
    public Thread thread;
    public boolean keepRunning;

    public final ReentrantLock lock;

    public final ArrayList<ParticleEmitter> particleEmitters;
    public final ArrayList<Message> pendingMessages;

    /* Set once an empty frame has been drawn after the last emitter was removed */
    public boolean cleared;

    /**
     * Nothing is drawn until setRunning(true) is called.
     */
    public ParticleRenderer(final TextureView view) {
        this.textureView = view;
        this.running = false;
        this.lastFrameTime = 0;
        this.thread = null;
        this.keepRunning = false;
        this.lock = new ReentrantLock();
        this.particleEmitters = new ArrayList<>();
        this.pendingMessages = new ArrayList<>();
        this.cleared = false;
    }

    /* Render loop, runs until keepRunning is cleared */
    @Override
    public void run() {
        try {
            while (keepRunning) {
                // Handle frame update here
                final long startTime = System.nanoTime();
                /* Frame time difference */
                final float dt = (startTime - lastFrameTime) / 1000000000.0f;
                /* Current becomes last */
                lastFrameTime = startTime;

                /* Get a new list of tasks - complete all of them */
                drainMessages();

                /* Update the circles */
                updateParticles(dt);

                // With emitters present, every frame is drawn. With none, one more frame is drawn,
                // which drawParticles clears, and then drawing stops until drainMessages accepts a
                // new emitter.
                if(particleEmitters.size() > 0) {
                    drawFrame();
                }
                else if( ! cleared) {
                    drawFrame();
                    cleared = true;
                }

                /* Have a fixed interval between frames */
                final long drawLeftToWait = (1000000000L / 60) - (System.nanoTime() - startTime);
                if(drawLeftToWait > 0) {
                    Thread.sleep(drawLeftToWait / 1000000);
                }
            }
        }
        catch (InterruptedException ignored) { ignored.printStackTrace(); }
    }

    /* Toggle whether or not we should draw to the texture */
    public void setRunning(boolean running) {
        // Takes the lock and the view's monitor in the same order as drawFrame.
        lock.lock();
        try {
            synchronized (textureView) {
                this.running = running;
            }
        }
        finally {
            lock.unlock();
        }
    }

    public void stop() {
        if(thread == null) {
            return;
        }
        boolean retry = true;
        // Cleared before the interrupt so the loop condition fails once the thread wakes.
        keepRunning = false;
        while (retry) {
            try {
                thread.interrupt();
                // If this thread is interrupted while joining, the interrupt and join are retried
                // until the render thread has ended.
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
                // try again
                e.printStackTrace();
            }
        }
        // Cleared so a second stop() returns at once.
        thread = null;
    }

    /* Draw all particles onto the canvas */
    public final void drawParticles(Canvas canvas) {
        // Clear the previous frame
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if(particleEmitters.size() == 0) {
            return;
        }

        /* For each emitter */
        for(int p, q = 0, n = particleEmitters.size(); q < n; q++) {
            ParticleEmitter emitter = particleEmitters.get(q);
            ParticleSystem particleSystem = emitter.particleSystem;
            /* From end to start */
            for (p = particleSystem.particles.size() - 1; p >= 0; p--) {
                final Particle particle = particleSystem.particles.get(p);
                /* Expire particles once they pass the bottom of the screen */
                if(particle.position.y > canvas.getHeight()) {
                    // A startTime of 0 makes updateParticles begin fading or removing the particle
                    // on its next pass.
                    particle.startTime = 0;
                    continue;
                }
                /* Skip particles past the right edge of the screen */
                final boolean xPass = particle.position.x > canvas.getWidth();
                if(xPass) { continue; }

                /* Otherwise check if we should draw it */
                final float pX = particle.position.x + particle.maxSize;
                final float pY = particle.position.y + particle.maxSize;
                // Position plus maxSize is the far corner, so a negative value means the whole
                // shape lies left of or above the canvas.
                if(pX < 0 || pY < 0) {
                    /* Don't draw */
                    continue;
                }

                /* Draw particles that are visible */
                /* Horizontal scale that makes the shape appear to flip */
                final float scaleCirc = (Math.abs((particle.size / particle.maxSize) - 0.5f)) * 2.0f;

                // Half the scaled width. Shifting left by it centres the shape on position.x, and
                // it is also the rotation pivot.
                final float halfWidth = (particle.maxSize * scaleCirc) / 2.0f;

                // Saved and restored per particle so transforms never carry over to the next one.
                int restoreCount = canvas.save();
                // translate the canvas and draw
                canvas.translate(particle.position.x - halfWidth, particle.position.y);
                canvas.rotate(particle.rotation, halfWidth, particle.maxSize / 2.0f);
                canvas.scale(scaleCirc, 1.0f);
                // Paints are indexed by alpha (0 to 255), so each paint array needs at least 256
                // entries.
                particle.shape.draw(canvas, particle.paints[particle.alpha], particle.maxSize);

                canvas.restoreToCount(restoreCount);
            }
        }
    }


    public final void drainMessages() {
        // The list's monitor is held for the whole drain.
        synchronized (pendingMessages) {
            while(pendingMessages.size() > 0) {
                final Message message = pendingMessages.remove(0);
                // Code 1 adds an emitter and re-enables drawing, code 2 drops all emitters, and
                // any other code is discarded.
                if(message.what == 1) {
                    // Accept
                    ParticleEmitter emitter = (ParticleEmitter) message.obj;
                    cleared = false;
                    particleEmitters.add(emitter);
                }
                else if(message.what == 2) {
                    particleEmitters.clear();
                }
                // Cleared before recycle so the pooled Message no longer holds the emitter.
                message.obj = null;
                message.recycle();
            }
        }
    }

    public final void drawFrame() {
        Canvas canvas = null;
        try {
            lock.lock();
            boolean isRunning = false;
            try {
                synchronized (textureView) {
                    isRunning = running;
                }
            }
            finally {
                // Released before lockCanvas so neither the lock nor the monitor is held while
                // waiting for the surface.
                lock.unlock();
            }
            if(isRunning) {
                canvas = textureView.lockCanvas();
                if(canvas == null) {
                    // A null canvas means the surface is unavailable, so the frame is skipped.
                    return;
                }
                lock.lock();
                try {
                    synchronized (textureView) {
                        drawParticles(canvas);
                    }
                }
                finally {
                    lock.unlock();
                }
            }
        }
        finally {
            // Draw is complete or there was an exception
            if(canvas != null) {
                try {
                    // Posted only if a canvas was obtained. Errors from posting are dropped.
                    textureView.unlockCanvasAndPost(canvas);
                }
                catch (final IllegalArgumentException | IllegalStateException ignored) {}
            }
        }
    }

    public final void updateParticles(float dt) {
        /* From end to start so finished emitters can be removed */
        for(int i = particleEmitters.size() - 1; i >= 0; i--) {
            ParticleEmitter emitter = particleEmitters.get(i);
            /* Handle repeat delays */
            final ParticleSystem particleSystem = emitter.particleSystem;
            final particles.Particle effect = (particles.Particle) particleSystem.effect;
            // Delay is in milliseconds. The frame in which it reaches zero already falls through
            // to emission.
            if (effect.delay > 0 && ((effect.delay -= (1000 * dt)) > 0)) {
                /* Counting down the remaining time ⋮ */
            } else {
                effect.accumulator += dt;
                // Accumulator and interval are in seconds, while elapsed and duration are in
                // milliseconds. A duration of 0 means no time limit.
                if (effect.accumulator >= effect.interval && (effect.duration == 0 || effect.elapsed < effect.duration)) {

                    /* Emit one particle per elapsed interval */
                    int n = (int) (effect.accumulator / effect.interval);
                    while (n-- > 0) {
                        effect.emitted++;
                        final ParticleSystem parentSystem = (ParticleSystem) effect.owner;
                        ArrayList<Particle> particles = parentSystem.particles;
                        // Colors, species and shapes must be non-empty, because nextInt(0) throws.
                        int randColor = parentSystem.colors[parentSystem.random.nextInt(parentSystem.colors.length)];
                        /* Generate x and y for focalX and focalY */
                        final Range range = parentSystem.range;
                        float focalX, focalY;
                        // A NaN maximum fixes the value at the minimum. The same rule applies
                        // below.
                        if(Float.isNaN(range.maxX)) {
                            focalX = range.minX;
                        }
                        else {
                            final float t = range.random.nextFloat();
                            focalX = range.minX + t * (range.maxX - range.minX);
                        }
                        if(Float.isNaN(range.maxY)) {
                            focalY = range.minY;
                        }
                        else {
                            final float t = range.random.nextFloat();
                            focalY = range.minY + t * (range.maxY - range.minY);
                        }
                        final Vector position = new Vector(focalX, focalY);
                        Paint[] paints = parentSystem.paints.get(randColor);

                        /* Pick random defaults from the range (provided to the Particle System) */
                        ArrayList<Species> speciesList = parentSystem.species;
                        Species species = speciesList.get(parentSystem.random.nextInt(speciesList.size()));
                        ArrayList<Shape> shapes = parentSystem.shapes;
                        Shape shape = shapes.get(parentSystem.random.nextInt(shapes.size()));
                        final Settings behavior = parentSystem.settings;

                        final AngleRange ar = parentSystem.angleRange;
                        float randomSpeed;
                        if(Float.isNaN(ar.maxSpeed)) {
                            randomSpeed = ar.minSpeed;
                        }
                        else {
                            final float t = ar.random.nextFloat();
                            randomSpeed = ar.minSpeed + t * (ar.maxSpeed - ar.minSpeed);
                        }
                        double randomAngle;
                        if(Double.isNaN(ar.maxAngle)) {
                            randomAngle = ar.minAngle;
                        }
                        else {
                            final double t = ar.random.nextDouble();
                            randomAngle = ar.minAngle + t * (ar.maxAngle - ar.minAngle);
                        }
                        // Angle in radians: speed 2 at π/2 gives roughly (0, 2).
                        final Vector velocity = new Vector((float) (randomSpeed * Math.cos(randomAngle)), (float) (randomSpeed * Math.sin(randomAngle)));

                        // Settings.duration becomes the countdown in milliseconds before fading,
                        // and enabled decides whether the particle fades or vanishes.
                        particles.add(new Particle(position, paints, species, shape, behavior.duration, behavior.enabled, velocity, parentSystem));
                    }
                    effect.accumulator %= (effect.interval);
                }

                effect.elapsed += 1000 * dt;
            }

            for (int j = particleSystem.particles.size() - 1; j >= 0; j--) {
                final Particle particle = particleSystem.particles.get(j);

                /* Update the velocity first - then the position */

                /* Update the gravity first */
                Vector gravity = particleSystem.gravity;
                // Heavier particles (larger mass) gain less. Acceleration accumulates into velocity
                // each frame, so gravity's pull on position keeps growing.
                particle.acceleration.add(gravity.x / particle.mass, gravity.y / particle.mass);
                /* Update the position using the updated velocity */
                particle.velocity.add(particle.acceleration.x, particle.acceleration.y);

                /* Get the new distance with scaling influenced by deltaT */
                final float scale = dt * particle.frameRate;
                Vector position = particle.position;
                position.add(particle.velocity.x * scale, particle.velocity.y * scale);

                /* When the start time is reached start fading out*/
                if (particle.startTime > 0) {
                    particle.startTime -= (long) (1000 * dt);
                } else {
                    if (particle.fading) {
                        // At 60 frames per second this is about 5 alpha per frame, so 255 fades
                        // out in roughly 51 frames. It is clamped at 0 to keep the paint index
                        // valid.
                        float fadeAmount = 5.0f * dt * particle.frameRate;
                        if ((particle.alpha - fadeAmount) >= 0.0f) {
                            particle.alpha -= (int) fadeAmount;
                        }
                        else {
                            particle.alpha = 0;
                        }
                    }
                    else {
                        particle.alpha = 0;
                    }
                }

                final float toAdd = dt * particle.speed * particle.frameRate;
                particle.rotation += toAdd;
                if(particle.rotation >= 360.0f) {
                    particle.rotation = 0;
                }

                /* Shrink the visible width, wrapping back to full size */
                particle.size -= toAdd;
                // Wrapping back to maxSize restarts the flip cycle in drawParticles.
                if(particle.size < 0.0f) {
                    particle.size = particle.maxSize;
                }

                /* Remove particles that have faded to 0 */
                final boolean removeParticle = particle.alpha <= 0.0f;

                if (removeParticle) {
                    // Safe because the loop runs backwards.
                    particleSystem.particles.remove(j);
                }
            }

            /* If the particle effect is expired and all the particles are done... */
            boolean expired = effect.duration > 0 ? effect.elapsed >= effect.duration : -1 >= effect.emitted;
            // An emitter is removed only after its remaining particles have all faded.
            if(expired && particleSystem.particles.size() == 0) {
                particleEmitters.remove(i);
                Log.d(TAG, "Particle system removed");
            }
        }
    }



}
