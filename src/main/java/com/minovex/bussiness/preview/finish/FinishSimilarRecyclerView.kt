/*
 * A RecyclerView that fades its left and right edges to transparent. Once the view knows its size,
 * applyFadeShaders builds two erasing paints whose gradients span a fixed-width band at each edge.
 * onDrawForeground then draws those bands over the children, so the content beneath them is cut
 * away.
 */
package com.minovex.bussiness.preview.finish

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.altevel.toPxFromFloat

class FinishSimilarRecyclerView : RecyclerView {
    private var leftFadePaint: Paint? = null
    private var rightFadePaint: Paint? = null
    /**
     * Width of each fade band; on a 300 px wide view with a 24 px band, the right band runs from
     * 276 to 300.
     */
    private var gradientWidth: Float = 8f.toPxFromFloat()

    constructor(context: Context) : super(context) {
        // A ViewGroup skips its own draw pass by default; clearing that flag keeps
        // onDrawForeground running.
        setWillNotDraw(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWillNotDraw(false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setWillNotDraw(false)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Paints are rebuilt here because the right gradient depends on the current width; before
        // the first size change both paints are null and no fade is drawn.
        applyFadeShaders()
    }

    private fun applyFadeShaders() {
        // 使用硬件层
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        /* ========= 左侧淡出 ========= */
        leftFadePaint = Paint().apply {
            // DST_OUT：用 Alpha 挖透
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            // Opaque at x = 0, so content is fully erased at the edge, with alpha falling to zero
            // at gradientWidth, where content is left intact.
            shader = LinearGradient(
                0f, 0f, gradientWidth, 0f,
                // 起点完全不透明
                Color.BLACK,
                // 终点完全透明
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP
            )
        }

        /* ========= 右侧淡出 ========= */
        rightFadePaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            shader = LinearGradient(
                width - gradientWidth, 0f, width.toFloat(), 0f,
                // 起点完全透明
                Color.TRANSPARENT,
                // 终点完全不透明
                Color.BLACK,
                Shader.TileMode.CLAMP
            )
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        // -------- 左侧渐变区域 ----------
        leftFadePaint?.let {
            canvas.drawRect(
                0f, 0f, gradientWidth, height.toFloat(),
                it
            )
        }

        // -------- 右侧渐变区域 ----------
        rightFadePaint?.let {
            canvas.drawRect(
                width - gradientWidth, 0f,
                width.toFloat(), height.toFloat(), it
            )
        }
    }

}
