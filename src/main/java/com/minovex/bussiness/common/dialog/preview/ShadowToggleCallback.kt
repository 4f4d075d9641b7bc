/*
 * Callback that animates the preview dialog's like button to the given liked state, passing the
 * AldaTixHelper enabled flag.
 */
package com.minovex.bussiness.common.dialog.preview

import com.minovex.bussiness.preview.PicLikeHelper
import com.minovex.bussiness.aldatix.AldaTixHelper

class ShadowToggleCallback(private val dialog: PreviewDialog) : (Boolean) -> Unit {
    override fun invoke(isLiked: Boolean) {
        val d = dialog
        // Guard so mBinding is never read before the binding exists.
        if (!d.hasBinding()) return
        d.mBinding.btnLike.getImageView()?.let {
            PicLikeHelper.animateLike(it, isLiked, AldaTixHelper.isAldaTixEnabled())
        }
    }
}
