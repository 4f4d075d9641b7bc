/*
 * A recycler item for one topic: a title over a three-column grid of its sub-topics. The companion
 * holds spacing values resolved once per process from the device level; BottomSpaceItem reuses
 * bottomSpacing. The inner adapter is built lazily from the sub-topics on first use, and
 * onRecycled passes recycling on to its SubTopicItem entries.
 */
package com.minovex.bussiness.collect.ui

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import anim.setMargins
import anim.setTopMargin
import app.binding.ImageListBinding
import com.minovex.App
import com.minovex.bussiness.collect.entity.Topic
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R

class TopicItem(context: FragmentActivity, data: Topic) : BindingItem<Topic, ImageListBinding>(data, 0, context) {

    companion object {
        /**
         * All three spacings are 0 on levels other than small and large, and bindItem applies them
         * only when the level is not phone.
         */
        val innerSpacing: Int by lazy {
            when (App.resolveDeviceLevel()) {
                "small" -> App.instance().resources.getDimensionPixelOffset(R.dimen.s12)
                "large" -> App.instance().resources.getDimensionPixelOffset(R.dimen.s16)
                else -> 0
            }
        }

        val outerSpacing: Int by lazy {
            when (App.resolveDeviceLevel()) {
                "small" -> App.instance().resources.getDimensionPixelOffset(R.dimen.s12)
                "large" -> App.instance().resources.getDimensionPixelOffset(R.dimen.s14)
                else -> 0
            }
        }

        val bottomSpacing: Int by lazy {
            when (App.resolveDeviceLevel()) {
                "small" -> App.instance().resources.getDimensionPixelOffset(R.dimen.s8)
                "large" -> App.instance().resources.getDimensionPixelOffset(R.dimen.s12)
                else -> 0
            }
        }
    }

    /**
     * Built once per TopicItem. "normal" and "select" both map to SubTopicItem; any other type, or
     * a null list, adds no cell. Later changes to sub_topics are not picked up.
     */
    private val mAdapter by lazy {
        val items = mutableListOf<SubTopicAdapter<*>>()
        data.sub_topics?.forEach {
            when (it.type) {
                "normal", "select" -> {
                    items.add(SubTopicItem(context, it, data.id))
                }
                "unlock" -> {
                    items.add(SubTopicLockItem(context, it, data.id))
                }
                "inProgress" -> {
                    items.add(SubTopicInProgressItem(context, it, data.id))
                }
            }
        }
        ItemAdapter<SubTopicAdapter<*>>(context, items)
    }

    private var binding: ImageListBinding? = null

    override fun getLayoutId(): Int {
        return R.layout.item_topic
    }

    override fun bindItem(binding: ImageListBinding?, realData: Topic?, position: Int) {
        // Returns before storing the binding, so onRecycled keeps using the previous one.
        if (binding == null || realData == null) {
            return
        }
        this.binding = binding
        if (App.resolveDeviceLevel() != "phone") {
            binding.titleText.setTopMargin(innerSpacing)
            binding.listView.setMargins(outerSpacing, innerSpacing, outerSpacing, innerSpacing)
            binding.root.setMargins(bottomSpacing, 0, bottomSpacing, 0)
        }
        binding.titleText.text = realData.title
        // Each bind sets a new GridLayoutManager but reuses mAdapter and the pool from
        // SubTopicPool.getSharedPool(), so the same item objects are shown again.
        binding.listView.layoutManager = GridLayoutManager(context2, 3)
        binding.listView.setRecycledViewPool(SubTopicPool.getSharedPool())
        // With nested scrolling off and no item animator, the inner grid neither takes part in
        // nested scrolling nor animates item changes.
        binding.listView.isNestedScrollingEnabled = false
        binding.listView.setHasFixedSize(true)
        binding.listView.itemAnimator = null
        binding.listView.adapter = mAdapter
    }

    override fun onRecycled() {
        (context2 as? BaseSkinActivity)?.removeSkinView(binding?.root)
        // Reading mAdapter here builds it if bindItem never did. Only SubTopicItem entries get
        // onRecycled; the lock and in-progress items are skipped.
        mAdapter.listData.forEach {
            if (it is SubTopicItem) {
                it.onRecycled()
            }
        }
    }
}
