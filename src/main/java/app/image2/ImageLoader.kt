/*
 * A thin layer over Glide. Every loader first passes the url through buildGlideUrl, which swaps
 * the image host for its v2 counterpart on http(s) urls and wraps the result in BusinessGlideUrl.
 * The plain variants pass true for useJpg and prefer the 16-bit RGB_565 format to save memory. The
 * Original variants pass false and keep Glide's default format. Callers receive the RequestBuilder
 * and finish the request themselves.
 */
package app.image2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.codec.ExceptionReporter
import app.image.BusinessGlideUrl
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat

object ImageLoader {

    private fun buildGlideUrl(url: String?, useJpg: Boolean): Any {
        // Only http-prefixed urls get the host swap. A null url becomes an empty string, so
        // BusinessGlideUrl always receives a non-null string.
        val modified = if (url?.startsWith("http") == true) {
            url.replace("cdn.image-host.example", "cdn-v2.image-host.example")
        } else if (url == null) {
            ""
        } else {
            url
        }
        return BusinessGlideUrl(modified, useJpg)
    }

    fun clearImage(view: ImageView) {
        // Clearing is skipped for views in a destroyed Activity, where Glide.with would throw. Any
        // other failure is reported instead of propagated.
        if ((view.context as? Activity)?.isDestroyed == true) return
        try {
            Glide.with(view).clear(view)
        } catch (e: Throwable) {
            ExceptionReporter.reportException(e)
        }
    }

    fun toCdnV2Url(url: String?): String {
        // Unlike buildGlideUrl, this swaps the host whatever the scheme, and it maps null to an
        // empty string.
        return url?.replace("cdn.image-host.example", "cdn-v2.image-host.example") ?: ""
    }

    fun loadDrawable(context: Context, url: String?): RequestBuilder<Drawable> {
        return Glide.with(context).load(buildGlideUrl(url, true))
                .format(DecodeFormat.PREFER_RGB_565)
    }

    fun loadDrawableInto(iv: ImageView, url: String?): RequestBuilder<Drawable> {
        return Glide.with(iv)
                .load(buildGlideUrl(url, true))
                .format(DecodeFormat.PREFER_RGB_565)
    }

    fun loadDrawableInFragment(fragment: Fragment, url: String?): RequestBuilder<Drawable> {
        return Glide.with(fragment).load(buildGlideUrl(url, true))
                .format(DecodeFormat.PREFER_RGB_565)
    }

    fun loadBitmap(context: Context, url: String?): RequestBuilder<Bitmap> {
        return Glide.with(context).asBitmap().load(buildGlideUrl(url, true))
                .format(DecodeFormat.PREFER_RGB_565)
    }

    fun loadDrawableOriginal(context: Context, url: String?): RequestBuilder<Drawable> {
        return Glide.with(context).load(buildGlideUrl(url, false))
    }

    fun loadDrawableOriginalInto(iv: ImageView, url: String?): RequestBuilder<Drawable> {
        return Glide.with(iv).load(buildGlideUrl(url, false))
    }
}
