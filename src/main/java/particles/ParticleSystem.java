/*
 * Gathers the inputs for a particle effect: position and angle ranges, species, shapes, colors,
 * settings and the effect, which it claims by setting the effect's owner to this system.
 * Construction builds a paint for each color and alpha value ahead of time. It also creates a
 * nanoTime-seeded random, a small gravity that points down the canvas y axis, an empty bitmap
 * cache and a particle list.
 */
package particles;

import android.graphics.Paint;
import android.util.SparseArray;

import app.particles.Particle;
import model.Settings;
import model.Shape;
import model.Species;
import model.Vector;
import ranges.AngleRange;
import ranges.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class ParticleSystem implements Effect.Host, Particle.ParticleListener {
	
	public ParticleSystem(Range range, AngleRange angleRange, Species[] particleTypes, Shape[] particleShapes, int[] colors, Settings settings, Effect effect) {
		this.range = range;
		this.angleRange = angleRange;
		
		this.species = new ArrayList<Species>();
		// The array elements are copied into new lists, so replacing an element in the caller's
		// array later does not change these lists.
		this.species.addAll(Arrays.asList(particleTypes));
		
		this.shapes = new ArrayList<Shape>();
		this.shapes.addAll(Arrays.asList(particleShapes));
		
		this.colors = colors;
		// one paint per alpha value for every color
		paints = new SparseArray<Paint[]>();
		for (int color : colors) {
			// Each paint's index is its alpha value, so paints.get(color)[alpha] finds it; for
			// example, 10 colors create 2560 Paint objects.
			Paint[] alphaPaints = new Paint[256];
			for (int alpha = 0; alpha < 256; alpha++) {
				Paint paint = new Paint();
				paint.setColor(color);
				paint.setAntiAlias(false);
				paint.setStyle(Paint.Style.FILL);
				paint.setAlpha(alpha);
				alphaPaints[alpha] = paint;
			}
			// append expects increasing keys and falls back to a normal put otherwise; a repeated
			// color replaces its earlier array.
			paints.append(color, alphaPaints);
		}
		
		this.bitmapCache = new BitmapCache();
		this.settings = settings;
		this.effect = effect;
		
		this.random = new Random(System.nanoTime());
		gravity = new Vector(0f, 0.01f);
		
		// The capacity of 1000 only presizes the list and does not limit how many particles it can
		// hold.
		particles = new ArrayList<Particle>(1000);
		
		effect.owner = this;
	}
	
	public Range range;
	public AngleRange angleRange;
	
	public ArrayList<Species> species;
	public ArrayList<Shape> shapes;
	
	public int[] colors;
	public SparseArray<Paint[]> paints;
	public BitmapCache bitmapCache;

	public Settings settings;
	
	public Effect effect;
	
	public Random random;
	public Vector gravity;
	
	public ArrayList<Particle> particles;
	
}
