/*
 * Drives a single MediaPlayer that plays a muted, looping scene video from a raw resource opened
 * through SkinManager. load records the theme paths and resource id, drops old file descriptors
 * and prepares the player asynchronously without starting it. play then starts the player at once
 * if preparation finished, or defers the start to a listener that fires on preparation. sourceId
 * acts as a generation token: prepare and info callbacks carry the id they were registered with
 * and are ignored once load has switched to another id. Lifecycle pauses go through onPause and
 * onResume, and release tears everything down until the next load.
 */
package app.bgm

import android.content.res.AssetFileDescriptor
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import androidx.annotation.IntDef
import app.library.LibraryFragment
import app.screen.ScreenOrientation
import app.skin.SkinManager
import happy.paint.coloring.color.number.R
import java.io.IOException
import logging.AppLogger

object VideoPlayerManager {
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Holds the playback position saved by a RELEASE-strategy pause. onPrepared seeks to it only
     * when autoplaying and when it is above zero.
     */
    private var seekPosition = 0
    @IntDef(PlayerState.STATE_RELEASE, PlayerState.STATE_PLAY, PlayerState.STATE_PAUSE)
    annotation class PlayerState {
        companion object {
            const val STATE_RELEASE = 0
            const val STATE_PLAY = 1
            const val STATE_PAUSE = 2
        }
    }

    private var playState = PlayerState.STATE_RELEASE
    private var themePaths: ArrayList<String>? = null
    private var sourceId = 0
    private var dataSource: AssetFileDescriptor? = null
    /**
     * Keeps the descriptor opened by openDataSource so it can be reused. stop and
     * releaseDataSources clear both references.
     */
    private var pendingDataSource: AssetFileDescriptor? = null
    /**
     * Set only by onPrepared for the current sourceId. play reads it to decide between starting
     * now and waiting.
     */
    private var sourceReady = false
    private var surface: Surface? = null
    // Listener states: 1 = source prepared, 2 = first frame rendered.
    private val listeners = ArrayList<StateChangeConfig>()

    @IntDef(PauseStrategy.NONE, PauseStrategy.RELEASE, PauseStrategy.PAUSE)
    annotation class PauseStrategy {
        companion object {
            const val NONE = 0
            const val RELEASE = 1
            const val PAUSE = 2
        }
    }

    /**
     * Defaults to PAUSE. In onPause, NONE behaves the same as PAUSE.
     */
    @PauseStrategy
    private var mPauseStrategy = PauseStrategy.PAUSE

    private fun releaseDataSources() {
        val src = dataSource
        if (src != null) {
            try {
                src.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        runCatching {
            pendingDataSource?.close()
        }
        sourceReady = false
        dataSource = null
        pendingDataSource = null
    }

    /**
     * The aldatix videos are chosen only by orientation. Otherwise the landscape scene is used
     * only when the current library tab name is empty and the screen is landscape, so a landscape
     * screen with a named tab still gets the portrait video.
     */
    private fun pickVideoResource(aldaTixMode: Boolean): Int {
        return if (aldaTixMode) {
            if (ScreenOrientation.isLandscape()) R.raw.scene_video_aldatix_landscape else R.raw.scene_video_aldatix
        } else if (LibraryFragment.Companion.currentTabName().isEmpty() && ScreenOrientation.isLandscape()) {
            R.raw.scene_video_land
        } else {
            R.raw.scene_video
        }
    }

    /**
     * Returns true without touching the player when a descriptor is already open. Otherwise the
     * player is reset, since it may still hold an earlier source, then given the descriptor's
     * offset and length, muted, set to loop and prepared asynchronously. Both listeners capture
     * syncSourceId so that results from an older load can be discarded.
     */
    private fun initPlayerDataSource(autoPlay: Boolean, syncSourceId: Int): Boolean {
        AppLogger.error(null,"[video] initPlayerDataSource.........autoPlay: $autoPlay")
        if (dataSource != null) {
            return true
        }
        if (!openDataSource()) {
            return false
        }
        try {
            AppLogger.error("video_change","setDataSource")
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(dataSource!!.fileDescriptor, dataSource!!.startOffset, dataSource!!.length)
        } catch (e: java.lang.Exception) {
            AppLogger.error(null,"[video] setDataSource Err: $e")
            return false
        }
        mediaPlayer!!.setOnPreparedListener { mp -> onPrepared(syncSourceId, autoPlay, mp) }
        mediaPlayer!!.setOnInfoListener { mp, what, extra -> onVideoInfo(syncSourceId, mp, what, extra) }
        mediaPlayer!!.setVolume(0f, 0f)
        mediaPlayer!!.setLooping(true)
        AppLogger.warn(null,"[video][mp] prepareAsync.......")
        try {
            mediaPlayer!!.prepareAsync()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    private fun onPrepared(syncSourceId: Int, autoPlay: Boolean, mp: MediaPlayer?) {
        AppLogger.debug(null,"[video] OnPrepared.................")
        // Callbacks from an earlier load carry a stale id and do nothing.
        if (syncSourceId == sourceId) {
            sourceReady = true
            // Listeners are told before the surface check, so a deferred start queued by play runs
            // even when no surface is set yet.
            notifyListeners(1)
            if (mediaPlayer == null) {
                return
            }

            // Without a surface nothing is attached or started here, even with autoPlay.
            if (surface != null) {
                mediaPlayer!!.setSurface(surface)
                if (autoPlay) {
                    if (seekPosition > 0) {
                        mediaPlayer!!.seekTo(seekPosition)
                    }
                    AppLogger.warn(null,"[video] player start............")
                    mediaPlayer!!.start()
                }
            }
        }
    }

    private fun onVideoInfo(
        syncSourceId: Int,
        mp: MediaPlayer?,
        what: Int,
        extra: Int
    ): Boolean {
        if (syncSourceId == sourceId) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                AppLogger.warn(null,"[video] MEDIA_INFO_VIDEO_RENDERING_START!")
                notifyListeners(2)
            }
        }
        // Returning false leaves the info event unhandled for the player.
        return false
    }

    /**
     * Reuses pendingDataSource if it holds a descriptor. Otherwise it opens the resource for
     * sourceId using a copy of the theme paths. It always returns true.
     */
    private fun openDataSource(): Boolean {
        if (dataSource == null) {
            if (pendingDataSource != null) {
                dataSource = pendingDataSource
            } else {
                val paths = ArrayList<String?>()
                if (themePaths != null) {
                    paths.addAll(themePaths!!)
                }
                dataSource = SkinManager.instance.openRawResource(paths, sourceId)
                pendingDataSource = dataSource
            }
        }
        return true
    }

    /**
     * Each listener is called with the state, then removed if its removeState equals that state.
     * Removal goes through the iterator so the list can shrink during the loop.
     */
    private fun notifyListeners(currentState: Int) {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val config = iterator.next()
            config.stateChange(currentState)
            if (config.removeState != null && config.removeState == currentState) {
                iterator.remove()
            }
        }
    }

    /**
     * A config already in the list, as judged by equals, is not added again.
     */
    fun addListener(config: StateChangeConfig) {
        if (!listeners.contains(config)) {
            listeners.add(config)
        }
    }

    /**
     * Does nothing before load or after release. With RELEASE the position is saved and stop
     * closes the descriptor, so the next play reloads, prepares with autoplay and seeks back; a
     * video stopped at 4200 ms resumes there.
     */
    fun onPause() {
        if (mediaPlayer == null) {
            return
        }
        when (mPauseStrategy) {
            PauseStrategy.NONE -> if (playState != PlayerState.STATE_PAUSE) {
                pause()
            }
            PauseStrategy.PAUSE -> if (playState != PlayerState.STATE_PAUSE) {
                pause()
            }
            PauseStrategy.RELEASE -> if (playState != PlayerState.STATE_RELEASE) {
                seekPosition = mediaPlayer!!.currentPosition
                stop()
            }
        }
    }

    fun onResume() {
        if (mediaPlayer == null) {
            return
        }
        if (playState != PlayerState.STATE_PLAY) {
            play()
        }
    }

    fun pause() {
        if (mediaPlayer == null) {
            return
        }
        AppLogger.warn(null,"[video] player pause............")
        if (mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
        }
        playState = PlayerState.STATE_PAUSE
    }

    /**
     * There are three paths. With no descriptor open, the source is loaded and prepared with
     * autoplay. If the source is already prepared, the player starts now. Otherwise the start
     * waits for state 1. playState becomes PLAY in the last two cases even though the video may
     * not be running yet, and in the first case only if initialization succeeds.
     */
    fun play() {
        if (mediaPlayer == null) {
            return
        }
        val needInitPlayerDataSource = dataSource == null
        AppLogger.warn(null,
            "[video] player play............needInitPlayerDataSource: $needInitPlayerDataSource, mIsSourceReady : $sourceReady"
        )
        if (needInitPlayerDataSource) {
            if (!initPlayerDataSource(true, sourceId)) {
                return
            }
        } else if (sourceReady) {
            mediaPlayer!!.start()
        } else {
            // Start as soon as the source is prepared.
            addListener(StateChangeConfig(1) { state ->
                if (state == 1) {
                    mediaPlayer!!.start()
                }
            })
        }
        playState = PlayerState.STATE_PLAY
    }

    /**
     * Afterwards mediaPlayer is null, so pause, play, onPause and onResume do nothing until load
     * creates a new player. Any listeners still waiting are dropped.
     */
    fun release() {
        AppLogger.warn(null,"[video][mp] release")
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
        }
        mediaPlayer = null
        if (surface != null) {
            surface!!.release()
            surface = null
        }
        playState = PlayerState.STATE_RELEASE
        releaseDataSources()
        listeners.clear()
    }

    /**
     * Descriptors are released before the new id is used. The player is created only if absent and
     * is prepared without autoplay, so play must follow for the video to run.
     */
    fun load(themePaths: ArrayList<String>?, sourceId: Int) {
        this.themePaths = themePaths
        this.sourceId = sourceId
        releaseDataSources()
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        initPlayerDataSource(false, sourceId)
    }

    fun loadScene(aldaTixMode: Boolean = false) {
        load(null, pickVideoResource(aldaTixMode))
    }

    /**
     * If no player exists yet, the surface is kept and attached later by onPrepared.
     */
    fun setSurfaceTexture(surfaceTexture: SurfaceTexture) {
        surface = EglSurfaceHelper.createSurface(surfaceTexture)
        if (mediaPlayer != null) {
            mediaPlayer!!.setSurface(surface)
        }
    }

    /**
     * Unlike release, this keeps the player object and listeners. Closing the descriptor makes the
     * next play prepare the source again. sourceReady is not cleared here, but play only reads it
     * while a descriptor is open.
     */
    fun stop() {
        if (mediaPlayer != null) {
            AppLogger.warn(null,"[video] player stop............")
            mediaPlayer!!.stop()
            playState = PlayerState.STATE_RELEASE
        }
        runCatching {
            dataSource?.close()
        }
        dataSource = null
        pendingDataSource = null
    }
}
