/*
 * Holds the emission settings for one particle effect: an Effect, the position and angle ranges,
 * and pools of colors, species and shapes, each seeded with one default. Instances come only from
 * Builder, whose setters change the wrapped emitter in place and return the builder so calls can
 * chain.
 */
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
    public ParticleSystem particleSystem;
    /** Particle behaviour controller */
    public Effect effect;

    /* Properties */
    public Range positionRange;
    public AngleRange angleRange;

    public int[] colors;
    public Species[] species;
    public Shape[] shapes;

    public Settings behavior;

    /**
     * Creates an emitter with default properties
     * @param effect              Effect that drives the emission
     */
    private ParticleEmitter(Effect effect) {
        /* Random number generator */
        final Random r = new Random(System.nanoTime());

        // Both ranges share one generator seeded from the clock.
        this.positionRange = new Range(r);
        this.angleRange = new AngleRange(r);

        /* Defaults: a single red color */
        this.colors = new int[] {
                Color.RED
        };
        this.species = new Species[] {
                new Species(16, 5.0f)
        };
        this.shapes = new Shape[] {
                new Shape.Square()
        };

        this.behavior = new Settings();

        /* Logical properties */
        this.effect = effect;
        // This stays null until something assigns it, and the renderer reads its particles with no
        // null check, so it must be set before the emitter reaches a renderer.
        this.particleSystem = null;
    }

    public static class Builder {

        public ParticleEmitter emitter;

        public Builder(Effect effect) {
            emitter = new ParticleEmitter(effect);
        }

        public Builder setAngleRange(double minAngle, double maxAngle) {
            // Angles are given in degrees but stored in radians, so 90 becomes about 1.571.
            emitter.angleRange.minAngle = Math.toRadians(minAngle);
            emitter.angleRange.maxAngle = Math.toRadians(maxAngle);
            return this;
        }


        public Builder setSpeedRange(float speedMin, float speedMax) {
            AngleRange angleRange = emitter.angleRange;
            // Negative bounds clamp to zero, so (-2, 5) stores 0 and 5, and the order of min and
            // max is not checked.
            angleRange.minSpeed = speedMin < 0 ? 0 : speedMin;
            angleRange.maxSpeed = speedMax < 0 ? 0.0f : speedMax;
            return this;
        }
    }

}
