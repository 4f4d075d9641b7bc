/*
 * Plays haptic feedback through the Android vibrator service, choosing duration, amplitude and
 * pulse pattern from an integer level. The service handle and the enabled, supported and
 * amplitude-control flags are set by initVibrator when the object is first used, and again by
 * onSettingIn, according to the vibrate setting and the VIBRATE permission. Level calls all go
 * through the private three-argument vibrate. Non-global calls play fixed effects only when the
 * A/B value is "off". Global calls first try a predefined system effect on Android R and later,
 * then fall back to a timed one-shot or waveform. requestVibrate turns keys into levels through a
 * JSON asset named by the A/B value, and runSuppressed mutes those requests while its block runs.
 */
package beltavo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.abtest2.AbTestHelper
import app.core.MainApplication
import com.minovex.App
import com.minovex.bussiness.setting.SettingsPrefs
import java.util.concurrent.atomic.AtomicInteger
import logging.AppLogger
import org.json.JSONObject

object VibratorManager {
    /**
     * Handle used by the level paths. It is null while the setting is off, when the permission is
     * denied, and after releaseVibrator.
     */
    private var vibrator: Vibrator? = null

    /**
     * Cache for vibrateOnce, which fetches the service itself if needed, so forced vibrations
     * still work when vibrator is null.
     */
    private var checkedVibrator: Vibrator? = null

    /**
     * Both flags must be true for canVibrate. They keep their false defaults if the setting was
     * off at init.
     */
    private var enabled = false
    private var supported = false
    /**
     * True only when the device reports amplitude control on API 26 and later. When false,
     * amplitudes become -1 and longer durations are chosen.
     */
    var amplitudeControl = false
        private set
    /**
     * Read once. It names the asset file, and the value "off" is the only one that lets non-global
     * calls vibrate.
     */
    private val globalVibrateKey by lazy {
        AbTestHelper.getString("global_vibrate")
    }
    /**
     * Maps each asset key to its optInt value, which is 0 for non-numeric entries, and
     * requestVibrate uses it as a level. Any read or parse failure leaves the map empty, so every
     * request does nothing.
     */
    private val pointIntMap by lazy {
        runCatching {
            val text = App.instance().assets.open("vibrate/point/$globalVibrateKey.json")
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }
            val json = JSONObject(text)
            val map = mutableMapOf<String, Int>()
            json.keys().asSequence().forEach { key ->
                map[key] = json.optInt(key)
            }
            map
        }.getOrDefault(emptyMap())
    }
    /**
     * Parses the same file again as strings. Only the "<key>_text" entries are looked up, and only
     * for the log line.
     */
    private val pointStringMap by lazy {
        runCatching {
            val text = App.instance().assets.open("vibrate/point/$globalVibrateKey.json")
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }
            val json = JSONObject(text)
            val map = mutableMapOf<String, String>()
            json.keys().asSequence().forEach { key ->
                map[key] = json.optString(key)
            }
            map
        }.getOrDefault(emptyMap())
    }
    /**
     * Nesting depth of runSuppressed. It is atomic so blocks on different threads count correctly.
     */
    private val requestBlockCount = AtomicInteger()

    /**
     * Custom pattern for global level 0. If any of the four fields is null, that level returns
     * without vibrating.
     */
    var pointTime: Long? = null
    var pointInterval: Long? = null
    var pointAmplitude: Int? = null
    var pointRepeat: Int? = null

    init {
        initVibrator()
    }

    private fun canVibrate(): Boolean = enabled && supported

    // Non-global requests only play their fixed effects while global vibration is "off".
    private fun vibrate(
        level: Int,
        forceVibrate: Boolean,
        isGlobal: Boolean
    ) {
        if (!isGlobal && globalVibrateKey != "off") {
            return
        }

        val time: Long
        val amplitude: Int
        val interval: Long
        val repeat: Int

        // Levels 2 and 3 give single 20 ms and 60 ms pulses, and every other level gives 15 ms.
        if (!isGlobal) {
            AppLogger.error(
                TAG,
                "use define vibrate effect amplitudeControl： $amplitudeControl"
            )
            when (level) {
                2 -> {
                    time = 20
                    amplitude = 45
                    interval = 0
                    repeat = 1
                }
                3 -> {
                    time = 60
                    amplitude = 45
                    interval = 0
                    repeat = 1
                }
                else -> {
                    time = 15
                    amplitude = 30
                    interval = 0
                    repeat = 1
                }
            }
        } else {
            // A supported predefined effect replaces the timed one. It is played on vibrator
            // directly, without the canVibrate or forceVibrate checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (playPredefinedEffect(level)) {
                    return
                }
            }


            when (level) {
                0 -> {
                    time = pointTime ?: return
                    amplitude = pointAmplitude ?: return
                    interval = pointInterval ?: return
                    repeat = pointRepeat ?: return
                }
                1 -> {
                    // With amplitude control this is 1 ms at 255; without it, 10 ms at the default
                    // amplitude.
                    time = if (amplitudeControl) 1 else 10
                    amplitude = 255
                    interval = 0
                    repeat = 1
                }
                3, 4 -> {
                    if (amplitudeControl) {
                        time = 20
                    } else {
                        time = 60
                    }
                    amplitude = 255
                    interval = 0
                    repeat = 1
                }
                // A double pulse. With amplitude control, the timings are [3, 30, 3, 30] ms and
                // the amplitudes [255, 0, 255, 0].
                5 -> {
                    if (amplitudeControl) {
                        time = 3
                    } else {
                        time = 30
                    }
                    amplitude = 255
                    interval = 30
                    repeat = 2
                }
                else -> {
                    if (amplitudeControl) {
                        time = 3
                    } else {
                        time = 30
                    }
                    amplitude = 255
                    interval = 0
                    repeat = 1
                }
            }
        }
        // -1 is VibrationEffect.DEFAULT_AMPLITUDE, the only value valid on devices without
        // amplitude control.
        val finalAmplitude = if (amplitudeControl) amplitude else -1
        // A forced call plays one pulse, ignores repeat and interval, and skips canVibrate.
        if (forceVibrate) {
            vibrateOnce(time, finalAmplitude)
        } else {
            if (canVibrate() && vibrator != null) {
                vibrate(time, finalAmplitude, repeat, interval)
            }
        }
    }

    private fun vibrateOnce(time: Long, amplitude: Int) {
        if (PackageManager.PERMISSION_DENIED == App.instance().checkCallingOrSelfPermission(Manifest.permission.VIBRATE)) {
            return
        }

        // Prefers the cached handle, then vibrator, and otherwise fetches the service. The result
        // is cached for later forced calls.
        val vibrator = checkedVibrator ?: vibrator ?: MainApplication.instance
            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        checkedVibrator = vibrator
        if (vibrator?.hasVibrator() == true) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val effect = VibrationEffect.createOneShot(time, amplitude)
                    checkedVibrator?.vibrate(effect)
                } else {
                    val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                        .build()
                    checkedVibrator?.vibrate(time, audioAttributes)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true only when an effect was actually played. Levels 0 and 5 always return false, so
     * their custom patterns are used.
     */
    private fun playPredefinedEffect(level: Int): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val effectId = when (level) {
                0 -> return false
                1 -> VibrationEffect.EFFECT_TICK
                3, 4 -> VibrationEffect.EFFECT_HEAVY_CLICK
                5 -> return false
                else -> VibrationEffect.EFFECT_CLICK
            }
            // areEffectsSupported returns one status per requested effect. A null vibrator makes
            // this false, so the caller falls back.
            if (vibrator?.areEffectsSupported(effectId)?.contains(Vibrator.VIBRATION_EFFECT_SUPPORT_YES) == true) {
                AppLogger.error(TAG, "areEffectsSupported true, use system vibrate effect")
                vibrator?.vibrate(VibrationEffect.createPredefined(effectId))
                return true
            } else {
                AppLogger.error(TAG, "areEffectsSupported false")
                return false
            }
        } else {
            AppLogger.error(TAG, "VERSION < VERSION_CODES.R")
        }
        return false
    }

    /**
     * Does something only when there is no handle and the setting is on. Otherwise the flags stay
     * as they were, and only the log line runs.
     */
    private fun initVibrator() {
        if (vibrator == null) {
            if (SettingsPrefs.isVibrateOn) {
                vibrator = MainApplication.instance
                    .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (PackageManager.PERMISSION_DENIED == App.instance()
                        .checkCallingOrSelfPermission(Manifest.permission.VIBRATE)
                ) {
                    vibrator = null
                    enabled = false
                    amplitudeControl = false
                    supported = false
                    return
                }
                if (vibrator == null) {
                    enabled = false
                    amplitudeControl = false
                    supported = false
                } else if (vibrator?.hasVibrator() == true) {
                    enabled = true
                    supported = true
                    amplitudeControl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator?.hasAmplitudeControl() ?: false
                    } else {
                        false
                    }
                } else {
                    // Covers devices without vibrator hardware. amplitudeControl keeps its
                    // previous value here.
                    enabled = false
                    supported = false
                }
            }
        }

        AppLogger.debug(
            TAG,
            "initVibrator: enable = [$enabled], support = [$supported], amplitude = [$amplitudeControl]"
        )
    }

    /**
     * repeat == 1 gives a one-shot. Larger counts build a waveform of alternating on and off
     * segments.
     */
    private fun vibrate(time: Long, amplitude: Int, repeat: Int, interval: Long) {
        AppLogger.info(TAG, "vibrate: ", time, amplitude, repeat, interval)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val effect = if (repeat == 1) {
                    VibrationEffect.createOneShot(time, amplitude)
                } else {
                    // For example, repeat 2 gives timings [time, interval, time, interval]. The -1
                    // passed below means the waveform plays once without looping.
                    val timings = LongArray(2 * repeat) { index -> if (index % 2 == 0) time else interval }
                    // The amplitude array must be the same length as the timings array.
                    val amplitudes = IntArray(2 * repeat) {
                        index -> if (index % 2 == 0) amplitude else 0
                    }
                    VibrationEffect.createWaveform(timings, amplitudes, -1)
                }
                vibrator?.vibrate(effect)
            } else {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                    .build()
                vibrator?.vibrate(time, audioAttributes)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun releaseVibrator() {
        vibrator = null
    }

    /**
     * Turning the setting on rebuilds state only when no handle is held. Turning it off drops the
     * handle and clears enabled.
     */
    fun onSettingIn() {
        if (SettingsPrefs.isVibrateOn) {
            initVibrator()
        } else {
            releaseVibrator()
            enabled = false
        }
    }

    /**
     * Raw pulse with no setting or permission check. It does nothing when vibrator is null, and
     * exceptions such as an out-of-range amplitude are caught and printed.
     */
    fun vibrate(time: Long, amplitude: Int) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val effect = VibrationEffect.createOneShot(time, amplitude)
                vibrator?.vibrate(effect)
            } else {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                    .build()
                vibrator?.vibrate(time, audioAttributes)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Non-global entry point. By default it plays level 1 and respects canVibrate.
     */
    fun vibrate(
        level: Int = 1,
        forceVibrate: Boolean = false
    ) {
        vibrate(level, forceVibrate, false)
    }

    @JvmStatic
    fun vibrateGlobal(level: Int) {
        vibrate(level, false, true)
    }

    /**
     * The counter is decremented in finally, so an exception from block cannot leave requests
     * muted.
     */
    fun runSuppressed(block: () -> Unit) {
        requestBlockCount.incrementAndGet()
        try {
            block()
        } finally {
            requestBlockCount.decrementAndGet()
        }
    }

    /**
     * Any active runSuppressed block mutes the request. An unknown key logs nulls and does not
     * vibrate.
     */
    fun requestVibrate(key: String) {
        if (requestBlockCount.get() != 0) {
            return
        }

        val v = pointIntMap[key]
        val magicText = pointStringMap["${key}_text"]
        AppLogger.debug(TAG, "request $key: $v $magicText")
        if (v != null) {
            vibrate(v, false, true)
        }
    }

    private const val TAG = "VibratorManager"
}
