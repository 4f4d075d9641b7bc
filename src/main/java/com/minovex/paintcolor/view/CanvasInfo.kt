/*
 * Holds a zoom scale and an x/y offset; the defaults are scale 1 at the origin.
 */
package com.minovex.paintcolor.view

data class CanvasInfo(var scale: Float = 1f, var x: Float = 0f, var y: Float = 0f)
