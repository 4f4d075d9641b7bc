/*
 * Shows a one-time guide dialog for the AldaTix feature, fed by a network request. start() fetches
 * the guide content, skips it when the data or popup image URL is missing, and preloads the image
 * off the main thread unless that content id is already marked as shown. The loaded drawable,
 * content and colors are kept in companion fields until showIfEligible() queues the dialog through
 * DialogManager. Once shown, the dialog marks the id as seen, sizes its views per device level and
 * orientation, and clears the pending drawable and content. Its two click targets either close it
 * or open the detail screen.
 */
package com.minovex.bussiness.aldatix

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import app.analytics.BtnClickEvent
import app.analytics.DlgShowEvent
import app.binding.CommonButtonCardBinding
import app.colorlist.ImageUrls
import app.dialog.BaseDialog
import app.dialog.DialogEvent
import app.dialog.DialogLevel
import app.dialog.DialogManager
import app.event.ActionDispatcher
import app.image2.ImageLoader
import app.altevel.toPxInt
import app.screen.ScreenOrientation
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.setAutoSizeTextSp
import anim.setBottomMargin
import anim.setMarginStartEnd
import anim.setPressEffect
import anim.setTextSizeSp
import anim.setTopMargin
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.minovex.App
import com.minovex.base.baseutils.LargeDataStore
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.NetService
import com.minovex.bussiness.aldatix.bean.AldaTixContent
import com.minovex.journeymap.replay.view.setDefaultTouchListenerUnused
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import privacy.PrivacyDialog
import aldatix.detail.AldaTixDetailFragment
import skin.SkinHelper

/**
 * 庭院功能引导弹窗
 *
 */
class AldaTixGuideDialog(
    private val mActivity: FragmentActivity,
    private val background: Drawable?,
    private val content: AldaTixContent?
) :
    BaseDialog<CommonButtonCardBinding>(mActivity) {

    override fun getLayoutRes(): Int = R.layout.dialog_aldatix_guide

    /**
     * The portrait and landscape margins differ in updateLayout, so they are recomputed whenever
     * the orientation changes.
     */
    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        updateLayout()
    }

    /**
     * Picks sizes from the device level: "small" and "large" each set the image size, margins and
     * a bubble drawable, while any other level keeps the layout defaults for image and margins and
     * sets only the tag text values. For example, with maxSize 1600px and 320dp equal to 960px,
     * innerWidth is 640, and a 1080px-wide screen gets 220px of start and end margin on the
     * content.
     */
    private fun updateLayout() {
        val screenWidth = ScreenUtil.width

        val logo = SkinHelper.instance.getSkinDrawable(R.drawable.aldatix_logo_sdw)
        val deviceLevel = App.resolveDeviceLevel()
        val imageSize: Int
        val tagPadding: Int
        var tagTextSize: Int
        val bubbleSize: Float
        val bubbleRes: Int
        if (deviceLevel == "small") {
            imageSize = 56.toPxInt()
            mBinding.photoImage.setLayoutSize(imageSize, imageSize)
            mBinding.photoImage.setTopMargin(48.toPxInt())
            mBinding.btnOpen.setBottomMargin(32.toPxInt())
            // The horizontal margin is half of what is left after innerWidth is taken from the
            // screen width, which centers the content.
            val innerWidth = ScreenUtil.maxSize - 320.toPxInt()
            mBinding.contentRoot.setMarginStartEnd((screenWidth - innerWidth) / 2)

            mBinding.tagText.setLayoutSize(height = 38.toPxInt())
            tagPadding = 26.toPxInt()
            mBinding.tagText.setPadding(32.toPxInt(), 0, 24.toPxInt(), 10.toPxInt())
            tagTextSize = 38.toPxInt()

            if (ScreenOrientation.isPortrait()) {
                mBinding.contentRoot.setTopMargin(48.toPxInt())
                mBinding.photoImage.setBottomMargin(48.toPxInt())
            } else {
                mBinding.contentRoot.setTopMargin(72.toPxInt())
                mBinding.photoImage.setBottomMargin(72.toPxInt())
            }
            bubbleRes = R.drawable.aldatix_dialog_m
            bubbleSize = 20f
        } else if (deviceLevel == "large") {
            imageSize = 64.toPxInt()
            mBinding.photoImage.setLayoutSize(imageSize, imageSize)
            mBinding.photoImage.setTopMargin(imageSize)
            mBinding.btnOpen.setBottomMargin(40.toPxInt())
            val innerWidth = ScreenUtil.maxSize - 480.toPxInt()
            mBinding.contentRoot.setMarginStartEnd((screenWidth - innerWidth) / 2)

            mBinding.tagText.setLayoutSize(height = 42.toPxInt())
            tagPadding = 28.toPxInt()
            mBinding.tagText.setPadding(32.toPxInt(), 0, 24.toPxInt(), 9.toPxInt())
            tagTextSize = 42.toPxInt()

            if (ScreenOrientation.isPortrait()) {
                mBinding.contentRoot.setTopMargin(64.toPxInt())
                mBinding.photoImage.setBottomMargin(64.toPxInt())
            } else {
                mBinding.contentRoot.setTopMargin(88.toPxInt())
                mBinding.photoImage.setBottomMargin(88.toPxInt())
            }
            bubbleRes = R.drawable.aldatix_dialog_l
            bubbleSize = 22f
        } else {
            tagPadding = 24.toPxInt()
            mBinding.tagText.setPadding(32.toPxInt(), 0, 24.toPxInt(), 9.toPxInt())
            tagTextSize = 36.toPxInt()
            bubbleRes = R.drawable.aldatix_dialog_s
            bubbleSize = 18f
        }
        mBinding.btnOpen.adaptView()
        // Any height set inside the small or large branch is replaced here by tagTextSize, which
        // every branch assigns.
        mBinding.tagText.setLayoutSize(height = tagTextSize)
        mBinding.tagText.setTextSizeSp(bubbleSize)

        mBinding.tagText.setBackgroundResource(bubbleRes)
        mBinding.tagText.setRadiusValue(mActivity.resources.getDimension(R.dimen.s24))

        // tagPadding is used as the square size of the logo, because compound drawables need
        // bounds set before they are drawn.
        logo.setBounds(0, 0, tagPadding, tagPadding)
        mBinding.tagText.setCompoundDrawables(logo, null, null, null)
    }

    /**
     * Without a binding there is nothing to animate, so the dialog closes at once. Otherwise the
     * background image is cleared only after the hide animation ends, so the drawable stays
     * visible until then.
     */
    override fun dismiss() {
        if (!hasBinding()) {
            super.dismiss()
            return
        }
        animateHide(mBinding.root, mBinding.contentRoot) {
            mBinding.shapeImage.setImageDrawable(null)
            super.dismiss()
        }
    }

    /**
     * Marks the content id as shown before anything else, so a later start() with the same id
     * returns early with "active_entered" and does not load the image again.
     */
    override fun setupViews() {
        if (!hasBinding()) {
            return
        }
        // Back presses and outside touches do not close the dialog, so the photo click (logged as
        // the cancel button) and the content click are the only ways out.
        setCancelable(false)
        markShown(content?.id)
        updateLayout()
        mBinding.shapeImage.setImageDrawable(background)
        mBinding.photoImage.setPressEffect()
        mBinding.photoImage.clickWithTrigger {
            dismiss()

            BtnClickEvent()
                .setSource(SOURCE)
                .setPicId(content?.id)
                .setBtnName(BTN_CANCEL)
                .send()
        }

        mBinding.contentRoot.setDefaultTouchListenerUnused()
        mBinding.contentRoot.clickWithTrigger {
            dismiss()

            BtnClickEvent()
                .setSource(SOURCE)
                .setPicId(content?.id)
                .setBtnName("aldatix_dlg_btn")
                .send()

            ActionDispatcher.dispatch(18766, content?.id, false)
            // pendingColors is not cleared in setupViews, so this click still forwards the two
            // background colors stored by the last start(). An empty array is sent when none were
            // stored.
            AldaTixDetailFragment.launcher.launch(mActivity, content?.id, "aldatix_dlg_click", *(pendingColors ?: emptyArray()))
        }

        mBinding.btnOpen.setBgDrawable(AldaTixHelper.parseColorOrDefault(content?.themeColor))
        animateShow(mBinding.root, mBinding.contentRoot)

        DlgShowEvent()
            .setDlgName(SOURCE)
            .setDlgId(content?.id)
            .setSource("library_scr")
            .setTiming("auto")
            .send()
        // The pending drawable and content are cleared once the dialog has them, so a later
        // showIfEligible() returns early unless start() has loaded new data.
        pendingDrawable = null
        pendingContent = null
    }

    companion object {
        // loaded content waiting for the dialog to be shown
        private var pendingDrawable: Drawable? = null
        /**
         * Stays null until an image has loaded. Set together with pendingDrawable, and read by
         * showIfEligible.
         */
        private var pendingContent: AldaTixContent? = null
        private var pendingColors: Array<String?>? = null

        private fun trackAction(actName: String) {
            AnalyticsEvent.Builder("aldatix_dlg_ac")
                .setParams(Bundle().apply {
                    putString("actName", actName)
                })
                .build()
                .send()
        }

        /**
         * Each early exit and failure is tracked under a separate actName: "data_empty",
         * "url_empty" or "data_load_error". The coroutine is tied to the activity's lifecycle, so
         * it is cancelled when the activity is destroyed.
         */
        fun start(activity: FragmentActivity) {
            if (!AldaTixHelper.isAldaTixEnabled()) {
                return
            }

            trackAction("start")
            activity.lifecycleScope.launch {
                try {
                    val guide = NetService.instance.getAldaTixGuide()
                    val content = guide?.data
                    if (content == null) {
                        trackAction("data_empty")
                        return@launch
                    }

                    val url = content.popupImage
                    if (url.isNullOrEmpty()) {
                        trackAction("url_empty")
                        return@launch
                    }
                    // Stored before the image loads, so these colors stay set even if the image is
                    // then skipped or fails to load.
                    pendingColors = arrayOf(content.backgroundColorFrom, content.backgroundColorTo)

                    // loadPopupImage blocks until Glide finishes, so it runs on the IO dispatcher
                    // to keep that wait off the main thread.
                    val drawable = withContext(Dispatchers.IO) {
                        loadPopupImage(activity, content, url)
                    }
                    pendingDrawable = drawable
                    pendingContent = content

                    // A null drawable (already shown) reaches here too, and showIfEligible returns
                    // early for it.
                    showIfEligible(activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                    trackAction("data_load_error")
                }
            }
        }

        /**
         * Returns null for an id already marked as shown by markShown, which uses the same key
         * format. Otherwise it requests the image resized to 720 by 900 (295200 / 328 is 900).
         */
        private fun loadPopupImage(activity: FragmentActivity, content: AldaTixContent, url: String): Drawable? {
            val shown = LargeDataStore.getBoolean(String.format("zen_life_%s", content.id), false)
            val preload =
                ImageUrls.resizeUrl(url, (720), (295200 / 328f).toInt())

            // detect already show
            if (shown) {
                trackAction("active_entered")
                return null
            }

            // load image
            return ImageLoader.loadDrawable(activity, preload)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide go on with its normal failure handling. get()
                    // then throws, and start() reports the exception as "data_load_error".
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        trackAction("pic_load_error")
                        return false
                    }

                    // Returning false lets Glide deliver the resource to the future, so get()
                    // returns the drawable.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        trackAction("pic_load_success")
                        return false
                    }
                })
                .submit()
                .get()
        }

        /**
         * Does nothing until the privacy dialog has been accepted and a drawable is pending. A
         * caller can call this again later, for example after privacy is accepted, to show content
         * that start() already loaded.
         */
        fun showIfEligible(activity: FragmentActivity) {
            if (!PrivacyDialog.accepted || pendingDrawable == null)
                return

            DialogManager.enqueue(
                DialogEvent(DialogLevel.Medium, 1) {
                    // The pending fields are read when DialogManager runs this lambda, not when it
                    // is queued, so they hold whatever is pending at that time.
                    AldaTixGuideDialog(activity, pendingDrawable, pendingContent)
                        .apply {
                            // Passing the queue's callback as the dismiss listener lets
                            // DialogManager know when this dialog has closed.
                            setDismissListener(it)
                        }
                        .showAsDialog()
                }
            )
        }

        /**
         * A null id records nothing, so content without an id can be offered again on every
         * start().
         */
        fun markShown(id: String?) {
            id ?: return
            LargeDataStore.putBoolean(String.format("zen_life_%s", id), true)
        }

        private const val BTN_CANCEL = "aldatix_dlg_cancel_btn"
        private const val SOURCE = "aldatix_dlg"
    }
}
