package app.colorlist

import android.view.View
import app.binding.ImageTagBinding
import com.minovex.bussiness.library.entity.ImgEntityList

/**
 * Click on a picture cell: hands the picture, the thumbnail's window position and scale
 * (x, y, scale), its size (width, height), its first category and the cell position to the
 * item's click callback.
 */
internal class ItemClickListener(
    private val binding: ImageTagBinding,
    private val item: ColorImgItem,
    private val data: ImgEntityList
) : (View) -> Unit {

    override fun invoke(view: View) {
        val thumb = binding.thumbnailImage
        val loc = IntArray(2)
        thumb.getLocationInWindow(loc)
        item.clickCallback?.invoke(
            data,
            floatArrayOf(loc[0].toFloat(), loc[1].toFloat(), binding.clickContainer.scaleX),
            intArrayOf(thumb.width, thumb.height),
            data.imgEntity?.releation?.category?.firstOrNull() ?: "",
            item.getPosition2()
        )
    }
}
