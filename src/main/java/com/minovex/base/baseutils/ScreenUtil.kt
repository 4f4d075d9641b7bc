/*
 * Collects screen size and density from the default display into a ScreenInfo2 snapshot, and
 * exposes width, height and size helpers built from the real, full-display values. When
 * isWmFixEnabled is set on Samsung devices at API 30 or later, the sizes are replaced by
 * WindowMetrics bounds if the two disagree, and the density is replaced by one read from a system
 * property. applyDisplayMetrics pushes the snapshot's real values into a DisplayMetrics. For an
 * activity, it also swaps the activity's resources for a SmartDisplayMetrics that keeps reapplying
 * them. Tablet detection is separate and is computed once from the configuration's screen layout.
 */
package com.minovex.base.baseutils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import app.core.MainApplication
import java.util.Locale

class ScreenUtil {
    companion object {
        /**
         * Snapshot returned by getScreenInfo; createInfo replaces it as a whole rather than
         * updating it in place.
         */
        private var info = ScreenInfo2()
        /**
         * Ratio of the system-property density to the display's real density dpi; it stays 1 until
         * the Samsung correction finds a property value and keeps its last value across rebuilds.
         */
        private var scale = 1f
        /** Whether the screen metrics are corrected and applied to the resources (RootApplication). */
        var isWmFixEnabled = false
        /**
         * Evaluated on the first isLarge read and true for LARGE and XLARGE layouts; later
         * configuration changes are not seen.
         */
        private val tabletLazy = lazy {
            val context = MainApplication.instance
            val screenSize =
                context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }

        /**
         * Reads both the app-area metrics and the full-display metrics; the real values feed the
         * diagonal and the public width and height.
         */
        private fun createInfo(): ScreenInfo2 {
            val context = MainApplication.instance
            val info = ScreenInfo2()

            val dms = getMetrics(context, false)
            val dmr = getMetrics(context, true)

            info.widthPixels = dms.widthPixels
            info.heightPixels = dms.heightPixels
            info.realWidth = dmr.widthPixels
            info.realHeight = dmr.heightPixels

            info.density = dms.density
            info.densityDpi = dms.densityDpi
            info.realDensity = dmr.density
            info.realDensityDpi = dmr.densityDpi
            val msg =
                StringBuilder("[screen] w: ").append(info.widthPixels).append(" h: ")
                    .append(info.heightPixels).append(" density: ").append(info.density).append(" ")
                    .append("real_w: ")
                    .append(info.realWidth).append(" real_h : ").append(info.realHeight)
                    .append("  real_density: ")
                    .append(info.realDensity)

            // The correction runs only when isWmFixEnabled is set, on API 30 or later, and the
            // manufacturer contains samsung; otherwise the display metrics stand.
            if (isWmFixEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.MANUFACTURER.lowercase(Locale.getDefault())
                    .contains("samsung")
            ) {

                val wh = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val maxBound = wh.currentWindowMetrics.bounds
                val wm_w = maxBound.width()
                val wm_h = maxBound.height()
                // Only a mismatch between the window bounds and the real display size triggers the
                // rewrite; then all four size fields take the window bounds.
                if (wm_w != info.realWidth || wm_h != info.realHeight) {

                    val msgs = java.lang.StringBuilder("[screen] density maybe error with WindowMetrics: ").append(wm_w).append(" h: ")
                            .append(wm_h)

                    info.widthPixels = maxBound.width()
                    info.heightPixels = maxBound.height()
                    info.realWidth = info.widthPixels
                    info.realHeight = info.heightPixels

                    val str = SystemPropertyReader.getProperty("ro.sf.lcd_density")
                    if (str != null) {
                        val v = str.toInt()
                        // Example: property 420 with realDensityDpi 480 gives scale 0.875, so
                        // density 3.0 becomes 2.625; a non-numeric property throws
                        // NumberFormatException out of createInfo.
                        scale = v.toFloat() / info.realDensityDpi
                        info.densityDpi = v
                        info.density = info.density * scale
                        info.realDensityDpi = info.densityDpi
                        info.realDensity = info.density

                        info.xdpi *= scale
                        info.scaledXdpi = dms.xdpi * scale
                        info.realXdpi = dmr.xdpi * scale
                        info.realYdpi = dmr.ydpi * scale
                    }
                    val msgx = StringBuilder("[screen] fixed: w: ").append(info.realWidth).append(" h: ")
                            .append(info.realHeight).append(" density: ").append(info.realDensity)

                    info.isAdjusted = true
                }

            }
            info.xdpi = dms.xdpi
            info.scaledXdpi = dms.xdpi
            info.realXdpi = dmr.xdpi
            info.realYdpi = dmr.ydpi
            // Example: 1080 by 2400 px at 400 dpi on both axes is 2.7 by 6 inches, a diagonal of
            // about 6.58.
            val widthInches = info.realWidth / info.realXdpi
            val heightInches = info.realHeight / info.realYdpi
            info.diagonalInches =
                Math.sqrt((widthInches * widthInches + heightInches * heightInches).toDouble())

            // isReady stays false here, so getScreenInfo rebuilds the snapshot on every call.
            info.isReady = false
            return info
        }

        /**
         * Writes the snapshot's real density, size and dpi into displayMetrics. With an activity,
         * it also uses reflection to replace the activity's ContextThemeWrapper resources with a
         * SmartDisplayMetrics built from the same assets and configuration. Any reflection failure
         * is caught, leaving the activity's resources as they were.
         */
        @SuppressLint("PrivateApi")
        fun applyDisplayMetrics(
            activity: Activity?, resources: Resources,
            displayMetrics: DisplayMetrics
        ) {
            displayMetrics.density = getScreenInfo().realDensity
            displayMetrics.densityDpi = getScreenInfo().realDensityDpi
            displayMetrics.scaledDensity = getScreenInfo().realDensity
            displayMetrics.widthPixels = getScreenInfo().realWidth
            displayMetrics.heightPixels = getScreenInfo().realHeight
            displayMetrics.xdpi = getScreenInfo().realXdpi
            displayMetrics.ydpi = getScreenInfo().realYdpi

            if (activity != null) {
                try {

                    val cw = Class.forName("android.view.ContextThemeWrapper")
                    val rs = cw.getDeclaredField("mResources")
                    rs.isAccessible = true
                    // 设置新的resource
                    val metrics = SmartDisplayMetrics(
                        resources.assets,
                        resources.displayMetrics.apply {
                            density = getScreenInfo().realDensity
                            densityDpi = getScreenInfo().realDensityDpi
                            scaledDensity = getScreenInfo().realDensity
                        },
                        resources.configuration
                    )

                    val implCls = Class.forName("android.content.res.Resources")
                    val impl = implCls.getDeclaredField("mResourcesImpl")
                    impl.isAccessible = true
                    val mresource = impl.get(resources)
                    rs.set(activity, metrics)
                } catch (e: Exception) {
                    StringBuilder("[screen] error: ")
                        .append(e)
                }
            }


        }

        /**
         * Rebuilds through createInfo whenever the current snapshot is not marked ready.
         */
        fun getScreenInfo(): ScreenInfo2 {
            if (!info.isReady) {
                info = createInfo()
            }
            return info
        }

        @SuppressLint("ObsoleteSdkInt", "PrivateApi")
        fun getMetrics(context: Context, isReal: Boolean): DisplayMetrics {
            val metrics = DisplayMetrics()

            val wh = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wh.defaultDisplay

            if (display != null) {
                if (isReal) {
                    display.getRealMetrics(metrics)
                } else {
                    display.getMetrics(metrics)
                }
            }
            return metrics
        }

        /**
         * Example: 1080 by 2400 gives minSize 1080 and maxSize 2400 in either orientation.
         */
        val minSize: Int
            get() {
                return width.coerceAtMost(height)
            }

        val maxSize: Int
            @JvmName("maxSizeValue") get() {
                return width.coerceAtLeast(height)
            }

        val height: Int
            @JvmName("heightValue") get() {
                return getScreenInfo().realHeight
            }

        val width: Int
            @JvmName("widthValue") get() {
                return getScreenInfo().realWidth
            }

        val isLarge: Boolean
            @JvmName("isLargeValue") get() {
                return tabletLazy.value
            }

        /**
         * Marks the current snapshot stale so the next getScreenInfo call rebuilds it.
         */
        fun invalidate() {
            getScreenInfo().isReady = false
        }

        // The call forms callers use for the properties above.
        fun getWidth() = width
        fun getHeight() = height
        fun getScreenWidth() = width
        fun getScreenHeight() = height
        fun getMaxSize() = maxSize
        fun isLarge() = isLarge

    }

    /**
     * Resources subclass that overwrites its DisplayMetrics with the snapshot whenever the metrics
     * are read and before pixel-size lookups; unlike applyDisplayMetrics, it takes widthPixels and
     * heightPixels rather than the real sizes.
     */
    class SmartDisplayMetrics(
        assets: AssetManager,
        private val metrics: DisplayMetrics,
        config: Configuration
    ) : Resources(assets, metrics, config) {
        private fun applyMetrics() {
            val dp = super.getDisplayMetrics()
            dp.density = getScreenInfo().realDensity
            dp.densityDpi = getScreenInfo().realDensityDpi
            dp.scaledDensity = getScreenInfo().realDensity
            dp.widthPixels = getScreenInfo().widthPixels
            dp.heightPixels = getScreenInfo().heightPixels
            dp.xdpi = getScreenInfo().realXdpi
            dp.ydpi = getScreenInfo().realYdpi
        }

        // Configuration updates are ignored so the forced metrics stay in place
        override fun updateConfiguration(config: Configuration?, metrics: DisplayMetrics?) {


        }

        /**
         * The metrics are refreshed first, so the dimension-to-pixel conversion uses the forced
         * density.
         */
        override fun getDimensionPixelSize(id: Int): Int {
            applyMetrics()
            return super.getDimensionPixelSize(id)
        }

        /**
         * Changes and returns the same metrics object passed to the constructor, so anyone holding
         * it sees each refresh.
         */
        override fun getDisplayMetrics(): DisplayMetrics {
            val dpnew = metrics
            dpnew.density = getScreenInfo().realDensity
            dpnew.densityDpi = getScreenInfo().realDensityDpi
            dpnew.scaledDensity = getScreenInfo().realDensity
            dpnew.widthPixels = getScreenInfo().widthPixels
            dpnew.heightPixels = getScreenInfo().heightPixels
            dpnew.xdpi = getScreenInfo().realXdpi
            dpnew.ydpi = getScreenInfo().realYdpi
            return dpnew
        }

        override fun getDimension(id: Int): Float {
            return super.getDimension(id)
        }

        override fun getDimensionPixelOffset(id: Int): Int {
            return super.getDimensionPixelOffset(id)
        }

        override fun getValueForDensity(
            id: Int,
            density: Int,
            outValue: TypedValue?,
            resolveRefs: Boolean
        ) {
            super.getValueForDensity(id, density, outValue, resolveRefs)
        }
    }

    /**
     * Plain holder filled by createInfo; the real fields come from the full display, the others
     * from the app area, and diagonalInches from real size divided by real dpi.
     */
    class ScreenInfo2 {
        var widthPixels = 0
        var heightPixels = 0  //px
        var realWidth = 0
        var realHeight = 0  //px
        var density = 0f

        var densityDpi = 0

        var realDensity = 0f
        var realDensityDpi = 0

        var xdpi = 0f
        var scaledXdpi = 0f  // scaled xdpi 缩放之后的值
        var realXdpi = 0f
        var realYdpi = 0f

        var diagonalInches : Double = 0.0  //英寸

        var isAdjusted = false
        var isReady = false
    }

    /**
     * Looks up android.os.SystemProperties once, when the object is first used; if the class is
     * absent, every lookup returns null.
     */
    object SystemPropertyReader {
        private val systemPropertiesClass: Class<*>? = findSystemPropertiesClass()

        private fun findSystemPropertiesClass(): Class<*>? {
            return try {
                Class.forName("android.os.SystemProperties")
            } catch (e: ClassNotFoundException) {
                null
            }
        }

        fun getProperty(key: String?): String? {
            return try {
                // Any reflection failure, or a result that is not a String, yields null instead of
                // throwing.
                systemPropertiesClass?.getMethod("get", String::class.java)?.invoke(null, key) as? String
            } catch (e: Exception) {
                null
            }
        }
    }


}
