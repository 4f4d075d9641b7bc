/*
 * Builds a two-layer nav button from the merge_nav_icon layout. iconFirst carries the background,
 * iconSecond the icon, and a divider view is shown or hidden as a red dot. In init, drawables come
 * from XML attributes, either through SkinHelper with skin-view registration on a
 * BaseSkinActivity, or straight from resources when skinning is off. Registered views are removed
 * again in onDetachedFromWindow, and the public setters act only once mBinding has been inflated.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import anim.setLayoutSize
import app.binding.IconPairBinding
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R
import skin.SkinHelper
import skin.attr.AttrEntry

open class CommonNavIcon : TouchConstraintLayout {
    /**
     * Set by init during construction; the setters guard with isInitialized, while the
     * imageDrawable getter reads it directly.
     */
    lateinit var mBinding: IconPairBinding
    /**
     * Read again in onDetachedFromWindow to decide whether skin registrations must be undone; it
     * stays true when no attributes are given.
     */
    private var useSkin = true
    /**
     * Kept so darkTheme can restore the same icon that the attributes chose.
     */
    private var iconResId = R.drawable.ic_back
    constructor(context: Context) : super(context, null){
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init(attrs)
    }

    /**
     * Resets the icon to iconResId and swaps in ic_bg as the background, going through plain
     * resources rather than SkinHelper.
     */
    fun darkTheme(){
        if(::mBinding.isInitialized){
            mBinding.iconSecond.setImageResource(iconResId)
            mBinding.iconFirst.setBackgroundResource(R.drawable.ic_bg)
        }
    }

    protected open fun init(attrs: AttributeSet?) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.merge_nav_icon, this, true) as IconPairBinding

        // Without attributes (the one-argument constructor) the layout's own drawables are left
        // untouched.
        attrs?.let {
            val type = context.obtainStyledAttributes(it, R.styleable.Common_Btn)
            try {
                // Index 0 of Common_Btn is the background, index 4 the icon, index 3 turns
                // skinning on and index 5 decides whether the icon follows skin changes; both
                // flags default to true.
                val backgroundResId = type.getResourceId(
                    0,
                    R.drawable.ic_bg_black)
               iconResId = type.getResourceId(4, R.drawable.ic_back)
                val skinIconTab = type.getBoolean(5, true)
                useSkin = type.getBoolean(3, true)
                isSoundEffectsEnabled = false
                if(useSkin){
                    mBinding.iconFirst.background = SkinHelper.instance.getSkinDrawable(backgroundResId)
                    mBinding.iconSecond.setImageDrawable(SkinHelper.instance.getSkinDrawable(iconResId))
                    // Registering with the activity lets later skin changes reapply these
                    // attributes; the background is registered whenever skinning is on, the icon
                    // only when index 5 allows it.
                    if(context is BaseSkinActivity){
                        (context as BaseSkinActivity).dynamicAddView(mBinding.iconFirst,arrayListOf(AttrEntry("background", backgroundResId)))
                        if(skinIconTab){
                            (context as BaseSkinActivity).dynamicAddView(mBinding.iconSecond,arrayListOf(AttrEntry("src", iconResId)))
                        }
                    }
                }else{
                    mBinding.iconFirst.background = ContextCompat.getDrawable(context, backgroundResId)
                    mBinding.iconSecond.setImageDrawable(ContextCompat.getDrawable(context, iconResId))
                }
            } catch (e: Exception) {
            } finally {
                // A TypedArray has to be recycled even when reading throws, hence the finally
                // block.
                type.recycle()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Mirrors the registration done in init so the activity stops tracking these views once
        // they leave the window.
        if(useSkin&& context is BaseSkinActivity){
            (context as BaseSkinActivity).removeSkinView(mBinding.iconFirst)
            (context as BaseSkinActivity).removeSkinView(mBinding.iconSecond)
        }

    }
    fun setBgResource(resId:Int){
        if(::mBinding.isInitialized){
            mBinding.iconFirst.setBackgroundResource(resId)
        }
    }
    fun setIconSize(size: Int) {
        if (::mBinding.isInitialized) {
            mBinding.iconSecond.setLayoutSize(size, size)
        }
    }
    val imageDrawable: Drawable
        get() =  mBinding.iconSecond.drawable
    fun setImageDrawable(drawable: Drawable) {
        if (::mBinding.isInitialized){
            try {
                mBinding.iconSecond.setImageDrawable(drawable)
            } catch (ignored: java.lang.Exception) {
            }
        }
    }
    fun setImageIconResource(resId:Int){
        if (::mBinding.isInitialized) {
            mBinding.iconSecond.setImageResource(resId)
        }
    }

    /**
     * The divider view serves as the red dot: VISIBLE shows it, GONE removes it from layout.
     */
    fun showRedPoint(showPoint:Boolean){
        if (::mBinding.isInitialized) {
            mBinding.divider.visibility =if(showPoint) View.VISIBLE else View.GONE
        }

    }
}
