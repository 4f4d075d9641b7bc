/*
 * Applies debug overrides from a local preference store to A/B grouping, user timestamps, campaign
 * tracking and the splash delay. load starts the A/B client in debug mode with a local config
 * path. save reads each edit key, applies a non-empty value and skips an empty one. The enabled
 * flag and splash delay live in the companion, so every instance shares them.
 */
package app.config

import android.content.Context
import app.abtest2.AbTestHelper
import app.debug3.StartDebugFlags
import app.debug3.StartPrefs
import app.flags.FlagHolder
import app.altevel.lazyNone
import abtest.AbTestClient
import analytics2.AnalyzeInit
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.timestamp.UserTimestamp
import java.util.Calendar

class DebugConfigManager(context: Context) {

    private val configStore by lazyNone { StartPrefs(context) }

    fun load() {
        AbTestClient.initDebug(App.instance(), "abtest/zc_adr_local_config.json")
    }

    fun save() {
        // Any exception, such as a non-numeric day or delay value, silently stops the remaining
        // steps, and the earlier steps stay applied.
        kotlin.runCatching { applyEditConfig() }
    }

    private fun applyEditConfig() {
        editEnabled = StartDebugFlags.debugEnabled
        // This only ever turns the flag holder on; a false debug flag leaves it as it was.
        if (editEnabled) {
            FlagHolder.setEnabled(true)
        }
        val editGroupId = configStore.getStringOrEmpty("editGroupId")
        if (editGroupId.isNotEmpty()) {
            AbTestHelper.setImageGroup(editGroupId)
        } else {
            configStore.putString(
                "editGroupId",
                AbTestHelper.getAbTestVersion().orEmpty()
            )
        }

        val useDays = configStore.getStringOrEmpty("editUseDay")
        if (useDays.isNotEmpty()) {
            val days = useDays.toLong()
            // Two hours after the start of today
            val todayStart = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time.time + 2 * 3600 * 1000
            // For days = 3 this sets the first create time to 02:00 three days before today.
            UserTimestamp.resetFirstCreateTime(todayStart - days * 1000 * 60 * 60 * 24)
        }
        val editRealDays = configStore.getStringOrEmpty("editRealDay")
        if (editRealDays.isNotEmpty()) {
            UserTimestamp.setRealUseDays(false, editRealDays.toInt())
        }

        val afData = configStore.getStringOrEmpty("editAFData")
        var afTime = configStore.getStringOrEmpty("editAFDelay")
        if (afData.isNotEmpty()) {
            if (afTime.isNotEmpty()) {
                SharedPrefs.putLong("editAFDelay", afTime.toLong())
            } else {
                // With no stored delay, 0 is used but not persisted.
                afTime = "0"
            }
            AnalyzeInit.trackCampaign(afData, afTime.toLong())
        }
        val splashDelay = configStore.getStringOrEmpty("editSplashDelay")
        if (splashDelay.isNotEmpty()) {
            // enterHomeDelay reads this value back; it stays 0 until a value is saved.
            Companion.splashDelayMs = splashDelay.toLong()
        }
    }

    companion object {
        private var editEnabled = false
        fun isEnabled() = editEnabled

        private var splashDelayMs: Long = 0
        fun enterHomeDelay() = splashDelayMs
    }
}
