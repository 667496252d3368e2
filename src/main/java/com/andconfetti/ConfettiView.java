/*
 * Ties a ParticleRenderer's thread to the life of this transparent TextureView's surface. A new
 * thread is created and started each time the surface becomes available, and the renderer is
 * stopped when the surface is destroyed.
 */
package com.andconfetti;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import app.particles.ParticleRenderer;

/**
 * Transparent view the confetti is drawn on. Its renderer's thread runs while the surface exists.
 */
public class ConfettiView extends TextureView implements TextureView.SurfaceTextureListener {

    public final ParticleRenderer manager;

    public ConfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        manager = new ParticleRenderer(this);
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first frame measures its time step from now, not from the last run.
        manager.lastFrameTime = System.nanoTime();
        manager.keepRunning = true;
        // A fresh Thread is made each time the surface becomes available, because a finished
        // thread cannot be started again.
        manager.thread = new Thread(manager, ParticleRenderer.TAG);
        manager.thread.start();
        manager.setRunning(true);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        manager.setRunning(false);
        manager.stop();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
