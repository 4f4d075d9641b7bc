package com.minovex.journeymap.replay.view

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import l9.h_2

/**
 * Passes the load result to complete. A failure also switches the view to its failed state.
 */
class GlideLoadListener(
    private val view: CommonImageView,
    private val complete: ((Boolean) -> Unit)?
) : h_2<Drawable> {

    override fun b(
        e: GlideException?,
        model: Any?,
        target: m9.j_2<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        view.showFailed()
        complete?.invoke(false)
        return false
    }

    override fun d(
        resource: Drawable?,
        model: Any?,
        target: m9.j_2<Drawable>?,
        dataSource: u8.a_2?,
        isFirstResource: Boolean
    ): Boolean {
        complete?.invoke(true)

        return false
    }
}
