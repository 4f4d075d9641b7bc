/*
 * Provides the shared base for a bottom navigation bar built on ConstraintLayout. It holds sizes
 * chosen by App.resolveDeviceLevel(), a click callback that subclasses fire with a tab id, and
 * overridable hooks for selection, layout and red points; the default hooks do nothing or return
 * false, 0 or 0f. The optional eye view is exposed only while
 * HideCompletePicHelper.checkLibraryEyeOpen() is true. The helper methods rewrite constraints so
 * that a tab's icon sits beside its label and the eye is pinned after a label. Skin observation
 * starts on attach and stops on detach, and detaching also drops the click callback.
 */
package com.minovex.bussiness.common.ui.nav

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.altevel.lazyNone
import app.altevel.toPxInt
import app.dialog.hint.HideCompletePicHelper
import app.skin.SkinManager
import achievement4.AchievementEntrance
import anim.setLayoutSize
import anim.setMarginStart
import anim.setTopMargin
import com.minovex.App
import theme.ThemeUpdatable
import happy.paint.coloring.color.number.R

abstract class BaseNavLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), ThemeUpdatable {

    /**
     * The value is resolved once, on first read: "small" gives R.dimen.s8, "large" gives
     * R.dimen.s16, and any other level gives 0 px. Later changes to the device level are not
     * picked up.
     */
    private val bottomTabSpaceLazy = lazyNone {
        when (App.resolveDeviceLevel()) {
            "small" -> resources.getDimensionPixelOffset(R.dimen.s8)
            "large" -> resources.getDimensionPixelOffset(R.dimen.s16)
            else -> 0
        }
    }
    protected val bottomTabSpace: Int by bottomTabSpaceLazy

    /**
     * Subclasses invoke this with their own tab ids (HomeNavLayoutOld uses 1, 2 and 3). It is
     * nulled on detach, so the owner must set it again after the bar is re-attached.
     */
    var clickCallback: ((tabId: Int) -> Unit)? = null

    /**
     * This is the label text size in dp, computed once and applied with COMPLEX_UNIT_DIP in
     * updateTabParams.
     */
    private val sizeLazy = lazyNone(TabTextSize)
    protected val size: Int by sizeLazy

    init {
        // Swallow clicks on the bar itself
        setOnClickListener { }
    }

    /**
     * Maps the device level to a text size: "small" gives 14, "large" gives 16 and any other level
     * gives 12. For example, a "large" device gets 16 dp labels.
     */
    private object TabTextSize : () -> Int {
        override fun invoke(): Int {
            return when (App.resolveDeviceLevel()) {
                "small" -> 14
                "large" -> 16
                else -> 12
            }
        }

    }

    open fun defaultSelected() {
    }

    /**
     * The base version only toggles the eye: item 1 makes it VISIBLE and any other item makes it
     * GONE. It does nothing when getEyeView() returns null.
     */
    open fun selectedItem(item: Int, needAnim: Boolean = false) {
        getEyeView()?.let {
            val showEye = item == 1
            it.visibility = if (showEye) View.VISIBLE else View.GONE
        }
    }

    open fun isSelectedItem(item: Int) = false

    open fun getFirstTabGroupWidth() = 0

    open fun getFirstTabGroupX() = 0f

    open fun clearAllSelected() {
    }

    /**
     * Subclasses return their eye here. Callers should use getEyeView() instead, so that the
     * library eye setting is respected.
     */
    open fun bindEyeView(): NavEyeView? {
        return null
    }

    /**
     * Returns null whenever checkLibraryEyeOpen() is false, which skips every eye operation in
     * this class (visibility, constraints and switch state).
     */
    fun getEyeView(): NavEyeView? {
        if (HideCompletePicHelper.checkLibraryEyeOpen().not()) {
            return null
        }
        return bindEyeView()
    }

    /**
     * Connects R.id.eyeView to the end of tv and aligns it with tv's top and bottom. It then sizes
     * the eye to 14 on each side via toPxInt, with a start margin of 6 and a top margin of 1. It
     * returns without changes if the eye's parent is not a ConstraintLayout. If tv is not laid out
     * yet, or a layout is pending, the same work waits for tv's next layout change.
     */
    protected fun updateEyeTabParams(tv: AppCompatTextView) {
        getEyeView()?.let { eye ->
            val c = eye.parent as? ConstraintLayout ?: return
            if (tv.isLaidOut && !tv.isLayoutRequested) {
                ConstraintSet().apply {
                    clone(c)
                    // START and BOTTOM are cleared before reconnecting so the new anchors replace
                    // whatever the XML set. TOP is simply overwritten by connect.
                    clear(R.id.eyeView, ConstraintSet.START)
                    clear(R.id.eyeView, ConstraintSet.BOTTOM)

                    connect(R.id.eyeView, ConstraintSet.START, tv.id, ConstraintSet.END)
                    connect(R.id.eyeView, ConstraintSet.BOTTOM, tv.id, ConstraintSet.BOTTOM)
                    connect(R.id.eyeView, ConstraintSet.TOP, tv.id, ConstraintSet.TOP)
                    applyTo(c)
                }
                14.toPxInt().let { size ->
                    eye.setLayoutSize(size, size)
                }
                eye.setMarginStart(6.toPxInt())
                eye.setTopMargin(1.toPxInt())
            } else {
                // This listener runs once: it removes itself first, so later layout passes of tv
                // do not reapply the constraints each time.
                tv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        ConstraintSet().apply {
                            clone(c)
                            clear(R.id.eyeView, ConstraintSet.START)
                            clear(R.id.eyeView, ConstraintSet.BOTTOM)

                            connect(R.id.eyeView, ConstraintSet.START, tv.id, ConstraintSet.END)
                            connect(R.id.eyeView, ConstraintSet.BOTTOM, tv.id, ConstraintSet.BOTTOM)
                            connect(R.id.eyeView, ConstraintSet.TOP, tv.id, ConstraintSet.TOP)
                            applyTo(c)
                        }
                        14.toPxInt().let { size ->
                            eye.setLayoutSize(size, size)
                        }
                        eye.setMarginStart(6.toPxInt())
                        eye.setTopMargin(1.toPxInt())
                    }
                })
            }
        }
    }

    /**
     * Builds a packed horizontal chain of parent start, icon, label and parent end, with both
     * views centered vertically in parentId. The UNSET lines remove the vertical stacking links
     * and opposing horizontal anchors that would conflict with the chain.
     */
    protected fun updateTabParams(
        iconView: View, tv: AppCompatTextView, parentId: Int
    ) {
        val iconParams = iconView.layoutParams as ConstraintLayout.LayoutParams
        val tvParams = tv.layoutParams as ConstraintLayout.LayoutParams

        // 图标的水平方向居于父亲偏左，右边和 TextView 的左边相连，上下居于父亲中间
        iconParams.startToStart = parentId
        iconParams.topToTop = parentId
        iconParams.bottomToBottom = parentId

        iconParams.endToStart = tv.id
        iconParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        iconParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        iconParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED

        // The gap between icon and label is bottomTabSpace, for example 0 px when the device level
        // is neither "small" nor "large".
        iconParams.setMarginEnd(bottomTabSpace)

        // TextView 的水平方向居于父亲偏右，左边和 IconView 的右边相连，上下居于父亲中间
        tvParams.startToEnd = iconView.id
        tvParams.topToTop = parentId
        tvParams.bottomToBottom = parentId
        tvParams.endToEnd = parentId
        tvParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        tvParams.startToStart = ConstraintLayout.LayoutParams.UNSET

        // Assigning layoutParams again requests a layout, which makes the edited constraints take
        // effect.
        iconView.layoutParams = iconParams
        tv.layoutParams = tvParams

        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
    }

    open fun adjustPadLayout() {
    }

    /**
     * Registers with SkinManager so that onThemeUpdate runs when the skin changes. The matching
     * removal happens in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SkinManager.instance.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkinManager.instance.removeObserver(this)
        // Dropping the callback keeps a detached bar from calling back into its owner.
        clickCallback = null
    }

    override fun onThemeUpdate() {
    }

    open fun showItemRedPoint(item: Int, show: Boolean) {
        if (AchievementEntrance.isAllowed) {
        }
    }

    /**
     * Does nothing when the eye is disabled or absent.
     */
    open fun updateEyeViewState(isOpen: Boolean) {
        getEyeView()?.setSwitchState(isOpen)
    }

}
