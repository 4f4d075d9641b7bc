package com.minovex.bussiness.preview.finish

import beltavo.ColorSourceLoadHelper
import com.minovex.bussiness.color.entity.ImgDetailEntity

/**
 * Always loads with fromFinish = true, on the caller's dispatcher.
 */
class LoadImgDetailCoroutine(private val imageId: String) {
    suspend operator fun invoke(): ImgDetailEntity {
        return ColorSourceLoadHelper.loadDetail(imageId, fromFinish = true)
    }
}
