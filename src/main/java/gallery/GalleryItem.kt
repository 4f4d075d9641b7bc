/*
 * Holds one gallery cell's state: the image entity, a clicked flag, a delete flag, optional
 * progress and an optional thumbnail string. Equality and hashing cover those five values but not
 * scale. Two items that differ only in scale therefore compare equal and hash alike.
 */
package gallery

import com.minovex.bussiness.color.entity.ImgDetailEntity

class GalleryItem(
    private var clicked: Boolean = false,
    val imgEntity: ImgDetailEntity,
    val delete: Boolean = false,
    val progress: Float? = null,
    var showThumb: String? = null
) {
    var scale = 1f
    /**
     * clicked is private, but Kotlin lets equals read it on other because other is the same class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalleryItem) return false

        if (clicked != other.clicked) return false
        if (imgEntity != other.imgEntity) return false
        if (delete != other.delete) return false
        // progress compares as a boxed Float by value; null equals only null.
        if (progress != other.progress) return false
        if (showThumb != other.showThumb) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (clicked) 1 else 0
        result = 31 * result + imgEntity.hashCode()
        result = 31 * result + (if (delete) 1 else 0)
        result = 31 * result + (progress?.hashCode() ?: 0)
        result = 31 * result + (showThumb?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "GalleryEntity(click=$clicked, imgEntity=$imgEntity, delete=$delete, progress=$progress, showThumb=$showThumb)"
    }
}
