/*
 * Binds one topic card: the topic title, the title and select state of its first sub-topic, and a
 * themed thumbnail; tapping the card opens CollectPreviewActivity with that thumbnail. bindItem
 * keeps the binding so that the asynchronously loaded theme drawable and onRecycled can reach it
 * later. The drawable is fetched once per item on the IO dispatcher and cached in themeBitmap.
 * Margins, sizes and text sizes depend on App.resolveDeviceLevel. onRecycled undoes the binding,
 * and also unregisters the item from SkinManager, which the init block registered it with.
 */
package com.minovex.bussiness.collect.ui

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.setAllMargins
import anim.setMarginStartEnd
import anim.setMargins
import app.renveria.CollectZipDownload
import app.binding.TopicItemBinding
import com.bumptech.glide.Glide
import com.minovex.App
import com.minovex.bussiness.collect.entity.Topic
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.journeymap.replay.view.setVerticalMargins
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R
import app.altevel.toPx
import app.altevel.toPxFloat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import skin.SkinHelper
import app.skin.SkinManager

class LocalTopicItem(
    context: FragmentActivity,
    data: Topic
) : BindingItem<Topic?, TopicItemBinding>(data, 1, context) {
    val activity: FragmentActivity = context
    /**
     * Holds the last binding passed to bindItem. The coroutine in initThemeBitmap reads it when it
     * finishes, so the drawable lands on whatever view is bound at that moment.
     */
    private var binding: TopicItemBinding? = null
    private var themeBitmap: Drawable? = null
    private var loading = false

    // Loads the themed scene drawable once and reuses the cached one afterwards
    private fun initThemeBitmap() {
        val bitmap = themeBitmap
        if (bitmap == null) {
            activity.lifecycleScope.launch {
                loading = true
                // The drawable is built off the main thread. The code after withContext runs back
                // on lifecycleScope's main dispatcher, and the whole coroutine is cancelled when
                // the activity's lifecycle is destroyed.
                themeBitmap = withContext(Dispatchers.IO) {
                    SkinHelper.instance.getThemeDrawable(
                        CollectZipDownload.findLocalPaths("") as ArrayList<String?>?,
                        R.drawable.scene_img
                    )
                }
                loading = false
                binding?.thumbView?.setImageDrawable(themeBitmap)
            }
        } else {
            binding?.thumbView?.setImageDrawable(bitmap)
        }
    }

    init {
        SkinManager.instance.addObserver(this)
    }

    private fun runThumbnailCallback(targetView: ImageView, endBack: () -> Unit) {
        endBack()
        initThemeBitmap()
    }

    override fun bindItem(viewBinding: TopicItemBinding?, realData: Topic?, position: Int) {
        binding = viewBinding
        // Every level other than phone gets TopicItem.bottomSpacing as a horizontal root margin on
        // both sides.
        if (App.resolveDeviceLevel() != "phone") {
            viewBinding?.root?.apply {
                setMargins(
                    TopicItem.bottomSpacing,
                    0,
                    TopicItem.bottomSpacing,
                    0
                )
            }
        }
        viewBinding?.run {
            // onRecycled removes thumbView from imageRoot, so a rebound item re-adds it directly
            // after ivSelect to restore its place among the children.
            if (thumbView.parent == null) {
                imageRoot.addView(thumbView, imageRoot.indexOfChild(ivSelect) + 1)
            }
            // Only small and large are tuned here; any other level keeps the sizes defined in the
            // layout.
            when (App.resolveDeviceLevel()) {
                "small" -> {
                    imageRoot.setMarginStartEnd(12.toPx())
                    val verV = 12.toPx()
                    imageRoot.setVerticalMargins(verV, verV)
                    // For example, if 1.toPxFloat() is 2f, imageMargin is 5.0. thumbView then gets
                    // 5px margins, and iconSelectView gets 2px, because 2.5 is truncated.
                    val imageMargin = 1.toPxFloat() * 2.5
                    thumbView.setAllMargins(imageMargin.toInt())
                    iconSelectView.setAllMargins((imageMargin / 2).toInt())
                    subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    iconSelectView.setLayoutSize(47.toPx(), 35.toPx())
                    whiteSelectImage.scaleX = 1.25f
                    whiteSelectImage.scaleY = 1.25f
                    whiteSelectImage.setAllMargins(3.toPx())
                }

                "large" -> {
                    imageRoot.setMarginStartEnd(16.toPx())
                    val verV = 16.toPx()
                    imageRoot.setVerticalMargins(verV, verV)
                    // If 3.toPxFloat() is 6f, thumbView gets 6px margins and iconSelectView gets
                    // 3px.
                    val imageMargin = 3.toPxFloat()
                    thumbView.setAllMargins(imageMargin.toInt())
                    iconSelectView.setAllMargins((imageMargin / 2).toInt())
                    subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
                    iconSelectView.setLayoutSize(57.toPx(), 42.toPx())
                    whiteSelectImage.scaleX = 1.5f
                    whiteSelectImage.scaleY = 1.5f
                    whiteSelectImage.setAllMargins(4.toPx())
                }
            }
        }
        // Only the first sub-topic is shown. A null or empty sub_topics list leaves the texts, the
        // thumbnail and the click listener unset for this bind.
        realData?.sub_topics?.getOrNull(0)?.let { currentSelectSubTopic ->
            viewBinding?.run {
                SubTopicAdapter.report(currentSelectSubTopic)
                titleText.text = realData.title
                subTitleText.text = currentSelectSubTopic.title
                iconSelectView.setColor(SkinHelper.instance.getSkinColor(R.color.primary_01))
                thumbView.scaleType = ImageView.ScaleType.CENTER_CROP
                // The lambda runs at once, before initThemeBitmap. A sub-topic of type select
                // shows selectGroup and marks thumbView selected; any other type hides the group
                // and clears the selection.
                runThumbnailCallback(thumbView) {
                    if (currentSelectSubTopic.type == "select") {
                        selectGroup.visibility = View.VISIBLE
                        thumbView.isSelected = true
                    } else {
                        selectGroup.visibility = View.GONE
                        thumbView.isSelected = false
                    }
                }
                // thumbView is passed to the preview screen; onRecycled later clears its
                // transitionName and tag.
                root.clickWithTrigger {
                    CollectPreviewActivity.start(
                        activity,
                        thumbView,
                        currentSelectSubTopic
                    )
                }
            }
        }
    }

    override fun onRecycled() {
        try {
            binding?.run {
                // Any Throwable from clearing the Glide request is ignored, so the rest of the
                // teardown still runs.
                Glide.with(thumbView).clear(thumbView)
            }
        } catch (e: Throwable) {

        }
        SkinManager.instance.removeObserver(this)
        (activity as? BaseSkinActivity)?.removeSkinView(binding?.root)
        binding?.imageRoot?.removeView(binding?.thumbView)
        binding?.thumbView?.transitionName = null
        binding?.thumbView?.tag = null
    }

    override fun getLayoutId(): Int = R.layout.item_local_topic
}
