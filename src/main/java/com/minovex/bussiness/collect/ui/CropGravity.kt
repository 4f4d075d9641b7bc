/*
 * Selects the edge that CollectPreviewImageView pins a cropped image to. CENTER centres it on both
 * axes.
 */
package com.minovex.bussiness.collect.ui

enum class  CropGravity{
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    CENTER;

}
