package app.debug

import com.minovex.framework.RootApplication
import logging.AppLogger

/**
 * 悬浮调试按钮管理器
 *
 */
object FloatingDebugButtonManager {

    /**
     * One button instance is kept while shown and dropped at hide, bound to the activity that was
     * current when it was created.
     */
    private var floatingButton: FloatingDebugButton? = null

    /**
     * 显示悬浮按钮
     */
    fun show() {
        if (!DebugConfig.isFloatingButtonEnabled()) {
            AppLogger.warn("FloatingDebugButtonManager", "Floating button is disabled")
            return
        }

        if (floatingButton?.isShown() == true) {
            AppLogger.warn("FloatingDebugButtonManager", "Button is already showing")
            return
        }

        try {
            if (floatingButton == null) {

                // With no current activity, this return leaves show() entirely, so no button is
                // created and nothing is logged.
                floatingButton = FloatingDebugButton(RootApplication.topActivity ?: return)
            }
            floatingButton?.show()
            AppLogger.info("FloatingDebugButtonManager", "Floating button shown")
        } catch (e: Exception) {
            AppLogger.error("FloatingDebugButtonManager", "Failed to show floating button", e)

        }
    }

    /**
     * 隐藏悬浮按钮
     */
    fun hide() {
        floatingButton?.hide()
        floatingButton = null
    }
}
