/*
 * Sets the card image's height: unless AldaTix mode is on, the measured height is forced to an
 * exact gap value chosen by screen orientation. The width spec always passes through unchanged.
 */
package com.minovex.bussiness.library.aldatix

import android.content.Context
import android.util.AttributeSet
import app.colorlist.ColorImgItem
import app.screen.ScreenOrientation
import com.google.android.material.imageview.ShapeableImageView

class AldaTixCardImageView : ShapeableImageView {
    private var aldaTixMode: Boolean = false
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // In AldaTix mode the parent's specs are used as they are, so the image sizes normally.
        if (aldaTixMode) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // With the default false flag, the height is always exactly gapLarge in landscape or
            // gapSmall otherwise, whatever the parent offers.
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    if(ScreenOrientation.isLandscape()) ColorImgItem.gapLarge else ColorImgItem.gapSmall,
                    MeasureSpec.EXACTLY
                )
            )
        }
    }

    fun setAldaTixMode(aldaTixMode: Boolean) {
        this.aldaTixMode = aldaTixMode
        // The height rule lives only in onMeasure, so a new layout pass is needed for a toggle to
        // take effect.
        requestLayout()
    }
}
