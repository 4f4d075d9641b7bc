/*
 * Shows a one-time bottom sheet about hiding completed pictures, with either a looping eye-toggle
 * animation or a static image. show() checks the privacy flag and queues a DialogEvent whose show
 * lambda calls showGuideDialog with the callback it is given. showGuideDialog stores the shown
 * flag, prepares the views in setupHintViews, then builds the sheet and logs a show event. The
 * animator field holds the loop, and the dismiss handler clears it before cancelling so the loop
 * stops.
 */
package app.dialog.hint

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import anim.setLayoutSize
import anim.configureAnimator
import anim.createFloatAnimator
import anim.getStringRes
import anim.setMarginStartEnd
import anim.setTextSizeSp
import app.analytics.DlgShowEvent
import app.binding.HideCompletePicDialogBinding
import app.dialog.BottomDialogSpec
import app.dialog.DialogEvent
import app.dialog.DialogLevel
import app.dialog.DialogManager
import app.altevel.lazyNone
import app.altevel.toPxInt
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import happy.paint.coloring.color.number.R
import logging.AppLogger
import privacy.PrivacyDialog

class HideCompletePicGuideDialog(
    val mContext: FragmentActivity,
    var hideCallback: (() -> Unit)?,
    var cancelCallback: (() -> Unit)?,
) {

    companion object {
        /**
         * Nullable cache of the stored flag. Only a true value short-circuits later reads, so
         * while it is false the preference is read on every call.
         */
        private var shown: Boolean? = false

        // True once the guide has been shown; the stored flag is cached after the first hit
        fun shouldShowGuide(): Boolean {
            if (shown == true) {
                return true
            }
            shown = SharedPrefs.getBoolean("hide_complete_pic_guide", false)
            return shown == true
        }
    }

    private val binding by lazyNone { HideCompletePicDialogBinding.inflate(mContext.layoutInflater) }
    /**
     * Holds the looping set only while it should keep running. The end listener compares against
     * this field to decide whether to restart.
     */
    private var animator: Animator? = null

    private fun setupHintViews() {
        with(binding) {
            navEyeEnd.hasLight = true
            navEyeEnd.setSwitchState(true)
            navEyeStart.hasLight = true
            navEyeStart.setSwitchState(false)
            navEyeEnd.updateBlurMaskFilter(1f)
            navEyeStart.updateBlurMaskFilter(1f)
            // In library mode a static image replaces the animation, and animator stays null.
            if((mContext as? HomeActivity)?.isShowLibraryContent == true) {
                lottieView.setImageResource(R.drawable.img_hide_imgae_dialog)
            } else {
                val alphaDisappear =
                    navEyeEnd.createFloatAnimator(View.ALPHA, 1f, 0f).configureAnimator(400L, 0L, LinearInterpolator())
                val alphaShow =
                    navEyeStart.createFloatAnimator(View.ALPHA, 0f, 1f).configureAnimator(400L, 0L, LinearInterpolator())
                val progressAnimator = lottieView.animator().apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(p0: Animator) {
                        }
                        override fun onAnimationCancel(p0: Animator) {
                        }
                        override fun onAnimationRepeat(p0: Animator) {
                        }
                        override fun onAnimationEnd(p0: Animator) {
                            // Rewinds the lottie progress each time the progress animator ends, so
                            // the next cycle starts from the beginning.
                            lottieView.lottie?.setProgress(0f)
                        }
                    })
                }
                val alphaAppear =
                    navEyeEnd.createFloatAnimator(View.ALPHA, 0f, 1f).configureAnimator(200L, 0L, LinearInterpolator())
                val alphaHide =
                    navEyeStart.createFloatAnimator(View.ALPHA, 1f, 0f).configureAnimator(200L, 0L, LinearInterpolator())
                // Phase one: navEyeEnd fades out and navEyeStart fades in over 400 ms while the
                // progress animator plays.
                val remainSetSet = AnimatorSet().apply {
                    playTogether(alphaDisappear, alphaShow, progressAnimator)
                }

                // Phase two: the eyes swap back over 200 ms.
                val nextCycleSet = AnimatorSet().apply {
                    playTogether(alphaAppear, alphaHide)
                }

                // Each cycle runs the pause, then phase one, then phase two. That is 1000 + 400 +
                // 200 = 1600 ms when the progress animator fits within 400 ms.
                animator = AnimatorSet().apply {
                    // A one second pause before each cycle
                    playSequentially(ValueAnimator.ofInt(0).configureAnimator(1000L, 0L, LinearInterpolator()),
                        remainSetSet, nextCycleSet)
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(p0: Animator) {
                        }
                        override fun onAnimationCancel(p0: Animator) {
                        }
                        override fun onAnimationRepeat(p0: Animator) {
                        }
                        override fun onAnimationEnd(p0: Animator) {
                            // Restarts only while this set is still the stored animator. Dismissal
                            // nulls the field first, so the end callback fired by cancel() does
                            // not restart it.
                            if (animator == this@apply) {
                                start()
                            }
                        }
                    })
                }
                animator?.start()
            }

            val deviceLevel = App.resolveDeviceLevel()
            // Only "large" and "small" change the text size, margins and eye size. Any other level
            // keeps the layout's values.
            if (deviceLevel == "large") {
                titleText.setTextSizeSp(32f)
                titleText.setMarginStartEnd(64.toPxInt())
                val size = 28.toPxInt()
                navEyeEnd.setLayoutSize(size, size)
                navEyeStart.setLayoutSize(size, size)
            } else if (deviceLevel == "small") {
                titleText.setTextSizeSp(28f)
                titleText.setMarginStartEnd(48.toPxInt())
                val size = 26.toPxInt()
                navEyeEnd.setLayoutSize(size, size)
                navEyeStart.setLayoutSize(size, size)
            }
        }
    }

    private fun showGuideDialog(onHide: () -> Unit) {
        // Written before anything is built, so shouldShowGuide returns true from here on.
        SharedPrefs.putBoolean("hide_complete_pic_guide", true)

        setupHintViews()
        BottomDialogSpec.Builder()
            .setCustomView(binding.root)
            .setCustomViewNoMargin(true)
            .setDismissCallback {
                animator?.let {
                    // Cleared before cancel() so the end listener sees a mismatch and stops
                    // looping. In library mode the field is null and this is skipped.
                    animator = null
                    it.cancel()
                }
                // onHide is the function DialogManager passed into the show lambda. It runs on
                // every dismissal.
                onHide()
            }
            .setSureButton(getStringRes(R.string.hide_enabled)) {
                hideCallback?.invoke()
                // Cleared after the call so a repeated tap cannot run it twice.
                hideCallback = null
            }
            .setCancelButton(getStringRes(R.string.common_not_now)) {
                // The cancel button, slide and outside tap share cancelCallback, and each clears
                // it, so only the first of them runs it.
                cancelCallback?.invoke()
                cancelCallback = null
            }
            .setSlideCancelCallback {
                cancelCallback?.invoke()
                cancelCallback = null
            }
            .setOutsideCancelCallback {
                cancelCallback?.invoke()
                cancelCallback = null
            }
            .build(mContext)
            .show()

        DlgShowEvent()
            .setDlgName("hidden_completed_dlg")
            .setSource("library_scr")
            .setTiming("auto")
            .setDlgId("void")
            .send()
    }

    fun show() {
        AppLogger.info("HideCompletePicGuideDia","showDialog: 1")

        // Without accepted privacy terms, nothing is queued and neither callback runs.
        if (PrivacyDialog.accepted) {
            AppLogger.info("HideCompletePicGuideDia","showDialog: 2")

            // DialogManager runs the show lambda later and passes it the function that
            // showGuideDialog uses as onHide.
            DialogManager.enqueue(
                DialogEvent(
                    level = DialogLevel.Medium,
                    order = 2,
                    show = {
                        AppLogger.info(
                            "HideCompletePicGuideDia",
                            "showDialog: 3"
                        )
                        showGuideDialog(it)
                    }
                ),
                fromLibrary = true,
            )
        }
    }
}
