/*
 * A dialog base class that puts a layout supplied by the subclass into a BottomSheetBehavior.
 * setupViews builds the behavior hidden and posts an expand, so the sheet slides up once the root
 * view is laid out. Closing is done in two steps. dismissDialog first hides the sheet, and the
 * callback for the hidden state calls dismissDialog again, which this time reaches the base
 * dismissal. While the sheet slides, the content view's alpha follows the slide offset.
 */
package app.category.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import app.dialog.BaseDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.minovex.bussiness.library.entity.Category
import com.minovex.bussiness.library.viewmodel.CategoryViewModel

abstract class BaseCategorySheet<T: ViewDataBinding>(
    activity: FragmentActivity,
    protected val categoryModel: CategoryViewModel,
) : BaseDialog<T>(activity) {

    /**
     * Listener that receives whether the selection changed, whether a category is selected, and
     * the category, which may be null.
     */
    var onCategorySelected: (
        (
            hasChanged: Boolean,
            isSelected: Boolean,
            category: Category?,
        ) -> Unit
    )? = null

    /**
     * Stays null until setupBottomSheet gets past its isUnavailable check. While it is null,
     * dismissDialog dismisses at once with no hide animation.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? =
        null

    private fun expandSheet(bottomSheetDialog: BaseCategorySheet<*>) {
        bottomSheetDialog.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupBottomSheet() {
        if (isUnavailable()) return
        this.bottomSheetBehavior = BottomSheetBehavior.from(getSheetLayout())
        // The sheet starts hidden so that the posted expand animates it upward instead of showing
        // it already open.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Upward offsets raise alpha toward the offset; for example, offset 0.4 with alpha
                // 0.2 gives 0.4. Downward offsets fade it, so offset -0.25 gives alpha 0.75.
                if (slideOffset > 0f) {
                    if (getContentView().alpha < slideOffset) {
                        getContentView().alpha = slideOffset
                    } else {
                        getContentView().alpha = 1 + slideOffset
                    }
                } else {
                    getContentView().alpha = 1 + slideOffset
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Both a swipe down and collapseSheet end here. dismissDialog then sees the
                    // hidden state and calls the base dismissal.
                    dismissDialog()
                }
            }
        })
        // With collapsed skipped, a downward drag goes straight to hidden, which triggers
        // dismissal.
        bottomSheetBehavior?.skipCollapsed = true
        // Posted so that the expand runs after the root has been laid out.
        mBinding.root.post { expandSheet(this) }
    }

    abstract fun getSheetLayout(): ConstraintLayout

    abstract fun getContentView(): View

    /**
     * If the sheet is still showing, this only hides it. The hidden-state callback re-enters this
     * method to finish the dismissal.
     */
    override fun dismissDialog() {
        val bottomSheetDialog = this

        if (bottomSheetDialog.bottomSheetBehavior != null) {
            if (bottomSheetDialog.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                super.dismissDialog()
            } else {
                bottomSheetDialog.bottomSheetBehavior?.state =
                    BottomSheetBehavior.STATE_HIDDEN
            }
        } else {
            super.dismissDialog()
        }
    }

    override fun setupViews() {
        if (isUnavailable()) return
        setupBottomSheet()
    }

    /**
     * This hides the sheet instead of collapsing it, so it also dismisses the dialog through the
     * state callback.
     */
    protected fun collapseSheet() {
        this.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

}
