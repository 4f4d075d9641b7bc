/*
 * Shared UI helpers: press effects, top-fragment checks, device-level sizing, status bar and
 * cutout queries, toasts and cubic Bezier interpolators. Sizing functions branch on
 * App.resolveDeviceLevel(), using separate dimensions for "small" and "large" and a fallback
 * otherwise. Where they take an orientation, they fall back to the current configuration when it
 * is null. The fragment checks all read the top fragment through getTopFragment. Each press-effect
 * helper installs a touch listener, so calling one replaces any listener set earlier.
 */
package anim

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.base.baseutils.VersionUtils
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.common.ui.TouchFeedbackHelper
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.preview.finish.PicFinishFragment
import beltavo.BeltaVoFragment
import happy.paint.coloring.color.number.R

/**
 * Runnables posted to this handler run on the main thread, whatever thread posts them.
 */
val mainHandler: Handler = Handler(Looper.getMainLooper())
val linearInterpolator = LinearInterpolator()
/**
 * The JvmName keeps this getter from clashing with the getEaseOutInterpolator() function, which
 * would otherwise have the same JVM signature.
 */
@get:JvmName("easeOutInterpolatorValue")
val easeOutInterpolator: Interpolator = getEaseOutInterpolator()

// 显示带对号toast提示
fun String.showFinishedToast() {
    MessageToast.instance.show(this, R.drawable.ic_finished_white)
}

/**
 * The helper's return value becomes the listener's result, which decides whether the event is
 * consumed; the lint suppression covers not calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
fun <T : View> T.setPressEffect() {
    setOnTouchListener { view, event ->
        TouchFeedbackHelper.onTouchAlpha(event, view)
    }
}

@SuppressLint("ClickableViewAccessibility")
fun <T : View> T.setPressEffectScaled() {
    setOnTouchListener { view, event ->
        TouchFeedbackHelper.onTouchScale(event, view)
    }
}

/**
 * Same scale feedback as setPressEffectScaled, with the extra true argument passed to the helper.
 */
@SuppressLint("ClickableViewAccessibility")
fun <T : View> T.setPressEffectDim() {
    setOnTouchListener { view, event ->
        TouchFeedbackHelper.onTouchScale(event, view, true)
    }
}

/**
 * Passes the group itself (this) rather than the listener's view argument.
 */
@SuppressLint("ClickableViewAccessibility")
fun <T : ViewGroup> T.supportShadowBtnPressEffect() {
    setOnTouchListener { _, event ->
        TouchFeedbackHelper.onTouchChildrenAlpha(event, this)
    }
}

fun FragmentActivity.isPaintFragmentActive(): Boolean {
    return getTopFragment() is BeltaVoFragment
}

/**
 * True when the top fragment is either type, the same as isPaintFragmentActive() ||
 * isPreviewFinishActive().
 */
fun FragmentActivity.hasActiveFragment(): Boolean {
    return when (getTopFragment()) {
        is BeltaVoFragment, is PicFinishFragment -> true
        else -> false
    }
}

fun FragmentActivity.isPreviewFinishActive(): Boolean {
    return getTopFragment() is PicFinishFragment
}

// 小屏幕返回48s（横屏24s），大屏幕返回64s（横屏32s），否则0
fun Context.getPanelPaddingPx(orientation: Int?): Int {
    var result = 0
    // Only an explicit orientation overrides the current configuration.
    val isLandscape = (orientation ?: resources.configuration.orientation) == Configuration.ORIENTATION_LANDSCAPE
    when (App.resolveDeviceLevel()) {
        "small" -> {
            result = if (isLandscape) resources.getDimensionPixelOffset(R.dimen.s24)
            else resources.getDimensionPixelOffset(R.dimen.s48)
        }

        "large" -> {
            result = if (isLandscape) resources.getDimensionPixelOffset(R.dimen.s32)
            else resources.getDimensionPixelOffset(R.dimen.s64)
        }

        else -> {}
    }
    return result
}

// 小屏幕返回48s，大屏幕返回64s，否则0
fun Context.getMarginPx(): Int {
    var result = 0
    when (App.resolveDeviceLevel()) {
        "small" -> {
            result = resources.getDimensionPixelOffset(R.dimen.s48)
        }

        "large" -> {
            result = resources.getDimensionPixelOffset(R.dimen.s64)
        }

        else -> {}
    }
    return result
}

/**
 * Width by level and orientation, e.g. small portrait gives s640; other levels return the full
 * ScreenUtil.width.
 */
fun Context.getDialogWidthPx(orientation: Int? = null): Int {
    val isLandscape = (orientation ?: resources.configuration.orientation) == Configuration.ORIENTATION_LANDSCAPE
    val result = when (App.resolveDeviceLevel()) {
        "small" -> {
            if (isLandscape) resources.getDimensionPixelOffset(R.dimen.s560)
            else resources.getDimensionPixelOffset(R.dimen.s640)
        }
        "large" -> {
            if (isLandscape) resources.getDimensionPixelOffset(R.dimen.s720)
            else resources.getDimensionPixelOffset(R.dimen.s800)
        }
        else -> {
            ScreenUtil.width
        }
    }
    return result
}

/**
 * Same branching as getDialogWidthPx; levels other than small and large get s72 in both
 * orientations.
 */
fun Context.getIconSizePx(orientation: Int? = null): Int {
    val isLandscape = (orientation ?: resources.configuration.orientation) == Configuration.ORIENTATION_LANDSCAPE
    val result = when (App.resolveDeviceLevel()) {
        "small" -> {
            if (isLandscape) resources.getDimensionPixelOffset(R.dimen.s80)
            else resources.getDimensionPixelOffset(R.dimen.s100)
        }

        "large" -> {
            if (isLandscape) resources.getDimensionPixelOffset(R.dimen.s120)
            else resources.getDimensionPixelOffset(R.dimen.s140)
        }

        else -> {
            resources.getDimensionPixelOffset(R.dimen.s72)
        }
    }
    return result
}

/**
 * Plain-function form of getTopFragment.
 */
fun topFragment(activity: FragmentActivity): Fragment? = activity.getTopFragment()

@SuppressLint("RestrictedApi")
fun FragmentActivity.getTopFragment():Fragment?{
    val list = supportFragmentManager.fragments
    return if(list.isNotEmpty()){
        list.last()
    } else {
        null
    }
}

/**
 * Looks up the platform dimen by name; getIdentifier returns 0 when it is absent, so the height
 * stays 0.
 */
fun Activity.getStatusBarHeight(): Int {
    var statusBarHeight = 0
    //根据资源ID获取响应的尺寸值
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        statusBarHeight = resources.getDimensionPixelSize(resourceId)
    }
    return statusBarHeight
}

/**
 * Same lookup for any Context; an Activity receiver resolves to the Activity overload because it
 * is the more specific extension.
 */
fun Context.getStatusBarHeight(): Int {
    var statusBarHeight = 0
    //根据资源ID获取响应的尺寸值
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        statusBarHeight = resources.getDimensionPixelSize(resourceId)
    }
    return statusBarHeight
}

/**
 * Cutouts are only queried from API 28 on; rootWindowInsets is null until the decor view is
 * attached, which also yields false.
 */
fun Activity.hasDisplayCutout(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            window.decorView.rootWindowInsets?.displayCutout != null
}

// 记录的版本不低于currentVersion，或没有记录时返回true
fun isVersionReleased(currentVersion: String): Boolean {
    // A null or empty recorded version makes the result true whatever compareVersion returns.
    val firstOnCreateVersion = UserTimestamp.getFirstOnCreateVersion()
    return VersionUtils.compareVersion(firstOnCreateVersion, currentVersion) >= 0
            || firstOnCreateVersion == null
            || firstOnCreateVersion.isEmpty()
}

/**
 * A null duration is passed on unchanged to MessageToast.show.
 */
fun String.showToastWithDuration(duration: Long? = null) {
    MessageToast.instance.show(this, duration = duration)
}

fun showToast(text: String) = text.showToastWithDuration()

/**
 * All bits of flag must be set: 6.hasFlag(2) is true, 6.hasFlag(3) is false, and hasFlag(0) is
 * always true.
 */
fun Int.hasFlag(flag: Int): Boolean {
    return (this and flag) == flag
}

/**
 * Each factory builds a new cubic Bezier curve from (0,0) to (1,1) with the two given control
 * points in the order x1, y1, x2, y2.
 */
fun getStandardInterpolator(): Interpolator = PathInterpolatorCompat.create(0.1f, 0.3f, 0.2f, 1f)
fun createCubicInterpolator(controlX1: Float, controlY1: Float, controlX2: Float, controlY2: Float): Interpolator
        = PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2)
fun getEaseInOutInterpolator(): Interpolator = PathInterpolatorCompat.create(0.45f, 0f, 0.55f, 1f)
fun getFastOutSlowInterpolator(): Interpolator = PathInterpolatorCompat.create(0.5f, 0f, 0.4f, 1f)
fun getEaseInInterpolator(): Interpolator = PathInterpolatorCompat.create(0.7f, 0f, 0.8f, 0.2f)
fun getEaseInOutQuadInterpolator(): Interpolator = PathInterpolatorCompat.create(0.4f, 0f, 0.5f, 1f)
fun getEaseOutInterpolator(): Interpolator = PathInterpolatorCompat.create(0.2f, 0.8f, 0.3f, 1f)
