/*
 * Builds an off-screen share card from an AldaTixDetail and saves it as a PNG file. bind fills the
 * inflated layout: a two-color gradient background, a guideline at the card width, list padding
 * and margins, and a Glide background image. It then measures and lays out the root at screen
 * width. getShareBitmap depends on that layout: after a delay it draws the root scaled to 720px
 * wide on the IO dispatcher and passes the file to the callback on the main thread. release
 * cancels the shared scope and drops the context.
 */
package com.minovex.bussiness.aldatix.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import anim.setBottomMargin
import app.binding.AldaTixShareBinding
import app.image2.GradientFadeTransformation
import app.colorlist.ImageUrls
import app.altevel.ReportingExceptionHandler
import app.altevel.select
import app.altevel.toPxInt
import beltavo.StoragePaths
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.aldatix.bean.AldaTixDetail
import com.minovex.skin.manager.base.BaseSkinActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class AldaTixShareView(context: Context?) {
    var context: Context? = context
        private set

    /**
     * Inflated without a parent and never attached here, so layoutRoot has to measure and lay it
     * out by hand before it can be drawn.
     */
    private val binding: AldaTixShareBinding by lazy {
        AldaTixShareBinding.inflate(LayoutInflater.from(context), null, false)
    }

    private val screenWidth: Int = ScreenUtil.width
    private var cardWidth: Float = 0f
    private var detail: AldaTixDetail? = null
    private val scope = MainScope()

    fun getShareBitmap(callback: (File) -> Unit) {
        // The file name falls back to "default" when detail or its content is null, so every such
        // call reuses one file.
        val path = "${detail?.content?.id ?: "default"}.png"
        // Returns without calling the callback when no file is available.
        val file = StoragePaths.aldatixFile(path) ?: return
        scope.launch(ReportingExceptionHandler(CoroutineExceptionHandler.Key) + Dispatchers.Main) {
            // Waits 2000 ms on low-memory devices and 1000 ms otherwise. This gives the Glide load
            // started in bind time to finish, because no completion signal is awaited.
            val wait = MemoryUtil.isLowDevice().select(2000L, 1000L)
            delay(wait)
            val width = binding.shareLayout.width
            val height = binding.shareLayout.height
            // The height keeps the aspect ratio in integer math, multiplying first: a 1080x2400
            // layout gives 720*2400/1080 = 1600.
            val h = 720 * height / width
            // Render the root layout scaled to a 720px wide image and write it to the file
            withContext(Dispatchers.IO) {
                if (file.exists()) file.delete()
                // RGB_565 stores no alpha, so any transparent pixels come out opaque.
                val bitmap = Bitmap.createBitmap(720, h,
                        Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap)
                // For a 1080px wide layout the scale is 720/1080 ≈ 0.667, which fits the full
                // width into the bitmap.
                val scale = 720f/width
                canvas.scale(scale, scale)
                binding.shareLayout.draw(canvas)
                BufferedOutputStream(FileOutputStream(file)).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                }
                bitmap.recycle()

            }
            // Runs on the main dispatcher again, because withContext returns there once the file
            // is written.
            callback.invoke(file)
        }
    }

    private fun layoutRoot() {
        binding.shareLayout.apply {
            // Width is fixed to the screen and height is unbounded, so the measured height covers
            // the list's whole content.
            measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            layout(0, 0, measuredWidth, measuredHeight)
        }
    }

    fun bind(detail: AldaTixDetail, adapter: ItemAdapter<Any>?, navBarHeight: Int) {
        this.detail = detail
        val content = detail.content
        binding.convertGradient.setBottomMargin(navBarHeight)

        binding.shareLayout.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                AldaTixHelper.parseColorOrDefault(content?.backgroundColorFrom),
                AldaTixHelper.parseColorOrDefault(content?.backgroundColorTo)
        ))

        binding.guideline.apply {
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            // cardWidth is kept for the list padding, the image override size and the fade height
            // below.
            cardWidth = AldaTixHelper.calculateCardWidth(screenWidth)
            layoutParams.guideBegin = cardWidth.toInt()
            this.layoutParams = layoutParams
        }
        (cardWidth * 0.9f - navBarHeight).let {
            binding.listShare.setPadding(0, it.toInt(), 0, 32.toPxInt())
        }
        binding.listShare.apply {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.marginStart = AldaTixHelper.cardSize
                it.marginEnd = AldaTixHelper.cardSize
                this.layoutParams = it
            }
        }
        // The icon height, 70% of the card width, is passed to the fade transformation.
        val iconHeight = cardWidth * 0.7f
        val singleUrl = content?.backgroundImage ?: ""
        val mulUrl = ImageUrls.resizeUrl(singleUrl, screenWidth, cardWidth.toInt())
        Glide.with(binding.ivShare).load(mulUrl)
                .transform(CenterCrop(), GradientFadeTransformation(mulUrl, screenWidth, cardWidth.toInt(), iconHeight.toInt()))
                .listener(object : RequestListener<Drawable> {
                    // Returning false in both callbacks lets Glide still put the result, or the
                    // failure, into ivShare.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .override(screenWidth, cardWidth.toInt())
                .into(binding.ivShare)
        binding.listShare.initShareItem(adapter)
        // Layout runs last, so the measurement sees the padding, margins and items set above.
        layoutRoot()
    }

    fun release() {
        // A cancelled MainScope cannot start new coroutines, so getShareBitmap does nothing after
        // release.
        scope.cancel()
        // Any exception from removeSkinView is swallowed. In that case context is not cleared,
        // because the assignment comes after it.
        runCatching {
            (context as? BaseSkinActivity)?.removeSkinView(binding.root)
            context = null
        }
    }
}
