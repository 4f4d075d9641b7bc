package pelrolia

import android.content.Context
import anim.setLayoutSize
import app.binding.ImageOnlyBinding
import app.image2.ImageLoader
import com.bumptech.glide.Glide
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import gallery.GalleryItem
import happy.paint.coloring.color.number.R
import java.io.File

/**
 * One finished picture in the multi-picture share grid: a size x size square showing the item's
 * showThumb, a local file (the saved animated thumbnail) or a remote url.
 */
class PelroLiaPicItem(context: Context, private val size: Int, data: GalleryItem) :
    BindingItem<GalleryItem, ImageOnlyBinding>(data, context) {

    override fun getLayoutId(): Int = R.layout.item_simple_image

    override fun bindItem(binding: ImageOnlyBinding?, data: GalleryItem?, position: Int) {
        binding ?: return
        val iv = binding.imageView
        iv.setLayoutSize(size, size)
        val thumb = data?.showThumb
        if (thumb.isNullOrEmpty()) {
            iv.setImageDrawable(null)
            return
        }
        val local = File(thumb)
        // a local path is loaded as a file; anything else goes through the app's url loader
        if (local.isAbsolute && local.exists()) {
            Glide.with(iv).load(local).override(size, size).into(iv)
        } else {
            ImageLoader.loadDrawableInto(iv, thumb).override(size, size).into(iv)
        }
    }
}
