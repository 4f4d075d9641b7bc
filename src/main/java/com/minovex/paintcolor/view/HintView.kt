/*
 * Provides a NormalImageView tagged ViewTag.HINT that holds a paint whose shader can tile the
 * shadow bitmap from mColorData. The paint is built lazily from the shadow config present on first
 * access. changeShadow later stores a new config, may replace the shader, and requests a redraw.
 * On Huawei devices with Kirin9 hardware the view switches to a software layer when it is
 * constructed.
 */
package com.minovex.paintcolor.view

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ViewTag
import paint.style.PatternMode
import paint.style.PatternTexture

/**
 * <pre>
 * desc   :  hint backgroud
 * </pre>
 */
open class HintView(
    context: Context,
    sWidth: Float,
    sHeight: Float
) : NormalImageView(context, sWidth, sHeight, ViewTag.HINT) {


    init {
        // Kirin9 芯片的华为手机适配：禁用硬件加速
        if (isHuaweiKirin9()) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * Returns true only when both build strings are non-null and, after lowercasing, the
     * manufacturer contains huawei and the hardware starts with kirin9.
     */
    private fun isHuaweiKirin9(): Boolean {
        val hardware = Build.HARDWARE?.lowercase()
        val manufacturer = Build.MANUFACTURER?.lowercase()
        return hardware != null && manufacturer != null &&
                manufacturer.contains("huawei") && hardware.startsWith("kirin9")
    }



    /**
     * Reads mColorData only on first access, so a shadow config that is null or not REPEAT, or
     * disabled repeat shaders, leave the paint without a shader.
     */
    private val hintPaintLazy = lazy {
        Paint().apply {
            isFilterBitmap = false
            isAntiAlias = true

            val shadowConfig = mColorData?.shadowConfig

            if (!GestureView.isRepeatShaderDisabled() && shadowConfig != null && shadowConfig.mode == PatternMode.REPEAT) {
                shader = BitmapShader(
                    shadowConfig.bitmap,
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT
                )
            }
        }
    }

    open val mHintPaint: Paint
        get() = hintPaintLazy.value

    fun changeShadow(shadowConfig: PatternTexture) {
        // Returns early without invalidating when the bitmap and the mode, compared by identity,
        // both match the stored config.
        if (shadowConfig.bitmap == mColorData?.shadowConfig?.bitmap
            && shadowConfig.mode === mColorData?.shadowConfig?.mode
        ) return
        mColorData?.shadowConfig = shadowConfig
        // In any other case the paint keeps whatever shader it already had.
        if (!GestureView.isRepeatShaderDisabled() && shadowConfig.mode == PatternMode.REPEAT) {
            mHintPaint.shader =
                BitmapShader(shadowConfig.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
        invalidate()
    }

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        // Nothing
    }

}
