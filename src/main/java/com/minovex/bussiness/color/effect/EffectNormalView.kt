/*
 * Extends NormalImageView with the CUSTOM tag so it can host overlay effects. On each content draw
 * it paints the registered CanvasEffect's objects first, then every EffectDrawer in insertion
 * order. Each matrix change asks every drawer to update itself.
 */
package com.minovex.bussiness.color.effect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import com.airbnb.lottie.LottieDrawable
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ViewTag
import com.minovex.paintcolor.view.NormalImageView

class EffectNormalView(context: Context, sWidth: Float, sHeight: Float) :
    NormalImageView(context, sWidth, sHeight, ViewTag.CUSTOM) {

    var canvasEffect: CanvasEffect? = null
    private val effectDrawers = mutableListOf<EffectDrawer>()

    private fun notifyDrawersUpdate() {
        effectDrawers.forEach { it.update(this) }
    }

    fun addEffectDrawer(drawer: EffectDrawer, update: Boolean = true) {
        effectDrawers.add(drawer)
        invalidate()

        // Deferred update of all drawers
        if (update) {
            // The update runs after the current message and calls update on every drawer, not only
            // the one just added.
            post {
                notifyDrawersUpdate()
            }
        }
    }

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        canvasEffect?.drawEffects(canvas, matrix, mCurrentScale, mDefaultScale)
        effectDrawers.forEach { it.draw(canvas, this) }
    }

    override fun matrixChange(type: String) {
        effectDrawers.forEach { it.update(this) }
    }

    fun removeEffectDrawer(drawer: EffectDrawer) {
        effectDrawers.remove(drawer)
        invalidate()
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Returning true for any LottieDrawable lets such drawables invalidate this view while
        // they animate.
        return if (who is LottieDrawable) true else super.verifyDrawable(who)
    }
}
