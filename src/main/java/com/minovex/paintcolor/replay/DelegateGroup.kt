package com.minovex.paintcolor.replay

import paint.painter.ColorPainter

/**
 * Replaces parts of a replay: a painter that loads the picture and a renderer that draws it. A
 * missing one falls back to the default of the picture's mode.
 */
class DelegateGroup(
    val painter: ColorPainter? = null,
    val renderer: Renderer? = null
)
