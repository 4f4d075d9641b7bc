/*
 * Mutable value-compared point x, y with an extra field s.
 */
package com.minovex.paintcolor.svg.entity

data class Center(var x: Float, var y: Float, var s: Float)
