/*
 * Shows a letter-style dialog that offers paid ad removal, sized for the orientation and device
 * level. setupViews applies the layout for the current orientation, logs the dialog show, wires
 * the close and buy buttons, and puts the price into the title. applyOrientation reapplies that
 * layout at the root's next layout pass. Each layout application attaches a one-shot
 * LayoutScaleListener, which scales margins and text by the measured background width divided by
 * its design width. endCallback receives true from registerLifecycle and from the close icon, and
 * false after a successful purchase.
 */
package dialog.letter

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.BtnClickEvent
import app.analytics.DlgShowEvent
import anim.clickWithTrigger
import anim.resetTarget
import anim.setBottomMargin
import anim.setDimensionRatio
import anim.setMargins
import anim.setLayoutSize
import anim.setMaxWidth
import anim.setTextSizeSp
import anim.setVerticalMargins
import anim.showToastWithDuration
import beltavo.AnalyticsEvent
import com.minovex.App
import app.core.MainApplication
import app.binding.AdPayDialogBinding
import app.dialog.BaseDialog
import happy.paint.coloring.color.number.R
import logging.AppLogger
import app.purchase.AdRemovalManager

/**
 * scr becomes the source of the show event. The isFirst argument tells callers whether the dialog
 * ended without a purchase (true) or after one (false).
 */
class RemoveAdLetterDialog(
    val context: FragmentActivity,
    private val scr: String,
    private val endCallback: (isFirst: Boolean) -> Unit
) : BaseDialog<AdPayDialogBinding>(context) {

    // Rescales margins and text sizes once the letter background has its final width
    private class LayoutScaleListener(
        private val baseWidth: Float,
        private val horizontalMargin: Int,
        private val topMargin: Int,
        private val dialog: RemoveAdLetterDialog,
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Detaching first makes this run once per attach, even though the margin and size
            // changes below cause further layout passes.
            v.removeOnLayoutChangeListener(this)
            val backIcon: View = v
            AppLogger.error("adjustView", backIcon.width)

            // For example, if baseWidth resolves to 304 px and backIcon lays out at 608 px, the
            // factor is 2. Margins double, and the 16 sp texts become 32 sp.
            val scaleFactor = backIcon.width / baseWidth

            val scaledHorizontalMargin = (horizontalMargin * scaleFactor).toInt()
            val scaledTopMargin = (topMargin * scaleFactor).toInt()

            // Only the top and side margins scale; the bottom margin is forced to 0.
            dialog.mBinding.scrollView.setMargins(
                scaledHorizontalMargin,
                scaledTopMargin,
                scaledHorizontalMargin,
                0
            )

            // Keeps the button no wider than the letter background.
            dialog.mBinding.nestTextView.setMaxWidth(backIcon.width)
            dialog.mBinding.titleView.setTextSizeSp(16f * scaleFactor)
            dialog.mBinding.contentView.setTextSizeSp(16f * scaleFactor)
            // The button height and bottom margin scale from the s48 and s28 dimensions, so the
            // button keeps its proportions inside the letter.
            dialog.mBinding.nestTextView.setLayoutSize(
                height = dialog.context.resources.getDimensionPixelSize(R.dimen.s48) * scaleFactor
            )
            dialog.mBinding.nestTextView.setTextSizeSp(16f * scaleFactor)
            dialog.mBinding.nestTextView.setBottomMargin(
                (dialog.context.resources.getDimensionPixelSize(R.dimen.s28) * scaleFactor).toInt()
            )
        }
    }

    // Background from the layout, kept so portrait can put it back after landscape replaced it
    private var portraitBackground: Drawable? = null

    private fun applyLayoutForOrientation(orientation: Int) {
        // Captured only on the first call and before any landscape drawable is set, so this holds
        // the layout's own background whichever orientation comes first.
        if (portraitBackground == null) portraitBackground = mBinding.backIcon.background
        val isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE)
        val baseWidth: Float
        val horizontalMargin: Int
        val topMargin: Int
        if (isLandscape) {
            mBinding.backIcon.setBackgroundResource(R.drawable.pop_img_letter_bg_landscape)
            mBinding.backIcon.setDimensionRatio("340:466")
            mBinding.scrollView.setDimensionRatio("260:278")
            // The base width matches the first term of the background ratio for this orientation,
            // so the scale factor is 1 when the letter lays out at design size.
            baseWidth = context.resources.getDimension(R.dimen.s340)
            topMargin = context.resources.getDimensionPixelOffset(R.dimen.s28)
            horizontalMargin = context.resources.getDimensionPixelOffset(R.dimen.s40)
        } else {
            portraitBackground?.let { mBinding.backIcon.background = it }
            mBinding.backIcon.setDimensionRatio("304:466")
            mBinding.scrollView.setDimensionRatio("232:288")
            baseWidth = context.resources.getDimension(R.dimen.s304)
            topMargin = context.resources.getDimensionPixelOffset(R.dimen.s24)
            horizontalMargin = context.resources.getDimensionPixelOffset(R.dimen.s36)
        }
        // A new listener is added on every call and fires at backIcon's next layout, after the
        // ratio change above has taken effect.
        mBinding.backIcon.addOnLayoutChangeListener(
            LayoutScaleListener(baseWidth, horizontalMargin, topMargin, this)
        )
        // Caps the root width at 1.25 times the design width on small devices and 1.5 times on
        // large ones. For example, a 340 px landscape width becomes 425 or 510 px. Other levels
        // get no cap here.
        when (App.resolveDeviceLevel()) {
            "small" -> {
                if (isLandscape) {
                    mBinding.rootLayout.setMaxWidth(
                        (context.resources.getDimensionPixelOffset(R.dimen.s340) * 1.25).toInt()
                    )
                } else {
                    mBinding.rootLayout.setMaxWidth(
                        (context.resources.getDimensionPixelOffset(R.dimen.s304) * 1.25).toInt()
                    )
                }
            }

            "large" -> {
                if (isLandscape) {
                    mBinding.rootLayout.setMaxWidth(
                        (context.resources.getDimensionPixelOffset(R.dimen.s340) * 1.5).toInt()
                    )
                } else {
                    mBinding.rootLayout.setMaxWidth(
                        (context.resources.getDimensionPixelOffset(R.dimen.s304) * 1.5).toInt()
                    )
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_ad_letter
    }

    override fun registerLifecycle() {
        // The callback fires with true before the base registration runs.
        endCallback.invoke(true)
        super.registerLifecycle()
    }

    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        // Without a binding there are no views to adjust, so nothing is scheduled.
        if (!hasBinding()) {
            return
        }
        val rootView: View = mBinding.rootLayout
        // Defers the layout change to the root's next layout pass, then detaches so it runs only
        // once per orientation change.
        rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                applyLayoutForOrientation(orientation)
            }
        })
    }

    override fun setupViews() {
        // Vertical margins are s80 on small devices and s120 on large ones; no margin is set for
        // other levels.
        when (App.resolveDeviceLevel()) {
            "small" -> {
                mBinding.rootLayout.setVerticalMargins(context.resources.getDimensionPixelSize(R.dimen.s80))
            }

            "large" -> {
                mBinding.rootLayout.setVerticalMargins(context.resources.getDimensionPixelSize(R.dimen.s120))
            }
        }
        applyLayoutForOrientation(context.resources.configuration.orientation)

        DlgShowEvent().setSource(scr).setTiming("click").setDlgId("void").setDlgName("remove_ad_iap_letter_dlg").resetTarget()
        // The dialog cannot be cancelled; the close icon and a successful purchase dismiss it
        // explicitly.
        setCancelableInternal(false)

        // Posted so contentView copies the title's size as it stands after the current pass,
        // rather than the size at setup.
        mBinding.titleView.post {
            refreshLetterTextSize()
        }

        // No-op click handler on the content area
        mBinding.contentLayout.clickWithTrigger {
        }
        // Closing reports true, the same value registerLifecycle sends.
        mBinding.navIcon.clickWithTrigger {
            dismiss()
            endCallback.invoke(true)
        }

        mBinding.nestTextView.clickWithTrigger {
            AnalyticsEvent.SETTING_ALERT_AD_BTN.report()
            BtnClickEvent().setBtnName("ad_remove_btn").setPicId("void").setSource("remove_ad_iap_letter_dlg").resetTarget()
            // Billing is initialized on every tap. If it is not ready, the fail hint shows and no
            // purchase starts.
            AdRemovalManager.getInstance().init(MainApplication.instance) { ready ->
                if (!ready) {
                    context.getString(R.string.purchase_fail_hint).showToastWithDuration()
                    return@init
                }
                // On success the dialog closes and endCallback gets false. On failure it stays
                // open, so the user can tap again.
                AdRemovalManager.getInstance().buy(
                    context,
                    "color.flow.android.iap.remove.inter.banner.ads"
                ) { isSuccess ->
                    if (isSuccess) {
                        context.getString(R.string.purchase_success_hint).showToastWithDuration()
                        dismiss()
                        endCallback.invoke(false)
                    } else {
                        context.getString(R.string.purchase_fail_hint).showToastWithDuration()
                    }
                }
            }
        }
        // The store's display price is formatted into the letter text. That text goes into
        // titleView, not contentView.
        val price = AdRemovalManager.getInstance().getDisplayPrice()
        val text = context.getString(R.string.libary_letter_content, price)
        mBinding.titleView.text = text
    }

    private fun refreshLetterTextSize() {
        // Uses pixel units because textSize is already in pixels and may already be scaled, so it
        // is not converted a second time.
        mBinding.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBinding.titleView.textSize)
    }

}
