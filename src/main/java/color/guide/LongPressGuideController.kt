/*
 * Shows the long-press color-selection hint toast at most once per run and counts fills until
 * then. Eligibility comes from an A/B flag and a stored "already shown" flag, read once per run.
 * The hint shows on a long press, or on its own once 50 numbers are complete. Counts are kept in
 * memory with dirty flags, so saveCounts must be called to store them. Each time the toast shows,
 * analytics events are sent that carry the current counts and the long-press setting.
 */
package color.guide

import android.view.Gravity
import anim.getStringRes
import app.abtest2.AbTestHelper
import app.analytics.LongPressActEvent
import app.analytics.UserGuideActEvent
import app.dataclear.AppScopes
import app.library.LoggingExceptionHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import app.altevel.toPxInt
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.setting.SettingsPrefs
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LongPressGuideController {
    // 完成数字数量, 需要持久化
    private var completeNumCount = SharedPrefs.getInt("color_complete_num_count", 0)
    /**
     * Dirty flag, so saveCounts writes this count only when it has changed since the last save.
     */
    private var completeCountChanged = false

    // 填充色块数量
    private var blockFillCount = SharedPrefs.getInt("color_block_fill_count", 0)
    private var fillCountChanged = false
    // 是否已经引导过长按提示
    private var longPressShown = false
    // 本次启动app 是否需要显示引导
    private val shouldShowGuide by lazy {
        // Computed once on first use, so setting the stored flag later does not change it in this
        // run. longPressShown covers that case instead.
        AbTestHelper.isEnabled("color_playing_longpress_toast") &&
            !SharedPrefs.getBoolean("color_long_press_showed", false)
    }

    private fun incrementCompleteCount() {
        completeNumCount++
        completeCountChanged = true
    }

    private fun incrementFillCount() {
        blockFillCount++
        fillCountChanged = true
    }

    private fun markLongPressShown() {
        SharedPrefs.putBoolean("color_long_press_showed", true)
        // Needed because shouldShowGuide is cached. Without this flag the toast could show again
        // in the same run.
        longPressShown = true
    }

    private fun showGuideToast(fromLongPress: Boolean) {
        // The setting is read each time the toast shows, so the text and the "on"/"off" value
        // follow its current state.
        val longPressEnable = SettingsPrefs.isLongPressSelectedColor
        val toastRes = if (longPressEnable)
            R.string.long_press_guide_content_normal else
            R.string.long_press_guide_content_close
        // The toast shows either way, with the off-state message when the setting is off.
        MessageToast.instance.show(
            getStringRes(toastRes),
            gravity = Gravity.TOP,
            yOffset = 88.toPxInt(),
            duration = 5000
        )
        // 开关开启
        if (longPressEnable) {
            // The guide events only happen when the setting is on; LongPressActEvent below is sent
            // either way.
            val eventName = if (fromLongPress) {
                "long_press_guide_active"
            } else {
                "long_press_guide_pressive"
            }
            UserGuideActEvent()
                .setActName(eventName)
                .setType("show")
                .send()

            // Runs on the app scope so the "disappear" event can still fire after the screen goes
            // away. The 5000 ms delay matches the toast duration.
            AppScopes.appScope.launch(LoggingExceptionHandler(CoroutineExceptionHandler)) {
                withContext(Dispatchers.Main) {
                    delay(5000L)

                    UserGuideActEvent()
                        .setActName(eventName)
                        .setType("disappear")
                        .send()
                }
            }
        }

        // A separate name from the guide event above; this one is sent whatever the setting is.
        val eventName = if (fromLongPress) {
            "long_press_active"
        } else {
            "long_press_pressive"
        }

        // Reports the in-memory counts, which may not have been saved yet.
        LongPressActEvent()
            .setSetting(if (longPressEnable) "on" else "off")
            .setColorN(completeNumCount)
            .setColorBlockN(blockFillCount)
            .setType(eventName)
            .send()
    }

    /**
     * Counting stops once the hint has shown or when the guide is disabled.
     */
    fun onBlockFilled() {
        if (canShowGuide()) {
            incrementFillCount()
        }
    }

    fun onNumberFilled() {
        if (canShowGuide()) {
            incrementCompleteCount()
            // For example, a stored count of 49 becomes 50 here and shows the hint as passive
            // (fromPress false). Because the hint is then marked shown, later calls count nothing
            // more.
            if (completeNumCount >= 50) {
                showLongPressGuide(false)
            }
        }
    }

    // 保存变化的计数
    fun saveCounts() {
        // Each flag is cleared after its write, so a second call with no new fills writes nothing.
        if (completeCountChanged) {
            SharedPrefs.putInt("color_complete_num_count", completeNumCount)
            completeCountChanged = false
        }
        if (fillCountChanged) {
            SharedPrefs.putInt("color_block_fill_count", blockFillCount)
            fillCountChanged = false
        }
    }

    /**
     * Defaults to true for the long-press path. The toast shows before the hint is marked shown,
     * so the event names still follow fromPress.
     */
    fun showLongPressGuide(fromPress: Boolean = true) {
        if (canShowGuide()) {
            showGuideToast(fromPress)
            markLongPressShown()
        }
    }

    private fun canShowGuide(): Boolean {
        return isGuideEnabled() && !longPressShown
    }

    private fun isGuideEnabled() = shouldShowGuide
}
