/*
 * The MediaPlayer is created lazily by player(), and the Surface comes from the TextureView's
 * listener callbacks; either may exist first, and whichever arrives second attaches the surface to
 * the player. Callers set the data source and listeners and call prepare before start(). release()
 * drops the player, so the next call through player() builds a fresh, unconfigured one. Destroying
 * the texture detaches the surface from the player and releases it.
 */
package com.talrera.module.main.welcome;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Splash video: a TextureView playing one source through a MediaPlayer, stretched to the view.
 */
public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Null until first needed, and null again after release().
     */
    private MediaPlayer player;
    /**
     * Wraps the texture while it is available; null before onSurfaceTextureAvailable and after the
     * texture is destroyed.
     */
    private Surface surface;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    private MediaPlayer player() {
        if (player == null) {
            player = new MediaPlayer();
            // Covers a texture that became available before any player existed.
            if (surface != null) player.setSurface(surface);
        }
        return player;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player().setDataSource(context, uri);
    }

    /** Prepares asynchronously; the listener is called when playback can start. */
    public void prepare(MediaPlayer.OnPreparedListener listener) {
        // The listener is set before prepareAsync so the prepared callback cannot be missed.
        player().setOnPreparedListener(listener);
        player().prepareAsync();
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        player().setOnInfoListener(listener);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player().setOnCompletionListener(listener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        player().setOnErrorListener(listener);
    }

    public void start() {
        player().start();
    }

    public void pause() {
        // Does nothing when there is no player or it is not playing, so it may be called after
        // release().
        if (player != null && player.isPlaying()) player.pause();
    }

    public void release() {
        if (player != null) {
            player.release();
            // Later calls through player() then create a new player instead of using the released
            // one.
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        // An existing player starts rendering to the new surface at once.
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        // The player is detached before the surface it draws on is released.
        if (player != null) player.setSurface(null);
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}
