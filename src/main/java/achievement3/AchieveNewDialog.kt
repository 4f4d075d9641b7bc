/*
 * Shows a one-time bottom-sheet announcement of the achievement feature and resizes it for tablets
 * and orientation changes. The companion's show checks privacy acceptance and shouldShow, then
 * enqueues a medium-level DialogEvent. When that event's callback runs, it sets the in-memory
 * flag, builds and shows the dialog, stores the disable preference and sends a show event. Inside
 * the dialog, setupViews starts the sheet hidden and posts an expand. Every close goes through
 * dismiss, which animates the sheet to hidden; the sheet callback's hidden state then calls
 * releaseAndDismiss, which clears the disposables and runs the base dismiss.
 */
package achievement3

import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.analytics.BtnClickEvent
import app.analytics.DlgShowEvent
import app.binding.PanelBaseBinding
import app.dialog.BaseDialog
import app.dialog.DialogEvent
import app.dialog.DialogLevel
import app.dialog.DialogManager
import app.altevel.toPxFromFloat
import app.altevel.toPx
import app.screen.ScreenOrientation
import anim.clickWithTrigger
import anim.setBottomMargin
import anim.setLayoutSize
import anim.setMarginStartEnd
import anim.setTextSizeSp
import anim.setTopMargin
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.minovex.App
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.base.baseutils.SharedPrefs
import achievement4.AchievementEntrance
import privacy.PrivacyDialog
import skin.SkinHelper
import io.reactivex.disposables.CompositeDisposable
import happy.paint.coloring.color.number.R

class AchieveNewDialog(context: FragmentActivity) :
    BaseDialog<PanelBaseBinding>(context) {

    companion object {

        /**
         * Held only in memory, so it resets with the process; the stored preference is what keeps
         * the dialog from coming back later.
         */
        private var shownFlag = false

        fun isFlagSet() = shownFlag

        fun setFlag(flag: Boolean) {
            this.shownFlag = flag
        }

        /**
         * force bypasses every check. Otherwise the entrance must be allowed, the stored disable
         * flag must be unset, and the install must be at least 15 days old. A user on day 3 gets
         * the preference stored as true and false returned, so the dialog stays off for them even
         * after day 15. A user on day 20 with nothing stored and shownFlag false gets true.
         */
        fun shouldShow(force: Boolean): Boolean {
            if (force) return true
            if (!AchievementEntrance.isAllowed) {
                return false
            }
            val sp = SharedPrefs
            if (sp.getBoolean("key_disable_achieve_new_dialog", false)) {
                return false
            }
            if (UserTimestamp.getDaysSinceFirstLaunch() < 15) {
                sp.putBoolean("key_disable_achieve_new_dialog", true)
                return false
            }
            return !isFlagSet()
        }

        fun show(activity: FragmentActivity, force: Boolean = false) {
            if (!PrivacyDialog.accepted) return
            if (!shouldShow(force)) return
            // The callback is passed to the event, not run here, and setFlag(true) happens inside
            // it. A second show call made before the callback runs therefore still passes
            // shouldShow. closeHandler becomes the dialog's dismiss listener.
            val dialogEvent = DialogEvent(
                DialogLevel.Medium,
                0
            ) { closeHandler ->
                setFlag(true)
                val dialog = AchieveNewDialog(activity)
                dialog.setDismissListener(closeHandler)
                dialog.showAsDialog()
                SharedPrefs.putBoolean("key_disable_achieve_new_dialog", true)
                DlgShowEvent().setDlgName("new_function_dlg")
                    .setSource("library_scr")
                    .setTiming("auto")
                    .setDlgId("new_ach_dlg")
                    .send()
            }
            DialogManager.enqueue(dialogEvent)
        }
    }

    @get:JvmName("getDialogActivity")
    val activity: FragmentActivity = context

    override fun getLayoutRes(): Int = R.layout.dialog_achieve_new

    private lateinit var sheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private val disposables = CompositeDisposable()

    /**
     * Landscape and portrait each use their own dp values, converted with toPx. The phone entry is
     * 0 throughout, and the portrait top margin is a fixed 72 at every level. The method runs from
     * applyOrientation and from updateContentStyle. It ends by posting an expand so the sheet
     * opens again after the new sizes are laid out.
     */
    private fun adjustSheetSize() {
        if (ScreenOrientation.isLandscape()) {
            mBinding.constraintLayout.setMaxWidth(toPx(App.pickByDeviceLevel(0, 560, 720)))
            mBinding.constraintLayout.setTopMargin(toPx(App.pickByDeviceLevel(0, 80, 160)))
            mBinding.coordinatorLayout.setBottomMargin(toPx(App.pickByDeviceLevel(0, 24, 32)))
            mBinding.detailText.setMarginStartEnd(toPx(App.pickByDeviceLevel(0, 96, 136)))
            mBinding.textView.setMarginStartEnd(toPx(App.pickByDeviceLevel(0, 96, 136)))
            mBinding.commonButton.setMarginStartEnd(toPx(App.pickByDeviceLevel(0, 96, 136)))
        } else {
            mBinding.constraintLayout.setMaxWidth(toPx(App.pickByDeviceLevel(0, 640, 800)))
            mBinding.constraintLayout.setTopMargin(toPx(72))
            mBinding.coordinatorLayout.setBottomMargin(toPx(App.pickByDeviceLevel(0, 48, 64)))
            mBinding.detailText.setMarginStartEnd(toPx(App.pickByDeviceLevel(0, 120, 160)))
            mBinding.textView.setMarginStartEnd(toPx(App.pickByDeviceLevel(0, 120, 160)))
            mBinding.commonButton.setMarginStartEnd(toPx(App.pickByDeviceLevel(0, 120, 160)))
        }
        mBinding.root.post {
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Clears the subscriptions and calls the base dismiss directly. dismiss is overridden here, so
     * calling it instead would only start another hide.
     */
    private fun releaseAndDismiss() {
        disposables.dispose()
        super.dismiss()
    }

    /**
     * The sheet starts hiding first, then the close-button click event is sent.
     */
    private fun closeAndReport() {
        dismiss()
        BtnClickEvent().setBtnName("close_new_ach_func_btn")
            .setSource("new_ach_func_dlg")
            .setPicId("void")
            .send()
    }

    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        adjustSheetSize()
    }

    /**
     * Closing takes two steps. While the sheet is visible, a call only sets STATE_HIDDEN, and the
     * real close comes from onStateChanged once the sheet is hidden. If the sheet is already
     * hidden, or setupViews has not yet created the behavior, the call releases and dismisses at
     * once.
     */
    override fun dismiss() {
        if (::sheetBehavior.isInitialized) {
            if (sheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                releaseAndDismiss()
            }
        } else {
            releaseAndDismiss()
        }
    }

    override fun dismissDialog() {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        // The close icon reports a click event before closing. The main button opens the
        // achievement list with its source before closing. A tap on frameLayout closes without
        // reporting.
        mBinding.touchImageView.clickWithTrigger {
            closeAndReport()
        }
        mBinding.commonButton.clickWithTrigger {
            AchievementListFragment.openFromSource(activity, "new_function_dlg")
            dismiss()
        }
        mBinding.frameLayout.clickWithTrigger {
            dismiss()
        }
        mBinding.touchImageView.setImageDrawable(
            SkinHelper.instance.getSkinDrawable(R.drawable.ic_close)
        )
        // The sheet starts hidden so the posted expand below slides it into view. skipCollapsed
        // makes a drag down go straight to hidden, which closes the dialog through the callback.
        val mSheetBehavior = BottomSheetBehavior.from(mBinding.constraintLayout)
        mSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        mSheetBehavior.addBottomSheetCallback(bottomSheetCallback())
        mSheetBehavior.skipCollapsed = true
        this.sheetBehavior = mSheetBehavior

        mBinding.root.post {
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Only tablets get updateContentStyle, which also runs adjustSheetSize, and badge corners
        // rounded to the s24 dimension.
        if (App.isTablet()) {
            updateContentStyle()
            mBinding.badgeImageView.shapeAppearanceModel = mBinding.badgeImageView.shapeAppearanceModel
                .toBuilder()
                .setAllCornerSizes(
                    activity.resources.getDimensionPixelSize(R.dimen.s24)
                        .toFloat()
                )
                .build()
        }
    }

    private fun bottomSheetCallback(): BottomSheetBehavior.BottomSheetCallback {

        return object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    releaseAndDismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // frameLayout's alpha follows the slide. With a positive offset above the current
                // alpha, alpha rises to match it: an offset of 0.4 with alpha 0.2 gives 0.4.
                // Otherwise alpha becomes 1 plus the offset: an offset of -0.25 while hiding gives
                // 0.75, and -1 gives 0.
                if (slideOffset > 0 && mBinding.frameLayout.alpha < slideOffset) {
                    mBinding.frameLayout.alpha = slideOffset
                } else {
                    mBinding.frameLayout.alpha = 1 + slideOffset
                }
            }
        }
    }

    // Sizes the banner, texts and button for the current device type.
    fun updateContentStyle() {
        // The banner height uses float dp converted with toPxFromFloat, and its phone value is 0.
        // Text sizes are in sp and step up from phone to large.
        adjustSheetSize()
        mBinding.imageView.setLayoutSize(height = App.pickByDeviceLevel(phone = 0F, small = 432F.toPxFromFloat(), large = 338.4F.toPxFromFloat()))
        mBinding.subtitleText.setTextSizeSp(App.pickByDeviceLevel(phone = 20F, small = 22F, large = 24F))
        mBinding.detailText.setTextSizeSp(App.pickByDeviceLevel(phone = 24F, small = 26F, large = 26F))
        mBinding.textView.setTextSizeSp(App.pickByDeviceLevel(phone = 16F, small = 18F, large = 20F))
        mBinding.commonButton.adaptViewMin()
        mBinding.commonButton.setBottomMargin(toPx(App.pickByDeviceLevel(phone = 0, small = 56, large = 72)))
    }
}
