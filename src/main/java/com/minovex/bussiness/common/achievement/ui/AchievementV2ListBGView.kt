/*
 * Draws the achievement list's backdrop: a solid dark fill plus an offscreen bitmap that a
 * coroutine either loads from a cached PNG or composes from three mipmap layers, then fades in,
 * with an optional Lottie starlight layer on top. The view installs BGBuffer as its background.
 * BGBuffer keeps a Frame in a SoftReferencePool sized to its current bounds and drops it whenever
 * the bounds change, so a later draw can build one at the new size. The Lottie drawable is started
 * on attach and stopped on detach, and lightAnimation pauses or resumes it by opacity; when
 * HomeActivity.isLowMemory is true no Lottie layer exists.
 */
package com.minovex.bussiness.common.achievement.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.withSave
import androidx.core.graphics.withScale
import beltavo.StoragePaths
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.minovex.App
import com.minovex.bussiness.HomeActivity
import app.dataclear.AppScopes
import paint.drawable.BufferedDrawable
import paint.drawable.NoOpDrawable
import happy.paint.coloring.color.number.R
import app.codec.ExceptionReporter
import app.codec.SoftReferencePool
import app.altevel.launchCatching
import app.altevel.toPxInt
import app.altevel.withIo
import app.altevel.withMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.math.roundToInt

/**
 * Hosts the Lottie starlight child and the BGBuffer background; callers drive the starlight's
 * visibility through lightAnimation.
 */
class AchievementV2ListBGView constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    companion object

    /**
     * Built on first access, which happens in init: null when HomeActivity.isLowMemory is true,
     * otherwise a LottieDrawable whose composition is read synchronously from assets on the
     * constructing thread.
     */
    private val mLottieDrawable by lazy {
        if (HomeActivity.isLowMemory) {
            null
        } else {
            LottieDrawable().also { lottieDrawable ->
                val composition = LottieCompositionFactory.fromAssetSync(
                    context,
                    "lottie/lottie_chievement_list_starlight/data.json",
                ).value
                lottieDrawable.setImagesAssetsFolder(
                    "lottie/lottie_chievement_list_starlight/images"
                )
                lottieDrawable.setComposition(composition)
            }
        }
    }
    /**
     * Created lazily; with no Lottie drawable, lightAnimation still builds this view, but it is
     * never added to the layout.
     */
    private val mStartLightLottieView by lazy {
        AppCompatImageView(context).also { appCompatImageView ->
            appCompatImageView.setImageDrawable(mLottieDrawable)
        }
    }

    init {
        // The starlight child is added only when the Lottie drawable exists, sized 540 by 360
        // through toPxInt and, with only horizontal gravity given, centered at the top edge.
        mLottieDrawable?.also {
            addView(
                mStartLightLottieView,
                LayoutParams(
                    540.toPxInt(),
                    360.toPxInt(),
                    Gravity.CENTER_HORIZONTAL
                )
            )
        }
        val bgDrawable = BGBuffer(context)
        background = bgDrawable
    }

    /**
     * Sets the starlight opacity at once, with no animation; a value of exactly 0 pauses the
     * Lottie playback and any other value resumes it, so it only advances while visible.
     */
    fun lightAnimation(
        toAlpha: Float
    ) {
        mStartLightLottieView?.apply {
            alpha = toAlpha
            if (alpha == 0f) {
                pauseLottie()
            } else {
                resumeLottie()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Playback runs only while attached; onDetachedFromWindow stops it before detaching.
        mLottieDrawable?.start()
    }

    override fun onDetachedFromWindow() {
        mLottieDrawable?.stop()
        super.onDetachedFromWindow()
    }

    /**
     * Drops the buffered background when it is a BufferedDrawable; BGBuffer also drops its own
     * frame in onBoundsChange.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        (background as? BufferedDrawable)?.releaseBuffer()
    }

    fun resumeLottie() {
        // Resumes only when not already animating; with no Lottie drawable the null result is not
        // equal to false, so nothing happens.
        if (mLottieDrawable?.isAnimating == false) {
            mLottieDrawable?.resumeAnimation()
        }
    }

    fun pauseLottie() {
        mLottieDrawable?.pauseAnimation()
    }

    /**
     * Background drawable that paints a dark base color and, once ready, a scaled copy of a Frame
     * bitmap built for its bounds.
     */
    class BGBuffer(private val context: Context) : NoOpDrawable() {

        /**
         * The creator sizes each Frame from the bounds at creation time, the checker rejects
         * frames whose bitmap was recycled, and the recycler hands them to Frame.release.
         */
        private val frameCache = SoftReferencePool(
            creator = { Frame(bounds.width(), bounds.height()) },
            checker = { it.bitmap.isRecycled.not() },
            recycler = { it.release() }
        )

        /**
         * The base color is painted on every draw, so the view stays dark until the frame's paint
         * alpha rises from 0.
         */
        override fun draw(canvas: Canvas) {
            canvas.drawColor(0xff0a0c17.toInt())
            frameCache.acquire()?.apply {
                // Scales the frame bitmap, which may be narrower than the drawable, up to the
                // drawable's bounds.
                canvas.drawBitmap(bitmap, this.bounds, this@BGBuffer.bounds, paint)
            }
        }

        override fun onBoundsChange(bounds: Rect) {
            // Releasing the pool makes the next acquire build a frame for the new size.
            frameCache.release()
        }

        /**
         * Offscreen copy of the background; its constructor starts the coroutine that fills the
         * bitmap.
         */
        inner class Frame(width: Int, height: Int) {
            val bitmap: Bitmap
            val bounds: Rect
            val canvas: Canvas
            val paint: Paint
            var animator: Animator? = null
            private val job: Job

            init {
                // 宽度最多 1280 像素
                val bmpWidth = width.coerceAtMost(1280)
                // Height keeps the aspect ratio: a 2560 by 1440 area gives a 1280 by 720 bitmap,
                // while 1080 by 2340 is kept at full size.
                val bmpHeight = (bmpWidth * 1f / width * height).roundToInt()
                bitmap = Bitmap.createBitmap(
                    bmpWidth,
                    bmpHeight,
                    Bitmap.Config.ARGB_8888
                )
                bounds = Rect(0, 0, bitmap.width, bitmap.height)
                canvas = Canvas(bitmap)
                // Alpha 0 hides the frame in draw until the cached image or the fade-in raises it.
                paint = Paint().also { it.alpha = 0 }
                canvas.drawColor(0xff0a0c17.toInt())
                // The cancellable loader; release waits for it to finish before recycling the
                // bitmap.
                job = AppScopes.appScope.launchCatching(Dispatchers.Default) {
                    // 优先使用缓存的背景图
                    val cacheFile =
                        StoragePaths.cacheFile("AchievementV2ListBG_${bitmap.width}_${bitmap.height}.png")
                    // The cache name carries the bitmap size, so each size has its own file.
                    if (cacheFile?.exists() == true) {
                        try {
                            val cacheBmp = BitmapFactory.decodeFile(cacheFile.path)
                            withMain {
                                // A cached image shows at full opacity with no fade.
                                paint.alpha = 255
                                canvas.drawBitmap(
                                    cacheBmp,
                                    0f, 0f,
                                    null
                                )
                                invalidateSelf()
                            }
                            // Recycled after withMain returns, once its pixels are in the frame
                            // bitmap.
                            cacheBmp.recycle()
                            // Skips the layered build, the fade and the cache write.
                            return@launchCatching
                        } catch (throwable: Throwable) {
                            // A failed cache load falls through to rebuilding the image, which
                            // then overwrites the file.
                            ExceptionReporter.reportException(throwable)
                        }
                    }
                    // 紫色底图
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.achievement_v2_list_bg_purple
                    )?.also { drawable ->
                        drawable.setBounds(
                            0, 0,
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight
                        )
                        withIo {
                            // Each axis is scaled on its own to fill the frame exactly; a 720 by
                            // 1560 image in a 1080 by 2340 frame gives 1.5 on both.
                            val scaleX = bounds.width() * 1f / drawable.bounds.width()
                            val scaleY =
                                bounds.height() * 1f / drawable.bounds.height()
                            canvas.withScale(scaleX, scaleY) {
                                drawable.draw(this)
                            }
                        }
                    }
                    // 光斑背景图
                    (ContextCompat.getDrawable(
                        context,
                        R.mipmap.achievement_v2_list_bg_light
                    ) as? BitmapDrawable)
                        ?.also { drawable ->
                            drawable.paint.alpha = (255f * 0.8f).roundToInt()
                            // Overlay blending at alpha 204, that is 0.8 of 255, tints the purple
                            // layer beneath instead of covering it.
                            drawable.paint.xfermode =
                                PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
                            drawable.setBounds(
                                0, 0,
                                drawable.intrinsicWidth,
                                drawable.intrinsicHeight
                            )
                            withIo {
                                canvas.withSave {
                                    // Moves the light image's center to the frame's bottom-left
                                    // corner, then enlarges it by 1/0.9 around its own center.
                                    translate(
                                        -drawable.bounds.width() / 2f,
                                        bounds.height() - drawable.bounds.height() / 2f
                                    )
                                    scale(
                                        1f / 0.9f, 1f / 0.9f,
                                        drawable.bounds.centerX().toFloat(),
                                        drawable.bounds.centerY().toFloat(),
                                    )
                                    drawable.draw(canvas)
                                }
                                canvas.withSave {
                                    // Second copy, centered on the top-right corner and enlarged
                                    // by 1.5555556 around its center.
                                    translate(
                                        bounds.width() - drawable.bounds.width() / 2f,
                                        -drawable.bounds.height() / 2f
                                    )
                                    scale(
                                        1.5555556f, 1.5555556f,
                                        drawable.bounds.centerX().toFloat(),
                                        drawable.bounds.centerY().toFloat(),
                                    )
                                    drawable.draw(canvas)
                                }
                            }
                        }
                    // 聚光灯
                    ContextCompat.getDrawable(context, R.mipmap.achievement_v2_list_bg_beam)
                        ?.also { drawable ->
                            drawable.setBounds(
                                0, 0,
                                drawable.intrinsicWidth,
                                drawable.intrinsicHeight
                            )
                            withIo {
                                canvas.withSave {
                                    // Centers the beam horizontally with its top on the frame's
                                    // top edge.
                                    translate(
                                        bounds.centerX() - drawable.bounds.centerX().toFloat(),
                                        0f
                                    )
                                    val scaleFactor = App.pickByDeviceLevel(1f, 1.5f, 2f)
                                    // Scaling around the beam's top-center point lets it grow
                                    // sideways and downward while its top stays on the edge.
                                    scale(
                                        scaleFactor, scaleFactor,
                                        drawable.bounds.centerX().toFloat(),
                                        0f
                                    )
                                    drawable.draw(this)
                                }
                            }
                        }
                    // The fade runs from 0 to 255 over 200 ms on the main thread; meanwhile this
                    // coroutine writes the finished bitmap to the cache file as PNG.
                    withMain {
                        ValueAnimator.ofInt(0, 255)
                            .also {
                                it.addUpdateListener { animator ->
                                    paint.alpha = animator.animatedValue as Int
                                    invalidateSelf()
                                }
                                it.duration = 200
                                // Kept so release can cancel the fade.
                                animator = it
                            }
                            .also(ValueAnimator::start)
                    }
                    // 缓存绘制结果
                    cacheFile?.outputStream()?.use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    }
                }
            }

            fun release() {
                // Cancels the loader and recycles the bitmap only once the loader has finished, so
                // it never draws into a recycled frame.
                job.cancel()
                job.invokeOnCompletion { bitmap.recycle() }
                // Cancelling the fade stops its listener from invalidating after the frame is
                // dropped.
                animator?.cancel()
            }
        }
    }
}
