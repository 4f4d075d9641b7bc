/*
 * Shows a finished picture as a set of template pages in a ViewPager2 and lets the user save or
 * share it as a picture or a video. setupViews builds the pages after the indicator is laid out
 * and wires the arrow and media buttons. A media tap goes through saveMediaFromView, then an
 * optional storage permission check, then the startShareStep flight animation, whose end starts
 * either the template generator (picture) or VideoHelper (video). Both generators report through
 * generateListener to onFileGenerated, which saves to the gallery or opens a share sheet, and
 * hideShareStep then restores the buttons. The flags isGenerating, waitingSync and cancelGenerate
 * are shared by these steps, and by page changes, dismiss and onSyncFinished, which stop or resume
 * work.
 */
package app.preview.share

import achievement4.AchievementTypes.AchievementRecorder
import app.analytics.BtnClickEvent
import app.analytics.PicConvertScreenShowEvent
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Build
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.HomeFragmentBinding
import beltavo.AnalyticsEvent
import beltavo.ColorCoreAnalyzer
import beltavo.StoragePaths
import app.colorlist.ImageUrls
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import com.google.android.material.tabs.TabLayoutMediator
import com.minovex.App
import com.minovex.base.baseutils.BitmapSaver
import com.minovex.base.baseutils.BitmapUtils
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.preview.ReplayHelper
import com.minovex.bussiness.preview.view.RenveRiaView
import com.minovex.paintcolor.replay.ReplayView
import app.database.DatabaseHolder
import app.dataclear.GallerySaver
import app.dataclear.ShareHelper
import app.dialog.BaseDialog
import happy.paint.coloring.color.number.R
import app.image2.ImageLoader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import events.AchieveCheckEvent
import org.greenrobot.eventbus.EventBus
import app.preview.template.BaseTemplateItem
import app.preview.template.HeavyWorkloadItem
import app.preview.template.NormalItem
import app.preview.template.NormalSceneItem
import app.preview.template.Scene1TemplateAdapter
import app.preview.template.Scene2TemplateAdapter
import app.preview.template.ImmersionTemplateAdapter
import app.template.TemplateInfoData
import anim.*

class DownloadShareDialog(
        private val context: FragmentActivity,
        private val imgId: String,
        private val mPicSource: String,
        private val mSource: String,
        private var mShareBitmap: Bitmap?,
        private val mDesc: SpannableString?,
        private val mReplayHelper: ReplayHelper?,
        private val replayImageView: ReplayView?,
        private val replayVideoView: RenveRiaView?,
        private val mImageEvent: ImageEventEntity?,
        private val mImageDetail: ImgDetailEntity?
) : BaseDialog<HomeFragmentBinding>(context) {
    // True until the first PicConvertScreenShowEvent has been sent. The first event gets type
    // "false", and the automatic first selection is not reported as a page turn.
    var isFirstPage = true
    // Set by showShare. Only "download" asks for storage permission and saves to the gallery. Only
    // "share" counts for isShareType and reportShare. Any value other than "download" gives the
    // share screen name and opens the share sheet.
    private var actionType = "download"

    private val borderWidth: Int by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.s12)
    }
    // Start margin for navIcon, applied only when the device level is not "phone". It is s40 on
    // "small" and s72 on "large", and every other level gets 0.
    private val textMargin: Int by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s40)
            }
            "large" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s72)
            }
            else -> {
                0
            }
        }
    }

    // Screen name attached to analytics events. It reads actionType on each access, so it follows
    // the value set by showShare.
    private val screenName: String
        get() {
            return when (actionType) {
                "download" -> {
                    "pic_download_scr"
                }
                else -> {
                    "pic_share_scr"
                }
            }
        }

    // True from startShareStep until completion, cancel or a failure path clears it.
    // cancelGenerate returns early when it is false, and dismiss shows a cancel toast when it is
    // true.
    var isGenerating = false
    // Set when a video is requested for a synced image that has no coloredNumbers yet.
    // onSyncFinished only acts while this is true.
    private var waitingSync = false

    // Makes sure page_turning_btn is reported at most once per dialog, whether the page was turned
    // by swipe or by arrow button.
    private var pageReported = false

    // Exists only when mImageDetail is non-null. When it is null, every videoGenerator?. call is
    // skipped, so the picture path produces nothing.
    private val videoGenerator: FileGenerateAnimator? by lazy {
        if (mImageDetail != null) {
            FileGenerateAnimator(generateListener)
        } else {
            null
        }
    }
    // Lazily built so the replay views are only touched once setupViews binds the replay click or
    // a lifecycle callback runs.
    private val replayController: ReplayController by lazy {
        ReplayController(imgId, replayImageView, replayVideoView, mReplayHelper, this)
    }
    // Created on the first prepareFile call and reused for later video requests on this dialog.
    private var fileGenerator: VideoHelper? = null
    // One listener shared by videoGenerator and fileGenerator, so both picture and video jobs end
    // in the same onFileGenerated and onGenerateProgress handling.
    private val generateListener: FileGenerateListener by lazy {
        object : FileGenerateListener {
            override fun onFileGenerated(file: File?, success: Boolean) {
                AppLogger.error("FileGenerateListener", "updateComplete")
                // Flags are cleared before forwarding, so onFileGenerated and a later dismiss see
                // an idle state and show no cancel toast.
                isGenerating = false
                waitingSync = false
                this@DownloadShareDialog.onFileGenerated(file, success)
            }

            override fun onStart() {
            }

            override fun onFailed() {
                waitingSync = false
            }

            override fun onProgress(progress: Float, max: Int) {
                // Forwards progress to the ring. onGenerateProgress drops it once a cancel has
                // been requested.
                this@DownloadShareDialog.onGenerateProgress(progress, max)
                AppLogger.error("FileGenerateListener", "updateProgress：$progress")
            }

            /**
             * A generator-side cancel undoes the share step with its animation and tells the user
             * the save was cancelled.
             */
            override fun cancel() {
                AppLogger.error("FileGenerateListener", "cancel")
                waitingSync = false
                isGenerating = false
                waitingSync = false
                hideShareStep()
                context.getString(R.string.dialog_download_cancel).showFinishedToast()
            }
        }
    }

    // True for the picture buttons, false for the video buttons. It picks the generator, the
    // cancel path, the MIME type and the gallery call. It is set before saveMediaFromView runs,
    // because that method reads it at once.
    private var picType = false

    // A 368x368 scaled copy of mShareBitmap, used both for the blurred background and as the
    // template thumbnail.
    private val thumb: Bitmap? by lazy {
        BitmapUtils.scaleBitmap(mShareBitmap, 368, 368)
    }
    // A single data object shared by every template page. updateLayout writes its layout numbers
    // into it, and setupViews fills in progress and replay views.
    private val itemData: TemplateInfoData by lazy {
        TemplateInfoData(imgId, thumb, mDesc, mShareBitmap, mImageDetail, mImageEvent)
    }
    private val mAdapter: ItemAdapter<BaseTemplateItem<*>> by lazy {
        ItemAdapter<BaseTemplateItem<*>>(context, ArrayList())
    }

    private var hideShareStepAnim: ValueAnimator? = null
    private var shareStepAnim: ValueAnimator? = null

    // Read and written with volatile semantics, so a cancel set on one thread is seen by progress
    // callbacks that may run on another.
    @Volatile
    private var cancelGenerate = false

    // Views and static layout are set first. The pages are built in a posted block, because they
    // need measured view sizes. Click handlers are attached last.
    override fun setupViews() {
        setPreviewSize()
        loadImg()

        // Puts the full image into the cache in the background when the animated share image file
        // is not on disk yet.
        if (!StoragePaths.animShareImage(imgId).exists()) {
            context.lifecycleScope.launch(Dispatchers.Default) {
                ShareHelper.downloadToCache(mImageDetail?.compete_url, imgId)
            }
        }

        if (App.isTablet()) {
            mBinding.navIcon.setTopMargin(context.getStatusBarHeight())
        }
        mBinding.tvSubtitle.setText(
                if (isShareType()) R.string.dialog_share_title else R.string.dialog_save_title)
        mBinding.cycleView.setBorder(borderWidth)
        mBinding.cycleView.setPaintColor(ContextCompat.getColor(context, R.color.white_alpha_0_2))
        // Media buttons stay disabled until animateFadeIn finishes, so they cannot be tapped while
        // still fading in.
        mBinding.ivPicture.isEnabled = false
        mBinding.ivVideo.isEnabled = false

        // Posting to the indicator delays this block until after layout, so updateLayout reads
        // real heights and positions instead of zeros.
        mBinding.indicator.post {
            mBinding.viewPager.adapter = mAdapter
            val list = ArrayList<BaseTemplateItem<*>>()

            // The achievement count gives an immediate value. The coroutine below then overwrites
            // it with the database count of completed pictures.
            val progress = AchievementRecorder.getCount("PIC_FINISHED")
            itemData.maxProgress = progress
            val orientation: Int = mBinding.clBottom.resources.configuration.orientation
            updateLayout(orientation)

            context.lifecycleScope.launch(Dispatchers.Default) {
                itemData.maxProgress = DatabaseHolder.instance.database.imgDetailDao().countCompleted()
            }
            mAdapter.notifyDataSetChanged()
            replayController.saveViewParent()
            replayController.bindReplayClick(screenName)
            itemData.replayView = replayImageView
            itemData.renveRiaView = replayVideoView
            // Zen pictures get two scene pages and others get one. A zen picture therefore has
            // five pages (Normal, Immersion, Scene1, Scene2, HeavyWorkload), and any other picture
            // has four.
            val isZen = mImageDetail?.categories?.contains("zen") ?: false
            list.add(NormalItem(context, itemData))
            list.add(ImmersionTemplateAdapter(context, itemData))
            if (isZen) {
                list.add(Scene1TemplateAdapter(context, itemData))
                list.add(Scene2TemplateAdapter(context, itemData))
            } else {
                list.add(NormalSceneItem(context, itemData))
            }
            list.add(HeavyWorkloadItem(context, itemData))
            mAdapter.replaceAll(list)
            mBinding.viewPager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    AppLogger.error("onPageScrolled", "position $position offset: $positionOffset")
                }

                // Arrow visibility follows the page. With four pages, position 0 hides the left
                // arrow, position 3 hides the right arrow, and positions 1 and 2 show both. At
                // either end, the other arrow keeps whatever state it already had.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (position == 0) {
                        fadeView(mBinding.leftArrowUi, 0f)
                    } else if (position == mAdapter.itemCount - 1) {
                        fadeView(mBinding.rightArrowUi, 0f)
                    } else {
                        fadeView(mBinding.leftArrowUi, 1f)
                        fadeView(mBinding.rightArrowUi, 1f)
                    }
                    val item = mAdapter.getItem(position)
                    // Video saving is offered only on the NormalItem page. Every other template
                    // hides the video button and its label.
                    if (item is NormalItem) {
                        mBinding.ivVideo.visibility = View.VISIBLE
                        mBinding.tvVideo.visibility = View.VISIBLE
                    } else {
                        mBinding.ivVideo.visibility = View.GONE
                        mBinding.tvVideo.visibility = View.GONE
                    }
                    if (!isFirstPage) {
                        if (!pageReported) {
                            BtnClickEvent()
                                    .setBtnName("page_turning_btn")
                                    .setPicId(imgId)
                                    .setSource(screenName)
                                    .send()
                            pageReported = true
                        }
                    }
                    // Any page change stops an in-flight generation and the replay, because their
                    // output belongs to the template that was showing before.
                    cancelGenerate()
                    replayController.stopReplay()

                    PicConvertScreenShowEvent()
                            .setPicId(imgId)
                            .setSource(mSource)
                            .setType(if (!isFirstPage) "true" else "false")
                            .setTemplate(getPageType(position))
                            .setScrName(screenName)
                            .send()
                    isFirstPage = false
                }
            })

            TabLayoutMediator(mBinding.indicator, mBinding.viewPager) { tab, _ ->
                tab.setCustomView(
                        LayoutInflater.from(context)
                                .inflate(R.layout.custom_tab, mBinding.indicator, false))
            }.attach()

            // Issues the first screen-show event only after the callback is registered, so the
            // initial page is reported exactly once.
            selectFirstPage()
        }
        startEntranceAnim()

        mBinding.navIcon.clickWithTrigger {
            AnalyticsEvent.PAGE_SHARE_BTN_CLOSE.report()
            startShareAndDismiss()
        }
        // picType is assigned before saveMediaFromView, because reportDownloadEvent and the later
        // generation steps read it.
        mBinding.tvVideo.clickWithTrigger {
            picType = false
            saveMediaFromView(mBinding.ivVideo)
        }
        mBinding.ivVideo.clickWithTrigger {
            picType = false
            saveMediaFromView(it)
        }
        mBinding.tvPicture.clickWithTrigger {
            picType = true
            saveMediaFromView(mBinding.ivPicture)
        }
        mBinding.ivPicture.clickWithTrigger {
            picType = true
            saveMediaFromView(it)
        }
        // ivTab2 is the flying icon that sits on the progress ring. A tap while it is fully opaque
        // cancels the job and animates the step away.
        mBinding.ivTab2.clickWithTrigger {
            if (it.alpha == 1f) {
                cancelGenerate(true)
            }
        }

        // Back arrow. It moves one page left and does nothing on page 0 or with an empty adapter.
        mBinding.ivTab4.clickWithTrigger {
            AnalyticsEvent.PAGE_SHARE_SW_BTN.report()
            if (mAdapter.itemCount == 0) {
                return@clickWithTrigger
            }
            val currentItem = mBinding.viewPager.currentItem
            val nextIndex = currentItem - 1
            if (nextIndex >= 0) {
                mBinding.viewPager.setCurrentItem(nextIndex, true)
                if (!pageReported) {
                    BtnClickEvent()
                            .setBtnName("page_turning_btn")
                            .setPicId(imgId)
                            .setSource(screenName)
                            .send()
                    pageReported = true
                }
            }
        }
        // Forward arrow. It moves one page right and does nothing on the last page.
        mBinding.ivAction1.clickWithTrigger {
            AnalyticsEvent.PAGE_SHARE_SW_BTN.report()
            if (mAdapter.itemCount == 0) {
                return@clickWithTrigger
            }
            val currentItem = mBinding.viewPager.currentItem
            val nextIndex = currentItem + 1
            if (nextIndex < mAdapter.itemCount) {
                mBinding.viewPager.setCurrentItem(nextIndex, true)
                if (!pageReported) {
                    BtnClickEvent()
                            .setBtnName("page_turning_btn")
                            .setPicId(imgId)
                            .setSource(screenName)
                            .send()
                    pageReported = true
                }
            }
        }
    }

    // The event is sent once in either case. If the pager is already on page 0, it is sent here
    // directly. Otherwise, moving to page 0 fires onPageSelected, which sends it while isFirstPage
    // is still true.
    private fun selectFirstPage() {
        isFirstPage = true
        if (mBinding.viewPager.currentItem == 0) {
            PicConvertScreenShowEvent()
                    .setPicId(imgId)
                    .setSource(mSource)
                    .setType(if (!isFirstPage) "true" else "false")
                    .setTemplate(getPageType(0))
                    .setScrName(screenName)
                    .send()
            isFirstPage = false
        } else {
            mBinding.viewPager.setCurrentItem(0, false)
        }
    }

    // Uses the current page when no position is given. An out-of-range position gives "normal",
    // and an item that is not a BaseTemplateItem gives "". For example, position 5 with four pages
    // gives "normal".
    private fun getPageType(itemPosition: Int? = null): String {
        val position = itemPosition ?: mBinding.viewPager.currentItem
        return if (mAdapter.itemCount > position) {
            val item = mAdapter.getItem(position)
            if (item is BaseTemplateItem<*>) item.getTypeName() else ""
        } else {
            "normal"
        }
    }

    // Reverses the share step. The ring and icon fade out over 600 ms. After a 600 ms delay, the
    // media buttons and subtitle fade back in over 600 ms and are re-enabled at the end. It
    // returns early if the icon is already gone or the hide is already running.
    private fun hideShareStep() {
        if (mBinding.ivTab2.visibility == View.GONE) {
            return
        }
        if (hideShareStepAnim?.isRunning == true) {
            return
        }
        AppLogger.error("download_share", "hideShareStepAnim start")
        mBinding.cycleView.createAlphaAnimation(1F, 0F, duration = 600)
        mBinding.ivTab2.createAlphaAnimation(fromAlpha = 1F, toAlpha = 0F, duration = 600, endBlock = {
            mBinding.ivTab2.visibility = View.GONE
            mBinding.cycleView.setData(0F, 10)
        })
        hideShareStepAnim = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 600L
            startDelay = 600
            interpolator = getStandardInterpolator()
            addUpdateListener {
                val alpha = it.animatedFraction
                mBinding.ivVideo.alpha = alpha
                mBinding.tvVideo.alpha = alpha
                mBinding.ivPicture.alpha = alpha
                mBinding.tvPicture.alpha = alpha
                mBinding.tvSubtitle.alpha = alpha
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    AppLogger.error("download_share", "hideShareStepAnim", "onEnd")
                    // The end handler forces the final state, so an interrupted update still
                    // leaves the buttons opaque, enabled and ready for another request.
                    hideShareStepAnim = null
                    mBinding.ivPicture.isEnabled = true
                    mBinding.tvPicture.isEnabled = true
                    mBinding.ivVideo.isEnabled = true
                    mBinding.tvVideo.isEnabled = true
                    mBinding.ivVideo.alpha = 1f
                    mBinding.tvVideo.alpha = 1f
                    mBinding.ivPicture.alpha = 1f
                    mBinding.tvPicture.alpha = 1f
                    mBinding.tvSubtitle.alpha = 1f
                    mBinding.ivTab2.visibility = View.GONE
                    mBinding.cycleView.setData(0F, 10)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })

            start()
        }
    }

    // Flies a copy of the tapped button onto the progress ring, fades the other controls, and
    // starts generation when the flight ends. A second call during the flight is ignored.
    private fun startShareStep(v: AppCompatImageView) {
        if (shareStepAnim?.isRunning == true) {
            return
        }

        // All media controls are disabled for the whole job, so a second request cannot start
        // until hideShareStep or cancelGenerate re-enables them.
        mBinding.ivPicture.isEnabled = false
        mBinding.ivVideo.isEnabled = false
        mBinding.tvPicture.isEnabled = false
        mBinding.tvVideo.isEnabled = false

        isGenerating = true

        // targetScale is the final zoom of the flying icon, the ratio of s92 to s64 (about 1.44 if they
        // are 92 px and 64 px). halfRingSize, half of s52, is added to the ring's position to give the
        // landing point.
        val btnLength = context.resources.getDimensionPixelOffset(R.dimen.s92).toFloat()
        val targetScale =
                btnLength / context.resources.getDimensionPixelOffset(R.dimen.s64).toFloat()
        val halfRingSize = context.resources.getDimensionPixelOffset(R.dimen.s52) / 2f
        val toX = mBinding.cycleView.getX() + halfRingSize
        val toY = mBinding.cycleView.getY() + halfRingSize

        // The start point is captured before ivTab2 is moved, because the interpolation below
        // starts from these values.
        val startX = v.x
        val startY = v.y
        mBinding.ivTab2.apply {
            x = v.x
            y = v.y
        }
        // The tapped button is hidden, and ivTab2, now at the same place, shows its drawable as
        // the moving copy.
        v.alpha = 0f
        mBinding.ivTab2.visibility = View.VISIBLE
        mBinding.ivTab2.post {
            mBinding.cycleView.alpha = 1F
            mBinding.ivTab2.alpha = 1F
            mBinding.ivTab2.setImageDrawable(v.drawable)
        }
        shareStepAnim = ValueAnimator.ofFloat(1F, targetScale).apply {
            duration = 600L
            interpolator = getStandardInterpolator()
            // animatedValue runs the scale from 1 to targetScale, while animatedFraction drives a
            // straight-line move and the fades. At fraction 0.5 the icon is halfway to the ring
            // and the labels are at alpha 0.5.
            addUpdateListener {
                val progress = it.animatedValue as Float
                val alpha = it.animatedFraction

                mBinding.ivTab2.apply {
                    scaleX = progress
                    scaleY = progress

                    x = startX + (toX - startX) * it.animatedFraction
                    y = startY + (toY - startY) * it.animatedFraction
                }
                mBinding.tvSubtitle.alpha = 1F - alpha
                mBinding.tvVideo.alpha = 1F - alpha
                mBinding.tvPicture.alpha = 1F - alpha
                // The tapped button is skipped because it was already set to alpha 0.
                if (v != mBinding.ivVideo) {
                    mBinding.ivVideo.alpha = 1F - alpha
                }
                if (v != mBinding.ivPicture) {
                    mBinding.ivPicture.alpha = 1F - alpha
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    shareStepAnim = null
                    // cancelGenerate clears isGenerating before cancelling this animator, and
                    // Android calls onAnimationEnd after a cancel. This check keeps a cancelled
                    // flight from starting any work.
                    if (!isGenerating) return
                    AppLogger.error("download_share", "shareStepAnim", "onEnd")
                    // A new job starts here, so the cancel flag is reset and progress can draw on
                    // the ring again.
                    cancelGenerate = false
                    if (picType) {
                        val currentItem = mBinding.viewPager.currentItem
                        val item = mAdapter.getItem(currentItem)
                        if (item is BaseTemplateItem<*>) {
                            // When colored numbers are not available yet, the picture path first
                            // downloads a 1024 px square image into the thumb file, then starts
                            // the template generator.
                            if (isSyncedWithoutNumbers()) {
                                context.lifecycleScope.launch {
                                    val url = mImageDetail?.compete_url
                                    if (url == null) {
                                        context.getString(R.string.save_fail).showFinishedToast()
                                        isGenerating = false
                                        hideShareStep()
                                    } else {
                                        val result = withContext(Dispatchers.IO) {
                                            try {
                                                val iconUrl = ImageUrls.resizeUrlSquare(url, 1024)
                                                val loadImg = ImageLoader.loadBitmap(context, iconUrl).submit().get()
                                                BitmapSaver.compressToJpeg(loadImg, StoragePaths.thumbFile(imgId), true)
                                                // Generation is started back on the main dispatcher
                                                // after the blocking download, which ran on IO.
                                                context.lifecycleScope.launch(Dispatchers.Main) {
                                                    videoGenerator?.generate(item)
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                context.lifecycleScope.launch(Dispatchers.Main) {
                                                    context.getString(R.string.save_fail).showFinishedToast()
                                                    isGenerating = false
                                                    // The dialog may have been dismissed during the
                                                    // download, so the views are touched only while the
                                                    // binding still exists.
                                                    if (hasBinding()) {
                                                        hideShareStep()
                                                    }
                                                }
                                            }
                                        }
                                        if (result == null) {
                                            context.getString(R.string.save_fail).showFinishedToast()
                                        }
                                    }
                                }
                            } else {
                                videoGenerator?.generate(item)
                            }
                        }
                    } else {
                        // Video path. A synced image with no colored numbers waits for
                        // onSyncFinished, and any other image renders straight away.
                        val synced: String? = mImageDetail?.syncState
                        if (synced == "synced" && mImageDetail.coloredNumbers.isEmpty()) {
                            waitingSync = true
                        } else {
                            prepareFile()
                        }
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })

            start()
        }
    }

    // Fades the bottom area out over 400 ms and clears the replay share target at the start. It
    // dismisses only when the fade ends.
    private fun startShareAndDismiss() {
        mBinding.clBottom.also {
            it.fadeAnimator(
                    fromAlpha = 1F,
                    toAlpha = 0F,
                    duration = 400,
                    startBlock = {
                        replayVideoView?.share(null)
                    },
                    endBlock = {
                        dismiss()
                    },
                    interpolator = getEaseInOutInterpolator()
            )
        }
    }

    // The cancel toast is checked before cancelGenerate, because that call clears isGenerating.
    // The method then releases page resources, stops both generators, and puts the replay views
    // back in the parent saved in setupViews.
    override fun dismiss() {
        super.dismiss()
        if (isGenerating) {
            context.getString(R.string.dialog_download_cancel).showFinishedToast()
        }
        mAdapter.getItems().forEach {
            if (it is BaseTemplateItem<*>) {
                it.onRecycled()
            }
        }
        cancelGenerate()
        videoGenerator?.stopAnimator()
        fileGenerator?.stopJob()
        replayController.restoreView()
        replayVideoView?.share(null)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_share_detail
    }

    // Runs only once the pages have been built, which is when maxProgress is above 0. It waits for
    // the next indicator layout once, removing its listener, then recomputes sizes and rebinds the
    // pages without moving off the current one.
    override fun applyOrientation(orientation: Int) {
        if (itemData.maxProgress > 0) {
            mBinding.indicator.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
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
                    updateLayout(orientation)
                    val currentItem = mBinding.viewPager.currentItem
                    mAdapter.notifyDataSetChanged()
                    mBinding.viewPager.setCurrentItem(currentItem, false)
                }
            })
        }
    }

    // From Android Q (API 29) the callback gets true straight away. Older versions ask for
    // WRITE_EXTERNAL_STORAGE and pass the user's answer through.
    private fun checkStoragePermission(end: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            end(true)
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE.requestPermission(
                    context
            ) { result ->
                end(result)
            }
        }
    }

    // Sets actionType before the dialog is shown, because the subtitle, screen name and
    // save-or-share choice are all read from it.
    fun showShare(actionType: String) {
        this.actionType = actionType
        showAsDialog()
    }

    // The tap is reported first. Only downloads go through the permission check, and a refusal
    // resets the flags and shows the save-failed toast.
    private fun saveMediaFromView(h: AppCompatImageView) {
        AnalyticsEvent.PAGE_SHARE_BTN_MEDIA.report()
        reportDownloadEvent(picType)
        if (actionType == "download") {
            checkStoragePermission { result ->
                if (result) {
                    startShareStep(h)
                } else {
                    waitingSync = false
                    isGenerating = false
                    context.getString(R.string.save_fail).showFinishedToast()
                }
            }
        } else {
            startShareStep(h)
        }
    }

    // The success analytics event is sent even if the views are gone. Everything after that needs
    // the binding. On success the ring is filled (10 of 10) and the icon becomes a check mark
    // before the file is saved or shared. On failure a toast appears only for downloads. The step
    // is hidden in every case that has a binding.
    fun onFileGenerated(file: File?, success: Boolean) {
        if (success && file != null) {
            AnalyticsEvent.PAGE_SHARE_SUC_MEDIA.report()
        }
        if (!hasBinding()) {
            return
        }
        if (success && file != null) {
            mBinding.ivTab2.setImageResource(R.drawable.ic_finished_white)
            mBinding.cycleView.setData(10F, 10)
            if (actionType == "download") {
                saveFileResult(file)
            } else {
                openSharedFile(file)
            }
        } else {
            if (actionType == "download") {
                context.getString(R.string.save_fail).showFinishedToast()
            }
        }
        hideShareStep()
    }

    // A picture request can still produce an .mp4 from its template, so the MIME type follows the
    // file extension. Video requests are always shared as video. An achievement check is posted
    // after the share sheet opens.
    private fun openSharedFile(file: File) {
        if (picType) {
            if (!file.path.contains(".mp4")) {
                ShareHelper.ShareActions.share(
                        context,
                        file,
                        "image/*"
                )
            } else {
                ShareHelper.ShareActions.share(
                        context,
                        file,
                        "video/*"
                )
            }
        } else {
            ShareHelper.ShareActions.share(
                    context,
                    file,
                    "video/*"
            )
        }
        EventBus.getDefault().post(AchieveCheckEvent())
    }

    // The button name comes from the two flags. For example, share plus image gives
    // "share_pic_btn", and download plus video gives "download_video_btn". The type-specific
    // report then goes to reportShare or reportDownload, tagged with the current template.
    private fun reportDownloadEvent(isImage: Boolean) {
        val btnName = if (!isShareType()) {
            if (isImage) "download_pic_btn" else "download_video_btn"
        } else {
            if (isImage) "share_pic_btn" else "share_video_btn"
        }
        BtnClickEvent()
                .setBtnName(btnName)
                .setSource(mSource)
                .setPicId(imgId)
                .send()
        if (actionType == "share") {
            ColorCoreAnalyzer.reportShare(
                    mImageDetail?.id,
                    mImageEvent,
                    isImage,
                    mPicSource,
                    getPageType()
            )
        } else {
            ColorCoreAnalyzer.reportDownload(
                    mImageDetail?.id,
                    mImageEvent,
                    isImage,
                    mPicSource,
                    getPageType()
            )
        }
    }

    private fun isShareType(): Boolean {
        return actionType == "share"
    }

    // Same extension rule as openSharedFile. Only a result whose first value is true counts as
    // success. A null or false result shows the matching fail text for picture or video.
    private fun saveFileResult(file: File) {
        val result = if (picType) {
            if (!file.path.contains(".mp4")) {
                GallerySaver.saveImageToGallery(file, context, 2)
            } else {
                GallerySaver.saveVideoToGallery(file, MemoryUtil.isMidLevel)
            }
        } else {
            GallerySaver.saveVideoToGallery(file, MemoryUtil.isMidLevel)
        }

        if (result?.first == true) {
            val text =
                    context.getString(
                            if (picType) R.string.finish_save_pic_success else R.string.finish_save_video_success)
            text.showFinishedToast()
        } else {
            val text =
                    context.getString(if (picType) R.string.finish_save_pic_fail else R.string.finish_save_video_fail)
            text.showFinishedToast()
        }
    }

    // Ignored after the dialog loses its binding or after a cancel, so late callbacks from a
    // stopped job do not move the ring.
    fun onGenerateProgress(progress: Float, max: Int) {
        if (!hasBinding()) {
            return
        }
        if (cancelGenerate) {
            return
        }
        mBinding.cycleView.setData(progress, max)
    }

    // An existing video file for this image is handed straight to the listener as a success, with
    // no new render. Otherwise the colored numbers are copied into a fresh list, which is empty
    // when there is no detail, and passed to VideoHelper.
    private fun prepareFile() {
        val targetVideo = StoragePaths.videoFile(imgId)
        if (targetVideo.exists()) {
            generateListener.onFileGenerated(targetVideo, true)
            return
        }
        if (fileGenerator == null) {
            fileGenerator = VideoHelper(context, imgId, mImageDetail)
        }
        fileGenerator?.listener = generateListener
        val colors: ArrayList<Int> = mImageDetail?.coloredNumbers ?: ArrayList<Int>()
        val list = ArrayList<Int>()
        list.addAll(colors)
        fileGenerator?.start(targetVideo.absolutePath, list)
    }

    // Resumes a video request that was parked in startShareStep. Success renders the file, and
    // failure shows a toast and undoes the share step.
    fun onSyncFinished(isSuccess: Boolean) {
        if (!waitingSync) {
            return
        }
        if (isSuccess) {
            prepareFile()
        } else {
            context.getString(R.string.sync_colorednumber_unavailable).showToastWithDuration()
            waitingSync = false
            isGenerating = false
            hideShareStep()
        }
    }

    private fun isSyncedWithoutNumbers(): Boolean {
        // The null check on the left lets Kotlin smart-cast mImageDetail to non-null on the right.
        return mImageDetail?.syncState == "synced" && mImageDetail.coloredNumbers.isEmpty()
    }

    // Returns at once when nothing is generating. The flags are cleared before the flight animator
    // is cancelled, so its end handler starts no work. With updateUI the step is hidden by
    // animation. Otherwise the controls snap straight back. The generator matching picType is then
    // told to stop.
    private fun cancelGenerate(updateUI: Boolean = false) {
        if (!isGenerating) {
            return
        }
        isGenerating = false
        waitingSync = false
        shareStepAnim?.cancel()
        AppLogger.error(
                "download_share",
                "cancelGenerate $updateUI",
                "shareStepAnim: $shareStepAnim  hideShareStepAnim:  $hideShareStepAnim"
        )
        if (updateUI) {
            hideShareStep()
        } else {
            hideShareStepAnim?.cancel()
            mBinding.ivPicture.isEnabled = true
            mBinding.tvPicture.isEnabled = true
            mBinding.ivVideo.isEnabled = true
            mBinding.tvVideo.isEnabled = true
            mBinding.ivVideo.alpha = 1f
            mBinding.tvVideo.alpha = 1f
            mBinding.ivPicture.alpha = 1f
            mBinding.tvPicture.alpha = 1f
            mBinding.tvSubtitle.alpha = 1f
            mBinding.ivTab2.visibility = View.GONE
            mBinding.cycleView.setData(0F, 10)
        }

        cancelGenerate = true
        if (picType) {
            videoGenerator?.cancel()
        } else {
            fileGenerator?.cleanUp(imgId)
        }
    }

    // The left arrow's vertical margin is s48 on "small", s32 on "large" and s24 on every other
    // level. Any level other than "phone" also gets a bottom margin on clTop and a start margin on
    // navIcon.
    private fun setPreviewSize() {
        val top = when (App.resolveDeviceLevel()) {
            "small" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s48)
            }
            "large" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s32)
            }
            else -> {
                context.resources.getDimensionPixelOffset(R.dimen.s24)
            }
        }
        if (App.resolveDeviceLevel() != "phone") {
            mBinding.clTop.setBottomMargin(
                    context.resources.getDimensionPixelOffset(R.dimen.s48)
            )
        }
        if (App.resolveDeviceLevel() != "phone") {
            mBinding.navIcon.setMarginStart(textMargin)
        }

        mBinding.clTop.setMaxWidth(BaseTemplateItem.getMaxWidth(context))
        mBinding.leftArrowUi.setVerticalMargins(top)
    }

    // Orientation 2 is landscape (Configuration.ORIENTATION_LANDSCAPE), which uses a top offset of
    // 0. Other orientations start below navIcon. The top offset goes into pageIndex, the space
    // under the indicator into progress, and the resulting image width into totalPages.
    private fun updateLayout(orientation: Int) {
        val frmToolBar = mBinding.navIcon.height + mBinding.navIcon.y
        val bot = mBinding.clBottom.height - mBinding.indicator.y
        itemData.pageIndex = if (2 == orientation) {
            0
        } else {
            frmToolBar.toInt()
        }
        itemData.progress = bot.toInt()
        itemData.totalPages = layoutPreviewSize(itemData.pageIndex, itemData.progress)
    }

    // Computes the page image width and places the arrows in the free space. For example, with a
    // screen width of 1080, maxWidth 900, width 700, s4 of 4 and padding 10: off is 90, margin is
    // (100 + 4 - 10) / 2 = 47, and each arrow is inset 137 px. Integer division truncates.
    private fun layoutPreviewSize(top: Int, bottom: Int): Int {
        val res = BaseTemplateItem.calcImageWidth(context, top, bottom)
        val padding = BaseTemplateItem.getPadding(context)
        mBinding.leftArrowUi.setPaddingAll(padding)
        mBinding.rightArrowUi.setPaddingAll(padding)
        mBinding.ivAction1.setPaddingAll(padding)
        mBinding.ivTab4.setPaddingAll(padding)

        val maxWidth = BaseTemplateItem.getMaxWidth(context)
        val off = ((ScreenUtil.width - maxWidth).coerceAtLeast(0)) / 2
        val margin = (((maxWidth - res) / 2) + context.resources.getDimensionPixelOffset(R.dimen.s4) - padding) / 2
        val space = (margin + off).coerceAtLeast(0)
        mBinding.leftArrowUi.setMarginStart(space)
        mBinding.rightArrowUi.setMarginEnd(space)
        return res
    }

    private fun loadImg() {
        // On low memory a static background drawable replaces the Glide blur of the thumbnail
        // (radius 5, sampling 8).
        if (!HomeActivity.isLowMemory) {
            Glide.with(context)
                    .load(thumb)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(5, 8)))
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(mBinding.ivLeft)
        } else {
            mBinding.ivLeft.setBackgroundResource(R.drawable.shape_share_dialog_low_bg)
        }
    }

    // When the view is already at the target alpha, only its visibility is set. Otherwise any
    // running fade is cancelled and a 100 ms fade starts. Alpha 0 ends as GONE, and any other
    // alpha ends as VISIBLE.
    private fun fadeView(view: View, alpha: Float) {
        if (view.alpha == alpha) {
            view.visibility = if (alpha == 0f) View.GONE else View.VISIBLE
            return
        }
        view.animate().cancel()
        view.animate()
                .alpha(alpha)
                .setDuration(100)
                .withEndAction {
                    view.visibility = if (alpha == 0f) View.GONE else View.VISIBLE
                }.start()
    }

    // Backgrounds fade in over 300 ms and chrome over 600 ms. The pager fades, rises by s20 and
    // grows from 0.9 over 1000 ms. The media buttons start after a 200 ms delay.
    private fun startEntranceAnim() {
        mBinding.ivRight.let {
            it.fadeAnimator(0f, 1f, 300L, interpolator = getEaseOutInterpolator())
        }
        mBinding.ivLeft.let {
            it.fadeAnimator(0f, 1f, 300L, interpolator = getEaseOutInterpolator())
        }
        mBinding.navIcon.let {
            it.fadeAnimator(0f, 1f, 600L, interpolator = getFastOutSlowInterpolator())
        }
        mBinding.tvSubtitle.let {
            it.fadeAnimator(0f, 1f, 600L, interpolator = getFastOutSlowInterpolator())
        }
        mBinding.rightArrowUi.let {
            it.fadeAnimator(0f, 1f, 600L, interpolator = getFastOutSlowInterpolator())
        }
        mBinding.leftArrowUi.let {
            it.fadeAnimator(0f, 1f, 600L, interpolator = getFastOutSlowInterpolator())
        }
        mBinding.viewPager.let {
            it.fadeAnimator(0f, 1f, 1000L, interpolator = getEaseOutInterpolator())
            it.translateYAnimator(
                    context.resources.getDimension(R.dimen.s20), 0f,
                    1000L,
                    interpolator = getEaseOutInterpolator()
            )
            it.scaleSetAnimator(0.9f, 1f, 1000L, interpolator = getEaseOutInterpolator())
        }

        animateFadeIn(mBinding.tvPicture, mBinding.ivPicture, 200L)
        animateFadeIn(mBinding.tvVideo, mBinding.ivVideo, 200L)
    }

    override fun onStop() {
        super.onStop()
        // Replay is paused while the dialog is stopped and resumed in onStart.
        replayController.pauseIfPlaying()
    }

    override fun onStart() {
        super.onStart()
        replayController.resumeIfPaused()
    }

    // Fades the label and icon in together while the icon grows from 0.8 to 1 over 600 ms. Only
    // the icon is enabled at the end, which ends the lock set in setupViews.
    private fun animateFadeIn(tv: TextView, iv: AppCompatImageView, delay: Long) {
        ValueAnimator.ofFloat(0.8F, 1F).apply {
            duration = 600
            interpolator = getFastOutSlowInterpolator()
            addUpdateListener {
                val sc = it.animatedValue as Float
                val alpha = it.animatedFraction
                tv.alpha = alpha
                iv.alpha = alpha
                iv.scaleX = sc
                iv.scaleY = sc
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    iv.isEnabled = true
                }
            })
            startDelay = delay
            start()
        }
    }

    companion object
}
