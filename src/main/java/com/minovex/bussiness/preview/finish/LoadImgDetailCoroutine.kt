/*
 * Suspending loader that fetches the image detail for one id and returns whatever fetchDetail
 * gives, null included.
 */
package com.minovex.bussiness.preview.finish

import beltavo.EventDispatcher as ColorSourceLoadHelper
import com.minovex.bussiness.color.entity.ImgDetailEntity

class LoadImgDetailCoroutine(private val imageId: String) {
    suspend operator fun invoke(): ImgDetailEntity? {
        return ColorSourceLoadHelper.fetchDetail(imageId)
    }
}
