/*
 * Shows a paged list of paint records from JourneyRepository, filtered by typed id lists and by
 * platform and device toggle chips. One shared params map carries both filters and paging:
 * search() rereads the text filters, resets offset to 0 and replaces the list, while loadMore()
 * reuses the same map with an offset taken from the list's item count and appends. Each toggle
 * edits params and then calls performClick on the search view, so every filter change goes through
 * search(). Tapping an item opens UserListDialog with a copy of the current params.
 */
package com.minovex.journeymap.replay

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.minovex.framework.ViewTouchUtils
import app.journey.repository.JourneyRepository
import app.ui.binding.ActivityBehaviorViewBinding

import com.minovex.journeymap.replay.entity.PaintEntity
import com.minovex.journeymap.replay.view.clickWithTrigger
import com.minovex.journeymap.replay.view.setDefaultTouchListener

import journey.item.PaintItem

import kotlinx.coroutines.launch

class BehaviorViewActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityBehaviorViewBinding
    /**
     * Shared by search(), loadMore(), the toggles and item clicks, so a filter set here also
     * applies to later load-more requests until the next change.
     */
    private val params by lazy {
        ArrayMap<String, Any>()
    }

    companion object {
        var shadowMap: ArrayMap<String, Bitmap>? = null

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BehaviorViewActivity::class.java))
        }

        const val LUIDS = "luids"
        const val PAINT_IDS = "paint_ids"
        const val COUNTRY = "country"
        const val DEVICE = "device"
        const val PLATFORM = "platform"
        /**
         * A page shorter than this is treated as the last one; resetPageParams writes the same
         * value as the request limit.
         */
        const val PAGE_SIZE = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewTouchUtils.applyImmersiveMode(null, window)
        mBinding = ActivityBehaviorViewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initViews()
    }

    private fun initViews() {
        mBinding.paintRv.initRecyclerView()
        mBinding.paintRv.mLoadMoreData = {
            loadMore()
        }

        mBinding.backIcon.setDefaultTouchListener()
        mBinding.searchTv.setDefaultTouchListener()
        mBinding.topIcon.setDefaultTouchListener()

        mBinding.backIcon.clickWithTrigger { onBackPressed() }
        mBinding.searchTv.clickWithTrigger { search() }
        mBinding.topIcon.clickWithTrigger {
            mBinding.appBar.setExpanded(true, true)
            mBinding.paintRv.gotoTop()
        }


        // The android and ios chips behave as one exclusive choice: PLATFORM holds a single value
        // that putParam overwrites, and tapping one chip deselects the other.
        mBinding.androidTv.clickWithTrigger {
            toggleFollowFilter(it, "android")
            mBinding.iosTv.isSelected = false
        }
        mBinding.iosTv.clickWithTrigger {
            toggleFollowFilter(it, "ios")
            mBinding.androidTv.isSelected = false
        }
        mBinding.phoneTv.clickWithTrigger {
            toggleIsFakeFilter(it, "Phone")
            mBinding.tabletTv.isSelected = false
        }
        mBinding.tabletTv.clickWithTrigger {
            toggleIsFakeFilter(it, "Tablet")
            mBinding.phoneTv.isSelected = false
        }

        // The first load runs through the same click path as a manual search.
        mBinding.searchTv.performClick()
    }

    private fun loadMore() {
        lifecycleScope.launch {
            showLoadMoreLoading()
            // The offset is read after the loading footer is shown; if itemCount() reports 101,
            // offset becomes 100.
            params["offset"] = mBinding.paintRv.itemCount() - 1
            val result = JourneyRepository.fetchPaintList(params)
            hideFooter()
            // The footer is already removed, so a failed or empty page leaves the list as it was.
            if (result == null || !result.isSuccess()) {
                return@launch
            }
            if (result.data?.data?.isNotEmpty() == true) {

                showPaints(result.data?.data!!, true)
            }
        }
    }


    private fun showPaints(paints: List<PaintEntity>, moreData: Boolean = false) {
        // For example, 37 rows gives finished = true, while exactly 100 gives false, so one more
        // load may still run and return nothing.
        val finished = paints.size < PAGE_SIZE
        if (moreData) {
            mBinding.paintRv.addListData(paints.toItems(), finished)
        } else {
            mBinding.paintRv.setListData(paints.toItems(), finished)
        }
    }

    private fun List<PaintEntity>.toItems(): List<PaintItem> {
        val items = ArrayList<PaintItem>()
        forEach {
            items.add(PaintItem(it, this@BehaviorViewActivity) { paint: PaintEntity ->
                UserListDialog.launch(
                    this@BehaviorViewActivity,
                    ArrayMap<String, Any>().also { m -> m.putAll(params) },
                    paint
                )
            })
        }
        return items
    }

    /**
     * Tapping a selected chip clears DEVICE; otherwise DEVICE becomes a one-element list such as
     * ["Tablet"]. The caller deselects the sibling chip afterwards.
     */
    private fun toggleIsFakeFilter(view: View, isFake: Any) {
        if (view.isSelected) {
            view.isSelected = false
            params.remove(DEVICE)
        } else {
            params.putParam(DEVICE, listOf(isFake))
            view.isSelected = true
        }

        mBinding.searchTv.performClick()
    }

    private fun toggleFollowFilter(view: View, follow: Any) {
        if (view.isSelected) {
            view.isSelected = false
            params.remove(PLATFORM)
        } else {
            params.putParam(PLATFORM, listOf(follow))
            view.isSelected = true
        }

        mBinding.searchTv.performClick()
    }

    private fun search() {
        mBinding.statusView.loading()
        lifecycleScope.launch {
            // Filters are read inside the coroutine just before the request, so the text at that
            // moment is what gets sent.
            readFilterInputs()
            resetPageParams()
            val result = JourneyRepository.fetchPaintList(params)
            // A failure clears the old rows before showing the error state, so stale results never
            // sit under it.
            if (result == null || !result.isSuccess()) {
                mBinding.paintRv.clearData()
                mBinding.statusView.error()
                return@launch
            }
            if (result.data?.data.isNullOrEmpty()) {
                mBinding.paintRv.clearData()
                mBinding.statusView.empty()
            } else {
                showPaints(result.data?.data!!)
                mBinding.statusView.success()
            }
        }
    }

    private fun resetPageParams() {
        params["offset"] = 0
        params["limit"] = 100
    }

    // Comma-separated ids typed into the filter fields
    private fun readFilterInputs() {
        // Pieces are not trimmed, so "12, 34" sends ["12", " 34"]. A blank field removes the key
        // so ids from an earlier search are not sent again.
        mBinding.luidsEt.text.toString().trim().let {
            if (!TextUtils.isEmpty(it)) {
                val split = it.split(",")
                if (split.isNotEmpty()) {
                    params[LUIDS] = split
                } else {
                    params.remove(LUIDS)
                }
            } else {
                params.remove(LUIDS)
            }
        }

        mBinding.paintIdsEt.text.toString().trim().let {
            if (!TextUtils.isEmpty(it)) {
                val split = it.split(",")
                if (split.isNotEmpty()) {
                    params[PAINT_IDS] = split
                } else {
                    params.remove(PAINT_IDS)
                }
            } else {
                params.remove(PAINT_IDS)
            }
        }
    }

    /**
     * Plain overwrite of any earlier value for the key.
     */
    private fun MutableMap<String, Any>.putParam(key: String, value: Any) {
        this[key] = value
    }

    private fun hideFooter() {
        mBinding.paintRv.removeFooter()
    }

    private fun showLoadMoreLoading() {
        mBinding.paintRv.loadMoreLoading()
    }

}
