/*
 * Loads an image detail on the IO dispatcher and hands the id-detail pair to the fragment as
 * pending.
 */
package com.minovex.bussiness.preview.finish

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowAldaTixThemeCoroutine(private val fragment: PicFinishFragment, private val imageId: String) {
    suspend operator fun invoke() {
        val detailEntity = withContext(Dispatchers.IO) {
            LoadImgDetailCoroutine(imageId).invoke()
        } ?: return
        // Reached only with a non-null detail.
        PicFinishFragment.setPendingDetailOf(fragment, imageId to detailEntity)
    }
}
