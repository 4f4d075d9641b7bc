/*
 * Plays a locally cached mp4 on this TextureView through an ExoPlayer that it creates and owns.
 * prepare looks up the file for the given id and url in a coroutine, then builds a player bound to
 * this view and prepares it without starting playback. Until that player exists, play, pause,
 * resume, reset and share do nothing, and isReady returns false. release cancels a pending lookup
 * and frees the player, and prepare calls it first so that each view holds at most one job and one
 * player. pause and resume share wasPlaying, so resume only restarts playback that was running at
 * the last pause.
 */
package com.minovex.bussiness.preview.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import app.renveria.RenveRiaDownload
import app.dataclear.AppScopes
import app.altevel.launchCatching
import app.altevel.withIo
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.datasource.DefaultDataSource
import kotlinx.coroutines.Job
import logging.AppLogger

class RenveRiaView : TextureView {

    companion object {
        private const val TAG = "RenveRiaView"
    }

    private var prepareJob: Job? = null
    private var player: ExoPlayer? = null

    /**
     * Set only by pause and read by resume; it starts false, so resume before any pause never
     * starts playback.
     */
    private var wasPlaying = false


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun prepare(imgId: String, url: String?) {
        // When prefetch is off or the url is null or empty, nothing changes: visibility, any
        // pending job and any old player all stay as they are.
        if (RenveRiaDownload.isPrefetchEnabled && !url.isNullOrEmpty()) {
            visibility = View.VISIBLE
            AppLogger.debug(TAG, "prepare: $url")
            release()
            prepareJob = AppScopes.appScope.launchCatching {
                val mp4File = withIo {
                    // A null result ends the coroutine without creating a player, so the view
                    // stays visible but isReady remains false.
                    RenveRiaDownload.getCacheOfDownload(imgId, url)
                } ?: return@launchCatching

                // The field is assigned only after the file lookup returns, so calls made earlier
                // see null and are ignored.
                player = ExoPlayer.Builder(context).setMediaSourceFactory(
                    DefaultMediaSourceFactory(DefaultDataSource.Factory(context))
                ).build().apply {
                    setVideoTextureView(this@RenveRiaView)
                    addListener(object : Player.Listener {
                        override fun onRenderedFirstFrame() {
                            AppLogger.debug(TAG, "onRenderedFirstFrame: ")
                        }
                    })
                    setMediaItem(MediaItem.fromUri(Uri.fromFile(mp4File)))
                    // This only buffers the media; playback waits for play().
                    prepare()
                }
            }
            // Drops the reference once the job finishes, fails or is cancelled, unless a newer job
            // has replaced it.
            prepareJob?.let { job ->
                job.invokeOnCompletion {
                    // The identity check keeps a finished older job from clearing the field after
                    // release and a newer prepare have replaced it.
                    if (prepareJob === job) prepareJob = null
                }
            }
        }
    }

    /**
     * Passing null gives the video output back to this view, and any other view takes it over;
     * without a player the call does nothing.
     */
    fun share(textureView: TextureView?) {
        AppLogger.debug(TAG, "share: $textureView")
        if (textureView == null) {
            player?.setVideoTextureView(this)
        } else {
            player?.setVideoTextureView(textureView)
        }
    }

    fun release() {
        prepareJob?.apply {
            // The field is cleared before cancel, so the completion handler's identity check finds
            // no match and leaves the field alone.
            prepareJob = null
            AppLogger.debug(TAG, "release: preparing")
            cancel()
        }
        player?.apply {
            player = null
            AppLogger.debug(TAG, "release: player")
            // The output surface is detached before the player is released.
            setVideoTextureView(null)
            release()
        }
    }

    fun play(repeat: Boolean, complete: (() -> Unit)? = null) {
        player?.apply {
            AppLogger.debug(TAG, "play: ${if (repeat) "重复" else "单次"}模式")
            // ExoPlayer does not reach STATE_ENDED while repeat is on, so complete can only fire
            // in single mode.
            repeatMode = if (repeat) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
            if (complete != null) {
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        if (playbackState == Player.STATE_ENDED) {
                            // The listener removes itself at the first end, so complete runs once
                            // per call; each play call with a callback adds its own listener.
                            removeListener(this)
                            complete()
                        }
                    }
                })
            }
            play()
        }
    }

    fun reset() {
        player?.apply {
            AppLogger.debug(TAG, "reset: ")
            // Rewinds and pauses, but leaves wasPlaying unchanged.
            seekToDefaultPosition()
            pause()
        }
    }

    fun pause() {
        player?.apply {
            AppLogger.debug(TAG, "pause: ")
            // isPlaying is read before pausing, because it reads false afterwards.
            wasPlaying = isPlaying
            pause()
        }
    }

    fun resume() {
        player?.apply {
            AppLogger.debug(TAG, "resume: ")
            if (wasPlaying) {
                play()
            }
        }
    }

    fun isReady(): Boolean = player?.playbackState == Player.STATE_READY

}
