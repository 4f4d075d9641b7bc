/*
 * Plays looping background music chosen from a list of tags, using one process-wide MediaPlayer
 * and ramping its volume in and out. start resets the player and sets the data source from the
 * first tag whose resolved music works. It then prepares asynchronously; the prepared callback
 * records the state and, if background sounds are on in settings, begins a fade-in. fadeVolume
 * drives both directions with a ValueAnimator plus a main-looper Handler for a backup pause.
 * release tears everything down, so the next start builds a new player.
 */
package app.bgm

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.minovex.App
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.framework.RootApplication
import logging.AppLogger
import java.io.File

class LocalBgmPlayer {

    companion object {

        /**
         * Created once under a lock, so every caller shares one player and its fade state.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocalBgmPlayer() }
    }

    private var player: MediaPlayer? = null

    private val tag = "BeltaVoLocalBgmMedia"

    private var volumeAnimator: ValueAnimator? = null

    /**
     * Set to startState by the prepared callback and cleared whenever the player is reset or
     * released.
     */
    private var currentState: String? = null
    private var updateResolver = MusicTagDataLoader()
    /**
     * Main-looper handler that carries the delayed pause of a fade-out; fadeVolume clears all its
     * messages before each new fade.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var startState = "start"

    /**
     * Reusing the player means resetting it to the idle state, which drops the previous data
     * source so a new one can be set; looping is applied again after the reset.
     */
    private fun initPlayer() {
        if (player == null) {
            player = MediaPlayer().apply {
                isLooping = true
            }
        } else {
            player?.reset()
            player?.isLooping = true
            currentState = null
        }
    }

    /**
     * Tries each non-empty tag in order and stops at the first whose resolved path is non-empty
     * and accepted by setDataSource. Only the last tag passes true to getValidMusic. A null or
     * empty list retries with the default tag alone, and the result is false if that also fails.
     * Example: for ["", "rain", "sea"] the blank entry is skipped, "rain" is tried with false and
     * "sea" with true.
     */
    private fun playFirstValidTag(tagList: List<String>?): Boolean {
        AppLogger.debug("[musictag]", "parseMusic $tagList")
        if (tagList == null || tagList.isEmpty()) {
            return playFirstValidTag(listOf(MusicTagDataLoader.DEFAULT_TAG))
        }
        tagList.forEachIndexed { i, t ->
            if (!TextUtils.isEmpty(t)) {
                val result = updateResolver.getValidMusic(t, i == tagList.size - 1)
                AppLogger.warn("[musictag]", "getValidMusic for $t return $result")
                if (!TextUtils.isEmpty(result.path)
                    && setDataSource(result.musicUrlType, result.path, result.originUrl)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * When musicUrlType differs from typeAsset, path is opened as a file. Otherwise it is looked up as a
     * raw resource name in this package. Only the raw branch catches exceptions, so a file failure
     * propagates to start.
     */
    private fun setDataSource(
        musicUrlType: Int,
        path: String,
        originUrl: String,
    ): Boolean {
        val result = true
        if (musicUrlType != MusicTagDataLoader.TYPE_ASSET) {
            //本地文件
            val file = File(path)
            AppLogger.error(null, "[musictag] >>>>>>>>>>>>>>setDataSource play $originUrl==>local: $path")
            player?.setDataSource(file.absolutePath)
        } else {
            try {
                AppLogger.error(null, "[musictag] >>>>>>>>>>>>>>setDataSource play asset: $path")
                val resId =
                    App.instance().resources.getIdentifier(
                        path, "raw", App.instance().packageName
                    )
                val afd =
                    App.instance().resources.openRawResourceFd(resId)
                // use closes the AssetFileDescriptor once the player has read its descriptor,
                // offset and length.
                afd.use { player?.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.error(null, "[musictag] setDataSource from assets error $e")
                return false
            }
        }
        return result
    }


    /**
     * Cancelling a running animator still fires its end listener, so a fade-out in progress pauses
     * and calls its callback before the player stops. A delayed pause still queued afterwards
     * finds the player null and does nothing.
     */
    fun release() {
        if (volumeAnimator?.isRunning == true) {
            volumeAnimator?.cancel()
        }
        player?.stop()
        player?.release()
        player = null
        currentState = null
    }

    /**
     * Returns false only when no tag produced a data source. An exception from setting the source
     * or from prepareAsync is printed, and the call still returns true. Playback itself begins
     * only in the fade-in's start callback.
     */
    fun start(tags: List<String>?): Boolean {
        AppLogger.debug("[musictag] call start", tags)
        initPlayer()
        try {
            // Installed before the source is set so it is in place for prepareAsync; with
            // background sounds off, the player is prepared but never started here.
            player?.setOnPreparedListener {
                currentState = startState
                if (SettingsPrefs.isBgmSoundsOn) {
                    fadeVolume(false)
                }
            }
            if (!playFirstValidTag(tags)) return false
            player?.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        player?.setVolume(0f, 0f)
        return true
    }

    /**
     * A fade-in (off false) runs 3000 ms from volume 0 to 0.5. A fade-out runs 500 ms from 0.5
     * down to 0 and then pauses. With no player, pauseEnd is invoked at once.
     */
    fun fadeVolume(off: Boolean, pauseEnd: (() -> Unit)? = null) {
        if (player != null) {
            // A fade-in proceeds only when inBackground is exactly false; a null state counts as
            // background.
            if (!off && RootApplication.inBackground != false) return
            if (volumeAnimator?.isRunning == true) {
                AppLogger.error(tag, "volumeChange cancel")
                volumeAnimator?.cancel()
            }
            // Drops a delayed pause left by an earlier fade-out so it cannot pause the player
            // during this fade.
            handler.removeCallbacksAndMessages(null)
            // This backup pause fires 100 ms after the animation should end. If onAnimationEnd
            // already paused the player, isPlaying is false and pauseEnd is not invoked a second
            // time.
            if (off) handler.postDelayed({
                if (player?.isPlaying == true) {
                    AppLogger.error(tag, "postDelayed pause")
                    player?.pause()
                    pauseEnd?.invoke()
                }
            }, 600)
            volumeAnimator = ValueAnimator.ofFloat(0f, 0.5f)
            volumeAnimator?.duration = if (off) 500 else 3000
            var lastValue = 0f
            volumeAnimator?.addUpdateListener {
                var value0to0d5 = it.animatedValue as Float
                // Mirrors the ramp for a fade-out: an animated 0.2 becomes volume 0.3.
                if (off) value0to0d5 = 0.5f - value0to0d5
                // Skips frames that repeat the last value, so setVolume runs only on a change.
                if (lastValue != value0to0d5) {
                    lastValue = value0to0d5
                    setVolume(value0to0d5)
                }
            }
            volumeAnimator?.addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // The player is started only here, and only while in the foreground; the
                    // volume is zeroed so the ramp begins from silence.
                    if (!off && RootApplication.inBackground == false) {
                        AppLogger.error(tag, "onAnimationStart start")
                        player?.start()
                        player?.setVolume(0f, 0f)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (off) {
                        AppLogger.error(tag, "onAnimationEnd pause")
                        player?.pause()
                        pauseEnd?.invoke()
                    }
                }
            })
            volumeAnimator?.start()
        } else {
            pauseEnd?.invoke()
        }
    }

    fun isPlaying(): Boolean {
        return player?.isPlaying == true
    }

    fun isMusicAvailable(): Boolean {
        return updateResolver.isReady()
    }

    suspend fun awaitReady() {
        updateResolver.init()
    }

    fun setVolume(volume: Float) {
        player?.setVolume(volume, volume)
    }

}
