package app.bgm

import ads4.InterstitialAd2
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
    fun pause(willRelease: Boolean = false, pauseEnd: (() -> Unit)? = null) {
        pausedByRequest = true
        releaseOnResume = willRelease
        val player = LocalBgmPlayer.getInstance()
        player.fadeVolume(true, pauseEnd)
        StreamMusicPlayer.getInstance().fadeDeferred(true)
    }

    fun resume() {
        suspended = false
        LocalBgmPlayer.getInstance().fadeVolume(false)
        StreamMusicPlayer.getInstance().fadeDeferred(false)
    }

    fun stop() {
        LocalBgmPlayer.getInstance().release()
        StreamMusicPlayer.getInstance().release()
        abandonAudioFocus2()
    }

    /**
     * The given volume applies at once. After a 3000 ms delay, a 1000 ms animation ramps from 0 to
     * 1 and replaces it.
     */
    fun fadeInVolume(volume: Float) {
        LocalBgmPlayer.getInstance().setVolume(volume)
        StreamMusicPlayer.getInstance().setVolumeAsync(volume)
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

    /**
     * If the last pause asked for a release, the players are torn down before the new track
     * starts.
     */
    fun playMusic(tags: MutableList<String>?, musicUrl: String?, isNeedPlayOnline: Boolean) {
        if (releaseOnResume) {
            // The last pause asked for the players to be released.
            releaseOnResume = false
            stop()
        }
        this.musicUrl = musicUrl
        LocalBgmPlayer.getInstance().start(tags)
        // TextUtils.isEmpty is true for both null and "", so the stream player only starts with a
        // real URL, and the !! below cannot throw.
        if (!TextUtils.isEmpty(musicUrl)) {
            StreamMusicPlayer.getInstance().start(musicUrl!!, isNeedPlayOnline)
        }
    }

    private fun abandonAudioFocus2() {
        // Focus is only abandoned while the flag is set. Clearing it first keeps repeated stop()
        // calls from abandoning twice.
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

    /**
     * After the fade, both players stop. Music comes back only if asked and no interstitial is
     * showing.
     */
    fun pauseThen(resumeBgm: Boolean) {
        pause(willRelease = false) {
            stop()
            if (resumeBgm && !InterstitialAd2.useTracker.isShowing()) {
                BgmPlayer.resumeMusic()
            }
        }
    }

    fun isAnyPlaying(): Boolean {
        return StreamMusicPlayer.getInstance().isPlaying() || LocalBgmPlayer.getInstance().isPlaying()
    }

    fun pauseSoundEffects() {
        StreamMusicPlayer.getInstance().fadeInWhenReady()
    }

    companion object {
        /**
         * SYNCHRONIZED means only one instance is ever built, even if several threads reach it at
         * once.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BackgroundMusic()
        }
        var suspended = false

        val instance: BackgroundMusic
            get() = instanceHolder.value

        /**
         * The local player gets half the animated value and the stream player the full value. For
         * example, 0.6 gives local 0.3 and stream 0.6. Repeated frame values are skipped so
         * setVolume is not called again for no change.
         */
        private fun applyFadeVolume(
            lastVolume: Ref.FloatRef,
            it: ValueAnimator
        ) {
            val value = it.animatedValue as Float
            if (lastVolume.element != value) {
                lastVolume.element = value
                LocalBgmPlayer.getInstance().setVolume(value * 0.5f)
                StreamMusicPlayer.getInstance().setVolumeAsync(value)
            }
        }

    }
}
