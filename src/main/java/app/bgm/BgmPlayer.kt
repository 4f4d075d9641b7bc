/*
 * Plays one looping background track from skin-provided raw resources through a single shared
 * MediaPlayer, with volume fades around play and pause. Callers pick a track through chooseTrack.
 * changeSource then swaps the data source and prepares synchronously on a dedicated handler
 * thread. startPlayback instead prepares asynchronously at zero volume and fades in. A null
 * playState means nothing has been prepared since the last reset, so resumeWithVolume rebuilds
 * playback rather than toggling pause.
 */
package app.bgm

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.abtest2.AbTestHelper
import app.skin.SkinManager
import anim.isVersionReleased
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.framework.RootApplication
import happy.paint.coloring.color.number.R
import logging.AppLogger
import skin.SkinHelper

object BgmPlayer {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The thread starts lazily on first use of threadHandler; source preparation and volume fades
     * run on it.
     */
    private val handlerThread by lazy {
        val thread = HandlerThread("ColorBGMThread")
        thread.start()
        thread
    }
    private val threadHandler by lazy {
        Handler(handlerThread.looper)
    }
    /**
     * Read once per process and compared with "a" in init and "b" in chooseTrack; "off" matches
     * neither.
     */
    private val bgmConfig by lazy {
        if (isVersionReleased("1.79.0")) AbTestHelper.getString("global_lotus_bgm") else "off"
    }
    private var player: MediaPlayer? = null
    /**
     * Together with currentPaths, this lets changeSource skip a request identical to the last one;
     * -1 matches no resource.
     */
    private var lastSourceId: Int = -1
    /**
     * The resource that startPlayback uses on a full restart; 0 makes resumeIfNeeded and
     * startPlayback do nothing.
     */
    private var musicSource: Int = 0
    private var resumePending = false
    private var musicEnabled = false
    private var playState: String? = null
    private var currentPaths: ArrayList<String>? = null
    private var fadeAnimator: ValueAnimator? = null
    private var startState = "start"
    /**
     * Stays -1 until the first fade step; resumeIfNeeded treats exactly 0 as silent and fades back
     * in.
     */
    private var currentVolume = -1f
    fun setMusicEnabled(enabled: Boolean) {
        musicEnabled = enabled
    }

    fun setResumePending(pending: Boolean) {
        resumePending = pending
    }

    /**
     * Once set, init stops overwriting the user's sound setting with the A/B default.
     */
    fun markUserChangeState() {
        SharedPrefs.putBoolean("pre_user_change_state", true)
    }


    /**
     * Runs after changeSource's synchronous prepare and starts at the player's current volume
     * without a fade. playState is set even when playback did not start, so a later resume toggles
     * instead of re-preparing.
     */
    private fun onPrepared(it: MediaPlayer) {
        if (musicEnabled && RootApplication.inBackground == false) {
            player?.start()
            player?.isLooping = true
        }
        playState = startState
    }

    /**
     * Runs on the handler thread. The id and paths are recorded before opening, so a failed open
     * still counts as the last source. On an exception playState stays null, which routes the next
     * resumeWithVolume to startPlayback.
     */
    @Synchronized
    private fun prepareSource(
        sourceId: Int,
        paths: ArrayList<String>?
    ) {
        try {
            lastSourceId = sourceId
            currentPaths = paths
            val fd: AssetFileDescriptor =
                SkinManager.instance.openRawResource(paths?.let { ArrayList<String?>(it) }, sourceId)
            fd.use { player?.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            player?.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setVolume(it: Float) {
        if (player != null) {
            player?.setVolume(it, it)
            currentVolume = it
        }
    }


    /**
     * startPlayback has set the volume to 0, so the posted fade raises it from 0 to 1 over 3000
     * ms.
     */
    private fun onPreparedAsync(mp: MediaPlayer) {
        if (musicEnabled && RootApplication.inBackground == false) {
            player?.start()
            player?.isLooping = true
            threadHandler.post { fadeVolume(false) }
        }
        playState = startState
    }


    /**
     * With pause=true, volume ramps 1 to 0 over 1500 ms and then pauses; for example an animated
     * value of 0.3 gives volume 0.7. With pause=false, playback starts at 0 and ramps to 1 over
     * 3000 ms.
     */
    private fun fadeVolume(pause: Boolean) {
        if (player != null) {
            if (fadeAnimator?.isRunning == true) {
                fadeAnimator?.cancel()
            }
            // mainHandler is used only here, so this drops just an earlier delayed pause, and a
            // fade-in started right after a fade-out is not cut off by it.
            mainHandler.removeCallbacksAndMessages(null)
            // A second pause fires 100 ms after a fade-out's nominal end; the isPlaying check
            // makes it a no-op if already paused.
            mainHandler.postDelayed({
                if (pause) {
                    if (player?.isPlaying == true) {
                        player?.pause()
                    }
                }
            }, 1600)
            fadeAnimator = ValueAnimator.ofFloat(0f, 1f)
            fadeAnimator?.duration = if (pause) 1500 else 3000
            fadeAnimator?.addUpdateListener { animation ->
                var progress = animation.animatedValue as Float
                if (pause) {
                    progress = 1 - progress
                }
                setVolume(progress)
            }
            fadeAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // In the background the player is not started, though the ramp still raises
                    // its volume.
                    if (!pause && RootApplication.inBackground == false) {
                        player?.start()
                        player?.setVolume(0f, 0f)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (pause) {
                        player?.pause()
                    }
                }
            })
            fadeAnimator?.start()
        }
    }

    private fun chooseTrack(paths: ArrayList<String>? = null, aldaTixMode: Boolean = false): Int = when {
        aldaTixMode -> R.raw.bgm_aldatix
        else -> {
            // An exact "Dark" entry in paths decides darkness; only null paths fall back to the
            // skin's light check. For example, config "b", paths ["Dark"] and skins disabled give
            // bgm_new.
            val isDarkSkin = paths?.contains("Dark") ?: !SkinManager.instance.isLight()
            if (bgmConfig == "b" && isDarkSkin && !SkinHelper.skinEnabled) {
                R.raw.bgm_new
            } else {
                R.raw.bgm
            }
        }
    }

    /**
     * The first call creates the player; later calls return it to idle and clear playState.
     */
    private fun resetPlayer() = if (player == null) {
        player = MediaPlayer()
    } else {
        player?.reset()
        playState = null
    }

    private fun togglePause() {
        if (player?.isPlaying == true) player?.pause() else player?.start()
    }

    @Synchronized
    private fun changeSource(
        sourceId: Int,
        paths: ArrayList<String>?
    ) {

        // Before any player exists, only the id is remembered, so the first startPlayback uses it.
        if (player == null) {
            musicSource = sourceId
            return
        }

        if (sourceId == 0) return

        if (sourceId == lastSourceId && paths == currentPaths) {
            return
        }
        musicSource = sourceId

        player?.isLooping = true
        playState = null
        player?.reset()
        // The listener is attached before the post, so it is in place when prepare finishes on the
        // handler thread.
        player?.setOnPreparedListener { onPrepared(it) }
        threadHandler.post {
            prepareSource(sourceId, paths)
        }
    }

    /**
     * Both exits return true. The resource is opened without a path list, and the player is left
     * at volume 0 so onPreparedAsync's fade starts silent.
     */
    @Synchronized
    fun startPlayback(sourceId: Int): Boolean {

        AppLogger.debug("ColorBgm", "call start")

        if (sourceId == 0) {
            return true
        }
        resetPlayer()

        try {
            lastSourceId = sourceId
            val fd: AssetFileDescriptor =
                SkinManager.instance.openRawResource(null, sourceId)
            fd.use { player?.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            player?.prepareAsync()
            player?.setOnPreparedListener { mp -> onPreparedAsync(mp) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        player?.setVolume(0f, 0f)
        return true
    }

    fun init() {
        musicSource = chooseTrack()
        // Until the user has changed the setting, config "a" turns music off by default and any
        // other value turns it on.
        if (!SharedPrefs.getBoolean("pre_user_change_state", false)) {
            val defaultSound = bgmConfig == "a"
            SettingsPrefs.isBgmSoundsOn = !defaultSound
        }
        musicEnabled = SettingsPrefs.isBgmSoundsOn
        if (musicEnabled) {
            resumeMusic()
        }
    }

    fun playDefault(aldaTixMode: Boolean) {
        play(null, aldaTixMode)
    }

    fun play(paths: ArrayList<String>? = null, aldaTixMode: Boolean = false) {
        val id = chooseTrack(paths, aldaTixMode)
        changeSource(id, paths)
    }

    fun resumeIfNeeded() {
        if (musicSource == 0) return
        if (player != null && musicEnabled) {
            if (player?.isPlaying != true || currentVolume == 0f) {
                // A running fade already owns the volume, so restarting here would fight it.
                if (fadeAnimator?.isRunning == true) {
                    return
                }
                resumeWithVolume(true)
            }
        }
    }

    /**
     * resumePending is set only if music was actually playing, so the next resumeWithVolume
     * toggles it back on.
     */
    fun pauseAndMarkResume() {
        if (player?.isPlaying == true) {
            resumePending = true
            pauseMusic()
        }
    }


    fun pauseMusic() {
        if (player?.isPlaying == true) {
            threadHandler.post {
                fadeVolume(true)
            }
        }
    }


    fun resumeMusic() {
        if (RootApplication.inBackground == false) {
            resumeWithVolume(false)
        }
    }

    fun resumeWithVolume(forceResume: Boolean) {
        if (musicEnabled) {
            if (playState == null) {
                AppLogger.error("startPlayMusic", "onResumeWithVolume start")
                startPlayback(musicSource)
            } else if (resumePending || forceResume) {
                resumePending = false
                AppLogger.error("startPlayMusic", "onResumeWithVolume resume")
                togglePause()
                threadHandler.post { fadeVolume(false) }
            }
        }
    }

}
