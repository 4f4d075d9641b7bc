/*
 * Shows the tap effect only when the last_tap_splash key exists and the CUSTOM-tagged child is an
 * EffectNormalView; otherwise showEffect does nothing. Because && short-circuits, the
 * CanvasEffect, and with it its registration on that view, is created only when the flag holds.
 */
package com.minovex.bussiness.color.effect

import app.abtest2.AbTestHelper
import android.content.Context
import android.graphics.Point
import com.minovex.paintcolor.entity.ViewTag
import com.minovex.paintcolor.view.PaintColorView

class FillColorEffectController(private val fillColorImageView: PaintColorView) {

    private val tapSplashFlag by lazy {
        AbTestHelper.hasKey("last_tap_splash")
    }

    private val fillColorAnimator: FlowerEffectPlayer? by lazy {
        if (tapSplashFlag && canvasEffect != null) FlowerEffectPlayer(canvasEffect!!) else null
    }

    private val canvasEffect by lazy {
        fillColorImageView.findViewByTag(ViewTag.CUSTOM).let {
            if (it is EffectNormalView) CanvasEffect(it) else null
        }
    }

    fun showEffect(context: Context, point: Point) {
        fillColorAnimator?.show(context, point)
    }
}
