/*
 * Binds a locked sub-topic card. After the shared bindData setup it resizes the lock icon by
 * device level, and on tap it shows the unlock toast and reports the sub-topic.
 */
package com.minovex.bussiness.collect.ui

import android.app.Activity
import anim.setLayoutSize
import anim.clickWithTrigger
import app.binding.ImageShapeBinding
import com.minovex.App
import com.minovex.bussiness.collect.entity.SubTopic
import com.minovex.bussiness.common.uikit.MessageToast
import happy.paint.coloring.color.number.R
import app.altevel.toPx

class SubTopicLockItem(
    context: Activity,
    data: SubTopic,
    topicId: String,
) :
    SubTopicAdapter<ImageShapeBinding>(context, data, topicId, 3, R.layout.item_sub_topic_lock) {
    override fun bindItem(binding: ImageShapeBinding?, realData: SubTopic?, position: Int) {
        super.bindData(binding, realData, position)
        binding?.run {
            // The icon is 40 by 40 toPx units on small devices and 48 by 48 on large ones; other
            // levels keep the layout's size.
            when (App.resolveDeviceLevel()) {
                "small" -> {
                    val size = 40.toPx()
                    icon.setLayoutSize(size, size)
                }

                "large" -> {
                    val size = 48.toPx()
                    icon.setLayoutSize(size, size)
                }
            }
            // Unlike the in-progress item, this item shows the toast before calling report.
            root.clickWithTrigger {
                MessageToast.instance.show(context.getString(R.string.unlock_topic_toast))
                report(data)
            }
        }
    }
}
