package app.particles;

import android.graphics.Color;

import model.Settings;
import model.Shape;
import model.Species;
import ranges.AngleRange;
import ranges.Range;
import particles.Effect;
import particles.ParticleSystem;

import java.util.Random;

public class ParticleEmitter {

    /** Particle system controller */
    public ParticleSystem group;
    /** Particle behaviour controller */
    public Effect system;

    /* Properties */
    public Range positionRange;
    public AngleRange angleRange;

    public int[] colors;
    public Species[] shapes;
    public Shape[] bitmaps;

    public Settings behavior;

    /**
     * Creates an emitter with default properties
     * @param builder             Effect that drives the emission
     */
    private ParticleEmitter(Effect builder) {
        /* Random number generator */
        final Random r = new Random(System.nanoTime());

        this.positionRange = new Range(r);
        this.angleRange = new AngleRange(r);

        /* Defaults: a single red color */
        this.colors = new int[] {
                Color.RED
        };
        // The defaults hold one entry each, so the renderer's random picks never see an empty
        // list.
        this.shapes = new Species[] {
                new Species(16, 5.0f)
        };
        this.bitmaps = new Shape[] {
                new Shape.Square()
        };

        this.behavior = new Settings();

        /* Logical properties */
        this.system = builder;
        this.group = null;
    }

    public static class Builder {

        public ParticleEmitter emitter;

        public Builder(Effect behavior) {
            emitter = new ParticleEmitter(behavior);
        }

        public Builder setAngleRange(double minAngle, double maxAngle) {
            // Degrees are converted to radians for cos and sin in the renderer, so 90 becomes π/2.
            emitter.angleRange.minAngle = Math.toRadians(minAngle);
            emitter.angleRange.maxAngle = Math.toRadians(maxAngle);
            return this;
        }


        public Builder setSpeedRange(float speedMin, float speedMax) {
            AngleRange angleRange = emitter.angleRange;
            // Negative speeds are clamped to 0. NaN is not negative, so it passes through and
            // fixes the speed at the minimum.
            angleRange.minSpeed = speedMin < 0 ? 0 : speedMin;
            angleRange.maxSpeed = speedMax < 0 ? 0.0f : speedMax;
            return this;
        }
    }

}
