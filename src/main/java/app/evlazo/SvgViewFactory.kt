/*
 * Builds the stack of image views used to show SVG coloring data, each sized to the data's own
 * width and height. createViews supplies the concrete views through the overridable factory
 * methods, and the block animation view is added only when the config enables it.
 */
package app.evlazo

import android.content.Context
import app.paint2.PaintEngine
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.svg.entity.SvgData
import com.minovex.paintcolor.svg.view.SvgBlockAnimationView
import com.minovex.paintcolor.svg.view.SvgEditView
import com.minovex.paintcolor.svg.view.SvgHintView
import com.minovex.paintcolor.view.NormalImageView
import com.minovex.paintcolor.view.NumView
import paint.style.ColorConfig

internal open class SvgViewFactory : PaintEngine {
    /**
     * Edit, hint and num views can be replaced by subclasses. The block animation view can only be
     * switched off through config.blockAnimationViewEnabled.
     */
    open fun createEditView(
        context: Context,
        sWidth: Float,
        sHeight: Float
    ): NormalImageView {
        return SvgEditView(
            context, sWidth, sHeight
        )
    }

    open fun createHintView(
        context: Context,
        sWidth: Float,
        sHeight: Float
    ): NormalImageView {
        return SvgHintView(context, sWidth, sHeight)
    }

    open fun createNumView(
        context: Context,
        sWidth: Float,
        sHeight: Float
    ): NormalImageView {
        return NumView(context, sWidth, sHeight)
    }

    override fun createViews(
        context: Context,
        colorData: ColorData,
        config: ColorConfig
    ): List<NormalImageView> {
        val views = ArrayList<NormalImageView>()
        // Any other data type yields an empty list.
        if (colorData is SvgData) {
            val width = colorData.w.toFloat()
            val height = colorData.h.toFloat()
            views.add(
                createEditView(
                    context, width, height
                )
            )
            views.add(
                createHintView(context, width, height)
            )
            // When this view is skipped, the num view moves up one position, so the list holds
            // three or four views.
            if (config.blockAnimationViewEnabled) {
                views.add(
                    SvgBlockAnimationView(
                        context, width, height
                    )
                )
            }
            views.add(
                createNumView(context, width, height)
            )
        }

        // The list order is fixed: edit, hint, the optional block animation view, then num.
        return views
    }
}
