/*
 * Builds the stack of layer views for a vector picture, bottom first: hint, edit, an optional
 * animation layer, lines, then numbers. The hint, edit, animation and number layers are sized by
 * the data's w and h. The line layer is a VectorLineView sized by the picture's original width and
 * height.
 */
package vector

import android.content.Context
import app.paint3.ViewFactory
import com.minovex.paintcolor.config.HintAnimationStyle
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.vector.entity.VectorData
import com.minovex.paintcolor.vector.view.VectorLineView
import com.minovex.paintcolor.view.NormalImageView
import paint.style.ColorConfig

/**
 * The layers of a vector picture: the PDF layers, with the line layer drawing the vector.
 */
open class VectorViewFactory : ViewFactory() {

    override fun createLineView(context: Context, surfaceWidth: Float, surfaceHeight: Float): NormalImageView {
        return VectorLineView(context, surfaceWidth, surfaceHeight)
    }

    override fun createViews(context: Context, colorData: ColorData, config: ColorConfig): List<NormalImageView> {
        val layerList = mutableListOf<NormalImageView>()
        // Color data that is not VectorData gives an empty list.
        if (colorData is VectorData) {
            val surfaceWidth = colorData.w.toFloat()
            val surfaceHeight = colorData.h.toFloat()
            layerList.add(createHintView(context, surfaceWidth, surfaceHeight))
            layerList.add(createEditView(context, surfaceWidth, surfaceHeight))
            // The animation layer is added only for the alpha hint style or when the block
            // animation view is on; otherwise the stack has four views.
            if (config.overlayHintStyle == HintAnimationStyle.ANIMATION_ALPHA || config.blockAnimationViewEnabled) {
                layerList.add(createAnimationView(context, surfaceWidth, surfaceHeight))
            }
            layerList.add(createLineView(context, colorData.mOriginWidth, colorData.mOriginHeight))
            layerList.add(createNumView(context, surfaceWidth, surfaceHeight))
        }
        return layerList
    }
}
