/*
 * Keeps an ordered list of EffectRenderObject entries for one EffectNormalView and draws them
 * whenever that view draws its content. Constructing it registers it as the view's canvasEffect,
 * and each add or remove invalidates the view.
 */
package com.minovex.bussiness.color.effect

import android.graphics.Canvas
import android.graphics.Matrix

//需要在外层去通知invalidte
class CanvasEffect(val view: EffectNormalView) {

    init {
        view.canvasEffect = this
    }

    private val renderObjects by lazy { mutableListOf<EffectRenderObject>() }

    fun drawEffects(canvas: Canvas, matrix: Matrix, currentScale: Float, defaultScale: Float) {
        renderObjects.forEach {
            it.draw2(canvas, matrix, currentScale, defaultScale)
        }
    }

    fun addRenderObject(renderObject: EffectRenderObject) {
        renderObjects.add(renderObject)
        view.invalidate()
    }

    fun removeRenderObject(renderObject: EffectRenderObject) {
        renderObjects.remove(renderObject)
        view.invalidate()
    }
}
