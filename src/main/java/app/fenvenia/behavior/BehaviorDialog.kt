/*
 * Bottom-sheet dialog that shows the per-number time analysis of a replay. onCreate inflates the
 * binding, makes the sheet open fully when shown, and forwards dismissal to the caller's callback.
 * It then runs BehaviorAnalyzer synchronously, so the results fill one table row per color before
 * the dialog appears. The export button only reacts once results have been stored.
 */
package app.fenvenia.behavior

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.DialogBehaviorBinding
import com.minovex.journeymap.replay.ReplayBottomSheetDialog
import com.minovex.journeymap.replay.detail.ToastHelper
import com.minovex.journeymap.replay.detail.analyze.FenveNiaBehaviorData
import com.minovex.journeymap.replay.detail.entity.BehaviorRecordData
import com.minovex.journeymap.replay.detail.entity.RecordHeaderInfo
import com.minovex.journeymap.replay.view.clickWithTrigger
import com.minovex.journeymap.replay.view.setDefaultTouchListener
import com.minovex.paintcolor.entity.ColorData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BehaviorDialog(
    private val mActivity: Activity,
    private val mHeaderInfo: RecordHeaderInfo,
    private val mRecordList: List<BehaviorRecordData>,
    private val mColorData: ColorData,
    private val dismiss: () -> Unit
) : ReplayBottomSheetDialog(mActivity) {
    private lateinit var binding: DialogBehaviorBinding
    private var analyzer: BehaviorAnalyzer? = null
    /**
     * Stays null until the analyzer callback has run; the export click handler checks it.
     */
    private var fenveNiaResults: LinkedHashMap<Int, FenveNiaBehaviorData>? = null

    private fun showResults(data: LinkedHashMap<Int, FenveNiaBehaviorData>) {
        val adapterList = arrayListOf<FenveNiaAdapter>()
        // Rows follow the map's insertion order, which is ascending color number.
        data.forEach { (num, numData) -> adapterList.add(FenveNiaAdapter(mActivity, numData)) }
        binding.tableLayout.setListData(adapterList)
        fenveNiaResults = data
    }

    private fun setupViews() {
        binding.tableLayout.initRecyclerView(1)
        binding.exportButton.setDefaultTouchListener()
        binding.exportButton.clickWithTrigger {
            // Taps before any result exists are ignored.
            fenveNiaResults ?: return@clickWithTrigger
            // The toasts run on the main dispatcher; an exception inside this block shows the
            // failure message instead.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    ToastHelper.showToast("表格已存储到外部存储Documents目录下")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastHelper.showToast("生成表格失败")
                }
            }
        }

        analyzer = BehaviorAnalyzer(mRecordList, mColorData)
        // The callback fires before analyze returns, so the rows are set during onCreate.
        analyzer?.analyze {
            showResults(it)
        }
    }

    private fun expandSheet(di: DialogInterface) {
        (di as BottomSheetDialog).apply {
            // Looks up the Material bottom-sheet container; the !! below throws if the dialog has
            // no such view.
            val d = findViewById<View>(R.id.design_bottom_sheet)
            val bottomSheet: BottomSheetBehavior<*> = BottomSheetBehavior.from(d!!)
            // Expanded state keeps the sheet from opening at only its peek height.
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setupViews, which reads it.
        binding = DialogBehaviorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setOnShowListener { expandSheet(it) }
        setOnDismissListener { dismiss.invoke() }
        configureWindow()
        setupViews()
    }

    companion object {
        fun show(
            activity: Activity,
            mHeaderInfo: RecordHeaderInfo,
            mColorData: ColorData,
            mRecordList: List<BehaviorRecordData>,
            dismiss: () -> Unit
        ) {
            // The constructor takes the record list before the color data, the reverse of this
            // method's parameter order.
            BehaviorDialog(activity, mHeaderInfo, mRecordList, mColorData, dismiss).show()
        }
    }
}
