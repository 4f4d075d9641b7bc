/*
 * Callbacks EffectNormalView invokes to reposition and draw an effect; draw does nothing by
 * default.
 */
package com.minovex.bussiness.color.effect

import android.graphics.Canvas
import com.minovex.paintcolor.view.NormalImageView

interface EffectDrawer {

    fun update(view: NormalImageView)

    fun draw(canvas: Canvas, view: NormalImageView) {

    }

}
