/*
 * Animates the fragment's Facebook button image into the given favorite state.
 */
package com.minovex.bussiness.preview.finish

import com.minovex.bussiness.preview.PicLikeHelper

class ApplyButtonThemeAction(private val fragment: PicFinishFragment) : (Boolean) -> Unit {
    override fun invoke(favorite: Boolean) {
        // Skipped silently when the binding, button or image is null.
        fragment.binding?.btnFacebook?.getImageView()?.let {
            PicLikeHelper.animateLike(it, favorite, fragment.isAldaTix)
        }
    }
}
