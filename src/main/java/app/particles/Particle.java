package app.particles;

import android.content.res.Resources;
import android.graphics.Paint;

import model.Shape;
import model.Species;
import model.Vector;

import java.util.Random;

/**
 * A single particle.
 */
public class Particle {

    /* Listener handed to each particle by the system that spawned it */
    public interface ParticleListener {}

    public Vector position;
    public Vector velocity;
    public Vector acceleration;

    public Paint[] paints;
    public Shape shape;

    public float mass;
    public float speed;
    public float rotation;

    public float size;
    public float maxSize;
    public float frameRate;
    public int alpha;
    public long startTime;
    public boolean fading;
    public Particle(Vector position, Paint[] paints, Species species, Shape shape,
                    long startTime, boolean fade, Vector velocity, ParticleListener onFadeListener) {
        this.position = position;
        this.paints = paints;
        this.shape = shape;
        this.startTime = startTime;
        this.fading = fade;
        // Acceleration starts at zero. The given velocity is what the renderer adds to position on
        // each update.
        this.acceleration = new Vector(0, 0);
        this.velocity = velocity;
        this.mass = species.mass;
        // Scaled by screen density into pixels, so a value of 5 at density 2 gives 10.
        this.maxSize = species.size * Resources.getSystem().getDisplayMetrics().density;
        this.speed = 1.0f;
        this.rotation = 0.0f;
        this.size = this.maxSize;
        // The renderer scales steps by dt * frameRate, which is about 1 at 60 frames per second.
        this.frameRate = 60.0f;
        this.alpha = 0xff;

        /* Randomize speed */
        final Random r = new Random(System.nanoTime());
        final float density = Resources.getSystem().getDisplayMetrics().density;
        /* Desired speed */
        final float speedMin = 0.29f * density;
        // Speed falls in [speedMin, 4 * speedMin). At density 2 that is about 0.58 to 2.32.
        this.speed = r.nextFloat() * (3.0f * speedMin) + speedMin;
    }
}
