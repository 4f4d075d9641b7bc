/*
 * Plays a Lottie flower animation at a given point on a CanvasEffect's view and keeps up to three
 * finished drawables for reuse. show supplies the flower asset paths, and playEffect takes a
 * pooled drawable or builds a new one from assets. It wraps the drawable in a square
 * EffectRenderObject, starts it and adds it to the canvas. When the animation ends, the listener
 * detaches the drawable, removes the render object and returns the drawable to the pool.
 */
package com.minovex.bussiness.color.effect

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.minovex.App

class FlowerEffectPlayer(private val canvasEffect: CanvasEffect) {

    companion object {
        /**
         * Evaluated once per process, so a device level that changes later is not picked up.
         */
        private val scale = when (App.resolveDeviceLevel()) {
            "large" -> 1.5f
            "small" -> 1.25f
            else -> 1f
        }
    }

    /**
     * Finished drawables kept for reuse, up to three.
     */
    private val drawablePool = ArrayDeque<LottieDrawable>()
    private fun takePooledDrawable(): LottieDrawable? {
        return if (drawablePool.isEmpty()) {
            null
        } else {
            drawablePool.removeFirst()
        }
    }


    private fun playEffect(context: Context, point: Point, assetsJsonPath: String, assetsFolder: String?) {
        val density = context.resources.displayMetrics.density
        val r = density / 3f
        // A pooled drawable keeps the composition, image folder and bounds it was first built
        // with, so the path arguments only matter when a new drawable is created.
        val drawable = takePooledDrawable() ?: LottieDrawable().apply {
            // This loads synchronously on the calling thread; if loading fails, value is null and
            // no composition is set.
            val result = LottieCompositionFactory.fromAssetSync(context, assetsJsonPath).value
            // Density cancels out, so this equals scale / 3; on a "large" device, 1.5 / 3 gives
            // 0.5, and a 600 px intrinsic width becomes 300 px.
            val effectScale = scale * r / density
            if (!assetsFolder.isNullOrEmpty()) {
                setImagesAssetsFolder(assetsFolder)
            }
            result?.let { setComposition(it) }
            // Lottie 6 has no drawable scale: the bounds carry it.
            setBounds(0, 0, (intrinsicWidth * effectScale).toInt(), (intrinsicHeight * effectScale).toInt())
        }
        val width = drawable.bounds.width()
        // The bounds width is passed as both width and height, so the render object is square.
        val renderObject = EffectRenderObject(point.x, point.y, drawable, width, width)
        // The view is the callback so that animation frames invalidate it; the end listener clears
        // this before the drawable is pooled.
        drawable.callback = canvasEffect.view
        drawable.playAnimation()
        drawable.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Removing the listener stops a reused drawable from collecting one listener per
                // play.
                drawable.removeAnimatorListener(this)
                drawable.callback = null
                canvasEffect.removeRenderObject(renderObject)
                // Drawables that finish while the pool already holds three are dropped.
                if (drawablePool.size < 3) {
                    drawablePool.add(drawable)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}

        })

        drawable.start()
        canvasEffect.addRenderObject(renderObject)
    }

    fun show(context: Context, point: Point) {
        playEffect(context, point, "lottie_color_effect/flower/data.json", "lottie_color_effect/flower/images")
    }
}
