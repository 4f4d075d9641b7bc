/*
 * Binds one picture cell of the share grid. It sizes the image view to the imageSize given by its
 * owner, adds larger margins on devices whose level is not "phone", and loads the thumbnail
 * center-cropped through ImageLoader. The decode size comes separately from
 * ImageUrls.calcGridImageSize, so the view size and the loaded image size can differ. The request
 * signature is the resource's progress, so a new progress value is treated as a new image instead
 * of reusing the cached one.
 */
package com.minovex.bussiness.aldatix.view

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.minovex.App
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.library.entity.ImgEntityList
import app.binding.AbstractRoundImageBinding
import app.colorlist.ColorImgItem
import app.colorlist.ImageUrls
import app.image2.ImageLoader
import com.bumptech.glide.signature.ObjectKey
import anim.setLayoutSize
import anim.setMargins
import happy.paint.coloring.color.number.R

class AldaTixShareItem(data: ImgEntityList?, context: Context, private val imageSize: Int) : BindingItem<ImgEntityList, AbstractRoundImageBinding>(data, context) {

    override fun getLayoutId(): Int {
        return R.layout.item_zen_life_share
    }

    /**
     * Computed on first bind and then reused for every later bind of this item.
     */
    private val sizeLazy = lazy {
        ImageUrls.calcGridImageSize(context)
    }

    private fun getImageSize(): Int {
        return sizeLazy.value
    }

    override fun bindItem(binding: AbstractRoundImageBinding?, realData: ImgEntityList?, position: Int) {
        // A missing binding or missing data leaves the cell as it was.
        if (binding == null) return
        if (realData == null) return

        if (App.resolveDeviceLevel() != "phone") {
            binding.roundFrame.setMargins(
                ColorImgItem.gapLarge,
                ColorImgItem.gapXLarge,
                ColorImgItem.gapLarge,
                ColorImgItem.gapTiny
            )
        }

        val imgEntity = realData.imgEntity
        val resource = imgEntity?.resource
        val imageView = binding.imageView
        imageView.setLayoutSize(
            imageSize,
            imageSize
        )
        // With no resource the key falls back to 0, so all such items share the same signature
        // value.
        val progress = resource?.progress ?: 0F

        ImageLoader.loadDrawableInto(imageView, resource?.showThumbnail)
            .signature(ObjectKey(progress))
            .centerCrop()
            // 指定加载尺寸
            .override(getImageSize(), getImageSize())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            }).into(imageView)
    }
}
