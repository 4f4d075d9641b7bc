/*
 * Collects View, TextView and animator extension helpers used across screens: click throttling
 * stored in view tags, layout-param and padding setters, animator builders, and resource lookups
 * routed through SkinHelper or the App context. The two thumb functions inflate
 * R.layout.view_thumb into the receiver ViewGroup, place its ratioLayout at a start frame, and
 * shrink and move it to an end frame over 800 ms while the background fades out. The inflated view
 * is removed by the animator's end or cancel callback, or by a 900 ms fallback posted through
 * postDelayedSafely. Both removal paths clear the bitmap, unregister the root from a
 * BaseSkinActivity and call HomeViewModel.resetState. postDelayedSafely drops its runnable when
 * the posting view detaches, so the fallback only fires if the root is still attached at 900 ms.
 */
package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Property
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil

import com.airbnb.lottie.LottieAnimationView
import com.minovex.App
import com.minovex.bussiness.HomeViewModel
import com.minovex.skin.manager.base.BaseSkinActivity

import app.binding.RatioItemBinding
import app.model.ItemAlpha
import beltavo.EventDispatcher
import logging.AppLogger
import skin.SkinHelper

import happy.paint.coloring.color.number.R

import kotlin.math.roundToInt

// View tag keys used to throttle clicks
private fun View.setTriggerDelay(value: Long) = setTag(1123461123, value)

/**
 * Returns -1 when no delay tag was stored, so for a view never set up through clickWithTrigger any
 * elapsed time satisfies the ">= delay" test and every click passes.
 */
private fun View.getTriggerDelay(): Long =
    if (getTag(1123461123) != null) getTag(1123461123) as Long else -1

private fun View.setTriggerLastTime(value: Long) = setTag(1123460103, value)

/**
 * Defaults to 0 when no click was recorded, so the first click compares the current epoch millis
 * against 0 and passes for any realistic delay.
 */
private fun View.getTriggerLastTime(): Long =
    if (getTag(1123460103) != null) getTag(1123460103) as Long else 0

/**
 * Runs block only when the throttle window has elapsed; the clicked view is cast unchecked to T,
 * which holds because the listener is installed on that same view.
 */
private fun <T : View> invokeClick(
    thisClickWithTrigger: T,
    block: (T) -> Unit,
    view: View
) {
    if (thisClickWithTrigger.isTriggerTimeout()) {
        block.invoke(view as T)
    }
}

/**
 * Records the current time on every call, including rejected ones, so a burst of taps keeps
 * pushing the window forward. With delay 300: taps at 1000 pass, 1200 is rejected (200 < 300) and
 * stores 1200, 1450 is rejected (250 < 300), and 1800 passes.
 */
private fun View.isTriggerTimeout(): Boolean {
    val currentTime = System.currentTimeMillis()
    val result = currentTime - getTriggerLastTime() >= getTriggerDelay()
    setTriggerLastTime(currentTime)
    return result
}

/**
 * Stores the delay in a view tag and then installs a click listener, replacing any listener the
 * view already had; the default allows one click per 300 ms.
 */
fun <T : View> T.clickWithTrigger(time: Long = 300, block: (T) -> Unit) {
    setTriggerDelay(time)
    setOnClickListener {
        invokeClick(this, block, it)
    }
}

/**
 * Resolved once on first access from App.isTablet(), giving 8 on phones and 12 on tablets, and
 * kept for the life of the process.
 */
val thumbSize by lazy {
    if (!App.isTablet()) {
        8
    } else {
        12
    }
}

/**
 * Animates an overlay copy of viewModel.finishBitmap from the frame given by the finish* fields to
 * the frame given by pageIndex, totalCount, offsetY and offsetX (see updateThumbFrame for how each
 * is used). Must be called on a ViewGroup able to host the inflated overlay as a direct child.
 */
fun <T : ViewGroup> T.showThumbAnimated(viewModel: HomeViewModel, colorId: String?) {
    // Exits before inflating anything, so no overlay or fallback callback is created, when there
    // is no finish width, the page index is 0 or no colour is selected.
    if (viewModel.finishWidth == 0 || viewModel.pageIndex == 0 || !viewModel.colorSelected) return
    // Inflated with attachToParent true, so the root is already a child of the receiver and must
    // be removed later by releaseThumbView or finishThumbView.
    val mBinding: RatioItemBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_thumb, this, true
        )
    var imgExt = 0
    var imgSize = 0
    var imgMove = 0
    // In the active state the start frame grows by s12 in each dimension and shifts up by s4 and
    // left by s6 to make room for the shadow background; otherwise all three offsets stay 0.
    if (viewModel.active) {
        imgExt = resources.getDimensionPixelOffset(R.dimen.s4)
        imgSize = resources.getDimensionPixelOffset(R.dimen.s6)
        imgMove = resources.getDimensionPixelOffset(R.dimen.s12)
        mBinding.ratioLayout.setBackgroundResource(R.drawable.pic_shadow)
    } else {
        mBinding.ratioLayout.setBackgroundResource(R.drawable.shape_white_12_bg)
    }
    // swallow clicks while the thumb overlay is shown
    mBinding.background.setOnClickListener { }
    mBinding.background.background = getSkinDrawable(R.drawable.shape_new_gradient_bg)
    mBinding.imageView.setImageBitmap(viewModel.finishBitmap)
    // Start size is the finish size plus the active padding, e.g. finishWidth 300 with s12 = 24
    // gives 324.
    val finalWidth = viewModel.finishWidth + imgMove
    val finalHeight = viewModel.finishHeight + imgMove
    val finalXotal = viewModel.finishOffsetX - imgSize
    val finalYotal = viewModel.finishOffsetY - imgExt
    val pageIndex = viewModel.pageIndex
    val totalCount = viewModel.totalCount
    val moveY = viewModel.offsetY
    val moveX = viewModel.offsetX
    val lp = mBinding.ratioLayout.layoutParams
    lp.width = finalWidth
    lp.height = finalHeight
    mBinding.ratioLayout.layoutParams = lp
    mBinding.ratioLayout.x = finalXotal
    mBinding.ratioLayout.y = finalYotal
    mBinding.background.alpha = 1f
    // A plain 0-to-1 animator; each frame is computed in updateThumbFrame from the interpolated
    // animatedFraction, so layout, position and background alpha all follow one curve.
    val animator = ValueAnimator.ofFloat(0f, 1f)
    animator.duration = 800L
    val interpolator = createCubicInterpolator(0.4f, 0f, 0.2f, 1f)
    animator.interpolator = interpolator
    // Reads back the same params object that was just sized, and updateThumbFrame mutates and
    // reassigns it on every frame.
    val imgLp = mBinding.ratioLayout.layoutParams
    animator.addUpdateListener {
        updateThumbFrame(
            imgLp,
            finalWidth,
            pageIndex,
            finalHeight,
            totalCount,
            mBinding,
            finalXotal,
            moveY,
            finalYotal,
            moveX,
            it
        )
    }
    // Only a normal end posts ItemAlpha(colorId, 1f) through EventDispatcher; a cancel removes the
    // overlay without posting.
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            releaseThumbView(mBinding, this@showThumbAnimated, viewModel, colorId)
            colorId?.let { EventDispatcher.postImgAlpha(ItemAlpha(it, 1f)) }
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            releaseThumbView(mBinding, this@showThumbAnimated, viewModel, colorId)
        }
    })
    // Fallback removal 100 ms after the animation should finish. It is posted on the overlay root,
    // so when releaseThumbView detaches the root first, postDelayedSafely's detach listener drops
    // this runnable.
    mBinding.root.postDelayedSafely(900L) { finishThumbView(mBinding, this@showThumbAnimated, viewModel, colorId) }
    // Started after the fallback is posted so the fallback is already queued if the animator ends
    // at once.
    animator.start()
}

/**
 * Interpolates each value as start - (start - end) * fraction. The end width comes from the
 * pageIndex argument, the end height from totalCount, the end x from moveY and the end y from
 * moveX. Example: finalWidth 324, pageIndex 100, fraction 0.5 gives 324 - 224 * 0.5 = 212.
 */
private fun updateThumbFrame(
    imgLp: ViewGroup.LayoutParams,
    finalWidth: Int,
    pageIndex: Int,
    finalHeight: Int,
    totalCount: Int,
    mBinding: RatioItemBinding,
    finalXotal: Float,
    moveY: Float,
    finalYotal: Float,
    moveX: Float,
    it: ValueAnimator
) {
    val fraction = it.animatedFraction
    imgLp.width = (finalWidth - (finalWidth - pageIndex) * fraction).toInt()
    imgLp.height = (finalHeight - (finalHeight - totalCount) * fraction).toInt()
    // Reassigning layoutParams is what makes the new width and height take effect on this frame.
    mBinding.ratioLayout.layoutParams = imgLp
    mBinding.ratioLayout.x = finalXotal - (finalXotal - moveY) * fraction
    mBinding.ratioLayout.y = finalYotal - (finalYotal - moveX) * fraction
    // Background fades from fully opaque at fraction 0 to transparent at fraction 1.
    mBinding.background.alpha = 1 - fraction
}

/**
 * Same interpolation as updateThumbFrame, but the end frame arrives as integer size and offset
 * values already in the receiver's coordinates, with moveX driving x and moveY driving y.
 */
private fun updateThumbFrameFromRect(
    imgLp: ViewGroup.LayoutParams,
    finalWidth: Int,
    targetWidth: Int,
    finalHeight: Int,
    targetHeight: Int,
    mBinding: RatioItemBinding,
    finalXotal: Float,
    moveX: Int,
    finalYotal: Float,
    moveY: Int,
    it: ValueAnimator
) {
    val fraction = it.animatedFraction
    imgLp.width = (finalWidth - (finalWidth - targetWidth) * fraction).toInt()
    imgLp.height = (finalHeight - (finalHeight - targetHeight) * fraction).toInt()
    mBinding.ratioLayout.layoutParams = imgLp
    mBinding.ratioLayout.x = finalXotal - (finalXotal - moveX) * fraction
    mBinding.ratioLayout.y = finalYotal - (finalYotal - moveY) * fraction
    mBinding.background.alpha = 1 - fraction
}

/**
 * Handles both animator end and cancel. The bitmap and background are cleared before the root is
 * detached, then the skin activity unregisters the root and the view model is reset for colorId.
 */
private fun releaseThumbView(
    mBinding: RatioItemBinding,
    transAnim: ViewGroup,
    viewModel: HomeViewModel,
    colorId: String?
) {
    mBinding.imageView.setImageBitmap(null)
    mBinding.ratioLayout.background = null
    // Removing a view that is no longer a child is a no-op in ViewGroup, so running this after
    // finishThumbView, or the reverse, does not fail on the removal.
    transAnim.removeView(mBinding.root)
    (transAnim.context as? BaseSkinActivity)?.removeSkinView(mBinding.root)
    viewModel.resetState(colorId)
    (transAnim.context as? BaseSkinActivity)?.removeSkinView(mBinding.root)
}

/**
 * Fallback path run by the delayed post; it does the same cleanup as releaseThumbView except that
 * skin unregistration happens before the root is removed.
 */
private fun finishThumbView(
    mBinding: RatioItemBinding,
    transAnim: ViewGroup,
    viewModel: HomeViewModel,
    colorId: String?
) {
    mBinding.imageView.setImageBitmap(null)
    mBinding.ratioLayout.background = null
    (transAnim.context as? BaseSkinActivity)?.removeSkinView(mBinding.root)
    transAnim.removeView(mBinding.root)
    viewModel.resetState(colorId)
    (transAnim.context as? BaseSkinActivity)?.removeSkinView(mBinding.root)
}

/**
 * Variant of showThumbAnimated that derives both frames from screen geometry. It starts at the
 * `from` rect and ends at the direct child whose R.id.color_img_thumb tag equals colorId. Both are
 * converted to the receiver's coordinates by subtracting the receiver's screen origin.
 */
fun <T : ViewGroup> T.showThumbFromRect(
    viewModel: HomeViewModel,
    colorId: String?,
    from: Rect
) {
    // Unlike showThumbAnimated, finishWidth is not checked here, because the start size comes from
    // `from`.
    if (viewModel.pageIndex == 0 || !viewModel.colorSelected) return
    val mBinding: RatioItemBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_thumb, this, true
        )
    var imgExt = 0
    var imgSize = 0
    var imgMove = 0
    if (viewModel.active) {
        imgExt = resources.getDimensionPixelOffset(R.dimen.s4)
        imgSize = resources.getDimensionPixelOffset(R.dimen.s6)
        imgMove = resources.getDimensionPixelOffset(R.dimen.s12)
        mBinding.ratioLayout.setBackgroundResource(R.drawable.pic_shadow)
    } else {
        mBinding.ratioLayout.setBackgroundResource(R.drawable.shape_white_12_bg)
    }
    // swallow clicks while the thumb overlay is shown
    mBinding.background.setOnClickListener { }
    // Each missing input removes the overlay that was just inflated and returns Unit. This happens
    // before the bitmap, skin drawable, animator or fallback are set up, so nothing else needs
    // undoing.
    if (colorId == null) return removeView(mBinding.root)
    val ratioImgRt = getScreenRect() ?: return removeView(mBinding.root)
    // Only direct children are searched, and the first child whose tag matches colorId wins.
    val imgThumb = children.find { it.getTag(R.id.color_img_thumb) == colorId } ?: return removeView(mBinding.root)
    // Null when the matched child has zero width or height, i.e. it is not laid out yet.
    val thumbImgRt = imgThumb.getScreenRect() ?: return removeView(mBinding.root)
    mBinding.background.background = getSkinDrawable(R.drawable.shape_new_gradient_bg)
    mBinding.imageView.setImageBitmap(viewModel.finishBitmap)
    // Example: `from` is 200 wide, s12 = 24, from.left = 50, receiver left = 10, s6 = 12; the
    // start width is 224 and the start x is 50 - 10 - 12 = 28.
    val finalWidth = from.width() + imgMove
    val finalHeight = from.height() + imgMove
    val finalXotal = (from.left - ratioImgRt.left - imgSize).toFloat()
    val finalYotal = (from.top - ratioImgRt.top - imgExt).toFloat()
    // Here pageIndex and totalCount hold the target child's scaled screen width and height, and
    // moveX and moveY its offset inside the receiver.
    val pageIndex = thumbImgRt.width()
    val totalCount = thumbImgRt.height()
    val moveX = thumbImgRt.left - ratioImgRt.left
    val moveY = thumbImgRt.top - ratioImgRt.top
    val lp = mBinding.ratioLayout.layoutParams
    lp.width = finalWidth
    lp.height = finalHeight
    mBinding.ratioLayout.layoutParams = lp
    mBinding.ratioLayout.x = finalXotal
    mBinding.ratioLayout.y = finalYotal
    mBinding.background.alpha = 1f
    val animator = ValueAnimator.ofFloat(0f, 1f)
    animator.duration = 800L
    val interpolator = createCubicInterpolator(0.4f, 0f, 0.2f, 1f)
    animator.interpolator = interpolator
    val imgLp = mBinding.ratioLayout.layoutParams
    animator.addUpdateListener { updateThumbFrameFromRect(imgLp, finalWidth, pageIndex, finalHeight, totalCount, mBinding, finalXotal, moveX, finalYotal, moveY, it) }
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            releaseThumbView(mBinding, this@showThumbFromRect, viewModel, colorId)
            colorId?.let { EventDispatcher.postImgAlpha(ItemAlpha(it, 1f)) }
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            releaseThumbView(mBinding, this@showThumbFromRect, viewModel, colorId)
        }
    })
    // Same 900 ms fallback as in showThumbAnimated, dropped if the root detaches first.
    mBinding.root.postDelayedSafely(900L) { finishThumbView(mBinding, this@showThumbFromRect, viewModel, colorId) }
    animator.start()
}

/**
 * getLocationInWindow fills only indices 0 and 1, so the result is [x, y, width, height], with the
 * size captured at call time.
 */
fun View.getWindowLocation(): IntArray {
    val loc = intArrayOf(0, 0, width, height)
    getLocationInWindow(loc)
    return loc
}

/**
 * Returns null until the view has a non-zero size. Right and bottom add the scaled size to the
 * on-screen origin: origin (100, 200), width 50 and scaleX 1.5 give right = 175.
 */
fun View.getScreenRect(): Rect? {
    val rect = if (width > 0 && height > 0) {
        val loc = intArrayOf(0, 0)
        getLocationOnScreen(loc)
        Rect(
            loc[0],
            loc[1],
            (loc[0] + width * scaleX).roundToInt(),
            (loc[1] + height * scaleY).roundToInt()
        )
    } else null
    return rect
}

/**
 * getGlobalVisibleRect returns false when nothing is visible; otherwise the visible part must
 * match the full width and height to count.
 */
val View.isFullyVisible: Boolean get() {
    val r = Rect()
    return getGlobalVisibleRect(r) && r.width() == width && r.height() == height
}
/**
 * Checks height only, so a view clipped horizontally but fully visible vertically still counts.
 */
val View.isHeightFullyVisible: Boolean
    get() {
        val r = Rect()
        return getGlobalVisibleRect(r) && r.height() == height
    }

/**
 * Adds to the existing bottom padding, so each call accumulates; paddingEnd is passed in the right
 * slot of setPadding.
 */
fun <T : View> T.addBottomPadding(padding: Int) {
    setPadding(paddingLeft, paddingTop, paddingEnd, paddingBottom + padding)
}

/**
 * Adds the status bar height only when the activity reports a display cutout, and adds it again on
 * every call.
 */
fun <T : View> T.addStatusBarTopPadding(activity: Activity) {
    if (activity.hasDisplayCutout()) setPadding(
        paddingLeft,
        paddingTop + context.getStatusBarHeight(),
        paddingEnd,
        paddingBottom
    )
}

/**
 * Same cutout test as addStatusBarTopPadding, returning the inset instead of applying it; 0
 * without a cutout.
 */
fun Activity.cutoutTopPadding(): Int = if (hasDisplayCutout()) getStatusBarHeight() else 0

/**
 * Sets only the left and right padding to size; top and bottom keep their current values.
 */
fun <T : View> T.setPaddingAll(size: Int) {
    setPadding(size, paddingTop, size, paddingBottom)
}

fun <T : View> T.setPaddingBottom(bottom: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
}

fun <T : View> T.setPaddingHorizontal(horizontal: Int) {
    setPadding(horizontal, paddingTop, horizontal, paddingBottom)
}

/**
 * Returns early when all four margins already match, avoiding a relayout. Non-margin params are
 * reassigned unchanged, which still requests layout.
 */
fun <T : View> T.setAllMargins(margin: Int) {
    val lp = layoutParams ?: return
    if (lp is ViewGroup.MarginLayoutParams) {
        if (lp.topMargin == margin && lp.marginStart == margin && lp.marginEnd == margin && lp.bottomMargin == margin) {
            return
        }
        lp.topMargin = margin
        lp.marginStart = margin
        lp.marginEnd = margin
        lp.bottomMargin = margin
    }
    layoutParams = lp
}

/**
 * Same early-exit pattern as setAllMargins, limited to top and bottom.
 */
fun <T : View> T.setVerticalMargins(margin: Int) {
    val lp = layoutParams ?: return
    if (lp is ViewGroup.MarginLayoutParams) {
        if (lp.bottomMargin == margin && lp.topMargin == margin) {
            return
        }
        lp.bottomMargin = margin
        lp.topMargin = margin
    }
    layoutParams = lp
}

/**
 * Start and end margins follow layout direction, so in right-to-left layouts they land on the
 * right and left sides respectively.
 */
fun <T : View> T.setMarginStart(margin: Int) {
    val lp = layoutParams ?: return
    if (lp is ViewGroup.MarginLayoutParams) {
        if (lp.marginStart == margin) {
            return
        }
        lp.marginStart = margin
    }
    layoutParams = lp
}

fun <T : View> T.setMarginEnd(margin: Int) {
    val lp = layoutParams ?: return
    if (lp is ViewGroup.MarginLayoutParams) {
        if (lp.marginEnd == margin) {
            return
        }
        lp.marginEnd = margin
    }
    layoutParams = lp
}

fun <T : View> T.setBottomMargin(margin: Int) {
    val lp = layoutParams ?: return
    if (lp is ViewGroup.MarginLayoutParams) {
        if (lp.bottomMargin == margin) {
            return
        }
        lp.bottomMargin = margin
    }
    layoutParams = lp
}

fun <T : View> T.setMarginStartEnd(margin: Int) {
    val lp = layoutParams ?: return
    if (lp is ViewGroup.MarginLayoutParams) {
        if (lp.marginStart == margin && lp.marginEnd == margin) {
            return
        }
        lp.marginStart = margin
        lp.marginEnd = margin
    }
    layoutParams = lp
}

/**
 * Unlike the setters above, there is no equality check, so the params are reassigned and layout is
 * requested on every call.
 */
fun <T : View> T.setTopMargin(margin: Int) {
    val lp = layoutParams ?: return
    if (lp is ViewGroup.MarginLayoutParams) {
        lp.topMargin = margin
    }
    layoutParams = lp
}

/**
 * marginLeft and marginRight are stored as start and end margins, so they swap sides in
 * right-to-left layouts.
 */
fun <T : View> T.setMargins(marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int) {
    val lp = layoutParams ?: return
    if (lp is ViewGroup.MarginLayoutParams) {
        lp.topMargin = marginTop
        lp.marginStart = marginLeft
        lp.marginEnd = marginRight
        lp.bottomMargin = marginBottom
    }
    layoutParams = lp
}

/**
 * Accepts pixel values or the ViewGroup.LayoutParams constants; a view with no params is left
 * alone.
 */
fun <T : View> T.setLayoutWidth(width: Int) {
    val lp = layoutParams ?: return
    lp.width = width
    layoutParams = lp
}

/**
 * Applies the filter and alpha to the existing background drawable object and reassigns it; a view
 * without a background is left unchanged.
 */
fun View.setBackgroundTint(
    color: Int,
    mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP,
    alpha: Int = 255
) {
    background?.let {
        it.colorFilter = PorterDuffColorFilter(color, mode)
        it.alpha = alpha
        background = it
    }
}

/**
 * The hit rect is read inside parent.post so it reflects the laid-out position; negative insets
 * grow it on every side, e.g. (10, 10, 50, 50) with extra 8 becomes (2, 2, 58, 58). A parent keeps
 * a single TouchDelegate, so a later call for a sibling replaces this one.
 */
fun View.postExpandTouchArea(extra: Int) {
    runCatching {
        // Because runCatching is inline, this return leaves postExpandTouchArea when the parent is
        // not a View; the posted block runs later, outside runCatching.
        val parent = this.parent as? View ?: return
        parent.post {
            val rect = Rect()
            this.getHitRect(rect)
            rect.inset(-extra, -extra)
            parent.touchDelegate = TouchDelegate(rect, this)
        }
    }
}

/**
 * Despite the name, x is written to goneTopMargin, the top margin ConstraintLayout uses when the
 * top target is GONE.
 */
fun <T : View> T.setConstraintX(x: Int) {
    val lp = layoutParams ?: return
    if (lp is ConstraintLayout.LayoutParams) {
        lp.goneTopMargin = x
    }
    layoutParams = lp
}

/**
 * Sets the minimum height used when the height is a match-constraint dimension; params are
 * reassigned only for ConstraintLayout children.
 */
fun <T : View> T.setConstraintHeight(height: Int) {
    val lp = layoutParams ?: return
    if (lp is ConstraintLayout.LayoutParams) {
        lp.matchConstraintMinHeight = height
        layoutParams = lp
    }
}

/**
 * Writes goneEndMargin, used only when the end-side target is GONE.
 */
fun <T : View> T.setConstraintMargin(margin: Int) {
    val lp = layoutParams ?: return
    if (lp is ConstraintLayout.LayoutParams) {
        lp.goneEndMargin = margin
    }
    layoutParams = lp
}

/**
 * Caps width only when the view's width is a match-constraint dimension; other params are
 * untouched.
 */
fun <T : View> T.setMaxWidth(maxWidth: Int) {
    val lp = layoutParams ?: return
    if (lp is ConstraintLayout.LayoutParams) {
        lp.matchConstraintMaxWidth = maxWidth
        layoutParams = lp
    }
}

/**
 * Takes a ConstraintLayout ratio string such as "16:9" or "H,1:1"; ignored for
 * non-ConstraintLayout params.
 */
fun <T : View> T.setDimensionRatio(dimensionRatio: String) {
    val lp = layoutParams ?: return
    if (lp is ConstraintLayout.LayoutParams) {
        lp.dimensionRatio = dimensionRatio
        layoutParams = lp
    }
}

/**
 * The view's ViewPropertyAnimator is shared and keeps its listener across later animate() calls,
 * so the listener clears itself on end or cancel to keep later animations on this view from
 * re-running these callbacks. animAfter runs only from onAnimationEnd.
 */
fun <T : View> T.setAlphaWithListener(
    toAlpha: Float = 1f,
    duration: Long,
    startOffsetTime: Long? = null,
    interpolator: Interpolator = DecelerateInterpolator(),
    animIn: (() -> Unit)? = null,
    animAfter: (() -> Unit)? = null
) {
    val animator = animate()
    animator
        .alpha(toAlpha)
        .setInterpolator(interpolator)
        .setStartDelay(startOffsetTime ?: 0)
        .setDuration(duration)
        .setListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                animAfter?.invoke()
                animator.setListener(null)
            }

            override fun onAnimationCancel(animation: Animator) {
                animator.setListener(null)
            }

            override fun onAnimationStart(animation: Animator) {
                animIn?.invoke()
            }
        })
        .start()
}

/**
 * Same listener lifecycle as setAlphaWithListener, driving scaleX and scaleY to the same value.
 */
fun <T : View> T.scaleWithListener(
    toScale: Float = 1f,
    duration: Long,
    startOffsetTime: Long? = null,
    interpolator: Interpolator = DecelerateInterpolator(),
    animIn: (() -> Unit)? = null,
    animAfter: (() -> Unit)? = null
) {
    val animator = animate()
    animator
        .scaleX(toScale)
        .scaleY(toScale)
        .setInterpolator(interpolator)
        .setStartDelay(startOffsetTime ?: 0)
        .setDuration(duration)
        .setListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                animAfter?.invoke()
                animator.setListener(null)
            }

            override fun onAnimationCancel(animation: Animator) {
                animator.setListener(null)
            }

            override fun onAnimationStart(animation: Animator) {
                animIn?.invoke()
            }
        })
        .start()
}

/**
 * Same pattern for translationY; note that the default target is 1 pixel, not 0.
 */
fun <T : View> T.translateYWithListener(
    toTranslateY: Float = 1f,
    duration: Long,
    startOffsetTime: Long? = null,
    interpolator: Interpolator = DecelerateInterpolator(),
    animIn: (() -> Unit)? = null,
    animAfter: (() -> Unit)? = null
) {
    val animator = animate()
    animator
        .translationY(toTranslateY)
        .setInterpolator(interpolator)
        .setStartDelay(startOffsetTime ?: 0)
        .setDuration(duration)
        .setListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                animAfter?.invoke()
                animator.setListener(null)
            }

            override fun onAnimationCancel(animation: Animator) {
                animator.setListener(null)
            }

            override fun onAnimationStart(animation: Animator) {
                animIn?.invoke()
            }
        })
        .start()
}

/**
 * Null-safe. isRunning is false while a start delay is still pending, so an animator that has not
 * passed its delay is not cancelled here.
 */
fun <T : Animator> T?.cancelIfRunning() {
    if (this != null && isRunning) {
        cancel()
    }
}

/**
 * Builds a legacy view Animation, which moves only the drawing and not the view's layout bounds.
 * Optional settings are applied only when non-null. With isNeedStart false the caller gets the
 * configured animation to start later. endBlock is noinline because the listener stores it.
 */
inline fun <T : View> T.createTranslateAnimation(
    fromX: Float,
    toX: Float,
    fromY: Float,
    toY: Float,
    duration: Long,
    isFillafter: Boolean = false,
    interpolator: Interpolator? = null,
    repeatCount: Int? = null,
    repeatMode: Int? = null,
    startOffsetTime: Long? = null,
    isNeedStart: Boolean = true,
    noinline endBlock: (() -> Unit)? = null): TranslateAnimation {
    val animation = TranslateAnimation(fromX, toX, fromY, toY)
    animation.duration = duration
    animation.fillAfter = isFillafter
    interpolator?.let {
        animation.interpolator = it
    }
    repeatCount?.let {
        animation.repeatCount = it
    }
    repeatMode?.let {
        animation.repeatMode = repeatMode
    }
    startOffsetTime?.let {
        animation.startOffset = it
    }
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            endBlock?.invoke()
        }

        override fun onAnimationStart(animation: Animation?) {}
    })
    if (isNeedStart) {
        startAnimation(animation)
    }
    return animation
}

/**
 * Same optional-setting pattern as createTranslateAnimation; the pivot type and value pairs are
 * passed straight to ScaleAnimation, e.g. Animation.RELATIVE_TO_SELF with 0.5f for the centre.
 */
inline fun <T : View> T.createScaleAnimation(
    fromX: Float,
    toX: Float,
    fromY: Float,
    toY: Float,
    pivotXType: Int,
    pivotXValue: Float,
    pivotYType: Int,
    pivotYValue: Float,
    startOffsetTime: Long? = null,
    isFillafter: Boolean = false,
    duration: Long,
    isNeedStart: Boolean = true,
    interpolator: Interpolator? = null,
    noinline endBlock: (() -> Unit)? = null): ScaleAnimation {
    val animation = ScaleAnimation(
        fromX,
        toX,
        fromY,
        toY,
        pivotXType,
        pivotXValue,
        pivotYType,
        pivotYValue
    )
    animation.duration = duration
    animation.fillAfter = isFillafter
    interpolator?.let {
        animation.interpolator = it
    }
    startOffsetTime?.let {
        animation.startOffset = it
    }
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            endBlock?.invoke()
        }

        override fun onAnimationStart(animation: Animation?) {}
    })
    if (isNeedStart) {
        this.startAnimation(animation)
    }
    return animation
}

/**
 * Like the other builders, but beforeBlock also runs from onAnimationStart, which fires after any
 * startOffset has elapsed.
 */
inline fun <T : View> T.createAlphaAnimation(
    fromAlpha: Float = 0f,
    toAlpha: Float = 1f,
    duration: Long,
    startOffsetTime: Long? = null,
    isFillafter: Boolean = false,
    interpolator: Interpolator? = null,
    isNeedStart: Boolean = true,
    noinline beforeBlock: (() -> Unit)? = null,
    noinline endBlock: (() -> Unit)? = null
): AlphaAnimation {
    val animation = AlphaAnimation(fromAlpha, toAlpha)
    animation.duration = duration
    animation.fillAfter = isFillafter
    startOffsetTime?.let {
        animation.startOffset = it
    }
    interpolator?.let {
        animation.interpolator = it
    }
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            endBlock?.invoke()
        }

        override fun onAnimationStart(animation: Animation?) {
            beforeBlock?.invoke()
        }
    })
    if (isNeedStart) {
        startAnimation(animation)
    }
    return animation
}

/**
 * For non-zero progress, max is enlarged by the scale fraction and progress is shifted by the same
 * amount, so small values show a visible head start. Example: max 100, scale 0.1, progress 5 gives
 * max 110 and progress 15 (about 14% filled); progress 100 gives 110/110, full. Zero progress
 * keeps the plain max.
 */
fun ProgressBar.setProgressScaled(max: Int, progress: Int, scale: Float) {
    if (progress == 0) {
        this.max = max
        this.progress = 0
    } else {
        this.max = (max * (1f + scale)).roundToInt()
        this.progress = progress + (max * scale).roundToInt()
    }
}

/**
 * Built from left/top/right/bottom, so the rect is in the parent's coordinates, with the padding
 * removed.
 */
val View.bodyRect: Rect
    get() = Rect(
        left + paddingLeft,
        top + paddingTop,
        right - paddingRight,
        bottom - paddingBottom
    )

fun <T : View> T.applyLayoutSize(width: Int? = null, height: Int? = null) = setLayoutSize(width, height)

/**
 * Declared as a top-level overload of the extension above. Both compile to the same JVM signature
 * taking a View and two Integers, so this one needs a distinct JVM name.
 */
@JvmName("applyLayoutSizeOf")
fun applyLayoutSize(view: View, width: Int? = null, height: Int? = null) = view.setLayoutSize(width, height)

/**
 * Float sizes are truncated toward zero before delegation, e.g. 12.9f becomes 12.
 */
fun <T : View> T.setLayoutSize(width: Float? = null, height: Float? = null) {
    setLayoutSize(width?.toInt(), height?.toInt())
}

/**
 * Skips the reassignment only when both sizes are given and both already match; if either is null,
 * layout is requested even when nothing changes.
 */
fun <T : View> T.setLayoutSize(width: Int? = null, height: Int? = null) {
    val lp = layoutParams ?: return
    if (width != null && lp.width == width && height != null && lp.height == height) {
        return // nothing to set
    }
    width?.let { lp.width = it }
    height?.let { lp.height = it }
    layoutParams = lp
}

/**
 * Sets the starting text size to the maximum, then enables uniform autosizing between the two sp
 * bounds in 1 sp steps.
 */
fun <T : TextView> T.setAutoSizeTextRangeSp(autoSizeMinTextSize: Int, autoSizeMaxTextSize: Int) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, autoSizeMaxTextSize.toFloat())
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        this,
        autoSizeMinTextSize,
        autoSizeMaxTextSize,
        1,
        TypedValue.COMPLEX_UNIT_SP
    )
}

/**
 * The minimum is 70% of the maximum, truncated: 20 sp gives 14 sp. Default uniform autosizing is
 * enabled first, and the explicit range replaces it only when the minimum is below the maximum,
 * which holds for every positive maximum.
 */
inline fun <T : TextView> T.setAutoSizeTextSp(autoSizeMaxTextSize: Int) {
    val minTextSize = autoSizeMaxTextSize * 0.7f
    val minAutoSizeTextSize = minTextSize.toInt()
    setTextSize(TypedValue.COMPLEX_UNIT_SP, autoSizeMaxTextSize.toFloat())
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    if (autoSizeMaxTextSize <= minAutoSizeTextSize) return
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        this,
        minAutoSizeTextSize,
        autoSizeMaxTextSize,
        1,
        TypedValue.COMPLEX_UNIT_SP
    )
}
/**
 * Pixel counterpart of setAutoSizeTextSp: 40 px gives a 28 px minimum, with the range stepping 1
 * px.
 */
inline fun <T : TextView> T.setAutoSizeTextPx(autoSizeMaxTextSize: Int) {
    val minTextSize = autoSizeMaxTextSize * 0.7f
    val minAutoSizeTextSize = minTextSize.toInt()
    setTextSize(TypedValue.COMPLEX_UNIT_PX, autoSizeMaxTextSize.toFloat())
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    if (autoSizeMaxTextSize <= minAutoSizeTextSize) return
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        this,
        minAutoSizeTextSize,
        autoSizeMaxTextSize,
        1,
        TypedValue.COMPLEX_UNIT_PX
    )
}

fun <T : TextView> T.setTextSizeSp(textSize: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
}

/**
 * Looked up through the SkinHelper singleton instead of a Context, unlike getColorRes below.
 */
fun getSkinColor(@ColorRes resId: Int): Int {
    return SkinHelper.instance.getSkinColor(resId)
}

/**
 * Wraps one skin colour, so every state of the resulting list uses the same colour.
 */
fun getSkinColorStateList(@ColorRes resId: Int): ColorStateList {
    return ColorStateList.valueOf(SkinHelper.instance.getSkinColor(resId))
}

fun getSkinDrawable(@DrawableRes resId: Int): Drawable {
    return SkinHelper.instance.getSkinDrawable(resId)
}

/**
 * Returns null for a null or empty name. Any exception from the identifier lookup or the skin
 * drawable call is swallowed and leaves the result null.
 */
fun getSkinDrawableByName(resName: String?): Drawable? {
    if (resName.isNullOrEmpty()) return null
    var drawable: Drawable? = null
    runCatching {
        drawable = getSkinDrawable(
            App.instance().resources.getIdentifier(resName, "drawable", App.instance().packageName)
        )
    }
    return drawable
}

/**
 * Uses the application context directly, so the result does not pass through SkinHelper.
 */
fun getDrawableRes(@DrawableRes resId: Int): Drawable? {
    return ContextCompat.getDrawable(App.instance(), resId)
}

fun getColorRes(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(App.instance(), resId)
}

fun getStringRes(@StringRes resId: Int): String {
    return App.instance().getString(resId)
}

/**
 * Returns "" for a null or empty name. An unknown name yields identifier 0, for which getString
 * throws; runCatching swallows that, leaving "".
 */
fun getStringByName(resName: String?): String {
    if (resName.isNullOrEmpty()) return ""
    var string = ""
    runCatching {
        string = getStringRes(
            App.instance().resources.getIdentifier(resName, "string", App.instance().packageName)
        )
    }
    return string
}

/**
 * Compares the string resource R.string.pbn_language_flag, which can vary per locale, against
 * "en".
 */
fun isEnglishLanguage(): Boolean = getStringRes(R.string.pbn_language_flag) == "en"

/**
 * Uses a single-value ValueAnimator purely as a timer: its start callback begins Lottie playback
 * after startOffsetTime, and its end callback stops playback after duration. Cancelling the
 * returned animator also reaches onAnimationEnd, which stops the Lottie view.
 */
fun LottieAnimationView.playLottieAnimator(
    duration: Long = 0L,
    startOffsetTime: Long = 0L,
    needStart :Boolean = true
): Animator {
    val animator = ValueAnimator.ofInt(0)
    animator.startDelay = startOffsetTime
    animator.duration = duration

    animator.addListener(object : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            playAnimation()
        }

        override fun onAnimationEnd(animation: Animator) {
            cancelAnimation()
        }
    })
    if(needStart){
        animator.start()
    }
    return animator
}

/**
 * Animates scaleX and scaleY through property-name ObjectAnimators played together. Repeat
 * settings go on each child, while duration and interpolator set on the AnimatorSet are pushed
 * down to both children. The set always starts immediately and is returned so callers can cancel
 * it.
 */
inline fun <T : View> T.scaleSetAnimator(
    fromScale: Float = 0f,
    toScale: Float = 1f,
    duration: Long,
    startOffsetTime: Long? = null,
    interpolator: Interpolator = getStandardInterpolator(),
    repeatMode: Int = 0,
    repeatCount: Int = 0,
    noinline startBlock: (() -> Unit)? = null,
    noinline endBlock: (() -> Unit)? = null
): AnimatorSet {
    val scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", fromScale, toScale)
    val scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", fromScale, toScale)
    scaleXAnimator.repeatCount = repeatCount
    scaleYAnimator.repeatCount = repeatCount
    scaleXAnimator.repeatMode = repeatMode
    scaleYAnimator.repeatMode = repeatMode
    val animationSet = AnimatorSet()
    animationSet.playTogether(scaleXAnimator, scaleYAnimator)
    animationSet.duration = duration
    animationSet.interpolator = interpolator
    startOffsetTime?.let {
        animationSet.setStartDelay(it)
    }
    animationSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            startBlock?.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            endBlock?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })
    animationSet.start()
    return animationSet
}

/**
 * Shortcut to scaleSetAnimator with no repeat and no callbacks.
 */
fun <T : View> T.animateScale(startScale: Float, endScale: Float, duration: Long, delay: Long? = null, easing: Interpolator = getStandardInterpolator()) =
    scaleSetAnimator(startScale, endScale, duration, delay, easing)

/**
 * A view animation: x and y scale alike around the pivot while the alpha changes; with doAnimSet
 * the end state is kept (fillAfter). end runs when the set ends.
 */
fun View.animateScaleAlpha(
    fromAlpha: Float, toAlpha: Float, fromScaleX: Float, toScaleX: Float,
    pivotXType: Int, pivotXValue: Float, pivotYType: Int, pivotYValue: Float,
    durationMillis: Long = 400L, delay: Long = 0L, doAnimSet: Boolean = false,
    interpolator: Interpolator? = null, end: (() -> Unit)? = null
): AnimationSet {
    // Passing true makes the set's interpolator apply to both child animations.
    val set = AnimationSet(true)
    // Both axes use the fromScaleX and toScaleX values, which keeps the scaling uniform.
    set.addAnimation(ScaleAnimation(fromScaleX, toScaleX, fromScaleX, toScaleX, pivotXType, pivotXValue, pivotYType, pivotYValue))
    set.addAnimation(AlphaAnimation(fromAlpha, toAlpha))
    // An AnimationSet's duration and start offset are pushed down to its children, so both the
    // scale and the alpha use these timings.
    set.duration = durationMillis
    set.startOffset = delay
    set.fillAfter = doAnimSet
    interpolator?.let { set.interpolator = it }
    set.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) { end?.invoke() }
        override fun onAnimationStart(animation: Animation?) {}
    })
    startAnimation(set)
    return set
}

/**
 * Each repeat is logged at error level through AppLogger. endBlock runs once, after the final
 * repetition. The alpha property is resolved by name on the target view.
 */
inline fun <T : View> T.fadeAnimator(
    fromAlpha: Float = 0f,
    toAlpha: Float = 1f,
    duration: Long,
    startOffsetTime: Long? = null,
    interpolator: Interpolator = getStandardInterpolator(),
    repeatCount: Int = 0,
    noinline startBlock: (() -> Unit)? = null,
    noinline endBlock: (() -> Unit)? = null
): Animator {
    val alphaValueVAnim = ObjectAnimator.ofFloat(this, "alpha", fromAlpha, toAlpha)
    alphaValueVAnim.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationRepeat(animator: Animator) {
            super.onAnimationRepeat(animator)
            AppLogger.error("alphaValueVAnim", "onAnimationRepeat")
        }

        override fun onAnimationEnd(animator: Animator) {
            super.onAnimationEnd(animator)
            endBlock?.invoke()
        }
        override fun onAnimationCancel(animator: Animator) {
            super.onAnimationCancel(animator)
        }
        override fun onAnimationStart(animator: Animator) {
            super.onAnimationStart(animator)
            startBlock?.invoke()
        }
    })
    startOffsetTime?.let {
        alphaValueVAnim.startDelay = it
    }
    alphaValueVAnim.repeatCount = repeatCount
    alphaValueVAnim.duration = duration
    alphaValueVAnim.interpolator = interpolator
    alphaValueVAnim.start()
    return alphaValueVAnim
}

/**
 * Uses the View.TRANSLATION_Y property object, so no setter lookup by name is needed. The default
 * runs from 0 to 1 pixel, and repeatCount is set before start, after the listener.
 */
inline fun <T: View> T.translateYAnimator(
    fromY: Float = 0f,
    toY: Float = 1f,
    duration: Long,
    startOffsetTime: Long? = null,
    interpolator: Interpolator = getStandardInterpolator(),
    repeatCount: Int = 0,
    noinline startBlock: (() -> Unit)? = null,
    noinline endBlock: (() -> Unit)? = null
): Animator {
    val alphaValueVAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, fromY, toY)
    alphaValueVAnim.duration = duration
    alphaValueVAnim.interpolator = interpolator
    startOffsetTime?.let {
        alphaValueVAnim.startDelay = it
    }
    alphaValueVAnim.addListener(
        object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            startBlock?.invoke()
        }
        override fun onAnimationEnd(animation: Animator) {
            endBlock?.invoke()
        }
        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    })

    alphaValueVAnim.repeatCount = repeatCount
    alphaValueVAnim.start()
    return alphaValueVAnim
}

/**
 * Rotation values are in degrees, so the defaults turn the view from 0 to 1 degree; no repeat is
 * configured.
 */
inline fun <T: View> T.rotateAnimator(
    fromRotation: Float = 0f,
    toRotation: Float = 1f,
    duration: Long,
    startOffsetTime: Long? = null,
    interpolator: Interpolator = getStandardInterpolator(),
    noinline startBlock: (() -> Unit)? = null,
    noinline endBlock: (() -> Unit)? = null
): Animator {
    val rotationVAnim = ObjectAnimator.ofFloat(this, View.ROTATION, fromRotation, toRotation)
    rotationVAnim.duration = duration
    rotationVAnim.interpolator = interpolator
    startOffsetTime?.let {
        rotationVAnim.startDelay = it
    }
    rotationVAnim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            startBlock?.invoke()
        }
        override fun onAnimationEnd(animation: Animator) {
            endBlock?.invoke()
        }
        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    })
    rotationVAnim.start()
    return rotationVAnim
}

/**
 * Applies the three settings in place and returns the same animator, so it can be chained before
 * start().
 */
fun ValueAnimator.configureAnimator(
    duration: Long,
    startOffsetTime: Long,
    interpolator: Interpolator
): ValueAnimator {
    this.setInterpolator(interpolator)
    this.setDuration(duration)
    this.setStartDelay(startOffsetTime)
    return this
}

/**
 * The pivot is moved to the top-left corner, so the view grows from that corner.
 * OvershootInterpolator pushes the value past 1 before settling back at 1. Alpha starts at 0, and
 * isFirst makes the switch to fully opaque happen once, on the first frame at or above 0.2.
 */
fun <T : View> T.playOvershootAnim(startDelay: Long) {
    pivotX = 0f
    pivotY = 0f
    alpha = 0f

    var isFirst = false

    (ValueAnimator.ofFloat(0f, 1f)?.apply {
        interpolator = OvershootInterpolator()
        addUpdateListener { anim ->
            val value = anim.animatedValue as Float
            // the view stays hidden until the scale reaches 20%
            if (value >= 0.2f && !isFirst) {
                isFirst = true
                alpha = 1f
            }
            scaleX = value
            scaleY = value
        }
        duration = 1000
    })?.apply {
        setStartDelay(startDelay)
        start()
    }
}

/**
 * Posts [action] (immediately when [delay] is -1) and drops it once the view is detached.
 */
fun View.postDelayedSafely(
    delay: Long = -1L,
    action: Runnable?
) {
    // A null action is ignored: nothing is posted and no listener is added.
    action ?: return

    // While attached, each call adds its own detach listener, which cancels this action and
    // removes itself. When not attached, any earlier posting of the same runnable is cleared
    // before posting again.
    if (isAttachedToWindow) {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                removeCallbacks(action)
            }
        })
    } else {
        removeCallbacks(action)
    }

    // Only the -1 sentinel uses post; every other value, including 0, goes through postDelayed.
    if (delay == -1L) post(action) else postDelayed(action, delay)
}

/**
 * With two or more values, the property is first set to the last value, so the target sits at its
 * end state until the animator runs; e.g. alpha with (0f, 1f) becomes 1 at once and then animates
 * from 0 to 1 when started. With a single value, ObjectAnimator reads the start value from the
 * property when started.
 */
fun <T> T.createFloatAnimator(
    property: Property<T, Float>,
    vararg values: Float
): ObjectAnimator {
    if (values.size > 1) {
        property.set(this, values.last())
    }

    return ObjectAnimator.ofFloat(this, property, *values)
}
