/*
 * Shows the category grid as a bottom sheet. Tapping a category records it and closes the sheet,
 * while the edit button or a long-press drag switches into edit mode, where the grid can be
 * reordered. populateCategories fills both the adapter and a snapshot list, and on close
 * dismissWithReport compares the adapter's order with that snapshot, saves a changed order through
 * the view model and reports analytics. setupViews runs setupRecyclerView before
 * populateCategories, because the delayed scroll casts the list's layout manager. dismissDialog
 * then hands hasChanged, hasSelectionChanged and the picked category to onCategorySelected and
 * clears it.
 */
package app.drag

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.DlgShowEvent
import app.binding.CategoryBinding
import app.category.ui.BaseCategorySheet
import app.category.ui.CategoryGuide
import app.altevel.lazyNone
import app.altevel.toPxInt
import app.screen.ScreenOrientation
import app.touch.TouchHelper
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.getMarginPx
import anim.getPanelPaddingPx
import anim.getSkinColor
import anim.getStatusBarHeight
import anim.getStringRes
import anim.postDelayedSafely
import anim.setAutoSizeTextSp
import anim.setBottomMargin
import anim.setMarginEnd
import anim.setMarginStart
import anim.setMarginStartEnd
import anim.setMaxWidth
import anim.setPaddingBottom
import anim.setPressEffect
import anim.setTextSizeSp
import anim.setTopMargin
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.common.uikit.ScrollSlowGridLayoutManager
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.library.entity.Category
import com.minovex.bussiness.library.viewmodel.CategoryViewModel
import happy.paint.coloring.color.number.R

class CategoryDialog(context: FragmentActivity, categoryModel: CategoryViewModel, enterSelectedPos: Int) :
    BaseCategorySheet<CategoryBinding>(context, categoryModel) {

    /**
     * Set only when dismissWithReport actually saved a reordered list; passed to
     * onCategorySelected as its first argument.
     */
    private var hasChanged = false

    /**
     * Set when a category cell is tapped, just before the sheet closes.
     */
    private var hasSelectionChanged = false

    // 正在编辑中的标识
    private var editing = false
    /**
     * The category from the last tap; stays null when the sheet closes without a pick.
     */
    private var selectedCategory: Category? = null
    private val adapter by lazyNone { ItemAdapter<CategoryItem>(context, arrayListOf()) }
    /**
     * Built over the same adapter; dismissWithReport reads its isMoved() together with the
     * adapter's current order.
     */
    private val dialogController by lazyNone { DragCallback(adapter) }
    private val itemTouchHelper by lazyNone { TouchHelper(dialogController) }
    private val layoutManager by lazyNone { ScrollSlowGridLayoutManager(context, ScreenOrientation.columns) }
    /**
     * Snapshot of the items in their original order. It is never reordered here, so it is the
     * baseline that dismissWithReport compares against the adapter index by index.
     */
    private val items: ArrayList<CategoryItem> = arrayListOf()
    /**
     * Adapter position to bring into view after the list is filled, taken from enterSelectedPos.
     */
    private var scrollPosition: Int = enterSelectedPos

    override fun getLayoutRes(): Int {
        return R.layout.dialog_category_v2
    }

    override fun getContentView(): View {
        return mBinding.bgView
    }

    override fun getSheetLayout(): ConstraintLayout {
        return mBinding.bottomSheet
    }

    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        // Recomputes margins, paddings and height, because they depend on orientation.
        layoutContent(orientation)
    }

    override fun dismissDialog() {
        // Runs as a cancel without switching state, so close_dlg is sent only while editing. Any
        // reorder is still saved before the callback below reads hasChanged.
        dismissWithReport(false, true)
        if (editing) {
            categoryModel.updateSelectedState()
        }
        onCategorySelected?.invoke(hasChanged, hasSelectionChanged, selectedCategory)
        // Cleared so that a repeated dismiss cannot deliver the result twice.
        onCategorySelected = null
        super.dismissDialog()
    }

    private fun layoutContent(orientation: Int) {
        val sideMargin = CategoryGuide.getGuideMarginPx(requireContext(), orientation)
        val panelPadding = requireContext().getPanelPaddingPx(orientation)
        // The status bar height is subtracted only when App.isTablet().
        val statusBar = if (App.isTablet()) requireContext().getStatusBarHeight() else 0
        // Available height is the screen height less the guide margin, the panel padding and, on
        // tablets, the status bar; adjustHeight never makes the panel taller than this.
        val contentHeight = ScreenUtil.height - sideMargin - panelPadding - statusBar
        var paddingVertical: Int
        var paddingBottom: Int
        var paddingHorizontal: Int
        var textSize: Float
        val minSize: Int
        mBinding.coordinatorLayout.setBottomMargin(panelPadding)
        mBinding.coordinatorLayout.setMarginStartEnd(requireContext().getMarginPx())
        // Device level picks spacing and text size. Only large and small cap the panel width
        // (800dp and 640dp); the default branch leaves the width alone.
        when (App.resolveDeviceLevel()) {
            "large" -> {
                paddingHorizontal = 80.toPxInt()
                paddingVertical = 66.toPxInt()
                paddingBottom = 10.toPxInt()
                textSize = 20f
                minSize = 22
                mBinding.coordinatorLayout.setMaxWidth(800.toPxInt())
            }
            "small" -> {
                paddingHorizontal = 48.toPxInt()
                paddingVertical = 50.toPxInt()
                paddingBottom = 10.toPxInt()
                textSize = 18f
                minSize = 20
                mBinding.coordinatorLayout.setMaxWidth(640.toPxInt())
            }
            else -> {
                paddingHorizontal = 16.toPxInt()
                paddingVertical = 26.toPxInt()
                paddingBottom = 8.toPxInt()
                textSize = 16f
                minSize = 18
            }
        }
        mBinding.titleView.setAutoSizeTextSp(minSize)
        mBinding.titleView.setMarginStart(paddingHorizontal)
        mBinding.editButton.setMarginEnd(paddingHorizontal)
        mBinding.editButton.setTextSizeSp(textSize)
        // The list sits 6dp further out than the title and button on each side.
        mBinding.list.setMarginStartEnd(paddingHorizontal - 6.toPxInt())
        mBinding.list.setTopMargin(paddingBottom)
        mBinding.list.setPaddingBottom(paddingVertical)
        // Posted so that titleView has a measured height when adjustHeight adds it.
        mBinding.titleView.post {
        adjustHeight(paddingBottom, paddingVertical, contentHeight)
        }
    }

    /**
     * Fits the panel to its content. rows is the item count divided by the span count, rounded up;
     * for example, 10 items in 3 columns gives 3 + 1 = 4 rows. The height is rows times the guide
     * offset, plus both paddings, the title height and fixed 16dp and 12dp gaps, capped at
     * contentHeight. Any throw, such as integer division by a zero span count, falls back to the
     * full contentHeight.
     */
    private fun adjustHeight(paddingBottom: Int, paddingVertical: Int, contentHeight: Int) {
        try {
            val count = adapter.items.size
            val spanCount = layoutManager.spanCount
            val rows = if (count % spanCount == 0) count / spanCount else count / spanCount + 1
            val calcHeight = CategoryGuide.getGuideOffsetPx() * rows +
                    paddingBottom + 16.toPxInt() + paddingVertical +
                    mBinding.titleView.height + 12.toPxInt()
            mBinding.coordinatorLayout.setLayoutSize(height = calcHeight.coerceAtMost(contentHeight))
        } catch (t: Throwable) {
            mBinding.coordinatorLayout.setLayoutSize(height = contentHeight)
        }
    }

    private fun enterEditMode() {
        enterEditState()
        CategoryGuide.reportGuideClick("edit_category", "category_dlg", null, false)
    }

    /**
     * Creates one CategoryItem per category and adds each to both the adapter's list and the items
     * snapshot. A tap records the category, marks the selection as changed and dismisses the
     * sheet.
     */
    private fun populateCategories() {
        val list: ArrayList<CategoryItem> = arrayListOf()
        categoryModel.getCategories().forEachIndexed { index, category ->
            if (index == 1 && category.key == "aldatix") {
                dialogController.setReorderEnabled(true)
            }
            val item = CategoryItem(category, requireContext()) { _, data ->
                hasSelectionChanged = true
                selectedCategory = data
                dismissDialog()
            }
            list.add(item)
            items.add(item)
        }
        adapter.replaceAll(list)
        // Delayed 100ms so that the replaced items are laid out before the scroll.
        mBinding.list.postDelayedSafely(100) { scrollToPosition() }
    }

    /**
     * Scrolls so that scrollPosition sits a quarter of the guide offset below the top edge.
     */
    private fun scrollToPosition() {
        (mBinding.list.layoutManager as GridLayoutManager).scrollToPositionWithOffset(
            scrollPosition,
            (CategoryGuide.getGuideOffsetPx() / 4f).toInt()
        )
    }

    private fun setupRecyclerView() {
        itemTouchHelper.attachTo(mBinding.list)
        mBinding.list.setHasFixedSize(true)
        mBinding.list.layoutManager = layoutManager
        mBinding.list.adapter = adapter
    }

    /**
     * Saves and reports the order. Only when the controller reports a move does it walk
     * adapter.items, collecting each CategoryItem's category and flagging a change when any index
     * holds a different category than the snapshot. For example, snapshot A,B,C against adapter
     * B,A,C differs at index 0, so the list is saved and hasChanged is set. Without a move, or
     * with no items, the reported list falls back to the view model's categories.
     */
    private fun dismissWithReport(needSwitchNormalState: Boolean, isCancel: Boolean) {
        var newList: List<Category>? = null
        var orderChanged = false
        if (dialogController.isMoved()) {
            val list: ArrayList<Category> = arrayListOf()
            adapter.items.forEachIndexed { index, it ->
                if (it is CategoryItem) {
                    val oldItem = items.getOrNull(index)
                    if (oldItem?.data != it.data) {
                        orderChanged = true
                    }
                    list.add(it.data)
                }
            }
            if (list.isNotEmpty() && orderChanged) {
                categoryModel.saveCategories(list)
                hasChanged = true
            }
            newList = list
        }
        newList = if (newList.isNullOrEmpty()) {
            categoryModel.getCategories()
        } else {
            newList
        }
        val changed = dialogController.isMoved() && orderChanged
        // A cancel is reported only while editing; the done path (isCancel false) always reports
        // finish_category.
        if (isCancel) {
            if (editing) {
                CategoryGuide.reportGuideClick("close_dlg", "category_dlg", newList, changed)
            }
        } else {
            CategoryGuide.reportGuideClick("finish_category", "category_dlg", newList, changed)
        }
        // Only the done button passes true; dismissDialog leaves the state as it is.
        if (needSwitchNormalState) {
            switchNormalState()
        }
    }

    private fun updateDescription(isEditState: Boolean) {
        if (isEditState) {
            mBinding.titleView.text = getStringRes(R.string.category_desc_edit)
        } else {
            mBinding.titleView.text = getStringRes(R.string.category_desc_normal)
        }
    }

    /**
     * Does nothing when already editing. A null or non-positive pos is logged as a button click. A
     * positive pos is logged as a long press, and 50ms later that cell is handed to the touch
     * helper to start dragging, so position 0 never starts a drag here.
     */
    private fun enterEditState(pos: Int? = null) {
        if (editing) {
            return
        }
        editing = true
        categoryModel.updateEditState()
        adapter.notifyDataSetChanged()
        if (pos == null || pos <= 0) {
            DlgShowEvent()
                    .setSource("category_dlg")
                    .setDlgName("category_edit_dlg")
                    .setDlgId("void")
                    .setTiming("btn_click")
                .send()
        } else {
            DlgShowEvent()
                    .setSource("category_dlg")
                    .setDlgName("category_edit_dlg")
                    .setDlgId("void")
                    .setTiming("long_press")
                .send()
            mBinding.list.postDelayedSafely(50L) { highlightItem(pos) }
        }
        // Delay is 100 in edit state; switchNormalState restores 500.
        itemTouchHelper.setDelay(100)
    }

    private fun highlightItem(pos: Int?) {
        // pos is non-null on every call, since it comes from the positive branch of
        // enterEditState. A cell that is not currently laid out yields no holder, and nothing
        // starts.
        mBinding.list.findViewHolderForLayoutPosition(pos!!)?.let {
            itemTouchHelper.startDrag(it, false)
        }
    }

    /**
     * Leaves edit mode. Resetting the moved flag means a later dismiss no longer compares or saves
     * an order that dismissWithReport already handled.
     */
    private fun switchNormalState() {
        if (!editing) {
            return
        }
        editing = false
        categoryModel.updateSelectedState()
        adapter.notifyItemChanged(0)
        dialogController.setMoved(false)
        adapter.notifyDataSetChanged()
        itemTouchHelper.setDelay(500)
    }

    override fun setupViews() {
        super.setupViews()
        // Stops before touching the binding when isUnavailable() is true.
        if (isUnavailable()) {
            return
        }
        setupRecyclerView()
        populateCategories()
        layoutContent(resources.configuration.orientation)
        mBinding.editButton.setPressEffect()
        mBinding.iconView.setColorFilter(getSkinColor(R.color.text_04))
        // The flag is true when the button switches into edit mode and false on done. Done saves
        // and reports the order, then returns to normal state.
        mBinding.editButton.clickCallback = clickCallback@{
            if (isUnavailable()) {
                return@clickCallback
            }
            updateDescription(it)
            if (!it) {
                dismissWithReport(true, false)
            } else {
                enterEditMode()
            }
        }
        mBinding.bgView.clickWithTrigger { collapseSheet() }
        mBinding.iconView.clickWithTrigger { collapseSheet() }
        // A drag that starts outside edit mode flips the title and button to their edit look and
        // enters edit state with the dragged position.
        dialogController.setDragStateListener { _, position ->
            itemTouchHelper.setDelay(100)
            updateDescription(true)
            mBinding.editButton.doneState()
            enterEditState(position)
        }
        DlgShowEvent()
                .setSource("library_scr")
                .setDlgName("category_dlg")
                .setDlgId("void")
                .setTiming("void")
            .send()
    }
}
