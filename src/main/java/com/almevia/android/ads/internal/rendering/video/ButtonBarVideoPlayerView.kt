/*
 * A FrameLayout that inflates a layout with a media3 PlayerView and play, pause, volume-on and
 * volume-off buttons, streams a video URL through a disk cache into an ExoPlayer, and keeps the
 * buttons and a Listener in step with that player. setDataSource creates or reuses the player and
 * attaches it through setPlayer, which moves the shared ComponentListener from the old player to
 * the new one. Player events then drive updatePlayPause, updateProgress, updateTimeline and
 * updateVolumeButton. Progress is polled by a Runnable that reposts itself on this view. release
 * detaches the player before releasing it.
 */
package com.almevia.android.ads.internal.rendering.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.PlayerView
import com.almevia.android.ads.R
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn

/** A view that plays a cached video with play/pause and volume controls. */
class ButtonBarVideoPlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Button taps arrive as onUserPlay and onUserPause, which by default forward to onPlay and
     * onPause with REASON_USER_INTERACTION. This view also calls onProgressUpdate,
     * onDurationUpdate, onUserMute and onUserUnmute.
     */
    interface Listener : VideoPlayerController.UserInteractionListener,
            VideoPlayerController.ProgressUpdateListener {
        fun onPlay(reason: String)
        fun onPause(reason: String)
        fun onIsPlayingOrBufferingChanged(isPlayingOrBuffering: Boolean)

        override fun onUserPlay() = onPlay(REASON_USER_INTERACTION)
        override fun onUserPause() = onPause(REASON_USER_INTERACTION)
    }

    /**
     * One instance is both the Player.Listener and the click listener for all four buttons.
     * onClick tells the buttons apart by reference.
     */
    private val componentListener = ComponentListener()

    /**
     * findViewById returns null when the inflated layout lacks the id, so every use of these views
     * is null-safe.
     */
    private val playerView: PlayerView?
    private val playButton: View?
    private val pauseButton: View?
    private val volumeOnButton: View?
    private val volumeOffButton: View?
    private var player: ExoPlayer? = null

    private var listener: Listener? = null

    /**
     * Holds the last visibility decision, so button visibility is only changed when the computed
     * value differs from it.
     */
    private var shouldShowPauseButton: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout._nova_native_media_video_player_view2, this)
        playerView = findViewById(R.id.player_view)

        playButton = findViewById(R.id.exo_play)
        pauseButton = findViewById(R.id.exo_pause)

        volumeOnButton = findViewById(R.id.exo_volume_on)
        volumeOffButton = findViewById(R.id.exo_volume_off)

        playButton?.setOnClickListener(componentListener)
        pauseButton?.setOnClickListener(componentListener)

        volumeOnButton?.setOnClickListener(componentListener)
        volumeOffButton?.setOnClickListener(componentListener)
    }

    private fun createMediaSource(videoUrl: String): MediaSource {
        // Reads go to the cache first. Misses are fetched over HTTP and written back into the same
        // cache. FLAG_IGNORE_CACHE_ON_ERROR makes reads bypass the cache after a cache error.
        val cache: SimpleCache = NovaVideoCacheManager.getSimpleCache(context)
        val cacheDataSourceFactory: CacheDataSource.Factory = CacheDataSource.Factory()
                .setCache(cache).setCacheWriteDataSinkFactory(
                        CacheDataSink.Factory().setCache(cache)
                ).setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        return DefaultMediaSourceFactory(cacheDataSourceFactory)
                .createMediaSource(
                        MediaItem.fromUri(videoUrl)
                )
    }

    /**
     * Passing true lets the player handle audio focus itself.
     */
    private fun createPlayer() = ExoPlayer.Builder(context)
        .setAudioAttributes(AudioAttributes.DEFAULT, true)
        .build()

    private fun setPlayer(player: ExoPlayer?) {
        // Returning on the same instance avoids adding componentListener to it a second time.
        if (this.player == player) {
            return
        }
        // The listener is removed before the swap so events from the old player stop driving this
        // view.
        if (this.player != null) {
            this.player!!.removeListener(componentListener)
        }
        this.player = player
        playerView?.player = player
        if (this.player != null) {
            this.player!!.addListener(componentListener)
        }
        updateAll()
    }

    /**
     * Kept as one instance so removeCallbacks can cancel a post that is still pending.
     */
    private val updateProgressAction = Runnable { updateProgress() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The update methods do nothing while detached, so the state is refreshed once the view is
        // attached.
        updateAll()
    }

    private fun updateAll() {
        updatePlayPause()
        updateVolumeButton()
        updateTimeline()
    }

    private fun updatePlayPause() {
        if (!isAttachedToWindow) {
            return
        }
        val shouldShowPauseButton = shouldShowPauseButton()
        if (this.shouldShowPauseButton != shouldShowPauseButton) {
            this.shouldShowPauseButton = shouldShowPauseButton
            playButton?.visibility = if (shouldShowPauseButton) View.GONE else View.VISIBLE
            pauseButton?.visibility = if (shouldShowPauseButton) View.VISIBLE else View.GONE
        }
    }

    /**
     * C.TIME_UNSET acts as a sentinel, so the first real reading always counts as a change and
     * reaches the listener.
     */
    private var currentPosition = C.TIME_UNSET
    private var currentBufferedPosition = C.TIME_UNSET
    private var duration = C.TIME_UNSET

    private fun updateProgress() {
        if (!isAttachedToWindow) {
            return
        }
        val player = this.player
        // With no player, both the position and the buffered position are reported as 0.
        val position = player?.contentPosition ?: 0L
        val bufferedPosition = player?.contentBufferedPosition ?: 0L

        val positionChanged = position != currentPosition
        val bufferedPositionChanged = bufferedPosition != currentBufferedPosition

        currentPosition = position
        currentBufferedPosition = bufferedPosition

        if (positionChanged || bufferedPositionChanged) {
            listener?.onProgressUpdate(position, bufferedPosition)
        }

        // Removing the pending post before scheduling a new one keeps at most one update queued.
        removeCallbacks(updateProgressAction)

        // Cancel any pending updates and schedule a new one if necessary.
        val playbackState = player?.playbackState ?: Player.STATE_IDLE
        if (player != null && player.isPlaying) {
            val mediaTimeDelayMs: Long = 1000
            // The next update is aimed at the next whole second of media time. For example,
            // position 2300 gives 700 ms, or 350 ms real time at speed 2.0. Position 2950 gives 50
            // ms, which coerceIn raises to 200.
            val mediaTimeUntilNextFullSecondMs = mediaTimeDelayMs - position % mediaTimeDelayMs
            val mediaTimeUntilNextFrameMs = mediaTimeUntilNextFullSecondMs.coerceAtMost(mediaTimeDelayMs)
            val speed = player.playbackParameters.speed

            var delay: Long = if (speed > 0) (mediaTimeUntilNextFrameMs / speed).toLong() else mediaTimeDelayMs
            delay = delay.coerceIn(200, mediaTimeDelayMs)

            postDelayed(updateProgressAction, delay)

        } else if (playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE) {
            // While paused or buffering, but not ended or idle, progress is polled once a second.
            // Ended and idle stop polling until an event calls updateProgress again.
            postDelayed(updateProgressAction, 1000
            )
        }
    }

    private fun updateTimeline() {
        val player = this.player ?: return
        // contentDuration can be C.TIME_UNSET until the media is known. The listener hears only
        // about changes, and gets nothing when there is no player.
        val duration = player.contentDuration
        val durationChanged = duration != this.duration

        this.duration = duration
        if (durationChanged) {
            listener?.onDurationUpdate(duration)
        }
        updateProgress()
    }

    private fun updateVolumeButton() {
        if (!isAttachedToWindow) {
            return
        }
        // A missing player counts as muted, so the volume-off button is shown.
        val volume = player?.volume ?: 0f
        volumeOnButton?.visibility = if (volume > 0) View.VISIBLE else View.GONE
        volumeOffButton?.visibility = if (volume > 0) View.GONE else View.VISIBLE
    }

    /**
     * Sets the listener for this view.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Pauses the ongoing video.
     */
    fun pause(reason: String) {
        // The listener is told of the pause with the caller's reason even when there is no player.
        player?.pause()
        listener?.onPause(reason)
    }

    /**
     * Resumes playback for a paused video.
     */
    fun resume(reason: String) {
        player?.play()
        listener?.onPlay(reason)
    }

    /**
     * Release the current player
     */
    fun release() {
        // The reference is captured first because setPlayer(null) clears the field. It also
        // removes componentListener before release runs.
        val player = player
        setPlayer(null)
        player?.release()
    }

    /**
     * Returns the player state
     */
    fun getPlayerState(): PlayerState? {
        // Returns null when no player exists. The position is currentPosition, not the content
        // position used for progress.
        return player?.let {
            PlayerState(
                    it.currentPosition,
                    it.volume,
                    it.playWhenReady
            )
        }
    }

    /**
     * Sets video datasource and resume to state if provided.
     */
    fun setDataSource(
            videoUrl: String,
            position: Long = -1,
            volume: Float = 0f,
            autoplay: Boolean = false,
            looping: Boolean = false,
    ) {
        // An existing player is stopped and cleared, then reused. setPlayer then returns early
        // because the instance is the same.
        val player = player?.apply {
            stop()
            clearMediaItems()
        } ?: createPlayer()
        setPlayer(player)

        player.setMediaSource(createMediaSource(videoUrl))
        player.volume = volume
        // Audio focus is handled only when the volume is audible. With the default volume of 0 the
        // video starts muted and without focus.
        player.setAudioAttributes(AudioAttributes.DEFAULT, volume > 0)
        player.repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        player.prepare()
        // A negative position, such as the default -1, leaves playback at the default start
        // position.
        if (position >= 0) {
            player.seekTo(position)
        }
        // Set last, so autoplay begins after prepare and any seek.
        player.playWhenReady = autoplay
    }

    private fun shouldShowPauseButton(): Boolean {
        // The pause button also shows while buffering: any state other than ended or idle counts,
        // as long as playWhenReady is set.
        return (this.player != null
                && this.player!!.playbackState != Player.STATE_ENDED
                && this.player!!.playbackState != Player.STATE_IDLE
                && this.player!!.playWhenReady)
    }

    fun isPlaying(): Boolean {
        // Reports playWhenReady, so this is true while buffering and false for a prepared but
        // paused player.
        return player?.playWhenReady ?: false
    }

    private inner class ComponentListener : Player.Listener, View.OnClickListener {

        /**
         * The last value sent to the listener. updateIsPlayingOrBuffering notifies only on a
         * change.
         */
        private var isPlayingOrBuffering = false

        private val isPlayingOrBufferingInternal: Boolean
            get() {
                val player = player
                return player != null && player.playbackState != Player.STATE_ENDED && player.playbackState != Player.STATE_IDLE && player.playWhenReady
            }

        private fun updateIsPlayingOrBuffering() {
            val isPlayingOrBufferingInternal = isPlayingOrBufferingInternal
            if (isPlayingOrBuffering != isPlayingOrBufferingInternal) {
                isPlayingOrBuffering = isPlayingOrBufferingInternal
                listener?.onIsPlayingOrBufferingChanged(isPlayingOrBuffering)
            }
        }

        override fun onClick(v: View?) {
            val player = player ?: return
            when (v) {
                playButton -> {
                    // An idle player is prepared again. An ended one seeks to its default
                    // position, so tapping play restarts it instead of doing nothing.
                    if (player.playbackState == Player.STATE_IDLE) {
                        player.prepare()
                    } else if (player.playbackState == Player.STATE_ENDED) {
                        player.seekToDefaultPosition()
                    }
                    player.play()
                    listener?.onUserPlay()
                }
                pauseButton -> {
                    player.pause()
                    listener?.onUserPause()
                }
                volumeOnButton -> {
                    // The volume-on button is visible only while audible, so tapping it mutes and
                    // gives up audio focus handling. Volume-off restores full volume 1f with
                    // focus.
                    player.volume = 0f
                    player.setAudioAttributes(AudioAttributes.DEFAULT, false)
                    listener?.onUserMute()
                }
                volumeOffButton -> {
                    player.volume = 1f
                    player.setAudioAttributes(AudioAttributes.DEFAULT, true)
                    listener?.onUserUnmute()
                }
            }
        }

        /**
         * Each group of batched events triggers only the refresh it affects. A batch holding
         * several events can run several refreshes.
         */
        override fun onEvents(player: Player, events: Player.Events) {
            if (events.containsAny(
                            Player.EVENT_PLAYBACK_STATE_CHANGED,
                            Player.EVENT_PLAY_WHEN_READY_CHANGED
                    )
            ) {
                updatePlayPause()
            }
            if (events.containsAny(
                            Player.EVENT_PLAYBACK_STATE_CHANGED,
                            Player.EVENT_PLAY_WHEN_READY_CHANGED,
                            Player.EVENT_IS_PLAYING_CHANGED
                    )
            ) {
                updateProgress()
            }
            if (events.containsAny(
                            Player.EVENT_POSITION_DISCONTINUITY, Player.EVENT_TIMELINE_CHANGED
                    )
            ) {
                updateTimeline()
            }
            if (events.containsAny(
                            Player.EVENT_VOLUME_CHANGED, Player.EVENT_RENDERED_FIRST_FRAME
                    )
            ) {
                // A rendered first frame also refreshes the volume buttons.
                updateVolumeButton()
            }
        }

        override fun onPlaybackStateChanged(@Player.State playbackState: Int) {
            updateIsPlayingOrBuffering()
            // On end, duration is sent as both position and buffered position, so listeners see
            // full progress. It is the value cached by updateTimeline.
            if (playbackState == ExoPlayer.STATE_ENDED) {
                listener?.onProgressUpdate(duration, duration)
            }
        }

        override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
        ) {
            // Automatic transitions, such as a loop restart under REPEAT_MODE_ONE, report full
            // progress for the pass that just finished.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                listener?.onProgressUpdate(duration, duration)
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            updateIsPlayingOrBuffering()
        }
    }

    companion object {
        /**
         * Reason strings passed to onPlay and onPause; button taps use REASON_USER_INTERACTION.
         */
        const val REASON_USER_INTERACTION = "manual"
        const val REASON_VISIBILITY_CHANGED = "auto"
    }
}
