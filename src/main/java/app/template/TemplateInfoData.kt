/*
 * Bundles a template's blurred and thumbnail bitmaps, its description and its detail and event
 * entities, together with mutable view and paging state. equals, hashCode and toString use only
 * the constructor values. The views, page index and progress fields can therefore change without
 * affecting equality or hash.
 */
package app.template

import android.graphics.Bitmap
import android.text.SpannableString
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.preview.view.RenveRiaView
import com.minovex.paintcolor.replay.ReplayView

/**
 * @Description 图片的缩略图、描述、详情页配置数据
 */
class TemplateInfoData(
    val id: String,
    val blurBitmap: Bitmap?,
    val desc: SpannableString?,
    val thumbBitmap: Bitmap?,
    val imgDetailEntity: ImgDetailEntity?,
    val imageEventEntity: ImageEventEntity?
) {
    /**
     * These views and counters are excluded from equality and hashing.
     */
    var replayView: ReplayView? = null
    var renveRiaView: RenveRiaView? = null
    var pageIndex: Int = 0
    var progress: Int = 0
    var maxProgress: Int = 0
    var totalPages: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateInfoData) return false

        if (id != other.id) return false
        // Android's Bitmap does not override equals, so bitmaps match only when they are the same
        // instance.
        if (blurBitmap != other.blurBitmap) return false
        if (desc != other.desc) return false
        if (thumbBitmap != other.thumbBitmap) return false
        if (imgDetailEntity != other.imgDetailEntity) return false
        if (imageEventEntity != other.imageEventEntity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null member contributes 0 to the hash.
        result = 31 * result + (blurBitmap?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (thumbBitmap?.hashCode() ?: 0)
        result = 31 * result + (imgDetailEntity?.hashCode() ?: 0)
        result = 31 * result + (imageEventEntity?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TemplateInfoData(id=$id, blurBitmap=$blurBitmap, desc=$desc, thumbBitmap=$thumbBitmap, imgDetailEntity=$imgDetailEntity, imageEventEntity=$imageEventEntity)"
    }

    /**
     * This is an empty companion, which lets code declare extension functions on it.
     */
    companion object
}
