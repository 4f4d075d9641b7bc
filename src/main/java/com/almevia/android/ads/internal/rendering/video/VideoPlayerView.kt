/*
 * Hosts a video player inside a FrameLayout: it inflates the player layout, attaches one ExoPlayer
 * to the PlayerView and VideoPlayerController, and switches the cover image, big play button,
 * center play button and buffering view as playback changes. setDataSource reuses or creates the
 * player and gives it a cached HTTP media source. Player events, clicks and controller callbacks
 * all go to the inner ComponentListener, which updates the overlays and forwards events to the
 * optional Listener. The cover hides only after playWhenReady is set and a first frame has
 * rendered. release detaches the player and frees it.
 */
package com.almevia.android.ads.internal.rendering.video

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.almevia.android.ads.R

class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The default onUserPlay and onUserPause route user actions into onPlay and onPause with
     * REASON_USER_INTERACTION, so an implementer can handle both kinds of play and pause events in
     * those two methods.
     */
    interface Listener : VideoPlayerController.UserInteractionListener, VideoPlayerController.ProgressUpdateListener {
        fun onPlay(reason: String)
        fun onPause(reason: String)

        override fun onUserPlay() {
            onPlay(REASON_USER_INTERACTION)
        }

        override fun onUserPause() {
            onPause(REASON_USER_INTERACTION)
        }

        fun onIsPlayingOrBufferingChanged(isPlayingOrBuffering: Boolean)
    }

    companion object {
        /**
         * Only REASON_USER_INTERACTION is used inside this class; pause and resume pass through
         * whatever reason string their caller gives.
         */
        const val REASON_VISIBILITY_CHANGED = "auto"
        const val REASON_USER_INTERACTION = "manual"
    }

    /**
     * One instance serves as player listener, click listener and controller listener, so setPlayer
     * can remove exactly the object it added earlier.
     */
    private val componentListener = ComponentListener()

    /**
     * Each view is nullable because findViewById returns null for an id missing from the layout;
     * every use goes through a safe call.
     */
    private val playerView: PlayerView?
    private val bufferingView: View?
    private val controller: VideoPlayerController?
    private val centerPlayButtonContainer: View?
    private val centerPlayButton: View?
    private val coverImageView: ImageView?
    private val bigPlayButtonContainer: View?
    private val bigPlayButton: View?

    private var player: ExoPlayer? = null
    /**
     * Every callback is a safe call, so events that arrive before setListener are dropped.
     */
    private var listener: Listener? = null
    /**
     * Read by ComponentListener before each controller.show; passing false also hides the
     * controller at once.
     */
    private var useController = true

    /**
     * The layout must be inflated before the lookups below; the buffering view, center button and
     * controller start hidden until playback changes them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout._nova_native_media_video_player_view, this)

        playerView = findViewById(R.id.player_view)

        bufferingView = findViewById(R.id.buffering)
        bufferingView?.visibility = View.GONE

        controller = findViewById(R.id.player_controller)
        controller?.setProgressUpdateListener(componentListener)
        controller?.setUserInteractionListener(componentListener)
        controller?.hide()

        centerPlayButtonContainer = findViewById(R.id.player_center_play_button_container)
        centerPlayButtonContainer?.visibility = View.GONE
        centerPlayButton = findViewById(R.id.player_center_play_button)

        coverImageView = findViewById(R.id.player_cover_image)

        bigPlayButtonContainer = findViewById(R.id.player_big_play_button_container)
        bigPlayButtonContainer?.setOnClickListener(componentListener)
        bigPlayButton = findViewById(R.id.player_big_play_button)
        bigPlayButton?.setOnClickListener(componentListener)

        // A tap anywhere else on the view toggles play and pause in ComponentListener.onClick.
        setOnClickListener(componentListener)
    }

    /**
     * Returns null while the cover is still visible or no player exists; otherwise it captures
     * position, volume and playWhenReady, the same values update accepts.
     */
    val playerState: PlayerState?
        get() {
            if (coverImageView?.visibility == View.VISIBLE) {
                return null
            }
            val currentPlayer = player ?: return null
            return PlayerState(
                currentPlayer.currentPosition,
                currentPlayer.volume,
                currentPlayer.playWhenReady,
            )
        }

    private fun createPlayer(): ExoPlayer {
        return ExoPlayer.Builder(context)
            .build()
    }

    /**
     * Reads go through the shared cache, misses are fetched over HTTP and written back to the
     * cache, and FLAG_IGNORE_CACHE_ON_ERROR sends reads straight upstream after a cache error.
     */
    private fun createMediaSource(url: String): MediaSource {
        val simpleCache = NovaVideoCacheManager.getSimpleCache(context)
        return DefaultMediaSourceFactory(
            CacheDataSource.Factory().setCache(simpleCache)
            .setCacheWriteDataSinkFactory(CacheDataSink.Factory().setCache(simpleCache))
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR))
            .createMediaSource(MediaItem.fromUri(url))
    }

    fun setUseController(useController: Boolean) {
        this.useController = useController
        if (!useController) {
            controller?.hide()
        }
    }

    fun setDataSource(
        videoUrl: String,
        coverUrl: String? = null,
        position: Long = -1L,
        volume: Float = 0F,
        autoplay: Boolean = false,
        looping: Boolean = false,
    ) {
        // An existing player is stopped and emptied so it can be reused; a new one is built only
        // on the first call, and setPlayer returns early for the same instance.
        val currentPlayer = player?.apply {
            stop()
            clearMediaItems()
        } ?: createPlayer()
        setPlayer(currentPlayer)


        // The cover shows only when coverUrl is non-null; ComponentListener hides it later, once a
        // frame has rendered while playWhenReady is true.
        setCoverImageUri(coverUrl)
        when(coverUrl) {
            null -> hideCoverImage()
            else -> showCoverImage()
        }

        // Audio focus is handled only when starting with sound, so a muted start (volume 0) does
        // not take focus from other apps.
        currentPlayer.setAudioAttributes(AudioAttributes.DEFAULT, volume > 0F)
        currentPlayer.setMediaSource(createMediaSource(videoUrl))
        currentPlayer.volume = volume
        currentPlayer.repeatMode = when {
            looping -> Player.REPEAT_MODE_ONE
            else -> Player.REPEAT_MODE_OFF
        }
        currentPlayer.prepare()

        // A non-negative position restores playback there, with no big play button; the default -1
        // hides the controller and shows the big play button instead.
        when {
            position >= 0 -> currentPlayer.seekTo(position)
            else -> {
                controller?.hide()
                showBigPlayButton()
            }
        }

        // Set after prepare; true fires onPlayWhenReadyChanged, which hides the big play button
        // and may show the controller.
        currentPlayer.playWhenReady = autoplay
    }

    fun update(position: Long = -1L, volume: Float = 0F, playWhenReady: Boolean = false) {
        // Nothing is applied unless a valid position is given
        if (position >= 0) {
            player?.seekTo(position)
            // A negative volume keeps the current level; the default 0F mutes. For example,
            // update(5000) seeks to 5 s, mutes and pauses.
            if (volume >= 0) {
                player?.volume = volume
            }
            player?.playWhenReady = playWhenReady
        }
    }

    /**
     * The listener is told even when no player exists.
     */
    fun pause(reason: String) {
        player?.pause()
        listener?.onPause(reason)
    }

    fun resume(reason: String) {
        player?.play()
        listener?.onPlay(reason)
    }

    /**
     * Reports the intent to play, so it is also true while buffering.
     */
    fun isPlaying(): Boolean = player?.playWhenReady ?: false

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * The player is detached first so its listener is removed and the views drop it before it is
     * released.
     */
    fun release() {
        val player = this.player
        setPlayer(null)
        player?.release()
    }

    /**
     * When clickable, the big play button takes taps and its container does not; otherwise the
     * container takes them and the button mirrors the parent's pressed state. isClickable also
     * controls whether the center play button is shown.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        bigPlayButton?.isClickable = clickable
        bigPlayButton?.setDuplicateParentStateEnabled(!clickable)
        bigPlayButtonContainer?.isClickable = !clickable
    }

    private fun setCoverImageUri(uri: String?) {
        coverImageView?.let {
            // The load is skipped for a destroyed or finishing Activity; any other Context passes.
            if (context.isValidContextForGlide()) {
                Glide.with(context).load(uri).into(it)
            }
        }
    }

    private fun setPlayer(player: ExoPlayer?) {
        // The identity check keeps the listener from being added twice to the same player.
        if (this.player == player) {
            return
        }
        this.player?.removeListener(componentListener)
        this.player = player
        playerView?.player = player
        controller?.player = player
        updateBuffering()
        this.player?.addListener(componentListener)
    }

    private fun hideCoverImage() {
        coverImageView?.visibility = View.GONE
    }

    private fun showCoverImage() {
        coverImageView?.visibility = View.VISIBLE
    }

    /**
     * The big and center play containers are always shown one at a time.
     */
    private fun showBigPlayButton() {
        bigPlayButtonContainer?.visibility = View.VISIBLE
        centerPlayButtonContainer?.visibility = View.GONE
    }

    private fun hideBigPlayButton() {
        bigPlayButtonContainer?.visibility = View.GONE
        centerPlayButtonContainer?.visibility = View.VISIBLE
    }

    private fun updateBuffering() {
        bufferingView?.let { bufferingView ->
            val visibility = player?.let { player ->
                when(player.playbackState == androidx.media3.common.Player.STATE_BUFFERING && player.playWhenReady) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            } ?: View.GONE

            bufferingView.visibility = visibility
        }
    }

    private fun Context.isValidContextForGlide(): Boolean {
        return if (this is Activity) {
            !isDestroyed && !isFinishing
        } else true
    }

    private inner class ComponentListener : Player.Listener, OnClickListener,
        VideoPlayerController.ProgressUpdateListener, VideoPlayerController.UserInteractionListener {

        /**
         * The last duration from the controller, used to report full progress when playback ends
         * or loops.
         */
        private var duration = 0L
        private var isPlayingOrBuffering = false
        private var isFirstFrameRendered = false
        /**
         * Cached from onPlayWhenReadyChanged so that onRenderedFirstFrame knows whether the cover
         * may hide.
         */
        private var playWhenReady = false

        private fun isPlayingOrBuffering(): Boolean {
            val player = player ?: return false
            // True while ready or buffering with playWhenReady set; idle, ended or paused count as
            // false.
            return player.playbackState != Player.STATE_ENDED && player.playbackState != Player.STATE_IDLE && player.playWhenReady
        }

        private fun updateIsPlayingOrBuffering() {
            val newIsPayingOrBuffering = isPlayingOrBuffering()
            // Acts only on a change, so the center button and listener are not updated again for
            // repeated events with the same value.
            if (isPlayingOrBuffering != newIsPayingOrBuffering) {
                isPlayingOrBuffering = newIsPayingOrBuffering
                if (isClickable && !isPlayingOrBuffering) {
                    centerPlayButton?.visibility = View.VISIBLE
                } else {
                    centerPlayButton?.visibility = View.INVISIBLE
                }

                listener?.onIsPlayingOrBufferingChanged(newIsPayingOrBuffering)
            }
        }

        override fun onPlaybackStateChanged(state: Int) {
            updateBuffering()
            updateIsPlayingOrBuffering()

            // A stopped player must render a new frame before the cover may hide again.
            if (state == Player.STATE_IDLE) {
                isFirstFrameRendered = false
            }

            // Reporting (duration, duration) fills the progress to its end, and the big play
            // button offers a replay.
            if (state == Player.STATE_ENDED) {
                controller?.hide()
                showBigPlayButton()
                listener?.onProgressUpdate(duration, duration)
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            updateBuffering()
            updateIsPlayingOrBuffering()

            this.playWhenReady = playWhenReady
            // If no frame has rendered yet, the cover stays up until onRenderedFirstFrame sees
            // playWhenReady set.
            if (playWhenReady) {
                if (useController) {
                    controller?.show()
                }
                hideBigPlayButton()
                if (isFirstFrameRendered) {
                    hideCoverImage()
                }
            }
        }

        override fun onRenderedFirstFrame() {
            isFirstFrameRendered = true
            if (playWhenReady) {
                hideCoverImage()
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // An automatic transition, such as a loop restarting, reports the finished pass as
            // complete.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                listener?.onProgressUpdate(duration, duration)
            }
        }

        override fun onClick(view: View?) {
            when(view) {
                bigPlayButton, bigPlayButtonContainer -> {
                    val player = player ?: return
                    // An idle player (after stop) must be prepared again; an ended one seeks to
                    // the default position of the current item, since C.TIME_UNSET means no
                    // explicit position.
                    when(player.playbackState) {
                        Player.STATE_IDLE -> player.prepare()
                        Player.STATE_ENDED -> player.seekTo(player.currentMediaItemIndex, C.TIME_UNSET)
                    }

                    player.play()
                    if (useController) {
                        controller?.show()
                    }
                    hideBigPlayButton()

                    listener?.onUserPlay()

                }
                this@VideoPlayerView -> {
                    val player = player ?: return
                    // Only playWhenReady flips here; onPlayWhenReadyChanged then updates the
                    // overlays.
                    when (player.playWhenReady) {
                        true -> {
                            player.playWhenReady = false
                            onUserPause()
                        }
                        false -> {
                            player.playWhenReady = true
                            onUserPlay()
                        }
                    }
                }
            }

        }

        /**
         * Stored before forwarding so the end-of-playback progress reports use it.
         */
        override fun onDurationUpdate(duration: Long) {
            this.duration = duration
            listener?.onDurationUpdate(duration)
        }

        override fun onProgressUpdate(position: Long, bufferedPosition: Long) {
            listener?.onProgressUpdate(position, bufferedPosition)
        }

        override fun onUserPause() {
            listener?.onUserPause()
        }

        override fun onUserPlay() {
            listener?.onUserPlay()
        }

        override fun onUserMute() {
            // Only audio focus handling changes here; this method does not set the volume.
            player?.setAudioAttributes(AudioAttributes.DEFAULT, false)
            listener?.onUserMute()
        }

        override fun onUserUnmute() {
            player?.setAudioAttributes(AudioAttributes.DEFAULT, true)
            listener?.onUserUnmute()
        }
    }
}
