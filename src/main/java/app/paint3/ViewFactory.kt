package app.paint3

import android.content.Context

import com.minovex.paintcolor.config.HintAnimationStyle
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.pdf.entity.PdfData
import com.minovex.paintcolor.pdf.view.PdfBlockAnimationView
import com.minovex.paintcolor.pdf.view.PdfEditView
import com.minovex.paintcolor.pdf.view.PdfHintView
import com.minovex.paintcolor.pdf.view.PdfLineView
import com.minovex.paintcolor.view.NormalImageView
import com.minovex.paintcolor.view.NumView

import app.paint2.PaintEngine

import paint.style.ColorConfig

/**
 * 视图工厂类，用于创建各种涂色视图组件
 * 
 * 实现 PaintEngine 接口，负责创建编辑视图、提示视图、线条视图等
 */
open class ViewFactory : PaintEngine {
    
    /**
     * 创建编辑视图
     * @param context 上下文
     * @param surfaceWidth 表面宽度
     * @param surfaceHeight 表面高度
     * @return 编辑视图
     */
    open fun createEditView(
        context: Context,
        surfaceWidth: Float,
        surfaceHeight: Float,
    ): NormalImageView {
        // Each create method is open, so a subclass can replace one layer without changing
        // createViews, which calls them.
        return PdfEditView(context, surfaceWidth, surfaceHeight)
    }

    /**
     * 创建提示视图
     * @param context 上下文
     * @param surfaceWidth 表面宽度
     * @param surfaceHeight 表面高度
     * @return 提示视图
     */
    open fun createHintView(
        context: Context,
        surfaceWidth: Float,
        surfaceHeight: Float,
    ): NormalImageView {
        return PdfHintView(context, surfaceWidth, surfaceHeight)
    }

    /**
     * 创建线条视图
     * @param context 上下文
     * @param surfaceWidth 表面宽度
     * @param surfaceHeight 表面高度
     * @return 线条视图
     */
    open fun createLineView(
        context: Context,
        surfaceWidth: Float,
        surfaceHeight: Float,
    ): NormalImageView {
        return PdfLineView(context, surfaceWidth, surfaceHeight)
    }

    /**
     * 创建数字视图
     * @param context 上下文
     * @param surfaceWidth 表面宽度
     * @param surfaceHeight 表面高度
     * @return 数字视图
     */
    open fun createNumView(
        context: Context,
        surfaceWidth: Float,
        surfaceHeight: Float,
    ): NormalImageView {
        return NumView(context, surfaceWidth, surfaceHeight)
    }

    /**
     * 创建动画视图
     * @param context 上下文
     * @param surfaceWidth 表面宽度
     * @param surfaceHeight 表面高度
     * @return 动画视图
     */
    open fun createAnimationView(
        context: Context,
        surfaceWidth: Float,
        surfaceHeight: Float,
    ): NormalImageView {
        return PdfBlockAnimationView(context, surfaceWidth, surfaceHeight)
    }

    /**
     * 根据颜色数据和配置创建视图列表
     * @param context 上下文
     * @param colorData 颜色数据
     * @param config 颜色配置
     * @return 视图列表
     */
    override fun createViews(
        context: Context,
        colorData: ColorData,
        config: ColorConfig
    ): List<NormalImageView> {
        // Non-PDF data gets an empty list.
        val layerList = mutableListOf<NormalImageView>()
        if (colorData is PdfData) {
            val surfaceWidth = colorData.w.toFloat()
            val surfaceHeight = colorData.h.toFloat()
            // The list order is the layer order handed to the caller: hint, edit, optional
            // animation, line, number.
            layerList.add(createHintView(context, surfaceWidth, surfaceHeight))
            layerList.add(createEditView(context, surfaceWidth, surfaceHeight))
            // The animation layer is added for the alpha hint style or when
            // config.blockAnimationViewEnabled is true.
            if (config.overlayHintStyle == HintAnimationStyle.ANIMATION_ALPHA || config.blockAnimationViewEnabled) {
                layerList.add(createAnimationView(context, surfaceWidth, surfaceHeight))
            }
            // Only the line view is sized by the origin PDF size, the same space the tiles' source
            // rects use. The other layers use w and h.
            layerList.add(createLineView(context, colorData.mOriginWidth, colorData.mOriginHeight))
            layerList.add(createNumView(context, surfaceWidth, surfaceHeight))
        }
        return layerList
    }

}
