/*
 * Builds the framed container around the colour panel list: it inflates the panel layout into
 * itself, tints the list background, avatar and menu button when a non-default theme is active,
 * and draws a shadow. Construction runs setupViews and then createShadow. Callers then use
 * setPanelOrientation to size and place the view either as a vertical strip beside the picture or
 * as a horizontal bar. That call decides the final visibility of the menu button, overriding what
 * setupViews chose. Sizes derive from the shared baseSize multiplied by the screen scale, plus
 * fixed menu and tray widths.
 */
package com.minovex.bussiness.color.color_panel.padpanel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.setMargins
import app.binding.PadPanelBinding
import beltavo.BackNavigationController
import beltavo.BeltaVoInitHelper
import beltavo.ThemeColors
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.minovex.App
import com.minovex.bussiness.color.color_panel.BasePanelRecyclerView
import com.minovex.bussiness.color.color_panel.PanelOrientation
import com.minovex.bussiness.common.ui.ShadowFrameLayout
import happy.paint.coloring.color.number.R
import app.altevel.toPxInt
import app.altevel.toPxFloat
import app.altevel.toPxFromFloat
import app.screen.ScreenOrientation

class PadPanelContentView(
    context: Context,
    private val menuClick: (() -> Unit)? = null
) : ShadowFrameLayout(context) {

    /**
     * Inflated with attachToRoot set to true, so the layout becomes this view's child. Its first
     * access in setupViews, during init, is what triggers inflation.
     */
    private val binding: PadPanelBinding by lazy {
        PadPanelBinding.inflate(LayoutInflater.from(context), this, true)
    }

    val mBinding: PadPanelBinding get() = binding
    val panelView: BasePanelRecyclerView get() = mBinding.panelRecycler

    /**
     * Multiplies baseSize into the panel's thickness in both orientations.
     */
    private val scale by lazy { BeltaVoInitHelper.getScreenScale(resources) }
    private val ivMenuWidth by lazy { 36.toPxInt() }
    private val trayWidth by lazy { 12.toPxInt() }

    /**
     * setupViews must run first because it reads the binding, which inflates the children before
     * the shadow is created.
     */
    init {
        setupViews()
        createShadow(3, resources.getDimension(R.dimen.s12))
    }

    private fun setupViews() {
        // This is only the initial state; setPanelOrientation sets hint2Hint's visibility again
        // for the chosen layout.
        if (ScreenOrientation.isPortrait()) {
            mBinding.hint2Hint.visibility = View.GONE
        } else {
            mBinding.hint2Hint.visibility = View.VISIBLE
        }
        mBinding.hint2Hint.clickWithTrigger {
            menuClick?.invoke()
        }
        // Both icons keep their layout colours under the default theme and are filtered to the
        // palette tint otherwise.
        if (!ThemeColors.isDefault()) {
            mBinding.panelSelectAvatar.setColorFilter(ThemeColors.getPaletteTint())
            mBinding.hintAvatar.setColorFilter(ThemeColors.getPaletteTint())
        }
        if (!ThemeColors.isDefault()) {
            val panel_list_background = GradientDrawable().apply {
                setColor(ThemeColors.getPaletteTint())
                cornerRadius = 12f.toPxFromFloat()
            }
            mBinding.panelRecycler.background = panel_list_background

            val closeIcon_background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                val radius = 12f.toPxFromFloat()
                setColor(ThemeColors.getPaletteTint())
                // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
                // bottom-left. Here the left corners stay square and the right corners get a 12dp
                // radius.
                val radiiList = FloatArray(8)
                radiiList[0] = 0f
                radiiList[1] = 0f
                radiiList[2] = radius
                radiiList[3] = radius
                radiiList[4] = radius
                radiiList[5] = radius
                radiiList[6] = 0f
                radiiList[7] = 0f
                setCornerRadii(radiiList)
                setColor(ThemeColors.getPaletteTint())
            }
            mBinding.hint2Hint.background = closeIcon_background
        }
        // Under a dark theme the menu icon is forced to white, whether or not the theme is the
        // default one.
        if (ThemeColors.isDarkThemeOn()) {
            mBinding.hint2Hint.setColorFilter(Color.WHITE)
        }
    }

    fun setPanelOrientation(orientation: PanelOrientation) {
        when (orientation) {
            PanelOrientation.LEFT, PanelOrientation.RIGHT -> {
                // Side layout: the view becomes a vertical strip whose width is baseSize times
                // scale. For example, a baseSize of 128 px at scale 1.5 gives a width of 192.
                val width = (baseSize * scale).toInt()
                setLayoutSize(width, 0)
                mBinding.panelRecycler.setLayoutSize(width, ViewGroup.LayoutParams.MATCH_PARENT)
                val margin1 = 16.toPxInt()
                val margin2 = 12.toPxInt()
                val margin3 = 16.toPxInt()
                val margin4 = if (BackNavigationController.styleBChecker) 16.toPxInt() else 8.toPxInt()
                // Between LEFT and RIGHT, the 12dp and 16dp side margins swap places. The bottom
                // margin is 16dp when styleBChecker is set and 8dp otherwise.
                if (orientation == PanelOrientation.LEFT) {
                    this.setMargins(margin2, margin1, margin3, margin4)
                } else {
                    this.setMargins(margin3, margin1, margin2, margin4)
                }
                val bottomSpace = 16.toPxInt()
                // The extra bottom padding equals ivMenuWidth, the same amount added to the tray
                // width below.
                mBinding.panelRecycler.setPadding(0, bottomSpace, 0, bottomSpace + ivMenuWidth)
                val params = mBinding.panel.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.CENTER or Gravity.BOTTOM
                mBinding.hint2Hint.visibility = View.VISIBLE
                // Rotation pivots about the centre. Shifting by half of height minus width moves
                // the rotated tray's edge to the bottom gravity line. For example, a height of 100
                // and a width of 48 gives a shift of 26.
                mBinding.panel.rotation = 90f
                params.width = trayWidth + ivMenuWidth
                mBinding.panel.translationY = (params.height - params.width).toFloat() / 2
                mBinding.panel.layoutParams = params
                val avatarParams = mBinding.hintAvatar.layoutParams as FrameLayout.LayoutParams
                avatarParams.gravity = Gravity.CENTER or Gravity.TOP
                mBinding.hintAvatar.rotation = 90f
                // The avatar sits at the top, so it is shifted up by the same half-difference
                // instead.
                mBinding.hintAvatar.translationY = -(avatarParams.height - avatarParams.width).toFloat() / 2
                mBinding.hintAvatar.layoutParams = avatarParams
            }

            PanelOrientation.BOTTOM, PanelOrientation.DEFAULT, PanelOrientation.UNKNOWN -> {
                val height = (baseSize * scale).toInt()
                setLayoutSize(0, height)
                mBinding.panelRecycler.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, height)
                val margin = 8.toPxInt()
                // Portrait uses 16dp side margins. Landscape uses 180dp on a "large" device level
                // and 120dp on any other.
                val marginSide = when {
                    ScreenOrientation.isPortrait() -> 16.toPxInt()
                    App.resolveDeviceLevel() == "large" -> 180.toPxInt()
                    else -> 120.toPxInt()
                }
                this.setMargins(marginSide, margin, marginSide, margin)

                val params = mBinding.panel.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                val avatarParams = mBinding.hintAvatar.layoutParams as FrameLayout.LayoutParams
                avatarParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                val bottomSpace = 16.toPxInt()
                var menuWith = 0
                var avatarRadius = 0f
                // In portrait, the tray holds no menu button: the right padding is 16dp and the
                // avatar's right corners are rounded by 12dp. In landscape, the tray and padding
                // grow by 36dp, giving 16 + 36 = 52dp of padding, and the avatar radius stays 0.
                if (ScreenOrientation.isPortrait()) {
                    params.width = trayWidth
                    mBinding.hint2Hint.visibility = View.GONE
                    menuWith = bottomSpace
                    avatarRadius = toPxFloat(12)
                } else {
                    params.width = trayWidth + ivMenuWidth
                    mBinding.hint2Hint.visibility = View.VISIBLE
                    menuWith = bottomSpace + ivMenuWidth
                }
                mBinding.panelRecycler.setPadding(bottomSpace, 0, menuWith, 0)
                // Rotation and translation are reset so that switching from a side layout back to
                // a bar does not leave the tray or avatar turned.
                mBinding.panel.rotation = 0f
                mBinding.panel.translationY = 0f
                mBinding.hintAvatar.rotation = 0f
                mBinding.hintAvatar.translationY = 0f
                mBinding.hintAvatar.layoutParams = avatarParams
                mBinding.panel.layoutParams = params
                // Only the right-hand corners are set; the left corners keep the builder's
                // default.
                val shapeAppearanceModel = ShapeAppearanceModel.Builder()
                    .setTopRightCorner(CornerFamily.ROUNDED, avatarRadius)
                    .setBottomRightCorner(CornerFamily.ROUNDED, avatarRadius)
                    .build()
                mBinding.panelSelectAvatar.shapeAppearanceModel = shapeAppearanceModel
            }
        }
    }

    companion object {
        /**
         * Computed once and shared by every instance. PadPanelRecyclerView does not read it.
         */
        val baseSize: Int by lazy { 64.toPxInt() }
    }
}
