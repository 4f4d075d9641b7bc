/*
 * Plays a native ad's video inside the media view and reports its playback events. setNativeAd
 * sets the player's start position, volume, cover and autoplay delay from the ad session's stored
 * playback state. It hands the delay to AutoplayHelper. VisibilityTracker callbacks mark the view
 * playable once more than 95 percent of it is visible, and only then is the delayed resume posted
 * on the main-thread handler. The listener fires milestone events and, for continue-play
 * creatives, writes position, volume and playWhenReady back into the shared adPlaybackState.
 * Detaching saves state where needed, cancels posted work and releases the player.
 */
package com.almevia.android.ads.internal.rendering

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import com.almevia.android.ads.R
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.domain.VideoEvents
import com.almevia.android.ads.internal.rendering.video.VideoPlayerView
import com.almevia.android.ads.internal.util.Stopwatch
import com.almevia.android.ads.internal.util.VisibilityTracker
import com.almevia.android.ads.internal.util.viewability.OMMediaEvents

internal class MediaViewVideoRenderer : MediaViewRenderer {

    private val handler = Handler(Looper.getMainLooper())

    private var ad: NativeAdImpl? = null
    /**
     * Last reported visible pixel count; zero means the view has not yet appeared, which is how
     * first appearance is detected.
     */
    private var visiblePixels = 0L

    private val visibilityTracker = VisibilityTracker(
        view = this,
        computeListener = ::onVisibilityChanged
    )
    private val videoView: VideoPlayerView?
    private val autoplayHelper = AutoplayHelper()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout._nova_native_media_video, this)
        videoView = view.findViewById(R.id.video_player)
    }

    fun setUseController(useController: Boolean) {
        videoView?.setUseController(useController)
    }

    /**
     * On the change from zero to some visible pixels, a continue-play creative that was clicked
     * and has a stored position is restored into the player. The visible share then decides
     * playability with integer percent: 960 of 1000 pixels gives 96, which is playable, while 950
     * gives 95, which is not.
     */
    private fun onVisibilityChanged(visiblePixels: Long, totalPixels: Long) {
        // first become visible
        if (this.visiblePixels == 0L && visiblePixels > 0) {
            val isContinuePlay = ad?.creative?.video?.isContinuePlay == true
            if (isContinuePlay) {
                ad?.adSession
                    ?.takeIf { it.adClickedAt > 0 && it.adPlaybackState.position > 0 }
                    ?.also {
                        videoView?.update(
                            it.adPlaybackState.position,
                            it.adPlaybackState.volume,
                            it.adPlaybackState.playWhenReady
                        )
                    }
            }
        }
        this.visiblePixels = visiblePixels
        val percent = if (totalPixels > 0) visiblePixels * 100 / totalPixels else 0L
        val shouldAutoplay = percent > 95
        autoplayHelper.setPlayable(shouldAutoplay)
    }

    /**
     * playWhenReady also counts a delayed autoplay that has not been posted yet, so that intent is
     * kept.
     */
    private fun savePlaybackState() {
        videoView?.playerState?.also { playerState ->
            val adPlaybackState = ad?.adSession?.adPlaybackState
            adPlaybackState?.position = playerState.position
            adPlaybackState?.volume = playerState.volume
            adPlaybackState?.playWhenReady =
                playerState.playWhenReady || autoplayHelper.needAutoPlay()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        visibilityTracker.startTracking()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Continue-play creatives already store their state as the listener's events arrive, so
        // only the others are saved here.
        val isContinuePlay = ad?.creative?.video?.isContinuePlay == true
        if (!isContinuePlay) {
            savePlaybackState()
        }
        visibilityTracker.stopTracking()
        handler.removeCallbacksAndMessages(null)
        videoView?.release()
        // Clearing the ad lets a later setNativeAd with the same instance configure the player
        // again.
        ad = null
    }

    override fun setNativeAd(ad: NativeAdImpl?, omMediaEvents: OMMediaEvents?) {
        // The same ad instance is ignored so the player is not reset mid-playback.
        if (this.ad == ad) {
            return
        }
        this.ad = ad
        if (ad == null) {
            return
        }
        val video = ad.creative.video ?: return
        val adPlaybackState = ad.adSession.adPlaybackState

        // A non-negative stored position means earlier state exists, so the cover is skipped and
        // the stored volume is reused.
        val continuePlay = adPlaybackState.position >= 0
        val coverUrl = if (continuePlay) null else video.coverUrl
        val volume = when {
            continuePlay -> adPlaybackState.volume
            video.isMutePlay -> 0F
            else -> 1F
        }
        // 0 resumes at once and -1 means no autoplay. A fresh autoplay with a cover waits 1000 ms,
        // so a cover-shown ad starts a second later. Stored state with playWhenReady false gives
        // -1.
        val playDelay = when {
            continuePlay && adPlaybackState.playWhenReady -> 0L
            !continuePlay && video.isAutoPlay -> {
                if (!coverUrl.isNullOrEmpty()) {
                    1000L
                } else {
                    0L
                }
            }
            else -> -1L
        }

        videoView?.isClickable = !video.isClickable

        videoView?.setListener(VideoEventListener(ad, VideoEvents(ad.adSession, omMediaEvents)))
        videoView?.setDataSource(
            video.videoUrl,
            coverUrl,
            adPlaybackState.position,
            volume,
            looping = video.isLoopPlay
        )

        autoplayHelper.playDelayed(playDelay)

        // Records whether playback is pending, so the intent survives for the next restore.
        if (video.isContinuePlay) {
            ad.adSession.adPlaybackState.playWhenReady = playDelay >= 0
        }
        adPlaybackState.volume = volume
    }

    /**
     * Remembers the last position, duration and percent, so each milestone event fires when its
     * threshold is crossed.
     */
    private class VideoEventListener(
        private val ad: NativeAdImpl,
        private val events: VideoEvents
    ) : VideoPlayerView.Listener {
        private var position = 0L
        private var duration = 0L
        /**
         * -1 means the start event has not been sent yet.
         */
        private var percent = -1
        private var isPlayingOrBuffering = false
        /**
         * Measures time spent playing or buffering; the elapsed time goes out with the start
         * event.
         */
        private var stopwatch = Stopwatch()

        override fun onDurationUpdate(duration: Long) {
            this.duration = duration
            ad.mediaListener?.onDurationUpdate(duration)
        }

        override fun onIsPlayingOrBufferingChanged(isPlayingOrBuffering: Boolean) {
            this.isPlayingOrBuffering = isPlayingOrBuffering
            if (isPlayingOrBuffering) {
                stopwatch.start()
            } else {
                stopwatch.stop()
            }
        }

        override fun onPause(reason: String) {
            events.onVideoPause(reason, duration.toInt(), position.toInt())
            // Only a manual pause changes the stored intent; automatic pauses from visibility
            // leave it as it was.
            if (ad.creative.video?.isContinuePlay == true && reason == "manual") {
                ad.adSession.adPlaybackState.playWhenReady = false
            }
        }

        override fun onPlay(reason: String) {
            events.onVideoResume(reason)
            if (ad.creative.video?.isContinuePlay == true && reason == "manual") {
                ad.adSession.adPlaybackState.playWhenReady = true
            }
        }

        override fun onProgressUpdate(position: Long, bufferedPosition: Long) {
            ad.mediaListener?.onProgressUpdate(position, bufferedPosition)
            val duration = this.duration
            if (position >= 0 && duration > 0) {
                // The 3-second event fires once, on the update that crosses 3000 ms.
                if (this.position < 3000 && position >= 3000) {
                    events.onVideoProgress(3000L)
                }
                this.position = position
                if (ad.creative.video?.isContinuePlay == true) {
                    ad.adSession.adPlaybackState.position = position
                }
                val percent = (position * 100 / duration).toInt()
                // Only one milestone can fire per update because of the else-if chain. With
                // duration 10000 and position 2600, percent is 26, so the first quartile fires if
                // the previous percent was below 25.
                if (this.percent < 0 && percent >= 0) {
                    events.onVideoStart(duration.toInt(), stopwatch.elapsedMills().toInt())
                } else if (this.percent < 25 && percent >= 25) {
                    events.onVideoFirstQuartile()
                } else if (this.percent < 50 && percent >= 50) {
                    events.onVideoMidpoint()
                } else if (this.percent < 75 && percent >= 75) {
                    events.onVideoThirdQuartile()
                } else if (this.percent < 100 && percent >= 100) {
                    // The stopwatch restarts if playback continues, so a looped run is timed from
                    // its own start.
                    stopwatch.reset()
                    if (isPlayingOrBuffering) {
                        stopwatch.start()
                    }
                    events.onVideoComplete()
                }
                // A percent falling below 100 after reaching it means playback wrapped around,
                // which counts as one repeat.
                if (this.percent >= 100 && percent < 100) {
                    val adPlaybackState = ad.adSession.adPlaybackState
                    adPlaybackState.repeatCount++
                }
                this.percent = percent
            }
        }

        override fun onUserMute() {
            events.onVideoMute()
            if (ad.creative.video?.isContinuePlay == true) {
                ad.adSession.adPlaybackState.volume = 0F
            }
        }

        override fun onUserUnmute() {
            events.onVideoUnmute()
            if (ad.creative.video?.isContinuePlay == true) {
                ad.adSession.adPlaybackState.volume = 1F
            }
        }
    }

    /**
     * A play is posted only when a non-negative delay is pending and the view is playable. Posting
     * the play uses up the delay by setting it to -1.
     */
    private inner class AutoplayHelper {
        private var playDelayMills = -1L
        private var playable = false

        private val playRunnable = Runnable {
            videoView?.resume("auto")
        }

        private fun onPlayableChanged() {
            // Any earlier pending resume is cancelled first, so a playable-to-unplayable flip
            // cannot leave a stale play queued.
            handler.removeCallbacks(playRunnable)
            if (playable) {
                schedulePlay()
            } else if (!playable && videoView?.isPlaying() == true) {
                videoView.pause("auto")
                // A delay of 0 makes playback resume at once when the view becomes playable again.
                playDelayMills = 0L
            }
        }

        private fun schedulePlay() {
            if (playDelayMills < 0) {
                return
            }
            handler.postDelayed(playRunnable, playDelayMills)
            playDelayMills = -1L
        }

        fun playDelayed(delayMills: Long) {
            // A new delay replaces any queued one. It is posted only if the view is already
            // playable; otherwise it waits for setPlayable.
            handler.removeCallbacks(playRunnable)
            playDelayMills = delayMills
            if (playable) {
                schedulePlay()
            }
        }

        fun setPlayable(playable: Boolean) {
            if (this.playable != playable) {
                this.playable = playable
                onPlayableChanged()
            }
        }

        fun needAutoPlay(): Boolean {
            // True while a delay is stored but not yet posted.
            return playDelayMills >= 0
        }
    }
}
