/*
 * Shows a bottom-sheet dialog with a flexbox summary of behavior actions and a scrolling list of
 * individual records, both filtered to the actions in showList. onCreate inflates the binding,
 * registers a show listener that fully expands the sheet, then calls setupViews before bindData,
 * because the summary adapter and layout manager must be attached before items are set. The
 * analyze button opens BehaviorDialog with the full record list. The caller's dismiss callback
 * runs after the dialog itself closes.
 */
package com.minovex.journeymap.replay.detail

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.ui.binding.DialogKeyBehaviorsBinding
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.minovex.journeymap.replay.ReplayBottomSheetDialog
import com.minovex.journeymap.replay.detail.entity.BehaviorRecordData
import com.minovex.journeymap.replay.detail.entity.RecordHeaderInfo
import com.minovex.journeymap.replay.view.ColorPanelAdapter
import com.minovex.journeymap.replay.view.ReplayItem
import com.minovex.journeymap.replay.view.CommonImagesRecyclerView
import com.minovex.journeymap.replay.view.clickWithTrigger
import com.minovex.journeymap.replay.view.setDefaultTouchListener
import com.minovex.paintcolor.entity.ColorData
import com.google.android.material.R
import app.journey2.BehaviorAction
import app.fenvenia.behavior.BehaviorDialog
import app.replay.BehaviorRecordItemView
import app.replay.BehaviorSummaryItemView

class BehaviorRecordDialog(
    private val mActivity: Activity, private val mHeaderInfo: RecordHeaderInfo,
    private val mColorData: ColorData,
    private val mActionMap: LinkedHashMap<BehaviorAction, MutableList<BehaviorRecordData>>,
    private val mRecordList: List<BehaviorRecordData>?,
    private val dismiss: () -> Unit
) : ReplayBottomSheetDialog(mActivity) {

    private lateinit var mBinding: DialogKeyBehaviorsBinding
    /**
     * Built lazily from the dialog's context on first access, which happens in setupViews when it
     * is attached to the summary list.
     */
    private val adapter by lazy {
        ColorPanelAdapter<ReplayItem<*>>(context)
    }

    companion object {

        /**
         * Filter shared by both lists: an action not listed here is left out of the summary and
         * the record list.
         */
        private val showList = arrayListOf(
            BehaviorAction.ENTER_COLOR,
            BehaviorAction.START_REWARD,
            BehaviorAction.USE_HINT,
            BehaviorAction.SHOW_HINT2,
            BehaviorAction.CLK_HINT2,
            BehaviorAction.RESET_CANVAS,
            BehaviorAction.EXIT_COLOR
        )

        /**
         * Builds the dialog from the given data and shows it at once, so callers need not keep the
         * instance.
         */
        fun show4(
            activity: Activity,
            mHeaderInfo: RecordHeaderInfo,
            mColorData: ColorData,
            mActionMap: LinkedHashMap<BehaviorAction, MutableList<BehaviorRecordData>>,
            mRecordList: List<BehaviorRecordData>?,
            dismiss: () -> Unit
        ) {
            BehaviorRecordDialog(
                activity,
                mHeaderInfo,
                mColorData,
                mActionMap,
                mRecordList,
                dismiss
            ).show()
        }
    }

    private fun setupViews() {
        mBinding.behaviorSummary.apply {
            setNestedScrollingEnabled(false)
        }
        mBinding.behaviorList.apply {
            setNestedScrollingEnabled(true)
            initRecyclerView(1)
        }

        mBinding.behaviorSummary.apply {
            layoutManager = FlexboxLayoutManager(mActivity)
            // The qualified name is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own adapter property.
            adapter = this@BehaviorRecordDialog.adapter
        }

        mBinding.analyze.setDefaultTouchListener()

        mBinding.analyze.clickWithTrigger {
            // With a null record list the click does nothing.
            mRecordList?.let {
                BehaviorDialog.show(mActivity, mHeaderInfo, mColorData, it, dismiss)
            }
        }
    }

    // Opens the bottom sheet fully as soon as the dialog is shown
    private fun expandBottomSheet(dialog: DialogInterface) {
        val behaviorDialog = dialog as BottomSheetDialog

        // Looks up the sheet container by the Material library's design_bottom_sheet id; the !!
        // throws if that view is absent.
        val bottomSheet = behaviorDialog.findViewById<View>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun bindData() {
        adapter.setItems(buildActionItems())
        mBinding.behaviorList.setListData(buildRecordItems())
    }

    private fun buildRecordItems(): List<BehaviorRecordItemView> {
        return mutableListOf<BehaviorRecordItemView>().apply {
            // Keeps the order of mRecordList; a null list yields an empty list.
            mRecordList?.forEach { record->
                if (record.action in showList) {
                    add(BehaviorRecordItemView(mActivity, record))
                }
            }
        }
    }

    private fun buildActionItems(): List<BehaviorSummaryItemView> {
        return mutableListOf<BehaviorSummaryItemView>().apply {
            mActionMap.forEach { entry ->
                if (entry.key in showList) {
                    // The first record stands for the action and the list size is its count, so
                    // every included entry needs at least one record; for example, three USE_HINT
                    // records give one item with count 3. Order follows the map's insertion order.
                    add(BehaviorSummaryItemView(mActivity, entry.value.size, entry.value[0]))
                }
            }
        }
    }

    override fun dismiss() {
        // The dialog closes first, then the caller's callback runs.
        super.dismiss()
        dismiss.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mBinding is lateinit, so it must be assigned here before setupViews and bindData read
        // it.
        mBinding = DialogKeyBehaviorsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Expansion waits for the show event, when the sheet view exists and can be found.
        setOnShowListener {
            expandBottomSheet(it)
        }
        configureWindow()
        setupViews()
        bindData()
    }
}
