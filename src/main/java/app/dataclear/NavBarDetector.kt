/*
 * Decides whether the device uses gesture navigation from three sources: the framework integer
 * config_navBarInteractionMode, the secure setting navigation_mode, and, only when the
 * manufacturer is Xiaomi, the global setting force_fsg_nav_bar. isGestureNavigationEnabled is the
 * only public entry and returns true as soon as any source reports gestures.
 */
package app.dataclear

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.view.View

object NavBarDetector {
    
    private fun isGestureNavigationSetting(context: Context): Boolean {
        return try {
            // A missing setting reads as the default 0; only the value 2 counts as gestures.
            val navigationMode = Settings.Secure.getInt(
                context.contentResolver,
                "navigation_mode",
                0 // 默认为三键
            )
            
            // navigation_mode: 0=三键, 1=两键, 2=手势
            navigationMode == 2
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            false
        }
    }
    

    private fun isGestureNavigationByResource(resources: Resources): Boolean {
        try {
            // getIdentifier returns 0 when the framework lacks this resource, so the read is
            // skipped and the method falls through to false.
            val resourceId =
                resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
            if (resourceId > 0) {
                val mode = resources.getInteger(resourceId)
                // config_navBarInteractionMode: 0=三键, 1=两键, 2=手势
                return mode == 2
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }


    private fun isFullscreenGestureForced(context: Context): Boolean {
        return try {
            // Only a stored value of exactly 1 counts as forced gestures; an absent setting reads
            // as 0.
            val forceGesture = Settings.Global.getInt(
                context.contentResolver,
                "force_fsg_nav_bar",
                0
            ) == 1
            forceGesture
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The resource check runs first, and the || skips the settings lookup when it already reports
     * gestures.
     */
    fun isGestureNavigationEnabled(context: Context, view: View? = null): Boolean {
        // 方法1: 检查系统资源配置
        val isGesture =
            isGestureNavigationByResource(context.resources) || isGestureNavigationSetting(context)

        if (isGesture) {
            return true
        } else {
            // The comparison ignores case, so "xiaomi" or "XIAOMI" also takes this branch.
            if (Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)) {
                if (isFullscreenGestureForced(context)) {
                    return true
                }
            }
        }
        return false
    }

}
