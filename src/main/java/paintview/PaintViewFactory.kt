/*
 * Builds the layered views for a coloring page. The paint mode picks a PDF, vector or SVG factory,
 * each subclassed inline so its number layer comes from this class's overridable createNumView.
 * Any other mode throws. The factory's views are copied into a mutable list. For PDF pages in dark
 * theme a background view is put first, and an effect view sized to the page is always appended
 * last.
 */
package paintview

import android.content.Context
import app.paint2.PaintEngine
import app.paint3.ViewFactory
import app.evlazo.SvgViewFactory
import com.minovex.bussiness.color.delegateGroup.ColorBackgroundView
import com.minovex.bussiness.color.delegateGroup.ZCNumView
import com.minovex.bussiness.color.effect.EffectNormalView
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.error.ColorInitError
import com.minovex.paintcolor.view.NormalImageView
import beltavo.ThemeColors
import paint.style.ColorConfig
import vector.VectorViewFactory

open class PaintViewFactory : PaintEngine {
    override fun createViews(
        context: Context,
        colorData: ColorData,
        config: ColorConfig
    ): List<NormalImageView> {
        val creator = when (colorData.paintMode) {
            PaintMode.PDF -> object : ViewFactory() {
                override fun createNumView(
                    context: Context, sWidth: Float, sHeight: Float
                ): NormalImageView {
                    // this@PaintViewFactory reaches the outer createNumView, so one subclass
                    // override covers all three modes.
                    return this@PaintViewFactory.createNumView(context, sWidth, sHeight)
                }
            }
            PaintMode.VECTOR -> object : VectorViewFactory() {
                override fun createNumView(
                    context: Context, sWidth: Float, sHeight: Float
                ): NormalImageView {
                    return this@PaintViewFactory.createNumView(context, sWidth, sHeight)
                }
            }
            PaintMode.SVG -> object : SvgViewFactory() {
                override fun createNumView(
                    context: Context, sWidth: Float, sHeight: Float
                ): NormalImageView {
                    return this@PaintViewFactory.createNumView(context, sWidth, sHeight)
                }
            }
            else -> {
                throw RuntimeException(ColorInitError.UNKNOWN_PAINTER.MSG)
            }
        }
        // Copied so that insertion at index 0 and appending work whatever list type the factory
        // returns.
        val viewList = ArrayList<NormalImageView>(creator.createViews(context, colorData, config))
        val cw = colorData.w
        val ch = colorData.h
        if (colorData.paintMode == PaintMode.PDF && ThemeColors.isDarkThemeOn()) {
            // Index 0 places the background before every factory view.
            viewList.add(0, ColorBackgroundView(context, colorData.backgroundColor, cw.toFloat(), ch.toFloat()))
        }
        viewList.add(EffectNormalView(context, cw.toFloat(), ch.toFloat()))
        return viewList
    }


    /**
     * Default number layer, used by every paint mode unless a subclass overrides it.
     */
    open fun createNumView(context: Context, sWidth: Float, sHeight: Float): NormalImageView {
        return ZCNumView(context, sWidth, sHeight)
    }

}
