/*
 * A grid cell for one sub-topic that binds its title, color swatch, badge and cover image.
 * bindItem re-attaches the reusable ivThumb view, sizes margins and text by device level, and
 * picks how the cover is cropped. It then loads the cover through loadCover, whose callback fires
 * on both success and failure through ImageLoadListener; only then is the selected marker set.
 * onRecycled undoes the binding: it clears the image request, removes the root from skinning and
 * detaches ivThumb, which is why bindItem adds ivThumb back when it has no parent.
 */
package com.minovex.bussiness.collect.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.binding.ItemSubTopicNormalBinding
import app.colorlist.ImageUrls
import app.image2.ImageLoader
import app.altevel.toPx
import app.altevel.toPxFloat
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.setAllMargins
import anim.setMarginStartEnd
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.minovex.App
import com.minovex.bussiness.collect.entity.SubTopic
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R
import skin.SkinHelper

class SubTopicItem(
    context: FragmentActivity,
    data: SubTopic,
    topicId: String,
) : SubTopicAdapter<ItemSubTopicNormalBinding>(context, data, topicId, type = 1,
    R.layout.item_sub_topic_normal) {

    /**
     * The last binding passed to bindItem, kept so onRecycled cleans up the same views.
     */
    private var binding: ItemSubTopicNormalBinding? = null

    private fun loadCover(
        realData: SubTopic,
        view: ImageView,
        endBack: () -> Unit,
    ) {
        // Without a thumbnail nothing is loaded. The placeholder is shown only when the item id
        // is empty; the callback runs either way.
        if (realData.thumbnail == null) {
            if (TextUtils.isEmpty(data.id)) {
                view.setImageResource(R.drawable.scene_img)
            }
            endBack()
            return
        }
        try {
            // On a destroyed or finishing activity no load is started, but endBack still runs so
            // the selected marker gets set.
            context2.let {
                if (it is Activity) {
                    if (it.isDestroyed) {
                        endBack()
                        return
                    }
                    if (it.isFinishing) {
                        endBack()
                        return
                    }
                }
            }
            // The presence check above uses thumbnail, but the URL is built from cover. An empty
            // cover gives an empty URL; otherwise it goes through resizeUrlSquare with 720, the
            // same size as the override below.
            val url = if (realData.cover.isNullOrEmpty()) "" else ImageUrls.resizeUrlSquare(realData.cover, 720)
            // dontAnimate shows the loaded drawable without Glide's transition.
            ImageLoader.loadDrawableInto(view, url).dontAnimate()
                .listener(ImageLoadListener(endBack))
                .override(720, 720)
                .into(view)
        } catch (e: Exception) {

        }
    }

    /**
     * Runs the callback for either outcome of a Glide request. Returning false in both cases lets
     * Glide go on to put the resource or error drawable into the target itself.
     */
    private class ImageLoadListener(private val callback: () -> Unit) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            callback()
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            callback()
            return false
        }
    }

    override fun bindItem(mBinding: ItemSubTopicNormalBinding?, realData: SubTopic?, position: Int) {
        // The shared binding in SubTopicAdapter.bindData runs first, before the item-specific
        // setup below.
        super.bindData(mBinding, realData, position)
        binding = mBinding
        mBinding?.run {
            // onRecycled removes ivThumb from container, so a rebound view re-inserts it just
            // after thumbnail to restore its place among the children.
            if (ivThumb.parent == null) {
                container.addView(ivThumb, container.indexOfChild(thumbnail) + 1)
            }
            tvTitle.text = data.title
            colorView.setColor(SkinHelper.instance.getSkinColor(R.color.primary_01))
            // On small, the thumbnail margin is 1.toPxFloat() * 2.5 and the color view gets half
            // of it. For example, 5.0 gives ivThumb 5 and colorView 2, since 2.5 truncates. On
            // large the base is 3.toPxFloat(). Any other level keeps the layout values.
            when (App.resolveDeviceLevel()) {
                "small" -> {
                    val space = 1.toPxFloat() * 2.5
                    ivThumb.setAllMargins(space.toInt())
                    colorView.setAllMargins((space / 2).toInt())
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    colorView.setLayoutSize(47.toPx(), 35.toPx())
                    ivBadge.scaleX = 1.25f
                    ivBadge.scaleY = 1.25f
                    ivBadge.setAllMargins(3.toPx())
                }
                "large" -> {
                    root.setMarginStartEnd(1.toPx())
                    val space = 3.toPxFloat()
                    ivThumb.setAllMargins(space.toInt())
                    colorView.setAllMargins((space / 2).toInt())
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    colorView.setLayoutSize(57.toPx(), 42.toPx())
                    ivBadge.scaleX = 1.5f
                    ivBadge.scaleY = 1.5f
                    ivBadge.setAllMargins(4.toPx())
                }
            }

            // Left and right use MATRIX together with setCropGravity to keep that side of the
            // image. Any other position, null included, falls back to CENTER_CROP.
            when (data.position) {
                "left" -> {
                    ivThumb.scaleType = ImageView.ScaleType.MATRIX
                    ivThumb.setCropGravity(CropGravity.LEFT)
                }
                "right" -> {
                    ivThumb.scaleType = ImageView.ScaleType.MATRIX
                    ivThumb.setCropGravity(CropGravity.RIGHT)
                }
                else -> {
                    ivThumb.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }

            // The marker is set inside the load callback, so it shows after the cover loads or
            // fails, or at once when no load is made.
            loadCover(data, ivThumb) {
                if (data.type == "select") {
                    ivSelected.visibility = View.VISIBLE
                } else {
                    ivSelected.visibility = View.GONE
                }
            }

            // Reports the click, then opens the preview with ivThumb; a context that is not a
            // FragmentActivity is passed as null.
            root.clickWithTrigger {
                report(data)
                CollectPreviewActivity.start(context2 as? FragmentActivity, ivThumb, data)
            }

        }
    }

    override fun onRecycled() {
        // runCatching stops a failing Glide clear from skipping the rest of the cleanup.
        runCatching {
            binding?.run {
                Glide.with(ivThumb).clear(ivThumb)
            }
        }
        (context2 as? BaseSkinActivity)?.removeSkinView(binding?.root)
        // Detaching ivThumb and clearing its transitionName and tag leaves it free for bindItem to
        // add back.
        binding?.apply {
            container.removeView(ivThumb)
            ivThumb.transitionName = null
            ivThumb.tag = null
        }
    }
}
