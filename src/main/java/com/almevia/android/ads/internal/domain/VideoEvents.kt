/*
 * Reports a native video's playback by turning each player callback into a session event and, when
 * a viewability media session exists, into its matching call. Events that carry progress take it
 * from the creative and the session's shared playback state, so that state must be updated before
 * the callback.
 */
package com.almevia.android.ads.internal.domain

import com.almevia.android.ads.internal.util.viewability.OMMediaEvents

/**
 * Reports the playing of a native ad's video: start, quartiles, completion, pause/resume and
 * mute, to the Nova tracking server and to the viewability session when there is one.
 */
internal class VideoEvents(private val adSession: AdSession, private val omMediaEvents: OMMediaEvents?) {

    /**
     * Read on every use; it is null when the creative has no video.
     */
    private val video get() = adSession.ad.creative.video

    private fun progress() = adSession.adPlaybackState.let {
        // Uses the creative's duration, not the player's. The position is cut from Long to Int and
        // is -1 before playback.
        VideoProgressExtras(video?.duration ?: 0, it.position.toInt(), it.repeatCount)
    }

    fun onVideoStart(duration: Int, latency: Int) {
        val video = video
        // videoExtras is null without a video, while duration always comes from the player.
        adSession.onAdEvent(
            "video_start", duration = duration.toLong(),
            videoExtras = video?.let {
                VideoExtras(it.isAutoPlay, it.isLoopPlay, it.isMutePlay, it.isClickable, duration, latency)
            }
        )
        // Starts at volume 0 only when the creative asks for muted play; without a video it starts
        // at 1.
        omMediaEvents?.start(duration.toFloat(), if (video?.isMutePlay == true) 0F else 1F)
    }

    /**
     * Has no viewability counterpart. The caller's offset is sent alongside the stored position.
     */
    fun onVideoProgress(offset: Long) =
        adSession.onAdEvent("video_progress", offset = offset, videoProgressExtras = progress())

    fun onVideoFirstQuartile() {
        adSession.onAdEvent("video_first_quartile", videoProgressExtras = progress())
        omMediaEvents?.firstQuartile()
    }

    fun onVideoMidpoint() {
        adSession.onAdEvent("video_midpoint", videoProgressExtras = progress())
        omMediaEvents?.midpoint()
    }

    fun onVideoThirdQuartile() {
        adSession.onAdEvent("video_third_quartile", videoProgressExtras = progress())
        omMediaEvents?.thirdQuartile()
    }

    fun onVideoComplete() {
        adSession.onAdEvent("video_complete", videoProgressExtras = progress())
        omMediaEvents?.complete()
    }

    fun onVideoPause(reason: String, duration: Int, position: Int) {
        // The explicit position becomes the offset, and the progress extras still carry the stored
        // position.
        adSession.onAdEvent(
            "video_pause", reason = reason, duration = duration.toLong(), offset = position.toLong(),
            videoProgressExtras = progress()
        )
        omMediaEvents?.pause()
    }

    fun onVideoResume(reason: String) {
        adSession.onAdEvent("video_resume", reason = reason, videoProgressExtras = progress())
        omMediaEvents?.resume()
    }

    fun onVideoMute() {
        // Mute and unmute carry no progress, and the viewability volume switches between 0 and 1.
        adSession.onAdEvent("video_mute")
        omMediaEvents?.volumeChange(0F)
    }

    fun onVideoUnmute() {
        adSession.onAdEvent("video_unmute")
        omMediaEvents?.volumeChange(1F)
    }
}
