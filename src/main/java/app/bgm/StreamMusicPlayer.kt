/*
 * Streams one looping track from a URI through a MediaPlayer that is touched only on a dedicated
 * HandlerThread. start queues a blocking prepare on that thread. fadeInWhenReady, fadeDeferred and
 * setVolumeAsync post to the same thread, so they run after any queued prepare. A per-source flag
 * gates all fades. release tears down the player, then quits the thread unless a newer start
 * cleared the pending-release flag under the same lock.
 */
package app.bgm

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import com.minovex.App
import com.minovex.framework.RootApplication
import logging.AppLogger

class StreamMusicPlayer private constructor() {


    private var player: MediaPlayer? = null
    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * Set once per prepared source by fadeInWhenReady; cleared by installPlayer and release.
     * performFade does nothing while it is false.
     */
    private var fadeRequested = false
    private var playedState: String? = null
    private var startState = "start"
    private val tag = "BeltaVoMedia"
    private var volumeAnimator: ValueAnimator? = null
    /**
     * Written from callers' threads and read on the worker thread, and also checked under the
     * instance lock.
     */
    @Volatile
    private var releasePending = false
    /**
     * Pauses only if the player is still playing, so it has no effect when onAnimationEnd already
     * paused it.
     */
    private val pauseRunnable = Runnable {
        if (player?.isPlaying == true) {
            player?.pause()
        }
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StreamMusicPlayer() }
    }

    /**
     * Builds a fresh thread and handler when none exist or the old thread has quit; otherwise
     * keeps them, so queued work stays in order.
     */
    private fun ensureThread() {
        if (thread == null || !thread!!.isAlive || handler == null) {
            thread = HandlerThread(tag).also { it.start() }
            handler = Handler(thread!!.looper)
        }
    }

    private fun installPlayer() {
        if (player == null) {
            player = MediaPlayer().apply {
                isLooping = true
            }
            AppLogger.info(tag, "installMediaPlayer new object")
        } else {
            player?.reset()
            player?.isLooping = true
            playedState = null
            fadeRequested = false
            AppLogger.info(tag, "installMediaPlayer reset")
        }
    }

    /**
     * Runs on the worker thread after any queued start. It does nothing until prepare has
     * succeeded, and the flag turns a second call for the same source into a no-op.
     */
    fun fadeInWhenReady() {
        handler?.post {
            if (startState != playedState || player == null) {
                // 尚未准备好
                return@post
            }
            if (fadeRequested) return@post
            fadeRequested = true
            performFade(isFadeOut = false)
        }
    }

    fun setVolumeAsync(volume: Float) {
        handler?.post {
            applyVolume(volume)
        }
    }


    /**
     * Clearing queued callbacks drops any start or fade not yet run. The teardown quits the thread
     * only if releasePending is still true. A start arriving in between clears the flag under the
     * same lock, keeps the thread alive, and its task runs after the teardown.
     */
    fun release() {
        AppLogger.debug(tag, "call release")
        if (player == null && handler == null) return
        releasePending = true
        handler?.removeCallbacksAndMessages(null)
        handler?.post {
            if (volumeAnimator?.isRunning == true) {
                volumeAnimator?.cancel()
                volumeAnimator = null
            }
            AppLogger.info(tag, "release mPlayer $player")
            player?.stop()
            player?.release()
            player = null
            fadeRequested = false
            playedState = null
            synchronized(this) { if (releasePending) quitThread() }
        }
    }

    /**
     * Reads the player from the caller's thread; any exception, such as one from an illegal player
     * state, yields false.
     */
    fun isPlaying() = try {
        player?.isPlaying == true
    } catch (e: Exception) {
        false
    }

    /**
     * quitSafely lets messages already due finish before the looper stops; nulling both fields
     * makes ensureThread build new ones.
     */
    private fun quitThread() {
        handler?.removeCallbacksAndMessages(null)
        thread?.quitSafely()
        handler = null
        thread = null
    }

    private fun applyVolume(volume: Float) {
        player?.setVolume(volume, volume)
    }

    fun fadeDeferred(off: Boolean) {
        handler?.post {
            performFade(off)
        }
    }

    /**
     * @param musicUrl 音乐
     * @param isNeedPlayOnline 是否需要在线播放
     */
    fun start(musicUrl: String?, isNeedPlayOnline: Boolean): Boolean {
        AppLogger.debug(tag, "call start")
        // A null or empty URL is ignored but still reported as success.
        if (musicUrl.isNullOrEmpty()) return true
        synchronized(this) {
        releasePending = false
        ensureThread()
        handler?.post {
            installPlayer()
            try {
                AppLogger.info(tag, "setDataSource")
                player?.setDataSource(App.instance(), Uri.parse(musicUrl))
                // Blocks the worker thread, not the caller, until the stream is ready.
                player?.prepare()
                playedState = startState
                // fadeInWhenReady posts a separate task, so the fade starts only after the volume
                // below has been zeroed.
                if (isNeedPlayOnline) {
                    fadeInWhenReady()
                    AppLogger.info(tag, "onlyStart")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.info(tag, "Prepared error")
            }
            // Runs even after a failed prepare, leaving the player silent.
            applyVolume(0f)
        }
        }
        return true
    }

    private fun performFade(isFadeOut: Boolean) {
        if (!isFadeOut) {
            if (RootApplication.inBackground != false) {
                return
            }
        }

        // A fadeDeferred call made before fadeInWhenReady has run for the current source is
        // ignored.
        if (!fadeRequested) return
        if (player != null) {
            if (volumeAnimator?.isRunning == true) {
                volumeAnimator?.cancel()
            }
            // Clears an earlier delayed pause on the worker thread.
            handler?.removeCallbacks(pauseRunnable)
            if (isFadeOut) handler?.postDelayed(pauseRunnable, 600)
            // The animator is created on the worker thread, so its callbacks run on that looper.
            // Here the range is 0 to 1, and a fade-out mirrors it: an animated 0.25 sets volume
            // 0.75.
            volumeAnimator = ValueAnimator.ofFloat(0f, 1f)
            volumeAnimator?.duration = if (isFadeOut) 500 else 3000
            volumeAnimator?.addUpdateListener {
                var value0to1 = it.animatedValue as Float
                if (isFadeOut) value0to1 = 1 - value0to1
                applyVolume(value0to1)
            }
            volumeAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    if (!isFadeOut && RootApplication.inBackground == false) {
                        // Playback begins only with a fade-in in the foreground, starting from
                        // zero volume.
                        player?.start()
                        applyVolume(0f)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (isFadeOut) {
                        player?.pause()
                    }
                    // Cleared so a later release or fade finds no animator to cancel.
                    volumeAnimator = null
                }
            })
            volumeAnimator?.start()

        }

    }

}
