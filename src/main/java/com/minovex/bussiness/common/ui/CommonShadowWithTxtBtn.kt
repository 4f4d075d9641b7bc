/*
 * A round icon button with a text label, built on ShadowConstrainLayout. initView inflates a bound
 * layout into this view and, only when attributes are supplied, reads them and calls applyLayout.
 * applyLayout sizes and shows the parts for a vertical arrangement (icon above label) or a
 * horizontal one (icon beside label, with this view's own shadow and a wide thumb background). On
 * tablets, adaptOrientation rewires the constraints when the screen orientation changes and then
 * reapplies the layout. The orientation, darkMode and customImageSize fields are read by
 * applyLayout, setImageSize, darkTheme and defaultImageSize, and most public methods return early
 * until mBinding is initialized.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import anim.setLayoutSize
import anim.setAutoSizeTextSp
import anim.setMargins
import app.binding.ShadowCardBinding
import app.altevel.toPxInt
import app.screen.ScreenOrientation
import app.skin.SkinManager
import com.minovex.App
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R
import skin.SkinHelper
import skin.attr.AttrEntry

open class CommonShadowWithTxtBtn : ShadowConstrainLayout {
    /**
     * Resolved once, on first use, from the device level: "small" gives 16, "large" gives 18 and
     * any other level gives 14. initView passes it to the label's auto-size text as sp.
     */
    val textSize: Float by lazy {
        val level = App.resolveDeviceLevel()
        when (level) {
            "small" -> 16f
            "large" -> 18f
            else -> 14f
        }
    }

    /**
     * Icon resource read from attribute index 4; darkTheme reloads it without going through the
     * skin helper.
     */
    private var iconRes: Int = R.drawable.ic_back
    /**
     * Only darkTheme sets this. Once it is set, applyLayout takes label colors from plain
     * resources instead of the skin.
     */
    private var darkMode: Boolean = false
    private var backgroundRes: Int = 0
    private var backgroundColor: Int = 0
    /**
     * Starts at 1, so the first adaptOrientation call in portrait returns without changing
     * anything.
     */
    private var orientation: Int = 1 // 1竖向 0横向
    /**
     * 0 means no override; a positive value replaces every size passed to setImageSize.
     */
    private var customImageSize: Int = 0

    /**
     * Assigned in initView, which both constructors call.
     */
    lateinit var mBinding: ShadowCardBinding

    /**
     * With null attributes, initView only inflates the layout; applyLayout never runs and the
     * attribute defaults are not applied.
     */
    constructor(context: Context) : super(context, null) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }


    /**
     * Chooses the outer and icon sizes by device level (for example, "large" gives s64 and s36),
     * then configures views for the current orientation. When notShadow is true, no inner shadow
     * is created.
     */
    private fun applyLayout(notShadow: Boolean) {
        val level = App.resolveDeviceLevel()
        val outerSize: Int
        val imageSize: Int
        when (level) {
            "small" -> {
                outerSize = resources.getDimensionPixelOffset(R.dimen.s56)
                imageSize = resources.getDimensionPixelOffset(R.dimen.s32)
            }
            "large" -> {
                outerSize = resources.getDimensionPixelOffset(R.dimen.s64)
                imageSize = resources.getDimensionPixelOffset(R.dimen.s36)
            }
            else -> {
                outerSize = resources.getDimensionPixelOffset(R.dimen.s48)
                imageSize = resources.getDimensionPixelOffset(R.dimen.s28)
            }
        }
        // Horizontal: the frame and cover are fixed at 28dp, the cover and inner shadow are
        // hidden, and this view's own shadow is created with radius outerSize / 2.
        if (orientation == 0) {
            // 横向
            val ivSize = 28.toPxInt()
            mBinding.shadowFrame.setLayoutSize(ivSize, ivSize)
            mBinding.coverImage.setLayoutSize(ivSize, ivSize)
            setImageSize(ivSize)
            mBinding.labelText.setMargins(6.toPxInt(), 0, App.pickByDeviceLevel(0, 20.toPxInt(), 24.toPxInt()), 0)
            mBinding.shadowFrame.setMargins(
                App.pickByDeviceLevel(0, 16.toPxInt(), 20.toPxInt()),
                0,
                0,
                0
            )
            mBinding.coverImage.visibility = View.GONE
            mBinding.shadowFrame.getShadowView()?.visibility = View.GONE
            createShadow(1, outerSize / 2f)
            getShadowView()?.visibility = View.VISIBLE
            val backgroundOuterSize = App.pickByDeviceLevel(0, 48.toPxInt(), 56.toPxInt())
            // The same Drawable object as the cover's background is given to thumbImage, with
            // bounds five times the height. For example, if the picked height is 56dp, the bounds
            // are 280dp by 56dp. If the cover has no background, thumbImage's background is
            // cleared.
            mBinding.thumbImage.background = mBinding.coverImage.background?.apply {
                setBounds(0, 0, backgroundOuterSize * 5, backgroundOuterSize)
            }
            mBinding.thumbImage.visibility = View.VISIBLE
            // -2 is LayoutParams.WRAP_CONTENT, so the width follows the content.
            setLayoutSize(-2, backgroundOuterSize)
            // Horizontal labels use text_01 and vertical labels use text_02, the same choice
            // darkTheme makes.
            if (darkMode) {
                mBinding.labelText.setTextColor(ContextCompat.getColor(context, R.color.text_01))
            } else {
                mBinding.labelText.setTextColor(SkinHelper.instance.getSkinColor(R.color.text_01))
            }
        } else {
            // 竖向
            mBinding.shadowFrame.setLayoutSize(outerSize, outerSize)
            mBinding.coverImage.setLayoutSize(outerSize, outerSize)
            setImageSize(imageSize)
            mBinding.coverImage.visibility = View.VISIBLE
            // Resizes the cover's existing background to the outer square; a null background is
            // left null.
            mBinding.coverImage.background = mBinding.coverImage.background?.apply {
                setBounds(0, 0, outerSize, outerSize)
            }
            mBinding.shadowFrame.getShadowView()?.visibility = View.VISIBLE
            mBinding.labelText.setMargins(0, 4.toPxInt(), 0, 0)
            mBinding.shadowFrame.setMargins(0, 0, 0, 0)

            getShadowView()?.visibility = View.GONE
            mBinding.thumbImage.visibility = View.GONE
            // Vertical: the outer shadow and thumb are hidden and the height wraps the content.
            setLayoutSize(0, -2)
            if (darkMode) {
                mBinding.labelText.setTextColor(ContextCompat.getColor(context, R.color.text_02))
            } else {
                mBinding.labelText.setTextColor(SkinHelper.instance.getSkinColor(R.color.text_02))
            }
        }
        // adaptOrientation always passes true, so an orientation switch never recreates the inner
        // shadow.
        if (!notShadow) {
            mBinding.shadowFrame.createShadow(1, outerSize / 2f)
        }

    }

    /**
     * Applies the same alpha to the icon, label, cover and inner shadow view. A null shadow view
     * is skipped by setAlphaSafe.
     */
    private fun setViewsAlpha(toAlpha: Float) {
        mBinding.iconImage.setAlphaSafe(toAlpha)
        mBinding.labelText.setAlphaSafe(toAlpha)
        mBinding.coverImage.setAlphaSafe(toAlpha)
        mBinding.shadowFrame.getShadowView().setAlphaSafe(toAlpha)
    }

    /**
     * A positive customImageSize takes priority over the requested size.
     */
    private fun setImageSize(size: Int) {
        if (!::mBinding.isInitialized) {
            return
        } else if (customImageSize > 0) {
            mBinding.iconImage.setLayoutSize(customImageSize, customImageSize)
        } else {
            mBinding.iconImage.setLayoutSize(size, size)
        }
    }

    /**
     * Maps portrait to 1 and landscape to 0. It does nothing if that value is unchanged, the
     * binding is missing or the device is not a tablet. Because the tablet check comes after the
     * equality check, orientation stays at 1 on phones. A ConstraintSet cloned from this view
     * rewires btn_view and text against the parent (id 0, which is ConstraintSet.PARENT_ID).
     */
    fun adaptOrientation() {
        val portrait = !ScreenOrientation.isLandscape()
        val orientation = if (portrait) 1 else 0
        if (orientation == this.orientation) {
            return
        }
        if (!::mBinding.isInitialized || !App.isTablet()) {
            return
        }
        val cSet = ConstraintSet().apply {
            setForceId(false)
            clone(this@CommonShadowWithTxtBtn)
            // Horizontal: btn_view and text link to each other's edges to form a horizontal chain,
            // and each is pinned to the parent's top and bottom so it centers vertically.
            if (orientation == 0) {
                //横向
                connect(
                    R.id.btn_view,
                    ConstraintSet.START,
                    0,
                    ConstraintSet.START
                )
                connect(
                    R.id.btn_view,
                    ConstraintSet.BOTTOM,
                    0,
                    ConstraintSet.BOTTOM
                )
                connect(
                    R.id.btn_view,
                    ConstraintSet.TOP,
                    0,
                    ConstraintSet.TOP
                )
                // Chain style 2 is ConstraintSet.CHAIN_PACKED, which keeps the button and label
                // together in the center.
                setHorizontalChainStyle(
                    R.id.btn_view,
                    2
                )
                connect(
                    R.id.btn_view,
                    ConstraintSet.END,
                    R.id.text,
                    ConstraintSet.START
                )
                connect(
                    R.id.text,
                    ConstraintSet.START,
                    R.id.btn_view,
                    ConstraintSet.END
                )
                connect(
                    R.id.text,
                    ConstraintSet.TOP,
                    0,
                    ConstraintSet.TOP
                )
                connect(
                    R.id.text,
                    ConstraintSet.BOTTOM,
                    0,
                    ConstraintSet.BOTTOM
                )
                connect(
                    R.id.text,
                    ConstraintSet.END,
                    0,
                    ConstraintSet.END
                )
            } else {
                // Vertical: btn_view is centered horizontally at the top. Its bottom is cleared so
                // it does not stretch, and text is placed below it.
                connect(
                    R.id.btn_view,
                    ConstraintSet.START,
                    0,
                    ConstraintSet.START
                )
                connect(
                    R.id.btn_view,
                    ConstraintSet.END,
                    0,
                    ConstraintSet.END
                )
                connect(
                    R.id.btn_view,
                    ConstraintSet.TOP,
                    0,
                    ConstraintSet.TOP
                )
                clear(
                    R.id.btn_view,
                    ConstraintSet.BOTTOM
                )
                connect(
                    R.id.text,
                    ConstraintSet.START,
                    0,
                    ConstraintSet.START
                )
                connect(
                    R.id.text,
                    ConstraintSet.END,
                    0,
                    ConstraintSet.END
                )
                connect(
                    R.id.text,
                    ConstraintSet.TOP,
                    R.id.btn_view,
                    ConstraintSet.BOTTOM
                )
                connect(
                    R.id.text,
                    ConstraintSet.BOTTOM,
                    0,
                    ConstraintSet.BOTTOM
                )
            }

            applyTo(this@CommonShadowWithTxtBtn)
        }
        // Stored before applyLayout because applyLayout branches on this field.
        this.orientation = orientation
        applyLayout(true)
    }

    /**
     * Sets darkMode so later applyLayout calls also use fixed colors. It reloads the icon from
     * iconRes, picks the label color by orientation and gives the cover a fixed translucent black
     * background.
     */
    fun darkTheme() {
        if (!::mBinding.isInitialized) {
            return
        }
        darkMode = true
        mBinding.iconImage.setImageResource(iconRes)
        var textColor = if (orientation == 0) {
            R.color.text_01
        } else {
            R.color.text_02
        }
        mBinding.labelText.setTextColor(androidx.core.content.ContextCompat.getColor(context,textColor))
        mBinding.coverImage.setBackgroundResource(R.color.black_alpha_0_2)
    }

    /**
     * Returns null until initView has inflated the layout.
     */
    fun getImageView(): AppCompatImageView? {
        return if (::mBinding.isInitialized) {
            mBinding.iconImage
        } else {
            null
        }
    }

    /**
     * Inflates the layout with attach set to true, then reads Common_Btn by position: 4 is the
     * icon, 5 is dynamic skin change (default true), 6 is no shadow (default false), 0 is the
     * background and 1 is the text. An exception silently skips the remaining steps, but the typed
     * array is still recycled in finally.
     */
    open fun initView(attrs: AttributeSet?) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.merge_common_with_txt_circle_btn,
                this, true)
        attrs?.apply {
            val typedArray = getContext().obtainStyledAttributes(
                this,
                R.styleable.Common_Btn
            )
            try {
                iconRes = typedArray.getResourceId(4, R.drawable.ic_back)
                val dynamicChange = typedArray.getBoolean(5, true)
                val noShadow = typedArray.getBoolean(6, false)
                backgroundRes = typedArray.getResourceId(0, 0)
                val text = typedArray.getString(1)
                mBinding.labelText.text = text
                mBinding.labelText.setAutoSizeTextSp(textSize.toInt())
                // If a background resource is set, the skin drawable is used. Otherwise the
                // background is white under a light skin and translucent black under any other
                // skin.
                if (backgroundRes != 0) {
                    mBinding.coverImage.background = SkinHelper.instance.getSkinDrawable(backgroundRes)
                } else {
                    backgroundColor = if (SkinManager.instance.isLight()) {
                        R.color.white
                    } else {
                        R.color.black_alpha_0_2
                    }
                    mBinding.coverImage.setBackgroundResource(backgroundColor)
                }

                mBinding.iconImage.setImageDrawable(SkinHelper.instance.getSkinDrawable(iconRes))
                // 禁止系统点击音效
                isSoundEffectsEnabled = false
                clipChildren = false
                applyLayout(noShadow)
                // Registers the icon's src with the skin activity so that skin changes reload it.
                // This only happens when attribute 5 is true.
                if (context is BaseSkinActivity && dynamicChange) {
                    val listDyn: ArrayList<AttrEntry> = ArrayList<AttrEntry>()
                    listDyn.add(AttrEntry("src", iconRes))
                    (context as BaseSkinActivity).dynamicAddView (mBinding.iconImage, listDyn)
                }
            } catch (e: Exception) {

            } finally {
                typedArray.recycle()
            }

        }
    }

    /**
     * Unregisters the cover and icon from the skin activity that initView may have registered them
     * with.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (context is BaseSkinActivity) {
            (context as BaseSkinActivity).removeSkinView(mBinding.coverImage)
            (context as BaseSkinActivity).removeSkinView(mBinding.iconImage)
        }
    }


    /**
     * Gives press feedback: down dims the views to 0.6, and up, outside or cancel restores 1.
     * Disabled or non-clickable views get no dimming. Every path returns super's result, so click
     * handling is unchanged.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!::mBinding.isInitialized || !isEnabled || !isClickable) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> setViewsAlpha(0.6f)
            MotionEvent.ACTION_UP -> setViewsAlpha(1f)
            MotionEvent.ACTION_OUTSIDE -> setViewsAlpha(1f)
            MotionEvent.ACTION_CANCEL -> setViewsAlpha(1f)
        }
        return super.onTouchEvent(event)
    }

    /**
     * A size of 0 or less clears the override and falls back to the default for the current
     * orientation. For example, 0 on a "small" device in vertical mode gives s32.
     */
    fun resetImageSize(size: Int) {
        customImageSize = size

        if (::mBinding.isInitialized) {
            setImageSize(if (size > 0) size else defaultImageSize())
        }
    }

    /**
     * Matches the icon sizes applyLayout uses: 28dp when horizontal, otherwise s32, s36 or s28 by
     * device level.
     */
    private fun defaultImageSize(): Int {
        if (orientation == 0) {
            return 28.toPxInt()
        }
        return when (App.resolveDeviceLevel()) {
            "small" -> resources.getDimensionPixelOffset(R.dimen.s32)
            "large" -> resources.getDimensionPixelOffset(R.dimen.s36)
            else -> resources.getDimensionPixelOffset(R.dimen.s28)
        }
    }

    /**
     * Any exception thrown while setting the drawable is ignored.
     */
    fun setImageDrawable(drawable: Drawable) {
        if (!::mBinding.isInitialized) {
            return
        } else {
            try {
                mBinding.iconImage.setImageDrawable(drawable)
            } catch (e: Exception) {

            }

        }
    }

    fun setImageResource(resId: Int) {
        if (!::mBinding.isInitialized) {
            return
        } else {
            mBinding.iconImage.setImageResource(resId)
        }
    }

    private fun View?.setAlphaSafe(toAlpha: Float) {
        this?.alpha = toAlpha
    }

    fun getImageDrawable(): Drawable = mBinding.iconImage.drawable

}
