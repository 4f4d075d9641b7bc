/*
 * Shows a dialog summarizing a set of finished gallery pictures and lets the user share them as
 * one PNG image. setupViews binds the pair's key and item list to the content view and sizes the
 * buttons and margins for the device size class. Once layout is done, it pads the content so it
 * stays clear of the share button. On share, createShareFile inflates a separate layout, lays it
 * out at a fixed width, draws it into a bitmap and saves it to a cache file, which later taps
 * reuse. The first show, the close tap and the share tap are each reported by trackEvent, tagged
 * from the pair.
 */
package app.pelrolia

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.DailyShareActEvent
import app.binding.MultiShareBinding
import app.binding.PreviewMultiShareBindingBase
import app.dialog.BaseDialog
import app.finish.FinishSceneBackground
import achievement4.AchievementTypes.AchievementRecorder
import anim.clickWithTrigger
import anim.fadeAnimator
import anim.setLayoutSize
import anim.setTextSizeSp
import anim.setLayoutWidth
import anim.setTopMargin
import anim.setPressEffect
import anim.getEaseOutInterpolator
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity
import gallery.GalleryItem
import happy.paint.coloring.color.number.R
import skin.SkinHelper
import app.dataclear.ShareHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The second element of finishActionPair must be non-null, because setupViews and createShareFile
 * both force-unwrap it and would throw a NullPointerException.
 */
class MultiPicShareDialog(private val context: FragmentActivity, private val finishActionPair: Pair<String, List<GalleryItem>?>) : BaseDialog<MultiShareBinding>(context) {
    private var animHelper: FinishSceneBackground? = null
    /**
     * Height shared by both buttons, and the basis of the close button's corner radius. It is
     * resolved once per dialog, so a later change in device level is not picked up.
     */
    private val sizeDimen by lazy {
        when {
            App.resolveDeviceLevel() == "small" -> context.resources.getDimensionPixelSize(R.dimen.s64)
            App.resolveDeviceLevel() == "large" -> context.resources.getDimensionPixelSize(R.dimen.s72)
            else -> context.resources.getDimensionPixelSize(R.dimen.s56)
        }
    }

    /**
     * A corner radius of half the button height fully rounds the ends into a pill: for example, a
     * 56px-high button gets a 28px radius. The fill is transparent, so only the outline in the
     * skin's text_02 color shows.
     */
    private val backgroundDrawable by lazy {
        val drawable = GradientDrawable()
        drawable.cornerRadius = sizeDimen / 2f
        drawable.setColor(ColorStateList.valueOf(Color.TRANSPARENT))
        drawable.setStroke(
            context.resources.getDimensionPixelOffset(R.dimen.s1),
            SkinHelper.instance.getSkinColor(R.color.text_02)
        )
        drawable
    }

    /**
     * The name combines the action key with the time of first access and is fixed for the rest of
     * this dialog. That lets the exists check in createShareFile find an image rendered earlier.
     */
    private val shareFile by lazy {
        File(
            ShareHelper.cacheDir,
            "${finishActionPair.first}_${System.currentTimeMillis()}.png"
        )
    }

    /**
     * animHelper is only created on non-tablets, so tablets skip this. hasBinding keeps the call
     * from touching mBinding before it exists.
     */
    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        if (hasBinding()) {
            animHelper?.setup(
                mBinding.bgImg,
                orientation = orientation
            )
        }
    }

    /**
     * Background animation images are released only after the base dismissal has run.
     */
    override fun dismiss() {
        super.dismiss()
        animHelper?.clearImages()
    }

    override fun setupViews() {
        if (!App.isTablet()) {
            animHelper = FinishSceneBackground().apply {
                setup(mBinding.bgImg)
            }
        }
        // Back and outside taps do not close the dialog, so closing goes through btnClose's
        // fade-out.
        setCancelable(false)
        mBinding.multi.bindData(finishActionPair.first, finishActionPair.second!!)
        animateIn()
        mBinding.btnClose.background = backgroundDrawable
        mBinding.btnClose.setPressEffect()
        mBinding.btnClose.clickWithTrigger {
            trackEvent("close")
            // Fades out over 300ms and calls dismiss only in the completion callback.
            mBinding.root.fadeAnimator(1f, 0f, duration = 300, interpolator = getEaseOutInterpolator()) {
                dismiss()
            }
        }

        mBinding.imageWrapper.background = SkinHelper.instance.getSkinDrawable(R.drawable.shape_new_gradient_bg)
        adjustLayout()

        // Posted so that root height and buttonView.y come from a finished layout; run
        // immediately, they would still read zero.
        mBinding.buttonView.post {
            updatePadding()
        }
        mBinding.buttonView.clickWithTrigger {
            trackEvent("clk_share")
            createShareFile {
                ShareHelper.share(context, it, "image/*")
            }
        }
        trackEvent("dlg_show")
    }

    /**
     * When the file already exists, block runs synchronously on the caller's thread. Otherwise
     * work starts in the activity's lifecycleScope, and block is called from inside the
     * Dispatchers.IO context after saving.
     */
    private fun createShareFile(block: (File) -> Unit) {
        if (shareFile.exists()) {
            block(shareFile)
            return
        }
        context.lifecycleScope.launch {
            // Off-screen copy of the dialog content that is rendered into the share image
            val binding = DataBindingUtil.inflate<PreviewMultiShareBindingBase>(LayoutInflater.from(context), R.layout.view_multi_pic_share, null, false)
            val view = binding.root
            // Reuses whatever drawable the visible dialog background currently shows.
            binding.bgImg.setImageDrawable(this@MultiPicShareDialog.mBinding.bgImg.drawable)
            binding.bg.bindData(
                finishActionPair.first,
                finishActionPair.second!!
            )
            // Tablets use 70% of screen width (1000px gives 700px); other devices use the fixed
            // s360 dimension. Height is UNSPECIFIED below, so the view takes as much height as its
            // content needs.
            val width = if (App.isTablet()) {
                (ScreenUtil.width * 0.7).toInt()
            } else {
                view.resources.getDimensionPixelOffset(R.dimen.s360)
            }
            binding.bgContainer.titleText.setTextColor(SkinHelper.instance.getSkinColor(R.color.text_02))
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // The view is never attached to a window, so it must be measured and laid out by hand
            // before draw can position its children.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            withContext(Dispatchers.IO) {
                val f = withContext(Dispatchers.IO) {
                    // Every render that misses the cached file waits at least one second before
                    // capturing.
                    delay(1000)
                    ShareHelper.saveBitmapToFile(
                        captureBitmap(
                            view
                        ), shareFile, true
                    )
                }
                block(f)
            }
        }
    }

    /**
     * Relies on the view having been measured first: a zero measured width or height makes
     * createBitmap throw IllegalArgumentException.
     */
    private fun captureBitmap(v: View): Bitmap {
        val bitmap = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        return bitmap
    }

    // Sizes the buttons and content to the device size class
    private fun adjustLayout() {
        val topMargin: Int
        val horizonMargin: Int
        val maxWidth: Int
        val textSize: Int
        if (App.resolveDeviceLevel() == "small") {
            topMargin = context.resources.getDimensionPixelSize(R.dimen.s192)
            horizonMargin = context.resources.getDimensionPixelSize(R.dimen.s80)
            maxWidth = context.resources.getDimensionPixelOffset(R.dimen.s640)
            textSize = 26
        } else if (App.resolveDeviceLevel() == "large") {
            topMargin = context.resources.getDimensionPixelSize(R.dimen.s208)
            horizonMargin = context.resources.getDimensionPixelSize(R.dimen.s92)
            maxWidth = context.resources.getDimensionPixelOffset(R.dimen.s800)
            textSize = 28
        } else {
            topMargin = context.resources.getDimensionPixelSize(R.dimen.s176)
            horizonMargin = context.resources.getDimensionPixelSize(R.dimen.s32)
            // Unlike the small and large classes, the default class is capped at the full screen
            // width rather than a fixed dimension.
            maxWidth = ScreenUtil.width
            textSize = 24
        }
        mBinding.buttonView.getTextView()?.setTextSizeSp(textSize.toFloat())
        mBinding.contentContainer.setLayoutWidth(maxWidth)
        // Both buttons get the content width minus both side margins: for example, maxWidth 1080
        // with margin 32 gives 1016.
        val buttonWidth = maxWidth - horizonMargin * 2
        mBinding.buttonView.setLayoutSize(buttonWidth, sizeDimen)
        mBinding.btnClose.setLayoutSize(buttonWidth, sizeDimen)
        mBinding.multi.setTopMargin(topMargin)
    }

    // Keeps the content clear of the share button at the bottom
    private fun updatePadding() {
        val paddingTopHorizon: Int
        val paddingHorizon: Int
        if (App.resolveDeviceLevel() == "small") {
            paddingTopHorizon = context.resources.getDimensionPixelSize(R.dimen.s32)
            paddingHorizon = context.resources.getDimensionPixelSize(R.dimen.s64)
        } else if (App.resolveDeviceLevel() == "large") {
            paddingTopHorizon = context.resources.getDimensionPixelSize(R.dimen.s40)
            paddingHorizon = context.resources.getDimensionPixelSize(R.dimen.s72)
        } else {
            paddingTopHorizon = context.resources.getDimensionPixelSize(R.dimen.s32)
            paddingHorizon = context.resources.getDimensionPixelSize(R.dimen.s24)
        }
        // pb is the distance from the top of buttonView to the bottom of root. The bottom padding
        // adds the top padding to it: root height 2000, button y 1800 and top padding 32 give a
        // bottom padding of 232.
        val pb = mBinding.root.height - mBinding.buttonView.y
        val padding = pb + paddingTopHorizon
        mBinding.contentContainer.setPadding(paddingHorizon, paddingTopHorizon, paddingHorizon, padding.toInt())
    }

    private fun trackEvent(actName: String) {
        // Today's active count comes from the recorder cache and is -1 when missing. The reported
        // time falls back to -1 whenever lifeTimeError flags the value.
        val info = AchievementRecorder.cache["TODAY_ACTIVE_TIME"] as UserAchBehaviorEntity?
        val value = info?.count ?: -1
        val error = mBinding.multi.lifeTimeError(value)
        DailyShareActEvent()
                .setActName(actName)
                .setType(getFinishActionTag())
                .setTime(if (!error) value else -1)
                .send()
    }

    private fun getFinishActionTag(): String {
        // The key "finish_action_today_new" maps to "finish_all_new". Otherwise, a list of exactly
        // four items gives "finish_4", and any other size, or a null list, gives "finish_8".
        return if (finishActionPair.first == "finish_action_today_new") {
            "finish_all_new"
        } else {
            if (finishActionPair.second?.size == 4) "finish_4" else "finish_8"
        }
    }

    private fun animateIn() {
        // Fades the whole content in from fully transparent over 600ms.
        mBinding.root.fadeAnimator(0f, 1f, duration = 600, interpolator = getEaseOutInterpolator())
    }

    override fun getLayoutRes() = R.layout.dialog_multi_pic_share
}
