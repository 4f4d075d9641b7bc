package com.minovex.bussiness.color.effect

import android.graphics.Point
import app.binding.DrawStuckIncentiveBinding
import com.minovex.paintcolor.view.NormalImageView

/**
 * Keeps the stuck-incentive popup centred on the filled region while the canvas pans and zooms.
 */
class DrawStuckEffectDrawer(
    private val point: Point,
    private val binding: DrawStuckIncentiveBinding,
    private val effect: DrawStuckIncentiveEffect
) : EffectDrawer {

    private val points = FloatArray(2)

    override fun update(view: NormalImageView) {
        points[0] = point.x.toFloat()
        points[1] = point.y.toFloat()
        // Tap position in view coordinates after the current pan and zoom.
        view.mMatrix.mapPoints(points)
        binding.root.translationX = points[0] - binding.root.width / 2f
        binding.root.translationY = points[1] - binding.root.height / 2f
    }
}
