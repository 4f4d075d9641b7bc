/*
 * Count view with white text whose background and text shadow follow the count's band, and whose
 * label margin tightens for larger counts. The background and shadow are set only by setColorCount
 * with a non-null count.
 */
package com.minovex.bussiness.common.dialog.preview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import anim.setTopMargin
import app.altevel.toPxInt
import app.altevel.toPxFromFloat
import happy.paint.coloring.color.number.R

class ColorCellsCountViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseCellsCountView(context, attrs, defStyle) {

    /**
     * Both lines get the same shadow, offset 1.1 px straight down, in the band's color.
     */
    private fun setTextShader(color: Int) {
        countTextView?.setShadowLayer(2f.toPxFromFloat(), 0f, 1.1f, color)
        colorTextView?.setShadowLayer(2f.toPxFromFloat(), 0f, 1.1f, color)
    }

    override fun setColorCount(count: Int?) {
        super.setColorCount(count)
        if(count != null) {
            // Below 1000, negatives included, gives the simple band; 1000–1499 gives medium,
            // 1500–1999 gives hard, and 2000 or more gives very hard. For example, 1500 picks the
            // hard background.
            when {
                count < 1000 -> {
                    setBackgroundResource(R.drawable.color_count_simple_img)
                    setTextShader(Color.parseColor("#4F932F"))
                }
                count in 1000..1499 -> {
                    setBackgroundResource(R.drawable.color_count_medium_img)
                    setTextShader(Color.parseColor("#99B25100"))
                }
                count in 1500..1999 -> {
                    setBackgroundResource(R.drawable.color_count_hard_img)
                    setTextShader(Color.parseColor("#CCE8733F"))
                }
                else -> {
                    setBackgroundResource(R.drawable.color_count_very_hard_img)
                    setTextShader(Color.parseColor("#E54C6F"))
                }
            }

            // This replaces the -6 dp label margin set by adjustView.
            if(count >=1000){
                colorTextView?.setTopMargin(-8.toPxInt())
            }else{
                colorTextView?.setTopMargin(-7.toPxInt())
            }
        }
    }

    /**
     * The base colors are replaced rather than extended, since super is not called.
     */
    override fun setUIColor() {
        countTextView?.setTextColor(-1)
        colorTextView?.setTextColor(-1)
    }
}
