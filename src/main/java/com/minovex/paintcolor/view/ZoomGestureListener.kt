/*
 * Base for zoom gesture handling that passes zoom events on to optional callbacks set from
 * outside, while subclasses supply the reaction to scale changes and resets. The notify methods
 * only forward to whichever callback is currently set. When no callback is set, they do nothing.
 */
package com.minovex.paintcolor.view

abstract class ZoomGestureListener {

    private var zoomCallback: ((zoom: Float, focusX: Float, focusY: Float) -> Unit)? = null

    private var scaleCallback: ((scale: Float, focusX: Float, focusY: Float) -> Unit)? = null

    fun notifyZoom(currentScale: Float, newScale: Float, focusX: Float, focusY: Float) {
        // Reports zoom as a factor relative to the current scale: going from 2 to 3 passes 1.5.
        zoomCallback?.invoke(newScale / currentScale, focusX, focusY)
    }

    fun notifyScale(scale: Float, focusX: Float, focusY: Float) {
        // Unlike notifyZoom, this forwards the absolute scale unchanged.
        scaleCallback?.invoke(scale, focusX, focusY)
    }

    fun setZoomCallback(callback: ((zoom: Float, focusX: Float, focusY: Float) -> Unit)?) {
        zoomCallback = callback
    }

    fun setScaleCallback(callback: ((scale: Float, focusX: Float, focusY: Float) -> Unit)?) {
        scaleCallback = callback
    }

    abstract fun onZoomChanged(
        currentScale: Float,
        newScale: Float,
        focusX: Float,
        focusY: Float
    )

    abstract fun onGestureReset()
}
