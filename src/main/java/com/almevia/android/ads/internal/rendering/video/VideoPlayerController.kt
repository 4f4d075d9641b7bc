/*
 * Puts play/pause and sound buttons over a native video and polls the attached Player every 500 ms
 * on the main thread. Setting player resets the known duration, redraws the buttons and restarts
 * the poll; attaching restarts the poll and detaching cancels it. Each poll reports a new positive
 * duration once, then the position and buffered position, and redraws the buttons, so the icons
 * also follow changes made away from these buttons. Button clicks change the player, tell the user
 * interaction listener and redraw at once.
 */
package com.almevia.android.ads.internal.rendering.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.common.Player
import com.almevia.android.ads.R

/**
 * The controls over a native video: play/pause and sound on/off, and a tick every half second
 * that reports the duration and the playing position.
 */
class VideoPlayerController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    interface UserInteractionListener {
        fun onUserPlay()
        fun onUserPause()
        fun onUserMute()
        fun onUserUnmute()
    }

    interface ProgressUpdateListener {
        fun onDurationUpdate(duration: Long)
        fun onProgressUpdate(position: Long, bufferedPosition: Long)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var progressUpdateListener: ProgressUpdateListener? = null
    private var userInteractionListener: UserInteractionListener? = null
    /**
     * -1 means no duration has been reported yet for the current player, so any positive duration
     * differs from it and gets reported.
     */
    private var lastDuration = -1L

    private val playPauseButton = button(R.drawable.ic_nbui_pause_fill, Gravity.START or Gravity.BOTTOM)
    private val volumeOnButton = button(R.drawable.ic_nbui_volumn_on_line, Gravity.END or Gravity.BOTTOM)
        .also { it.id = R.id.player_controller_volume_on }
    private val volumeOffButton = button(R.drawable.ic_nbui_volumn_off_line, Gravity.END or Gravity.BOTTOM)
        .also { it.id = R.id.player_controller_volume_off }

    var player: Player? = null
        set(value) {
            field = value
            lastDuration = -1L
            updateButtons()
            // Removing first keeps a single tick chain running; without it, each player change
            // would add another 500 ms loop.
            handler.removeCallbacks(tick)
            if (value != null) handler.post(tick)
        }

    private val tick = object : Runnable {
        override fun run() {
            val player = player ?: return
            val duration = player.duration
            // Player.duration is negative until it is known, so the listener hears only positive
            // values, and each value only once.
            if (duration > 0 && duration != lastDuration) {
                lastDuration = duration
                progressUpdateListener?.onDurationUpdate(duration)
            }
            progressUpdateListener?.onProgressUpdate(player.currentPosition, player.bufferedPosition)
            updateButtons()
            // Reposts itself while a player is set; only a null player, a new player or detaching
            // ends the chain.
            handler.postDelayed(this, 500L)
        }
    }

    init {
        playPauseButton.setOnClickListener {
            val player = player ?: return@setOnClickListener
            // Toggles on the play intent rather than on actual playback, so a buffering video
            // counts as playing and gets paused.
            if (player.playWhenReady) {
                player.pause()
                userInteractionListener?.onUserPause()
            } else {
                player.play()
                userInteractionListener?.onUserPlay()
            }
            updateButtons()
        }
        // "Sound on" is shown while the sound is on: clicking it mutes.
        volumeOnButton.setOnClickListener {
            player?.volume = 0F
            userInteractionListener?.onUserMute()
            updateButtons()
        }
        volumeOffButton.setOnClickListener {
            player?.volume = 1F
            userInteractionListener?.onUserUnmute()
            updateButtons()
        }
    }

    /**
     * Each button is added to this frame when its field is initialized, pinned to the given
     * corner.
     */
    private fun button(icon: Int, gravity: Int) = ImageView(context).also {
        it.setImageResource(icon)
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity))
    }

    private fun updateButtons() {
        val player = player
        playPauseButton.setImageResource(
            if (player?.playWhenReady == true) R.drawable.ic_nbui_pause_fill else R.drawable.ic_nbui_play_fill
        )
        // A null player counts as muted and shows the sound-off button.
        val soundOn = (player?.volume ?: 0F) > 0F
        volumeOnButton.visibility = if (soundOn) VISIBLE else GONE
        volumeOffButton.visibility = if (soundOn) GONE else VISIBLE
    }

    fun setProgressUpdateListener(listener: ProgressUpdateListener?) {
        progressUpdateListener = listener
    }

    fun setUserInteractionListener(listener: UserInteractionListener?) {
        userInteractionListener = listener
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        handler.removeCallbacks(tick)
        // Without a player nothing is posted; the player setter starts the tick once a player
        // arrives.
        if (player != null) handler.post(tick)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(tick)
    }
}
