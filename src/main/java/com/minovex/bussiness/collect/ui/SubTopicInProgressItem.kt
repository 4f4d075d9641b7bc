/*
 * Binds a sub-topic that is still being unlocked. It shows the completed-image count over the
 * unlock count and holds a Lottie animation at that fraction. It also loads a blurred thumbnail,
 * and on tap it reports the sub-topic and shows the unlock toast.
 */
package com.minovex.bussiness.collect.ui

import android.app.Activity
import anim.clickWithTrigger
import app.binding.LottieCardBinding
import com.minovex.bussiness.collect.entity.SubTopic
import com.minovex.bussiness.common.uikit.MessageToast
import di.CollectViewModel
import happy.paint.coloring.color.number.R
import app.image2.ImageLoader
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation

class SubTopicInProgressItem(
    context: Activity,
    data: SubTopic,
    topicId: String,
) :
    SubTopicAdapter<LottieCardBinding>(
        context,
        data,
        topicId,
        2,
        R.layout.item_sub_topic_in_progress
    ) {
    override fun bindItem(binding: LottieCardBinding?, realData: SubTopic?, position: Int) {
        super.bindData(binding, realData, position)
        binding?.run {
            titleText.text = CollectViewModel.completeImgCount.toString()
            subtitleText.text = " / " + data.unlock_count.toString()
            val animProgress =
                CollectViewModel.completeImgCount / data.unlock_count.toFloat()
            animation.setMinAndMaxProgress(animProgress, animProgress)
            animation.playAnimation()
            ImageLoader.loadDrawable(context, data.minThumbnail)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(BlurTransformation(1, 4)))
                .into(image)
            root.clickWithTrigger {
                report(data)
                MessageToast.instance.show(context.getString(R.string.unlock_topic_toast))
            }
        }
    }
}
