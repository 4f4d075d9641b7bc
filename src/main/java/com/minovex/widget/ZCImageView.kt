/*
 * An image view that starts a drawable load for a URL and lets the caller finish the request. By
 * default the request is loaded straight into this view. Any exception thrown while drawing is
 * reported instead of propagating.
 */
package com.minovex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.RequestBuilder
import app.codec.ExceptionReporter
import app.image2.ImageLoader

open class ZCImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    fun loadPng(
        url: String?,
        handler: ZCImageView.(RequestBuilder<Drawable>) -> Unit = {
            it.into(this)
        }
    ) {
        // A null or empty URL is replaced by the literal "IllegalUrl", so a request is still built
        // and handed to the handler.
        ImageLoader.loadDrawableOriginalInto(this, url.let {
            if (it == null || it.isEmpty()) {
                "IllegalUrl"
            } else {
                it
            }
        }).also { requestBuilder ->
            handler.invoke(this, requestBuilder)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Errors during drawing are passed to ExceptionReporter, and the frame keeps whatever was
        // drawn before the failure.
        try {
            super.onDraw(canvas)
        } catch (ex: Throwable) {
            ExceptionReporter
                .reportException(ex)
        }
    }
}
