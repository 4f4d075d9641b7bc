/*
 * A ConstraintLayout that shows a story background behind clickable scene items and drives a
 * separate HorizontalScrollView across it. setData runs in the lifecycle scope. It downloads the
 * background on the IO dispatcher, decodes a sampled bitmap, and scales it to the view height
 * through mBitmapMatrix. It then inflates one item per scene, places each item at coordinates
 * scaled by the same factor, and reports the last reached scene through moveCallback. scrollToItem
 * and updateItemViews read the lists and the scroll view that setData fills, so they must only run
 * after that coroutine has finished.
 */
package com.minovex.bussiness.story.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import anim.clickWithTrigger
import anim.showToast
import app.analytics.BtnClickEvent
import com.minovex.base.baseutils.DateUtils
import com.minovex.bussiness.story.entity.Scene
import com.minovex.bussiness.story.entity.StoryEntity
import com.minovex.bussiness.story.toUnfinishedBitmap
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view must already be measured before setData, because setData reads viewWidth and
 * viewHeight. The layout must also provide a first child, which is widened to the background
 * width.
 */
class RoundBigImageView(context: Context,
                        attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    /**
     * Holds the sampled background bitmap. dispatchDraw draws it only after setData has assigned
     * it.
     */
    private lateinit var mBitmap: Bitmap

    // Width of the background once scaled to the view height
    private var scale = 0f

    // View height divided by the background height
    private var bitmapScale = 0f

    // Scale applied to the sampled bitmap when it is drawn
    private var drawScale = 0f
    /**
     * viewWidth and viewHeight come from onSizeChanged.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * imageWidth and imageHeight are the sizes declared by the entity, not the decoded bitmap's
     * sizes.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * Kept so updateItemViews can launch its own image loads.
     */
    private var mLifecycleOwner: LifecycleOwner? = null
    private lateinit var mScrollView: HorizontalScrollView

    private val mPaint by lazy(LazyThreadSafetyMode.NONE) {
        Paint()
    }
    private val mMatrix by lazy(LazyThreadSafetyMode.NONE) {
        Matrix()
    }
    /**
     * Carries the drawScale scale that dispatchDraw uses for the background.
     */
    private val mBitmapMatrix by lazy(LazyThreadSafetyMode.NONE) {
        Matrix()
    }
    private val mRectF by lazy(LazyThreadSafetyMode.NONE) {
        RectF()
    }
    private val mOptions by lazy(LazyThreadSafetyMode.NONE) {
        BitmapFactory.Options()
    }
    private lateinit var mData: StoryEntity
    /**
     * Holds the x offset of each added item, indexed like mViewList. Both match scene indices only
     * when every scene has a scene_graph.
     */
    private val mOriginXList by lazy {
        mutableListOf<Float>()
    }
    /**
     * Always 0, so it adds nothing to scrollLimit or to the scroll targets.
     */
    private val mEndPadding by lazy {
        0
    }
    /**
     * Maximum scroll of mScrollView. For example, image 3000x1000 and view 1080x500 give
     * bitmapScale 0.5, and 3000*0.5-1080 = 420.
     */
    private var scrollLimit = 0f
    private val mViewList by lazy {
        mutableListOf<View>()
    }

    /**
     * Used to centre an item on screen in scrollToItem.
     */
    private val mScreenWidth by lazy {
        resources.displayMetrics.widthPixels
    }

    private val mRadius by lazy {
        0
    }


    /**
     * Records the size that setData's scale and sample-size math depends on.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h

    }


    /**
     * The background is drawn before the children, so scene items sit on top of it. Once the
     * bitmap exists, any background drawable is dropped.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (::mBitmap.isInitialized) {
            background = null
            canvas?.drawBitmap(mBitmap, mBitmapMatrix, mPaint)
        }

        super.dispatchDraw(canvas)
    }


    /**
     * Returns at once and does the work in a coroutine. If the background download fails, nothing
     * is drawn, no items are added and neither callback is called.
     */
    fun setData(data: StoryEntity, lifecycleOwner: LifecycleOwner,
                scrollView: HorizontalScrollView,
                moveCallback: (Scene?, Int) -> Unit,
                clickCallBack: (Scene?, Int) -> Unit) {
        mLifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            mData = data
            mScrollView = scrollView
            // A blocking Glide download, kept off the main thread. Any exception becomes null,
            // which ends the setup.
            val file = withContext(Dispatchers.IO) {
                try {
                    Glide.with(this@RoundBigImageView).downloadOnly().load(mData.background?.src)
                            .submit().get()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } ?: return@launch
            // Missing sizes become 0.
            imageWidth = mData.background?.width ?: 0
            imageHeight = mData.background?.height ?: 0

            bitmapScale = viewHeight.toFloat() / imageHeight
            scrollLimit = imageWidth * bitmapScale - viewWidth + mEndPadding

            // Sample size depends on how many times the background is taller than the view
            var sampleSize = 1
            // Integer ratio of image height to view height. A ratio of 0 or 1 gives sample 2,
            // exactly 2 keeps sample 1, and 3 or more gives sample 4. For example, 1000/500 = 2
            // gives sample 1.
            sampleSize = if (imageHeight / viewHeight < 2) 2 else sampleSize
            sampleSize = if (imageHeight / viewHeight > 2) 4 else sampleSize
            // RGB_565 uses two bytes per pixel and has no alpha.
            mOptions.inPreferredConfig = Bitmap.Config.RGB_565
            mOptions.inJustDecodeBounds = false
            mOptions.inSampleSize = sampleSize
            val scalingBitmap = BitmapFactory.decodeFile(file.absolutePath, mOptions)
            mBitmap = scalingBitmap
            // The decoded bitmap is about 1/sampleSize of the full size, so the sample size is
            // multiplied back in. For example, bitmapScale 0.25 with sample 4 gives drawScale 1.0.
            drawScale = bitmapScale * sampleSize

            // Roughly imageWidth*bitmapScale. It can differ slightly because decoding rounds the
            // sampled width.
            scale = mBitmap.width * drawScale

            mBitmapMatrix.postScale(drawScale, drawScale)

            mRectF.left = 0f
            mRectF.top = 0f
            mRectF.right = scale + mRadius * 2
            mRectF.bottom = viewHeight.toFloat()
            // Child 0 is the layout's own child, read before any scene items are added. Setting
            // its width to the background width is what gives the scroll view its range.
            val child = getChildAt(0)

            val lp = child.layoutParams
            lp.width = scale.toInt()
            child.layoutParams = lp

            // Counts complete and inprogress scenes minus one, then is used as a scene index. For
            // example, the statuses complete, complete, inprogress, color_locked give 2, the third
            // scene.
            var lastIndex = -1
            // Index in mViewList of the view for the first inprogress or date_locked scene. Only
            // that scene gets the number badge shown below.
            var firstInProgress = -1
            // A scene without a scene_graph is inflated but is never added or listed.
            data.scenes?.forEachIndexed { index, scene ->
                val inflate = LayoutInflater.from(context)
                        .inflate(R.layout.item_round_image_story, null, false)
                val ivShow = inflate.findViewById<AppCompatImageView>(R.id.iv_show)!!
                val ivIcon = inflate.findViewById<AppCompatTextView>(R.id.iv_icon)!!
                val tvDateLock = inflate.findViewById<AppCompatTextView>(R.id.tv_date)!!
                val graph = scene.scene_graph
                if (graph != null) {
                    // Uses the same factor as the background, so the item lines up with its spot
                    // in the picture.
                    val childWidth = (graph.width ?: 0) * bitmapScale
                    val childHeight = (graph.height ?: 0) * bitmapScale
                    val layoutParams = ivShow.layoutParams
                    layoutParams.width = childWidth.toInt()
                    layoutParams.height = childHeight.toInt()
                    ivShow.layoutParams = layoutParams

                    // Scene images load one after another. If a load fails, the image is null but
                    // the item is still added.
                    var ivBitmap = withContext(Dispatchers.IO) {
                        try {
                            Glide.with(inflate).asBitmap().load(graph.src).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }


                    // INVISIBLE rather than GONE keeps the date label's space in the item layout.
                    tvDateLock.visibility = if (scene.status == "date_locked") View.VISIBLE else
                        View.INVISIBLE

                    // A status outside these four keeps the layout's default icon and the loaded
                    // image. Only complete scenes keep the image as loaded; the other listed
                    // statuses pass it through toUnfinishedBitmap.
                    when (scene.status) {
                        "complete" -> {
                            lastIndex++
                            ivIcon.setTextColor(resources.getColor(R.color.cFDE08C))
                            ivIcon.setBackgroundResource(R.drawable.img_level_finished)
                        }
                        "color_locked" -> {
                            ivIcon.setBackgroundResource(R.drawable.img_level_unopened)
                            ivIcon.setTextColor(Color.WHITE)
                            ivBitmap = ivBitmap?.toUnfinishedBitmap()
                        }
                        "inprogress" -> {
                            lastIndex++
                            if (firstInProgress == -1) {
                                // mViewList.size before the append is this view's own position in
                                // mViewList.
                                firstInProgress = mViewList.size
                            }
                            ivIcon.setTextColor(resources.getColor(R.color.cFDE08C))
                            ivIcon.setBackgroundResource(R.drawable.img_level_nomal)
                            ivBitmap = ivBitmap?.toUnfinishedBitmap()
                        }
                        "date_locked" -> {

                            if (firstInProgress == -1) {
                                firstInProgress = mViewList.size
                            }
                            tvDateLock.text = DateUtils.formatDotDate(scene.unlockDate)
                            ivIcon.setTextColor(Color.WHITE)
                            ivIcon.setBackgroundResource(R.drawable.img_level_unopened)

                            ivBitmap = ivBitmap?.toUnfinishedBitmap()
                        }
                    }
                    // The badge shows scene index+1, even when earlier scenes were skipped.
                    val number = index + 1
                    ivIcon.text = number.toString()
                    ivShow.setImageBitmap(ivBitmap)
                    val originX = (graph.left ?: 0) * bitmapScale.toFloat()
                    val originY = (graph.top ?: 0) * bitmapScale.toFloat()

                    // The x and y offsets come from scene_graph left/top scaled by bitmapScale,
                    // and x is kept for scrollToItem.
                    inflate.x = originX
                    inflate.y = originY
                    mOriginXList.add(originX)
                    addView(inflate)

                    mViewList.add(inflate)

                    // Locked scenes show a toast and send a pin_lock_btn analytics event instead
                    // of calling clickCallBack.
                    inflate.clickWithTrigger {
                        if (scene.status != "date_locked" && scene.status != "color_locked") {
                            clickCallBack(scene, index)
                        } else {
                            showToast(context.getString(R.string.story_unlock_toast))
                            BtnClickEvent().setPicId(scene.scene_paint?.id)
                                .setBtnName("pin_lock_btn")
                                .setSource("storyline_scr")
                                .send()
                        }
                    }
                }
            }
            // Only the first inprogress or date_locked item shows the cl_number badge.
            if (firstInProgress != -1) {
                mViewList[firstInProgress].findViewById<ConstraintLayout>(R.id.cl_number)!!
                        .visibility = View.VISIBLE
            }

            // If lastIndex is out of range, get throws, the exception is swallowed, and
            // moveCallback is not called.
            if (lastIndex != -1) {
                try {
                    mData.scenes?.get(lastIndex)?.let {
                        moveCallback(it, lastIndex)
                    }
                } catch (e: Exception) {

                }
            } else {
                // No complete or inprogress scene was found, so this reports (null, -1).
                moveCallback(null, lastIndex)
            }
        }


    }

    /**
     * With animate, the item is centred on screen. For example, screen 1080 and item width 200
     * give toX 440. originX 1000 scrolls to 560, capped at scrollLimit, and originX up to 440
     * scrolls to 0. Without animate, toItem is ignored.
     */
    fun scrollToItem(toItem: Int, animate: Boolean = true) {
        if (animate) {
            val currentScroll = mScrollView.scrollX
            val originX = mOriginXList[toItem] + mEndPadding
            val toX = (mScreenWidth / 2f - mViewList[toItem].width / 2f)


            if (originX > toX) {
                var endValue = originX - toX
                if (endValue >= scrollLimit) {
                    endValue = scrollLimit
                }
                animateScrollTo(endValue, currentScroll.toFloat())
            } else {
                animateScrollTo(0f, currentScroll.toFloat())
            }
        } else {
            bounceScroll()
        }


    }


    /**
     * Scrolls from 0 to scrollLimit over 1s, then back to 0 through RestartAnimatorListener. It
     * always starts at 0, whatever the current scroll.
     */
    private fun bounceScroll() {
        val reverseAnim = ValueAnimator.ofInt(scrollLimit.toInt(), 0)
        reverseAnim.duration = 1000L
        reverseAnim.addUpdateListener { animation ->
            mScrollView.scrollTo(animation.animatedValue as Int, 0)
        }

        val animator = ValueAnimator.ofInt(0, scrollLimit.toInt())
        animator.duration = 1000L
        animator.addUpdateListener { animation ->
            mScrollView.scrollTo(animation.animatedValue as Int, 0)
        }

        animator.addListener(RestartAnimatorListener(reverseAnim))

        animator.start()
    }

    /**
     * Animates over 500ms between integer-truncated positions.
     */
    private fun animateScrollTo(endValue: Float, currentScroll: Float) {
        val animator = ValueAnimator.ofInt(currentScroll.toInt(), endValue.toInt())
        animator.duration = 500L
        animator.addUpdateListener { animation ->
            mScrollView.scrollTo(animation.animatedValue as Int, 0)
        }
        animator.start()
    }

    /**
     * Marks oldItem as finished: its original graph image is reloaded, its badge is hidden and its
     * icon is set to finished. Then it shows the badge on newItem, and newItem -1 skips that step.
     * The reload is asynchronous, so newItem may update first. Any bad index or missing view is
     * swallowed by the outer catch.
     */
    fun updateItemViews(oldItem: Int, newItem: Int = -1) {
        try {
            val unlockItemView = mViewList[oldItem]

            val clNumber = unlockItemView.findViewById<ConstraintLayout>(R.id.cl_number)!!
            val iwShow = unlockItemView.findViewById<AppCompatImageView>(R.id.iv_show)!!
            val ivIcon = unlockItemView.findViewById<AppCompatTextView>(R.id.iv_icon)!!
            mLifecycleOwner?.let {
                try {
                    it.lifecycleScope.launch {
                        val bitmap = withContext(Dispatchers.IO) {
                            try {
                                // Indexes scenes with the same number used for mViewList. The two
                                // match only when every scene has a scene_graph.
                                val path = mData.scenes?.get(oldItem)?.scene_graph?.src
                                Glide.with(this@RoundBigImageView).asBitmap().load(path).submit().get()
                            } catch (e: Exception) {
                                null
                            }
                        } ?: return@launch

                        // Only runs if the reload succeeded. On a failed load, the old item stays
                        // unchanged.
                        clNumber.visibility = View.GONE
                        iwShow.setImageBitmap(bitmap)
                        ivIcon.setBackgroundResource(R.drawable.img_level_finished)
                    }
                } catch (e: Exception) {

                }
            }
            if (newItem != -1) {
                val newItemView = mViewList[newItem]
                val newClNumber = newItemView.findViewById<ConstraintLayout>(R.id.cl_number)!!
                newClNumber.visibility = View.VISIBLE
                val newIvIcon = newItemView.findViewById<AppCompatTextView>(R.id.iv_icon)!!
                // The normal icon is applied only to inprogress scenes. Other statuses keep their
                // icon but still get the badge.
                if (mData.scenes?.get(newItem)?.status == "inprogress") {
                    newIvIcon.setBackgroundResource(R.drawable.img_level_nomal)
                }
            }

        } catch (e: Exception) {
            e.message
        }
    }
}
