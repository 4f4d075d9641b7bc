/*
 * Plays one muted, looping video at a time from a resource chosen through SkinManager, rendering
 * it into a caller-supplied SurfaceTexture. A lazily created single instance owns one MediaPlayer.
 * prepare must run first to create or reset that player; after it, setSurface, play, start and
 * pause act on it. release discards the player, so every other method returns early until the next
 * prepare.
 */
package app.bgm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import app.skin.SkinManager;

import java.io.IOException;
import java.util.ArrayList;

public class VideoPlayer {
    private static VideoPlayer instance;
    private MediaPlayer mediaPlayer;
    private Surface surface;

    public static VideoPlayer getInstance() {
        if (instance == null) {
            instance = new VideoPlayer();
        }
        return instance;
    }

    /**
     * Reusing the player after reset returns it to the idle state, where a new data source can be
     * set.
     */
    private void resetPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
    }

    public boolean pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            return true;
        }
        return false;
    }

    /**
     * Nulling the field turns later calls into no-ops until prepare builds a new player.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            return true;
        }
        return false;
    }

    public void setSurface(SurfaceTexture surfaceTexture) {
        if (mediaPlayer == null) {
            return;
        }
        // Wraps the texture in a new Surface on every call and releases the previous one.
        Surface previous = surface;
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
        if (previous != null) {
            // The old surface is released only after the player has switched to the new one.
            previous.release();
        }
    }

    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
    }

    /**
     * Returns true in every case; setup errors are only printed. prepared and sizeChanged run
     * without a null check, while infoCallback may be null. index is passed with a copy of
     * videoSet to SkinManager to pick the resource.
     */
    public boolean prepare(Context context, ArrayList<String> videoSet, int index, final Runnable prepared, final Runnable sizeChanged, final Runnable infoCallback) {
        resetPlayer();
        mediaPlayer.setVolume(0, 0);
        AssetFileDescriptor afd = SkinManager.Companion.getInstance().openRawResource(new ArrayList<>(videoSet), index);

        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared.run();
                }
            });

            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    sizeChanged.run();
                }
            });

            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Only the first-rendered-frame event triggers infoCallback, and returning
                    // false leaves every info event unhandled.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (infoCallback != null) {
                            infoCallback.run();
                        }
                    }
                    return false;
                }
            });

            mediaPlayer.setLooping(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The descriptor is closed on both the success path and the exception path.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    private VideoPlayer() {
    }
}
