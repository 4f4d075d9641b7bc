/*
 * Classifies the device for memory-heavy features. A device level is computed once from a runtime
 * calculation and the stored level, and the stored value is never lowered. isLowDevice means level
 * 0 and isMidLevel means level 2. The low-device answer is cached after its first computation,
 * except that an enabled override reports low without being cached. Whether animations may play
 * depends on the API level, the low-device answer and the large-screen answer.
 */
package com.minovex.base.baseutils

import android.content.Context
import android.os.Build
import app.core.MainApplication
import java.util.Locale

object MemoryUtil {
    class JvmMemoryAllocException : Exception()

    private val blacklistedModels = arrayOf("moto g(6)", "Moto Z (2) Play")
    private var overrideFlag = false
    private var cachedLowDevice: Boolean? = null

    /**
     * Only the manufacturer is lowercased; the model must match a list entry exactly, including
     * case.
     */
    fun isMotorolaBlacklisted(): Boolean {
        return Build.MANUFACTURER.lowercase(Locale.getDefault()) == "motorola"
                && Build.MODEL in blacklistedModels

    }

    val canPlayAnimations: Boolean
        get() {
            return when (Build.VERSION.SDK_INT) {
                // API 24, 25 and 27 never play animations, whatever the device level.
                Build.VERSION_CODES.O_MR1, Build.VERSION_CODES.N_MR1, Build.VERSION_CODES.N -> false
                else -> !isLowDevice && !ScreenUtil.isLarge
            }
        }

    val isLowDevice: Boolean
        @JvmName("lowDeviceValue") get() {
            // A cached result wins over the override, so setOverride(true) has no effect after an
            // earlier read has cached false.
            cachedLowDevice?.let {
                return it
            }

            // The override is reported without being cached
            if (overrideFlag) {
                return true
            }

            return (deviceLevel == 0).apply {
                cachedLowDevice = this
            }
        }

    val isMidLevel: Boolean
        get() {
            return 2 == deviceLevel
        }

    val isOverrideEnabled: Boolean
        @JvmName("overrideEnabledValue") get() = overrideFlag

    // The call forms callers use for the two properties above.
    fun isLowDevice(): Boolean = isLowDevice
    fun isOverrideEnabled(): Boolean = isOverrideEnabled

    private val deviceLevelLazy = lazy {
        val deviceLevel = SharedPrefs.getInt("device_level", 0)
        val context: Context = MainApplication.instance
        val runtimeLevel = MemoryLevelCalculator.calculate(context)
        // The stored level only rises. Stored 1 with runtime 2 gives 2, which is written back;
        // stored 2 with runtime 1 keeps 2 and writes nothing.
        val newLevel = runtimeLevel.coerceAtLeast(deviceLevel)
        if (newLevel > deviceLevel) {
            SharedPrefs.putInt("device_level", newLevel)
        }
        newLevel
    }
    val deviceLevel: Int
        get() = deviceLevelLazy.value


    fun setOverride(enabled: Boolean) {
        overrideFlag = enabled
    }
}
