/*
 * Coordinates two background music players, a local one started from tags and a streaming one
 * started from a URL, behind one lazily created singleton. Pause and resume fade both players
 * instead of cutting them off. A pause can also ask for both players to be released on the next
 * playMusic call. fadeInVolume ramps both players back up after a delay, keeping the local player
 * at half the stream's level. pauseSilently and pauseThen attach a full stop, and possibly a
 * restart through BgmPlayer, to the local player's fade.
 */
package app.bgm

import ads4.InterstitialAd
import android.animation.ValueAnimator
import android.content.Context
import android.media.AudioManager
import android.text.TextUtils
import com.minovex.App
import kotlin.jvm.internal.Ref

class BackgroundMusic private constructor() {

    private var pausedByRequest = false
    private var hasAudioFocus = false
    private var releaseOnResume = false

    private var musicUrl: String? = null
    /**
     * The flag set here is read only by playMusic. pauseEnd goes only to the local player's fade,
     * so the stream's fade has no completion hook.
     */
    fun pause(willRelease: Boolean = false, pauseEnd: (() -> Unit)? = null) {
        pausedByRequest = true
        releaseOnResume = willRelease
        LocalBgmPlayer.instance.fadeVolume(true, pauseEnd)
        StreamMusicPlayer.instance.fadeDeferred(true)
    }

    fun resume() {
        suspended = false
        LocalBgmPlayer.instance.fadeVolume(false)
        StreamMusicPlayer.instance.fadeDeferred(false)
    }

    fun stop() {
        LocalBgmPlayer.instance.release()
        StreamMusicPlayer.instance.release()
        abandonAudioFocus2()
    }

    /**
     * Sets the given volume at once. After 3 s a 1 s ramp from 0 to 1 overwrites it, so the passed
     * volume only holds until the delay ends.
     */
    fun fadeInVolume(volume: Float) {
        LocalBgmPlayer.instance.setVolume(volume)
        StreamMusicPlayer.instance.setVolumeAsync(volume)
        ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = 1000L
            val lastVolume = Ref.FloatRef()
            this.startDelay = 3000L
            addUpdateListener {
                applyFadeVolume(lastVolume, it)
            }
            start()
        }
    }

    fun playMusic(tags: MutableList<String>?, musicUrl: String?, isNeedPlayOnline: Boolean) {
        if (releaseOnResume) {
            // The last pause asked for the players to be released.
            releaseOnResume = false
            stop()
        }
        // The local player is started even when tags is null. The stream starts only for a
        // non-empty URL.
        this.musicUrl = musicUrl
        LocalBgmPlayer.instance.start(tags)
        if (!TextUtils.isEmpty(musicUrl)) {
            StreamMusicPlayer.instance.start(musicUrl!!, isNeedPlayOnline)
        }
    }

    private fun abandonAudioFocus2() {
        if (hasAudioFocus) {
            hasAudioFocus = false
            val audioManager = App.instance().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.abandonAudioFocus(focusListener)
        }
    }

    private val focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        run {
            onFocusChanged(focusChange)
        }
    }

    private fun onFocusChanged(focusChange: Int) { // do nothing
    }

    fun pauseSilently() {
        pause(willRelease = false) {
            stop()
            BgmPlayer.resumeMusic()
        }
    }

    fun pauseThen(resumeBgm: Boolean) {
        pause(willRelease = false) {
            stop()
            // Music resumes only when the caller asked for it and no interstitial ad is open.
            if (resumeBgm && !InterstitialAd.isAdOpen()) {
                BgmPlayer.resumeMusic()
            }
        }
    }

    fun isAnyPlaying(): Boolean {
        return StreamMusicPlayer.instance.isPlaying() || LocalBgmPlayer.instance.isPlaying()
    }

    fun pauseSoundEffects() {
        StreamMusicPlayer.instance.fadeInWhenReady()
    }

    companion object {
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BackgroundMusic()
        }
        var suspended = false

        val instance: BackgroundMusic
            get() = instanceHolder.value

        /**
         * Frames that repeat the last value are skipped, and lastVolume starts at 0. At an
         * animated value of 0.6, the local player gets 0.3 and the stream gets 0.6.
         */
        private fun applyFadeVolume(
            lastVolume: Ref.FloatRef,
            it: ValueAnimator
        ) {
            val value = it.animatedValue as Float
            if (lastVolume.element != value) {
                lastVolume.element = value
                LocalBgmPlayer.instance.setVolume(value * 0.5f)
                StreamMusicPlayer.instance.setVolumeAsync(value)
            }
        }

    }
}
