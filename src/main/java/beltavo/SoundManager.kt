/*
 * Plays short effect sounds on one shared SoundPool whose lifetime follows the sound setting.
 * configurePool builds the pool at construction and on each refresh, and releases it along with
 * the cached sample ids when sound is off. The finish and number sound resources are each picked
 * once from A/B test strings, and their enabled flags follow from those picks being non-zero.
 * loadSounds preloads both picks off the main thread, while playSound maps a raw resource id to a
 * loaded sample id and, on a miss, loads the sample and plays it from the load-complete callback.
 */
package beltavo

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.util.SparseIntArray
import app.abtest2.AbTestHelper
import app.bgm.BackgroundMusic
import com.minovex.App
import com.minovex.bussiness.color.effect.DrawStuckIncentiveEffect
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.framework.RootApplication
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * Plays sound effects (finish, number, draw-stuck incentive) on a shared [SoundPool].
 * The pool is created only when the sound setting is on and the SDK level is not 25.
 * Obtain the singleton via [getInstance].
 */
class SoundManager private constructor() {

    private var useSoundPool = false
    private var soundPool: SoundPool? = null
    /**
     * Maps a raw resource id to the sample id returned by SoundPool.load. A missing key reads as
     * 0, which playSound treats as not loaded. Accesses are synchronized because loadSounds writes
     * here from an IO thread.
     */
    private val soundIds = SparseIntArray()

    // Resolved once; 0 means disabled.
    private val finishSoundLazy: Lazy<Int> = resolveFinishSoundLazy()

    /**
     * Resource chosen by the number_sound test value a to d; any other value yields 0.
     */
    private val numberSoundLazy: Lazy<Int> = resolveNumberSoundLazy()
    private val numberSoundEnabled: Lazy<Boolean> = determineIsNumberSoundEnabledLazy()

    private fun resolveFinishSoundLazy(): Lazy<Int> {
        return lazy {
            if (AbTestHelper.getString("finish_sound1") == "a") {
                happy.paint.coloring.color.number.R.raw.finish_a
            } else {
                0
            }
        }
    }

    private fun resolveNumberSoundLazy(): Lazy<Int> = lazy {
        when (AbTestHelper.getString("number_sound")) {
            "a" -> R.raw.num_a
            "b" -> R.raw.num_b
            "c" -> R.raw.num_c
            "d" -> R.raw.num_d
            else -> 0
        }
    }

    /**
     * Built on the lazy resource pick, so it is computed at most once; the finish flag below works
     * the same way.
     */
    private fun determineIsNumberSoundEnabledLazy(): Lazy<Boolean> = lazy {
        numberSoundId() != 0
    }

    private val finishSoundEnabled: Lazy<Boolean> = lazy {
        finishSoundId() != 0
    }

    init {
        configurePool()
    }

    /**
     * Also runs from refresh, so the pool can be created or released after the setting changes at
     * runtime.
     */
    private fun configurePool() {
        val shouldUse = SettingsPrefs.isSoundsOn && Build.VERSION.SDK_INT != 25

        if (shouldUse) {
            useSoundPool = true
            createSoundPool()
        } else {
            useSoundPool = false
            releasePool()
        }
    }

    private fun createSoundPool() {
        // The null check keeps repeated refresh calls from replacing a live pool and losing its
        // loaded samples. If the builder throws, soundPool stays null and every play call returns
        // 0.
        if (soundPool == null) {
            try {
                soundPool = SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build()
                    )
                    .build()
            } catch (e: Exception) {
            }
        }
    }

    private fun playSound(sound: Int): Int {
        val pool = soundPool

        // inBackground is compared with true, so a null value counts as foreground.
        if (pool == null
            || RootApplication.inBackground == true
        ) {
            return 0
        }

        val soundId = synchronized(soundIds) { soundIds.get(sound) }
        if (soundId != 0) {
            // Plays at full volume on both channels, priority 1, no loop, normal rate. A stream id
            // of 0 means playback failed.
            val streamId = pool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f)
            if (streamId == 0)
                AppLogger.error(TAG, "play sound error")
            return streamId
        } else {
            // Not loaded yet: play it as soon as loading finishes.
            pool.setOnLoadCompleteListener { _, sampleId, status ->
                playAfterLoad(pool, sampleId, status)
            }
            try {
                // Caches the new sample id so the next call for this resource plays directly
                // instead of loading again.
                synchronized(soundIds) {
                    soundIds.put(
                        sound, pool.load(
                            App.instance(),
                            sound, 1
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }

        // A deferred play also returns 0, since no stream exists yet.
        return 0
    }

    private fun playAfterLoad(soundPool: SoundPool, sampleId: Int, status: Int) {
        // Status 0 is SoundPool's success code. The listener is cleared on success so later loads,
        // such as preloads, do not also start playback. On failure it stays attached.
        if (status == 0) {
            soundPool.setOnLoadCompleteListener(null)
            soundPool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f)
        }
    }

    private fun releasePool() {
        val pool = soundPool
        if (pool != null) {
            pool.release()
            soundPool = null
            // Sample ids belong to the released pool, so they are cleared before any new pool is
            // built.
            synchronized(soundIds) { soundIds.clear() }
        }
    }

    /**
     * The ids are read on the caller's thread before switching to IO. With no pool the preload is
     * skipped, and zero ids mean disabled. An exception stops the loop, and any sound not yet
     * loaded is loaded on demand by playSound.
     */
    suspend fun loadSounds(context: Context) {
        val sounds = intArrayOf(
            finishSoundId(),
            numberSoundId()
        )
        withContext(Dispatchers.IO) {
            val pool = soundPool ?: return@withContext
            try {
                sounds.forEach {
                    if (it != 0) {
                        val sampleId = pool.load(context, it, 1)
                        synchronized(soundIds) { soundIds.put(it, sampleId) }
                    }
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, e)
            }
        }
    }

    fun playFinishSound() {
        // The pool changes only on refresh, so the live setting is checked here as well.
        if (!isFinishSoundEnabled() || !SettingsPrefs.isSoundsOn) return
        playSound(finishSoundId())
        if (RootApplication.inBackground == true) {
            return
        }

        BackgroundMusic.instance.fadeInVolume(0f)
    }

    fun playDrawStuckEffect() {
        if (!DrawStuckIncentiveEffect.isStuckRecordValid() || !SettingsPrefs.isSoundsOn) return
        playSound(R.raw.draw_stuck_incentive_effect_sound_0)
    }

    /**
     * Does not check the sound setting. With sound off and refresh already run, soundPool is null
     * and playSound returns 0.
     */
    fun playNumberSound() {
        if (!isNumberSoundEnabled()) return
        playSound(numberSoundId())
    }

    fun refresh() = configurePool()

    /**
     * Reports whether any effect is configured, regardless of the sound setting or whether a pool
     * exists.
     */
    fun isAnySoundEnabled(): Boolean =
        isNumberSoundEnabled() || isFinishSoundEnabled() || DrawStuckIncentiveEffect.isStuckRecordValid()

    private fun isFinishSoundEnabled() = finishSoundEnabled.value

    private fun isNumberSoundEnabled() = numberSoundEnabled.value

    private fun finishSoundId() = finishSoundLazy.value

    private fun numberSoundId() = numberSoundLazy.value

    fun pauseSounds() {
        // Pauses all active streams of the pool; does nothing when there is no pool.
        soundPool?.autoPause()
    }


    companion object {
        private const val TAG = "ColorSenseManager"

        /**
         * The SYNCHRONIZED lazy yields a single instance even when getInstance is called from
         * several threads, and the first access runs configurePool.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SoundManager()
        }

        fun getInstance(): SoundManager {
            return instanceLazy.value
        }
    }
}
