/*
 * Inflates three star images and gives each its own animation that scales it from nothing to full
 * size about its centre. The animations are only built here and are not started by this view.
 */
package com.nrsmagic.utils.games;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sp.app.bubblePop.R;

/**
 * The three stars of a level result. The game screen shows one star per star earned and starts
 * each star's animation; the stars pop in one after another.
 */
public class StarsView extends LinearLayout {

    /**
     * Told of the stars view by the game-over screen that holds it.
     */
    public interface Callback {
    }

    public final ImageView[] starImages;

    public final Animation[] starAnimations;

    public Callback callback;

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.stars_view, this);
        starImages = new ImageView[]{
                (ImageView) findViewById(R.id.imageViewStar1),
                (ImageView) findViewById(R.id.imageViewStar2),
                (ImageView) findViewById(R.id.imageViewStar3)};
        // There is one animation per image, so the two arrays share indexes.
        starAnimations = new Animation[starImages.length];
        for (int i = 0; i < starAnimations.length; i++) {
            // Each star grows over 400 ms. Offsets of 0, 300 and 600 ms make each star start
            // before the previous one finishes, and the third ends at 1000 ms.
            starAnimations[i] = new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            starAnimations[i].setDuration(400);
            starAnimations[i].setStartOffset(i * 300);
        }
    }
}
