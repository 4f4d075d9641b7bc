/*
 * Callback for a loaded thumbnail bitmap. When enabled and non-null, it posts an image-change
 * event for the dialog's image and, unless the dialog is busy, shows the bitmap as the preview.
 */
package com.minovex.bussiness.common.dialog.preview

import android.graphics.Bitmap
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import beltavo.EventDispatcher as ColorSourceLoadHelper

class ThumbnailCallback(
    private val enabled: Boolean,
    private val dialog: PreviewDialog,
    private val entity: ImgDetailEntity
) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        val d = dialog
        if (enabled && bitmap != null) {
            // The event is posted even when the dialog is busy, and only the preview update is
            // gated.
            ColorSourceLoadHelper.postImgChange(
                ColorImgChangeEvent(
                    d.imageId,
                    entity.progress,
                    "color_sync_local_thumb"
                )
            )
            if (!d.busy) {
                d.previewBitmap = bitmap
                d.getPreviewImage()?.setImageBitmap(d.previewBitmap)
            }
        }
    }
}
