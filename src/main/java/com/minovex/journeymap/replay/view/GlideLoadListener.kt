/*
 * Connects a Glide request to a CommonImageView: a failure calls the view's showFailed, and both
 * outcomes report true or false to the optional complete callback.
 */
package com.minovex.journeymap.replay.view

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideLoadListener(
    private val view: CommonImageView,
    private val complete: ((Boolean) -> Unit)?
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        view.showFailed()
        complete?.invoke(false)
        // Both callbacks return false, so Glide still runs its default handling and puts the
        // result on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        complete?.invoke(true)

        return false
    }
}
