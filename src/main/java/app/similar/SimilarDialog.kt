/*
 * Shows a bottom-sheet dialog promoting the similar-images feature, with a looping Lottie
 * animation and a gradient drawn in the skin's colors. The companion checks eligibility against
 * persisted flags and install age, then enqueues the dialog with DialogManager. When DialogManager
 * runs the event, it builds and shows the dialog and marks it as seen. setupViews wires the close
 * targets and starts the sheet hidden, then expands it after layout. The close taps and dismiss()
 * slide the sheet down first, and the hidden-state callback then runs the stored cleanups and
 * dismisses the dialog.
 */
package app.similar

import achievement3.AchieveNewDialog
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import anim.clickWithTrigger
import app.analytics.BtnClickEvent
import app.analytics.DlgShowEvent
import app.binding.AbstractSimilarNewDialogBinding
import app.dialog.BaseDialog
import app.dialog.DialogEvent
import app.dialog.DialogLevel
import app.dialog.DialogManager
import app.skin.SkinManager
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.preview.finish.SimilarImagesView
import happy.paint.coloring.color.number.R
import privacy.PrivacyDialog
import skin.SkinHelper

class SimilarDialog(private val context: FragmentActivity) : BaseDialog<AbstractSimilarNewDialogBinding>(context) {

    override fun getLayoutRes() = R.layout.dialog_similar_new

    /**
     * Set in setupViews; while it is null, dismiss closes the dialog directly without a slide-out.
     */
    private var mBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    // cleanups run once when the dialog goes away (the endless animation is stopped here)
    private val disposables = ArrayList<() -> Unit>()

    override fun dismissDialog() {

    }

    companion object {
        /**
         * The debug flag skips every check. Otherwise the similar feature must be enabled, the
         * device must not be a tablet, and the persisted disable flag must be unset. Under 15 days
         * since first launch the flag is written, so a check on day 10 returns false and a check
         * on day 20 still returns false until enableDialog clears it. Past that point the dialog
         * shows only while AchieveNewDialog's flag is unset.
         */
        fun shouldShow(debug: Boolean): Boolean {
          if (debug) {
              return true
          }
          return if (SimilarImagesView.isSimilarEnabled() && !App.isTablet()) {
              if (SharedPrefs.getBoolean("DISABLE_SIMILAR_NEW_DIALOG", false)) {
                  false
              } else if (UserTimestamp.getDaysSinceFirstLaunch() < 15) {
                  SharedPrefs.putBoolean("DISABLE_SIMILAR_NEW_DIALOG", true)
                  false
              } else {
                  !AchieveNewDialog.isFlagSet()
              }
          } else {
              false
          }
        }

        /**
         * Clears the persisted disable flag, the only call here that lets shouldShow pass again
         * after the flag was set.
         */
        fun enableDialog() {
            SharedPrefs.putBoolean("DISABLE_SIMILAR_NEW_DIALOG", false)
        }

        /**
         * Eligibility is checked when the event is enqueued. The lambda runs later, when
         * DialogManager reaches this event, and receives the callback that signals dismissal.
         * After showing, both flags are set, so later non-debug shouldShow calls return false, and
         * the show is logged.
         */
        fun showIfEligible(activity: FragmentActivity, debug: Boolean = false) {
            if (PrivacyDialog.accepted && shouldShow(debug)) {
                val event = DialogEvent(DialogLevel.Medium, 0) { onDismiss ->
                    SimilarDialog(activity).run {
                        setDismissListener(onDismiss)
                        showAsDialog()
                    }
                    AchieveNewDialog.setFlag(true)
                    SharedPrefs.putBoolean("DISABLE_SIMILAR_NEW_DIALOG", true)

                    DlgShowEvent()
                        .setDlgName("new_function_dlg")
                        .setSource("library_scr")
                        .setTiming("auto")
                        .setDlgId("recommend_dlg")
                        .send()
                }
                DialogManager.enqueue(event)
            }
        }
    }

    override fun setupViews() {
        // The animation view and the close button both log a close click, while a tap on the
        // border area dismisses without logging.
        mBinding.lottieView.clickWithTrigger {
            onCloseClicked()
        }
        mBinding.closeButton.clickWithTrigger {
            onCloseClicked()
        }
        mBinding.lottieBorder.clickWithTrigger {
            dismiss()
        }

        // The gradient runs from the primary skin color to the same color with its alpha byte
        // masked to zero, so it fades to full transparency.
        GradientDrawable().apply {
            colors = intArrayOf(
                SkinHelper.instance.getSkinColor(R.color.primary_01),
                0x00ffffff and SkinHelper.instance.getSkinColor(R.color.primary_01)
            )
        }.run {
            mBinding.borderImage.background = this
        }
        mBinding.lottieView.setImageDrawable(SkinHelper.instance.getSkinDrawable(R.drawable.ic_close))
        val lottieDrawable = LottieDrawable()
        mBinding.sheetBackground.setImageDrawable(lottieDrawable)
        lottieDrawable.setImagesAssetsFolder("lottie_recommendations/images")
        // fromAssetSync parses the animation on the calling thread. The cancel is registered
        // before play, so the endless loop is stopped by disposeAndDismiss.
        lottieDrawable.setComposition(LottieCompositionFactory.fromAssetSync(context, "lottie_recommendations/data.json").value)
        lottieDrawable.repeatCount = LottieDrawable.INFINITE
        disposables.add { lottieDrawable.cancelAnimation() }
        lottieDrawable.playAnimation()

        if (SkinManager.instance.isLight()) {
            mBinding.sheetGradient.setStrokeColorResource(R.color.black_alpha_0_2)
        } else {
            mBinding.sheetGradient.setStrokeColorResource(R.color.white_alpha_0_1)
        }

        // The sheet starts hidden and is expanded in a posted runnable after layout, so it slides
        // in. skipCollapsed makes a hide go straight from expanded to hidden.
        mBehavior = BottomSheetBehavior.from(mBinding.rootLayout).apply {
            this.state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
                // Fades the scrim along with the sheet's slide
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // For a hideable sheet the offset runs from -1 (hidden) through 0 (collapsed)
                    // to 1 (expanded). At -0.4 the border alpha becomes 0.6, and a positive offset
                    // above the current alpha raises the alpha to that offset.
                    if (slideOffset > 0F && mBinding.lottieBorder.alpha < slideOffset) {
                        mBinding.lottieBorder.alpha = slideOffset
                    } else {
                        mBinding.lottieBorder.alpha = 1 + slideOffset
                    }
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Reaching the hidden state is where a slide-out ends in dismissal, whether it
                    // was started by dismiss or by dragging the sheet down.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        disposeAndDismiss()
                    }
                }
            })
            this.skipCollapsed = true
        }

        mBinding.root.post {
            mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    // Slides the sheet out first; the dialog itself is dismissed once the sheet is hidden
    override fun dismiss() {
        // If the sheet is already hidden, no state change would fire the callback, so the dialog
        // is disposed and dismissed directly.
        val b = mBehavior
        if (b != null) {
            if (b.state != BottomSheetBehavior.STATE_HIDDEN) {
                b.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                disposeAndDismiss()
            }
        } else {
            disposeAndDismiss()
        }
    }

    private fun disposeAndDismiss() {
        // Clearing after running the cleanups means a second call does not cancel the animation
        // again.
        disposables.forEach { it() }
        disposables.clear()
        super.dismiss()
    }


    /**
     * The close event is sent as soon as the slide-out begins, not after the dialog is gone.
     */
    fun onCloseClicked() {
        dismiss()

        BtnClickEvent()
            .setBtnName("close_new_ach_func_btn")
            .setSource("recommend_dlg")
            .setPicId("void")
            .send()
    }

}
