/*
 * Holds the debug switches. The setters save their values to SharedPrefs, and the floating-button
 * setter also shows or hides the button through FloatingDebugButtonManager. Both getters return a
 * fixed false.
 */
package app.debug

import com.minovex.base.baseutils.SharedPrefs
import logging.AppLogger

/**
 * 调试配置类，用于管理调试相关的配置项
 */
object DebugConfig {

    /**
     * 是否启用调试功能
     * 当前始终返回 false
     */
    fun isDebugEnabled(): Boolean {
        return false
    }

    /**
     * 广告 ready 调试开关
     */
    private var hookAdReady: Boolean? = null

    fun setHookAdReady(enabled: Boolean) {
        hookAdReady = enabled
        // The value is kept in memory and also saved to SharedPrefs under debug_hook_ad_ready.
        SharedPrefs.putBoolean("debug_hook_ad_ready", enabled)
    }

    /**
     * 悬浮按钮开关
     * 启用后，会在屏幕上显示一个可拖动的悬浮按钮
     * 点击按钮可以打开调试界面
     */
    fun setFloatingButtonEnabled(enabled: Boolean) {
        SharedPrefs.putBoolean("debug_floating_button_enabled", enabled)
        AppLogger.info("DebugConfig", "Floating button enabled: $enabled")

        // 根据开关状态自动显示或隐藏按钮
        if (enabled) {
            // The manager's show() checks isFloatingButtonEnabled(), which returns false whatever
            // value was stored above.
            FloatingDebugButtonManager.show()
        } else {
            FloatingDebugButtonManager.hide()
        }
    }

    /**
     * 获取悬浮按钮开关状态
     */
    fun isFloatingButtonEnabled(): Boolean {
        // 始终关闭
        return false
    }

}
