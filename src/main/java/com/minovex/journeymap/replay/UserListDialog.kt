/*
 * A bottom sheet that lists the behavior records of one PaintEntity, fetched from
 * JourneyRepository in pages of 100. onCreate inflates the binding, sizes the window, sets up the
 * list and starts the first load. loadData replaces the list, and loadMoreData appends to it using
 * an offset derived from the current item count. Both loads write paging keys into the caller's
 * params map and run in the activity's lifecycleScope. Tapping a record opens
 * BehaviorDetailActivity for it.
 */
package com.minovex.journeymap.replay

import android.content.DialogInterface
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding.DialogUserListBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.minovex.journeymap.replay.detail.BehaviorDetailActivity
import com.minovex.journeymap.replay.detail.entity.BehaviorRecordEntity
import com.minovex.journeymap.replay.entity.PaintEntity
import journey.item.BehaviorItem
import kotlinx.coroutines.launch
import app.journey.repository.JourneyRepository

class UserListDialog(
    private val mActivity: FragmentActivity,
    val params: ArrayMap<String, Any>,
    private val paintEntity: PaintEntity
) :
    ReplayBottomSheetDialog(mActivity) {
    /**
     * Assigned in onCreate, so setupRecycler and both load methods must not run before it.
     */
    private lateinit var mBinding: DialogUserListBinding

    companion object Launcher {
        fun launch(
            activity: FragmentActivity,
            params: ArrayMap<String, Any>,
            paintEntity: PaintEntity
        ) {
            UserListDialog(activity, params, paintEntity).show()
        }
    }

    private fun wrapRecords(data: List<BehaviorRecordEntity>): MutableList<BehaviorItem> {
        val list = mutableListOf<BehaviorItem>()
        data.forEach {
            // Each record gets its own click callback, which opens the detail screen for that
            // record with this dialog's paintEntity.
            list.add(BehaviorItem(it, mActivity) { clickedEntity ->
                BehaviorDetailActivity.start(mActivity, paintEntity, clickedEntity)
            })
        }

        return list
    }

    private fun setupRecycler() {
        mBinding.userList.initRecyclerView(1)
        mBinding.userList.mLoadMoreData = {
            loadMoreData()
        }
    }

    /**
     * Forces the sheet fully expanded once shown; the !! throws if the Material bottom-sheet view
     * is not found.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun putPagingParams() {
        // Resetting the offset to 0 makes a full load start at the first page, overwriting any
        // offset left in the shared map by loadMoreData.
        params["offset"] = 0

        params["limit"] = 100
    }

    private fun updateList(data: List<BehaviorRecordEntity>, isLoadMore: Boolean) {
        // A page shorter than the limit of 100 marks the end: 37 rows give end = true, while
        // exactly 100 give false and allow another load-more.
        val end = data.size < 100
        if (isLoadMore) {
            mBinding.userList.addListData(
                wrapRecords(data),
                end
            )
        } else {
            mBinding.userList.setListData(
                wrapRecords(data),
                end
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogUserListBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        setCanceledOnTouchOutside(true)
        setCancelable(true)

        setOnShowListener { di ->
            expandBottomSheet(di)
        }

        configureWindow()
        setupRecycler()
        loadData()
    }

    private fun loadData() {
        mActivity.lifecycleScope.launch {
            mBinding.loadStatus.loading()

            putPagingParams()
            val response = JourneyRepository.fetchRecordList(paintEntity.id, params)

            // A null response and a failed one are treated alike: show the error state and stop.
            if (response == null || !response.isSuccess()) {
                mBinding.loadStatus.error()
                return@launch
            }

            if (response.data?.data.isNullOrEmpty()) {
                mBinding.loadStatus.empty()
            } else {
                // The initial load replaces the list contents before the status switches to
                // success.
                updateList(response.data?.data!!, false)
                mBinding.loadStatus.success()
            }
        }
    }

    private fun removeFooter() {
        mBinding.userList.removeFooter()
    }

    private fun loadMoreData() {
        mActivity.lifecycleScope.launch {
            showLoadMoreLoading()
            //request backend ,
            val offset = mBinding.userList.itemCount() - 1

            // Only the offset changes here; the limit of 100 stays in params from the initial
            // load.
            params["offset"] = offset
            val response = JourneyRepository.fetchRecordList(paintEntity.id, params)

            // The footer is removed before the result is checked, so the loading row also
            // disappears on an error or an empty page.
            removeFooter()

            if (response == null || !response.isSuccess()) {
                // A failed page switches the whole status view to error, the same as a failed
                // initial load.
                mBinding.loadStatus.error()
                return@launch
            }

            // if no data, do nothing
            if (response.data?.data.isNullOrEmpty()) {
                return@launch
            }

            // Appends the page, and updateList flags the end when fewer than 100 rows arrive.
            updateList(response.data?.data!!, true)
        }

    }

    private fun showLoadMoreLoading() {
        mBinding.userList.loadMoreLoading()
    }

}
