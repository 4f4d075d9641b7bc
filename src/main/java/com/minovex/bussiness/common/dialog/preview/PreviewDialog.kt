/*
 * Shows one coloring picture in a bottom-sheet dialog. In "previewType" it offers a continue
 * button, and in "completeType" it offers share, download, like or invite, similar pictures,
 * restart and delete. setupViews sizes the layout, starts the sheet hidden and then expands it,
 * and calls initData. initData reads the picture's rows on IO, shows a local thumbnail, creates
 * the ReplayHelper, loads the remote thumbnail and detail, and prepares the replay. Replay state
 * is shared through replayStopped, busy and fadeAnimator; each finished play runs
 * stopReplayDelayed, then a fade, then stopReplay. Closing hides the sheet, and the sheet callback
 * calls dismiss, which frees the bitmap and players.
 */
package com.minovex.bussiness.common.dialog.preview

import app.analytics.BtnClickEvent
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.marginBottom
import androidx.core.view.marginTop
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.binding.PreviewFragmentBinding
import cache.lru.BitmapPool
import beltavo.AnalyticsEvent
import beltavo.ColorPageHelper
import beltavo.EventDispatcher as ColorSourceLoadHelper
import beltavo.StoragePaths
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.minovex.App
import com.minovex.base.baseutils.JsonUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.library.entity.Logic
import com.minovex.bussiness.library.viewmodel.LibraryQuitDrawRecommendViewModel
import com.minovex.bussiness.preview.PicLikeHelper
import com.minovex.bussiness.preview.ReplayHelper
import com.minovex.bussiness.preview.buildInviteText
import com.minovex.bussiness.preview.copyInviteText
import com.minovex.bussiness.preview.finish.FinishHelper
import com.minovex.bussiness.preview.finish.SimilarImagesView
import com.minovex.bussiness.preview.isInviteEnabled
import com.minovex.bussiness.preview.view.RenveRiaView
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.aldatix.bean.AldaTixContent
import com.minovex.paintcolor.replay.ReplayView
import app.database.DatabaseHolder
import app.dialog.BaseDialog
import app.dialog.BottomDialogSpec
import event.LaunchEvent
import anim.getPanelPaddingPx
import com.minovex.journeymap.replay.view.clickWithTrigger
import anim.mainHandler
import anim.getDialogWidthPx
import com.minovex.journeymap.replay.view.setHorizontalMargin
import anim.setMarginEnd
import anim.setMarginStart
import anim.setMargins
import anim.setLayoutSize
import anim.getStatusBarHeight
import anim.setPaddingBottom
import anim.setTextSizeSp
import happy.paint.coloring.color.number.R
import app.colorlist.ImageUrls
import app.image2.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import app.dataclear.AppScopes
import app.preview.share.DownloadShareDialog
import app.similar.SimilarViewModel
import app.similar.SimilarFragment
import app.similar.DailyRecommendResult
import app.sync.SyncDataOperator
import app.analytics.RecommendScrShowEvent
import androidx.lifecycle.Observer
import anim.showToastWithDuration
import com.minovex.base.baseutils.FileUtils
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import events.AchieveCheckEvent
import journeymap.JourneyMap
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.delay
import anim.getSkinColor
import app.skin.SkinManager
import skin.SkinHelper
import com.minovex.bussiness.common.timestamp.UserTimestamp
import app.altevel.toPxInt
import app.altevel.lazyNone
import java.io.File
import kotlin.math.min

/**
 * @param enterSource 进入来源
 */
class PreviewDialog(
    private val context: FragmentActivity,
    internal val imageId: String,
    // 活动id 暂时使用活动内容替代
    private var activityData: Any?,
    private val showPos: Int?,
    private val enterSource: String,
    /**
     * completeType previewType
     */
    private val type: String,
    private val logic: Logic?,
    private val fromPage: String?
) : BaseDialog<PreviewFragmentBinding>(context) {
    /**
     * Read from imgDetailDao in initData and replaced by the detail from the load in
     * fetchImageDetail when that is non-null. Restart and delete change it in place before writing
     * it back.
     */
    internal var imgDetail: ImgDetailEntity? = null
    /**
     * The event row for this picture. dismissDialog inserts it on every close, and a restart
     * zeroes its cost fields.
     */
    private var imageEvent: ImageEventEntity? = null
    /**
     * Bound in setupViews. Before that it is null, and every use except the `!!` calls is skipped.
     */
    private var imageView: AppCompatImageView? = null
    private var replayView: ReplayView? = null
    private var renveRiaView: RenveRiaView? = null

    /**
     * Set just before the load starts and never cleared, so once a load begins, later calls return
     * at once.
     */
    private var dataLoaded: Boolean = false
    /**
     * True while a Glide request is in flight. Both listener callbacks clear it, so a failed load
     * can be retried.
     */
    private var thumbLoading: Boolean = false

    // 记录replay是否停止
    @Volatile
    private var replayStopped = false

    /**
     * Built on the first share or download and then reused. It receives previewBitmap and the
     * other state as they are at that moment.
     */
    private var shareHelper: DownloadShareDialog? = null
    /**
     * Assigned in setupViews. enableAndExpand and dismissDialog check isInitialized, because they
     * can run before it is set.
     */
    private lateinit var mBehavior: BottomSheetBehavior<ConstraintLayout>

    // show pic source page
    private var sourcePage = "pic_preview_scr"

    /**
     * Fades the still image from alpha 1 to 0 over 1000 ms, after 200 ms when asked. The end
     * listener then stops the replay. Each call stores a new animator in fadeAnimator, so
     * startReplay can cancel the latest one.
     */
    private fun startFadeOut(needStartDelay: Boolean = false) {
        fadeAnimator = ValueAnimator.ofFloat(1F, 0f).apply {
            addUpdateListener {
                updateFadeAlpha(it)
            }
        }
        mBinding.loadingView.visibility = View.GONE
        fadeAnimator?.duration = 1000L
        if (needStartDelay) {
            fadeAnimator?.startDelay = 200L
        }
        fadeAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // A tap may already have called stopReplay during the fade, so the end listener
                // does nothing then.
                if (replayStopped) {
                    return
                }
                stopReplay()
            }
        })
        fadeAnimator?.start()
    }

    private fun updateFadeAlpha(it: ValueAnimator) {
        imageView?.alpha = it.animatedValue as Float
    }

    /**
     * Wires every button. Each analytics `when` yields null for types with no event, so
     * `?.report()` skips them.
     */
    private fun setupClickListeners() {
        imageView!!.clickWithTrigger {
            // busy is true while initData works on IO. Taps on the picture are ignored until the
            // replay is prepared.
            if (busy) {
                return@clickWithTrigger
            }
            if (replayStopped) {
                startReplay()
            } else {
                stopReplay()
            }
        }

        // A tap outside the content closes through dismissDialog, which hides the sheet first.
        mBinding.root.clickWithTrigger {
            dismissDialog()
        }

        mBinding.btnContinue.clickWithTrigger(2000L) {
            AnalyticsEvent.ALERT_PRE_IN_BTN_CONTINUE.report()
            continueColor()
        }

        // 完成页重新上色
        mBinding.ivRetry.clickWithTrigger {
            // 日志埋点
            when (type) {
                "previewType" -> {
                    AnalyticsEvent.ALERT_PRE_IN_BTN_RETRY
                }
                "completeType" -> {
                    AnalyticsEvent.ALERT_PRE_BTN_RETRY
                }
                else -> null
            }?.report()
            showRestartDialog()
        }

        // 完成页删除图片
        mBinding.ivDelete.clickWithTrigger {
            // 日志埋点
            when (type) {
                "previewType" -> {
                    AnalyticsEvent.ALERT_PRE_IN_BTN_DEL
                }
                "completeType" -> {
                    AnalyticsEvent.ALERT_PRE_BTN_DEL
                }
                else -> null
            }?.report()
            showDeleteDialog()
        }

        // 完成页关闭预览
        mBinding.ivClose.clickWithTrigger {
            // 日志埋点
            when (type) {
                "previewType" -> {
                    AnalyticsEvent.ALERT_PRE_IN_BTN_CLOSE
                }
                "completeType" -> {
                    AnalyticsEvent.ALERT_PRE_FINISH_BTN_CLOSE
                }
                else -> null
            }?.report()
            dismissDialog()
        }

        /**
         * 图片点赞
         */
        mBinding.btnLike.clickWithTrigger(500L) {
            // The like event is reported only when the picture is not yet liked, and only for
            // "completeType".
            if (imgDetail?.liked == false) {
                // 日志埋点
                when (type) {
                    "previewType" -> {
                        null
                    }
                    "completeType" -> {
                        AnalyticsEvent.ALERT_PRE_FINISH_BTN_MEDIA
                    }
                    else -> null
                }?.report()
            }
            PicLikeHelper.updateLikeState(
                viewLifecycleOwner?.lifecycleScope,
                imgDetail,
                imageEvent,
                "pic_finish_scr",
                sourcePage,
                ShadowToggleCallback(this)
            )
        }
        // -------------------invite-----------------
        mBinding.btnInvite.let {
            it.clickWithTrigger {
                val text = buildInviteText(context.resources, imageId)
                copyInviteText(context, text)
                MessageToast.instance.show(
                    context.resources.getString(R.string.invite_copied_toast),
                    null, Gravity.CENTER, 0, 2000L
                )
                BtnClickEvent()
                    .setSource("pic_review_dlg")
                    .setPicId(imageId)
                    .setBtnName("invite_btn")
                    .send()
            }
        }

        // 类似推荐

        mBinding.similarIcon.clickWithTrigger {
            // 日志埋点
            when (type) {
                "previewType" -> {
                    null
                }
                "completeType" -> {
                    AnalyticsEvent.ALERT_PRE_FINISH_BTN_MEDIA
                }
                else -> null
            }?.report()
            // Only categories are checked here. The result arrives through the recommendResult
            // observer set in setupViews, which opens SimilarFragment or shows a toast.
            val daily = imgDetail?.categories?.contains("DAILY") == true
            SimilarViewModel.obtain(activity)?.loadData(context.resources, imageId, daily)
            BtnClickEvent().setBtnName("pic_recommend_btn")
                .setSource(sourcePage)
                .setPicId(imageId).send()
        }

        mBinding.btnShare.clickWithTrigger {
            // 日志埋点
            when (type) {
                "previewType" -> {
                    null
                }
                "completeType" -> {
                    AnalyticsEvent.ALERT_PRE_FINISH_BTN_MEDIA
                }
                else -> null
            }?.report()
            // Starts the thumbnail and detail loads if they have not started. The share dialog
            // opens only when a usable bitmap already exists, so an early tap only starts loading.
            loadImages()

            if (previewBitmap != null && previewBitmap?.isRecycled == false) {
                showShareDialog("share")
                // Replay restarts behind the share dialog. The dialog's dismiss listener restarts
                // it again.
                startReplay()
            }

            BtnClickEvent().setBtnName("share_btn")
                    .setSource(sourcePage)
                    .setPicId(imageId)
                    .send()
        }

        // 保存到相册

        mBinding.btnDownload.clickWithTrigger {
            // Download reports the same media event for every type. The preview-only types do not
            // filter it.
            AnalyticsEvent.ALERT_PRE_FINISH_BTN_MEDIA.report()
            loadImages()

            if (previewBitmap != null && previewBitmap?.isRecycled == false) {
                AppLogger.debug("showLocalThumb", "ivSave start")
                showShareDialog("download")
                startReplay()
            }

            BtnClickEvent().setBtnName("download_btn")
                    .setSource(sourcePage)
                    .setPicId(imageId)
                    .send()
        }
    }

    /**
     * Called on IO from initData and on Main from the load success callback, and it switches to
     * Main for view work. It returns early when replay is stopped or nothing has been colored.
     * needAnimColor is true only without a local progress file and with progress strictly between
     * 0 and 100. For example, progress 45 with no file gives true, and progress 100 gives false.
     */
    private suspend fun initReplay() {
        if (replayStopped) {
            return
        }
        if (imgDetail?.coloredNumbers.isNullOrEmpty()) {
            return
        }

        val detail = imgDetail ?: return
        val needAnimColor =
            !StoragePaths.progressFile(imageId).exists() && detail.progress > 0 && detail.progress < 100

        withContext(Dispatchers.Main) {
            colorController?.let {
                it.prepare(
                    imgDetail,
                    needAnimColor,
                    initSuccess = CellCountCallback(detail, this@PreviewDialog),
                    thumbComplete = ThumbnailCallback(needAnimColor, this@PreviewDialog, detail)
                )
                // When play completes, the cells count animation and the fade begin.
                it.play {
                    stopReplayDelayed()
                }
            }
            // Only finished pictures get the animated view prepared. isCompleted keeps the value
            // it had on first read.
            if (isCompleted()) {
                renveRiaView?.prepare(
                    imageId,
                    imgDetail?.animation
                )
            }
        }
    }

    /**
     * Daily pictures, by source or category, follow only SimilarViewModel.isEnabled. Other images
     * also need SimilarImagesView enabled and must not come from aldatix_scr, be linked to an
     * activity or carry the is_bonus tag.
     */
    private fun isShowRecommendPolicy(): Boolean {
        val isPictureImage =
            imgDetail?.source == "daily_scr" || imgDetail?.categories?.contains("DAILY") == true
        if (isPictureImage) {
            return SimilarViewModel.isDailyRecommend()
        } else if (!SimilarImagesView.isSimilarEnabled()) {
            return false
        }
        val showActivityImage = enterSource == "aldatix_scr"
        val isActivityImage = imgDetail?.relatedActivityId?.isNotEmpty() == true
        val isBonus = logic?.tag_list?.contains("is_bonus") == true
        return (!showActivityImage && !isActivityImage && !isBonus) &&
                (imgDetail?.categories?.contains("DAILY") != true || SimilarViewModel.isDailyRecommend())
    }

    /**
     * Written from the IO coroutine in initData and read by the click handler on Main, hence
     * volatile.
     */
    @Volatile
    internal var busy = false
    /**
     * Assigned in initData before showLocalThumb reads it. It is not usable before initData
     * reaches that step.
     */
    private lateinit var mFile: File
    /**
     * Created on Main in initData only when replayView is bound. Every call uses `?.`, so without
     * it the replay steps are skipped.
     */
    private var colorController: ReplayHelper? = null
    /**
     * Posted after the first layout so the sheet animates in from hidden. The picture stays
     * disabled until stopReplay enables it again.
     */
    private fun enableAndExpand() {
        if (::mBehavior.isInitialized) {
            imageView!!.isEnabled = false
            mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Reached from the sheet's HIDDEN callback. Resources are freed only after the window is gone.
     */
    override fun dismiss() {
        super.dismiss()
        releaseResources()
    }

    /**
     * The view is cleared first so it stops drawing the bitmap. A bitmap taken from Glide
     * (bitmapShared) is not recycled, since Glide's cache manages it. Only one decoded from the
     * local file is recycled.
     */
    private fun releaseResources() {
        imageView?.setImageBitmap(null)
        if (!bitmapShared) {
            previewBitmap?.recycle()
        }
        colorController?.release()

        renveRiaView?.release()
        mBinding.similarIcon.hideLoading()
        // recommendEnabled is false after opening the coloring page, and the recommendation state
        // is then kept.
        if (recommendEnabled) {
            LibraryQuitDrawRecommendViewModel.getInstance(activity)?.clear()
        }
    }

    /**
     * Runs on IO inside initData. Any database or JSON error inside runCatching leaves
     * activityContent unchanged. The activity data from the constructor wins; otherwise it is read
     * from the stored metadata.
     */
    private fun fillActivityContent() {
        runCatching {
            if (AldaTixHelper.isAldaTixEnabled()) {
                if (imgDetail != null && !imgDetail!!.relatedActivityId.isNullOrEmpty()) {
                    if (activityData != null) {
                        imgDetail!!.activityContent = activityData
                    } else {
                        val holder = DatabaseHolder.instance
                        val data = holder.database.activityInfoDao().findById(imgDetail!!.relatedActivityId)
                        if (data != null && !data.metadata.isNullOrEmpty()) {
                            val content = JsonUtils.fromJson(data.metadata, AldaTixContent::class.java)
                            imgDetail!!.activityContent = content
                            if (!content.paintIdList.isNullOrEmpty()) {
                                val imgList = holder.database.imgStateDao()
                                    .findByIds(content.paintIdList!!.toList())
                                if (imgList != null) {
                                    // Each id maps to true when its stored progress is at least
                                    // 100. A missing row counts as 0. For example, ids [a, b] with
                                    // a at 100 and no row for b give {a: true, b: false}, in list
                                    // order.
                                    val stateMap = imgList.filterNotNull().associateBy { it.id }
                                    val paintState = LinkedHashMap<String, Boolean>()
                                    content.paintIdList?.forEach { id ->
                                        paintState[id] = (stateMap[id]?.progress ?: 0F) >= 100F
                                    }
                                    content.paintState = paintState
                                    imgDetail!!.activityContent = content
                                }
                            } else {
                                imgDetail!!.activityContent = content
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On confirm, RestartColorCoroutine runs in the activity's lifecycleScope, which outlives this
     * dialog. Cancel does nothing.
     */
    private fun showRestartDialog() {
        BottomDialogSpec.Builder()
            .setTitle(context.getString(R.string.restart_title))
            .setCancelButton(context.getString(R.string.pbn_common_btn_cancel)) {}
            .setSureButton(context.getString(R.string.preview_restart)) {
                // 日志埋点
                AnalyticsEvent.ALERT_RETRY_BTN_YES.report()
                context.lifecycleScope.launch {
                    RestartColorCoroutine(this@PreviewDialog)
                }
            }.setEventDlgName("restart_confirm_dlg")
            .setEventSource(sourcePage)
            .setEventTiming("click")
            .setEventDlgId("void")
            .setPicId(imageId)
            .build(context)
            .show()

        // Sent when the confirmation opens, before the user chooses.
        BtnClickEvent().setBtnName("restart_btn")
                .setSource(sourcePage)
                .setPicId(imageId)
                .send()
    }

    /**
     * If a cells count view exists, the fade waits for its animation and then starts with a 200 ms
     * delay. Otherwise the fade starts now. It is called after initData and after each play.
     */
    private fun stopReplayDelayed() {
        val alertInCellsCountView = getCellsCountView()
        if (alertInCellsCountView == null) {
            startFadeOut()
            return
        }
        alertInCellsCountView.animEndCallback = {
            startFadeOut(true)
        }
        alertInCellsCountView.animShowCountView()
    }

    private var fadeAnimator: ValueAnimator? = null

    /**
     * Either decoded from the local thumbnail file, which this dialog may recycle, or taken from
     * Glide with bitmapShared set. Share and download need it non-null and not recycled.
     */
    internal var previewBitmap: Bitmap? = null
    private var bitmapShared = false

    /**
     * The initData job, cancelled in dismissDialog if it is still active.
     */
    private var loadJob: Job? = null

    /**
     * Decodes on the caller's IO thread and sets the image on Main. RGB_565 uses 2 bytes per pixel
     * instead of 4, so a 1024×1024 thumbnail takes about 2 MB rather than 4 MB.
     */
    private suspend fun showLocalThumb() {
        val option = BitmapFactory.Options()
        option.inPreferredConfig = Bitmap.Config.RGB_565
        option.inMutable = true
        option.inPremultiplied = true

        previewBitmap = BitmapPool.decodeFile(mFile.absolutePath, option)
        withContext(Dispatchers.Main) {
            getPreviewImage()?.setImageBitmap(previewBitmap)
        }
    }

    /**
     * The helper is created once, but the dismiss listener is set on every call. Closing the share
     * dialog always restarts the replay.
     */
    private fun showShareDialog(type: String) {
        if (shareHelper == null) {
            shareHelper = DownloadShareDialog(
                context,
                imageId,
                enterSource,
                "pic_preview_scr",
                previewBitmap,
                getShareText(),
                colorController,
                replayView,
                renveRiaView,
                imageEvent,
                imgDetail
            )
        }
        shareHelper?.setDismissListener {
            startReplay()
        }
        shareHelper?.showShare(type)
    }

    private var placeholderVisible = true

    /**
     * Shows the final state and enables the picture for taps again. When the animated view is
     * ready, it plays once and the still image returns when it ends. Otherwise the still image
     * shows and autoPlayRunnable calls this again after 3000 ms, so it checks every 3 s until the
     * animation is ready.
     */
    private fun stopReplay() {
        if (isUnavailable()) {
            return
        }
        replayStopped = true
        imageView?.isEnabled = true
        mainHandler.removeCallbacks(autoPlayRunnable)
        imageView?.alpha = 0f

        renveRiaView?.reset()
        renveRiaView?.alpha = 0f

        colorController?.stop()
        run {
            if (renveRiaView?.isReady() == true) {
                renveRiaView?.play(false) {
                    imageView?.let {
                        mBinding.loadingView.alpha = 1f
                        it.alpha = 1F
                    }
                }
                renveRiaView?.alpha = 1f
                getPreviewImage()?.alpha = 0f
            } else {
                getPreviewImage()?.alpha = 1f
                mainHandler.postDelayed(autoPlayRunnable, 3000L)
            }
        }
    }

    /**
     * Clears the stopped flag before anything else, so initReplay sees replay as running. A
     * running fade is cancelled without its end listener. The animated picture is shown when
     * ready, otherwise the still image.
     */
    private fun startReplay() {
        replayStopped = false
        fadeAnimator?.removeAllListeners()
        fadeAnimator?.cancel()
        mainHandler.removeCallbacks(autoPlayRunnable)
        // A tap during the stopped state loops again: play, then count and fade, then stopReplay.
        colorController?.play {
            stopReplayDelayed()
        }
        if (renveRiaView?.isReady() == true) {
            renveRiaView?.play(true)
            renveRiaView?.alpha = 1f
            imageView?.alpha = 0f
        } else {
            imageView?.alpha = 1f
        }
    }

    /**
     * The container height is the screen height minus the status bar. The maximum width is the
     * smaller of the screen width and the dialog width, for example min(1080, 1200) = 1080.
     */
    private fun updateLayoutForOrientation(orientation: Int) {
        mBinding.bottomSheet.setPaddingBottom(context.getPanelPaddingPx(orientation))
        val params = mBinding.clContainer.layoutParams as ConstraintLayout.LayoutParams
        params.height = ScreenUtil.height - context.getStatusBarHeight()
        params.matchConstraintMaxWidth = min(ScreenUtil.width, context.getDialogWidthPx(orientation))
        mBinding.clContainer.layoutParams = params
    }

    /**
     * Both calls guard against repeats, so this can be called from every share or download tap.
     */
    private fun loadImages() {
        loadPreviewThumb()
        fetchImageDetail()
    }

    private fun showDeleteDialog() {
        BottomDialogSpec.Builder()
            .setTitle(context.getString(R.string.delete_title))
            .setCancelButton(context.getString(R.string.pbn_common_btn_cancel)) {}
            .setSureButton(context.getString(R.string.gallery_bottom_Delete)) {
                // 日志埋点
                AnalyticsEvent.ALERT_DEL_BTN_YES.report()
                // Runs in the activity's scope because the coroutine dismisses this dialog itself.
                context.lifecycleScope.launch {
                    DeleteCoroutine(this@PreviewDialog)
                }
            }
            .setEventDlgName("delete_confirm_dlg")
            .setEventSource(sourcePage)
            .setEventTiming("click")
            .setEventDlgId("void")
            .setPicId(imageId)
            .build(context)
            .show()

        // Sent when the confirmation opens, whatever the user chooses.
        BtnClickEvent().setBtnName("delete_btn")
                .setSource(sourcePage)
                .setPicId(imageId)
                .send()
    }

    /**
     * Skips when a request is running or the view already has a drawable, as when the local
     * thumbnail was shown. A finished picture uses compete_url and an unfinished one uses
     * thumbnail; a missing URL becomes an empty string, resized to 1024.
     */
    private fun loadPreviewThumb() {
        if (thumbLoading) {
            return
        }

        if (imageView?.drawable != null) {
            return
        }
        placeholderVisible = false
        mBinding.loadingView.visibility = View.VISIBLE

        val url = ImageUrls.resizeUrlSquare(
            if (isCompleted()) {
                imgDetail?.compete_url
            } else {
                imgDetail?.thumbnail
            } ?: "", 1024
        )
        thumbLoading = true
        AppLogger.debug("showLocalThumb", "load mPreviewBitmap url: $url")
        ImageLoader.loadDrawable(context, url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    thumbLoading = false
                    AppLogger.debug("showLocalThumb", "load mPreviewBitmap failed")
                    // Returning false leaves Glide's normal failure handling on the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true stops Glide from setting the resource itself. A recycled
                    // bitmap is dropped, and a drawable that is not a BitmapDrawable is consumed
                    // without being shown.
                    thumbLoading = false

                    if (resource is BitmapDrawable) {
                        val bd = resource
                        if (bd.bitmap.isRecycled) {
                            return true
                        }

                        bitmapShared = true
                        AppLogger.debug("showLocalThumb", "set mPreviewBitmap glide")
                        previewBitmap = bd.bitmap
                        mBinding.loadingView.visibility = View.GONE
                        getPreviewImage()?.setImageDrawable(resource)
                    }
                    return true
                }
            }).into(imageView!!)

    }

    /**
     * When the detail is synced but has nothing colored, the in-progress check is skipped and a
     * load starts anyway. When a load for the id is already running, it returns without setting
     * dataLoaded, so a later call can try again.
     */
    private fun fetchImageDetail() {
        if (dataLoaded) {
            return
        }
        // 已同步但没有上色数据时不检查加载状态
        val needFetchInit = (imgDetail?.syncState != "synced" ||
                !imgDetail?.coloredNumbers.isNullOrEmpty())
        if (needFetchInit) {
            if (ColorSourceLoadHelper.isLoading(imageId)) return
        }
        dataLoaded = true
        ColorSourceLoadHelper.load(
            imageId,
            null,
            success = { detail ->
                context.lifecycleScope.launch(Dispatchers.Main) {
                    // A null result keeps the old detail, but the share helper is still told the
                    // sync failed.
                    detail?.let { imgDetail = it }
                    shareHelper?.onSyncFinished(detail != null)
                    loadPreviewThumb()
                    // Retries the thumbnail with the new URLs and prepares the replay on Main.
                    initReplay()
                }
            })
    }

    fun getPreviewImage() = imageView

    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        if (hasBinding()) {
            updateLayoutForOrientation(orientation)
        }
    }

    /**
     * Cancels the init job, stops the replay and the button animations, and removes the pending
     * autoplay. It saves imageEvent on the app-wide IO scope so the write survives the dialog,
     * logging insert errors. An open sheet is hidden, and its HIDDEN callback calls dismiss. It
     * dismisses directly when the sheet is already hidden or was never set up.
     */
    override fun dismissDialog() {
        if (loadJob?.isActive == true) {
            loadJob?.cancel()
            loadJob = null
        }

        colorController?.stop(true)

        if (hasBinding()) {
            FinishHelper.stopShareAnimation(mBinding.btnShare.getImageView())
            mBinding.btnLike.getImageView()?.let { PicLikeHelper.stopLikeAnimation(it) }
        }
        mainHandler.removeCallbacks(autoPlayRunnable)
        AppScopes.appScope.launch(Dispatchers.IO) {
            imageEvent?.let {
                try {
                    DatabaseHolder.instance.database.imageEventDao().insert(it)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        if (::mBehavior.isInitialized) {
            if (mBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                super.dismissDialog()
            } else {
                mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        } else {
            super.dismissDialog()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_preview
    }

    /**
     * Order matters here. Sizes and margins come first, then the sheet starts hidden,
     * type-specific controls are set, initData and the listeners run, and the expand is posted
     * last.
     */
    override fun setupViews() {
        // Devices other than "phone" get wider margins, rounded background corners and sized
        // toolbar buttons.
        if (App.resolveDeviceLevel() != "phone") {
            mBinding.ivClose.setMarginStart(horizontalPadding)
            mBinding.ivRetry.setMarginEnd(horizontalPadding)
            mBinding.clBottom.setMargins(
                bottomPadding, mBinding.clBottom.marginTop,
                bottomPadding, mBinding.clBottom.marginBottom
            )
            val topCorner = context.resources.getDimension(R.dimen.s24)
            mBinding.ivBackground.shapeAppearanceModel =
                mBinding.ivBackground.shapeAppearanceModel.toBuilder().setAllCornerSizes(topCorner).build()

            // A level other than "small" gets 20 sp and "small" gets 24 sp.
            mBinding.tvTitle.setTextSizeSp(
                if (App.resolveDeviceLevel() != "small") 20F else 24F
            )
            mBinding.bottomSheet
                .setPaddingBottom(context.getPanelPaddingPx(context.resources.configuration.orientation))

            // dialog 按钮

            mBinding.ivClose.setLayoutSize(toolbarHeight, toolbarHeight)
            mBinding.ivDelete.setLayoutSize(toolbarHeight, toolbarHeight)
            mBinding.ivRetry.setLayoutSize(toolbarHeight, toolbarHeight)

            mBinding.ivClose.setMarginStart(topPadding)
            mBinding.ivRetry.setMarginEnd(topPadding)
        }

        // Preview pictures get their own margins derived from horizontalPadding. Finished pictures
        // only adjust the horizontal margin.
        if (type == "previewType") {
            val horizontal = horizontalPadding - context.resources.getDimensionPixelOffset(R.dimen.s6)
            val top = context.resources.getDimensionPixelOffset(R.dimen.s24) -
                    context.resources.getDimensionPixelOffset(R.dimen.s4) +
                    context.resources.getDimensionPixelOffset(R.dimen.s12)
            val bottom = horizontal - context.resources.getDimensionPixelOffset(R.dimen.s8)
            mBinding.clImg.setMargins(horizontal, top, horizontal, bottom)
        } else {
            mBinding.clImg.setHorizontalMargin(
                horizontalPadding -
                        context.resources.getDimensionPixelOffset(R.dimen.s16)
            )
        }

        imageView = mBinding.ivPreview
        replayView = mBinding.replayView
        renveRiaView = mBinding.renveRiaView
        mBehavior = BottomSheetBehavior.from(mBinding.bottomSheet)
        mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        mBehavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Every way into HIDDEN, whether dragging down or dismissDialog, ends in
                    // dismiss.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                // While opening, the mask only rises to follow the offset. When sliding toward
                // hidden, the negative offset plus 1 maps -1..0 to 0..1, so -0.4 gives alpha 0.6.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    if (
                        (slideOffset > 0F &&
                                mBinding.viewMask.alpha < slideOffset)
                    ) {
                        mBinding.viewMask.alpha = slideOffset
                    } else {
                        mBinding.viewMask.alpha = slideOffset + 1
                    }
                }
            })
        val params = mBinding.clContainer.layoutParams as ConstraintLayout.LayoutParams
        params.height = ScreenUtil.height - context.getStatusBarHeight()
        params.matchConstraintMaxWidth = min(ScreenUtil.width, context.getDialogWidthPx())
        mBinding.clContainer.layoutParams = params
        // With the collapsed state skipped, a downward drag goes straight to hidden.
        mBehavior.skipCollapsed = true
        imageView?.alpha = 1f

        // Delete is offered only when the dialog was entered from "gallery_scr".
        mBinding.ivDelete.visibility = if (enterSource == "gallery_scr") {
            View.VISIBLE
        } else {
            View.GONE
        }
        // 更换操作按钮布局
        if (type == "previewType") {
            mBinding.clImgShadow.visibility = View.GONE
            mBinding.clImg.setBackgroundResource(R.drawable.img_bg)
            mBinding.btnContinue.visibility = View.VISIBLE
            mBinding.llFinishActions.visibility = View.GONE
            mBinding.btnLike.visibility = View.GONE
            mBinding.btnInvite.visibility = View.GONE
            mBinding.ivPreview.shapeAppearanceModel =
                mBinding.ivBackground.shapeAppearanceModel.toBuilder()
                    .setAllCornerSizes(context.resources.getDimension(R.dimen.s10)).build()
        } else if (type == "completeType") {
            mBinding.clImgShadow.visibility = View.VISIBLE
            mBinding.clImg.background = SkinHelper.instance.getSkinDrawable(R.drawable.finished_img_picframe)
            mBinding.btnContinue.visibility = View.GONE
            mBinding.llFinishActions.visibility = View.VISIBLE
            // Invite takes the like button's place. INVISIBLE keeps the row's spacing.
            if (isInviteEnabled()) {
                mBinding.btnLike?.visibility = View.INVISIBLE
                mBinding.btnInvite?.visibility = View.VISIBLE
            } else {
                mBinding.btnLike?.visibility = View.VISIBLE
                mBinding.btnInvite?.visibility = View.INVISIBLE
            }
        }
        initData()
        setupClickListeners()
        mBinding.root.post { enableAndExpand() }
        mBinding.btnContinue.adaptView()
        SimilarViewModel.obtain(activity)?.let {
            // Observers use this dialog as lifecycle owner, so they stop with it.
            it.loadingState.observe(this) { loading ->
                if (loading) {
                    mBinding.similarIcon.showLoading()
                } else {
                    mBinding.similarIcon.hideLoading()
                }
            }
            // Wrapped so the observer compares equal by the callback it holds.
            it.recommendResult.observe(this, FunctionObserverAdapter(SimilarPicturesCallback(it, this)))
        }

        // 40, 44 or 48 dp, chosen by device level.
        val like_size = App.pickByDeviceLevel(40.toPxInt(), 44.toPxInt(), 48.toPxInt())
        mBinding.btnLike.resetImageSize(like_size)
    }

    /**
     * Runs on IO. A local thumbnail is set before loadImages, so the network thumbnail is skipped
     * when the file exists. The fade begins right away, and initReplay then prepares the colored
     * replay. busy is cleared only after all steps.
     */
    private fun initData() {
        loadJob = context.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                busy = true
                imgDetail = DatabaseHolder.instance.database.imgDetailDao().findById(imageId)
                imageEvent = DatabaseHolder.instance.database.imageEventDao().findById(imageId)
                fillActivityContent()
                mFile = StoragePaths.thumbFile(imageId)
                if (mFile.exists()) {
                    showLocalThumb()
                }
                withContext(Dispatchers.Main) {
                    initDataThumbnail()
                    // ReplayHelper is built only when the replay view is bound, and it needs
                    // imageView non-null.
                    replayView?.let { colorController = ReplayHelper(imageId, this@PreviewDialog, it, imageView!!) }
                    loadImages()
                    stopReplayDelayed()
                }
                initReplay()
                busy = false
            }
        }
    }

    /**
     * The progress file path is resolved on IO. A successful start skips clearing the
     * recommendation and closes the dialog. The continue event is sent either way.
     */
    private fun continueColor() {
        context.lifecycleScope.launch {
            val path = withContext(Dispatchers.IO) {
                StoragePaths.progressFile(imageId).absolutePath
            }
            if (ColorPageHelper.instance.startActivity(
                    context,
                    imgDetail,
                    enterSource,
                    isToColor = true,
                    musicUrl = imgDetail?.bgMusic,
                    thumb = path,
                    progress = imgDetail?.progress,
                    showPos = showPos,
                    fromPage = fromPage
                )
            ) {
                recommendEnabled = false
                dismissDialog()
            }
            BtnClickEvent().setBtnName("continue_btn")
                    .setSource(sourcePage)
                    .setPicId(imageId)
                    .send()
        }
    }

    /**
     * Cancels any similar-picture load. Posts LaunchEvent when UserTimestamp reports a first
     * create.
     */
    override fun onDestroy() {
        SimilarViewModel.obtain(activity)?.let {
            it.cancelLoading()
        }
        if (UserTimestamp.isFirstCreate()) {
            EventBus.getDefault().post(LaunchEvent())
        }

        super.onDestroy()
    }

    override fun onPause() {
        renveRiaView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        renveRiaView?.resume()
    }

    private var recommendEnabled = true

    /**
     * Posted with a 3000 ms delay by stopReplay and removed by startReplay and dismissDialog.
     */
    private val autoPlayRunnable = Runnable {
        stopReplay()
    }

    fun getHostActivity(): FragmentActivity = context

    /**
     * Evaluated once. Whatever progress imgDetail holds at the first read fixes isCompleted for
     * the dialog's life, and a null detail counts as 0.
     */
    private val completedLazy = lazy {
        (imgDetail?.progress ?: 0F) >= 100F
    }

    /**
     * Null without a binding, with BaseCellsCountView disabled, or for an unfinished picture.
     * Otherwise one of the two stubs is inflated once and reused.
     */
    private val cellsCountLazy = lazyNone {
        if (!hasBinding()) {
            return@lazyNone null
        }

        if (!BaseCellsCountView.isEnabled()) {
            return@lazyNone null
        }

        if (!isCompleted()) {
            return@lazyNone null
        }

        val viewStub = if (BaseCellsCountView.isAll()) {
            mBinding.stubCellsCountAll
        } else {
            mBinding.stubCellsCount
        }

        (viewStub.viewStub?.inflate() as? BaseCellsCountView)
    }

    /**
     * The sizes below are picked by device level. Levels other than "large" and "small" fall into
     * the else branch.
     */
    private val horizontalPadding by lazy {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s80)
            }
            "small" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s48)
            }
            else -> {
                context.resources.getDimensionPixelOffset(R.dimen.s24)
            }
        }
    }

    private val toolbarHeight by lazy {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s48)
            }
            "small" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s44)
            }
            else -> {
                0
            }
        }
    }

    private val topPadding by lazy {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s72)
            }
            "small" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s40)
            }
            else -> {
                0
            }
        }
    }

    private val bottomPadding by lazy {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s96)
            }
            "small" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s64)
            }
            else -> {
                0
            }
        }
    }

    /**
     * Computed on first use from the rows present at that time.
     */
    private val shareText by lazy {
        FinishHelper.buildFinishTime(imgDetail, imageEvent)
    }

    internal fun isCompleted() = completedLazy.value

    @JvmName("shareTextValue")
    private fun getShareText() = shareText

    internal fun getCellsCountView() = cellsCountLazy.value

    /**
     * Runs on Main once the rows are read. The similar icon appears only for "completeType" and
     * when isShowRecommendPolicy allows it. A light skin tints the icons dark. Finished pictures
     * show the finish-time title; others get rounded replay corners.
     */
    private fun initDataThumbnail() {
        if (type == "completeType") {
            mBinding.similarIcon.apply {
                visibility = if (isShowRecommendPolicy()) View.VISIBLE else View.GONE
                if (SkinManager.instance.isLight()) {
                    imageView?.setColorFilter(getSkinColor(R.color.black_alpha_0_8))
                }
            }
        }

        if (isInviteEnabled()) {
            if (SkinManager.instance.isLight()) {
                mBinding.btnInvite.getImageView()?.setColorFilter(getSkinColor(R.color.black_alpha_0_8))
            }
        }

        val progress = imgDetail?.progress ?: 0f

        if (progress >= 100f) {
            mBinding.tvTitle.post { updateTimerText() }
        } else {
            replayView?.setCornerRadius(context.resources.getDimension(R.dimen.s10))
        }

        PicLikeHelper.setLikeIcon(mBinding.btnLike.getImageView(), imgDetail)

    }

    /**
     * The share button animation starts 1000 ms after the title is set.
     */
    private fun updateTimerText() {
        FinishHelper.applyHeading(mBinding.tvTitle)
        mBinding.tvTitle.text = getShareText()
        mBinding.tvTitle.postDelayed({ animateImageView() }, 1000L)
    }

    private fun animateImageView() {
        FinishHelper.startShareAnimation(mBinding.btnShare.getImageView())
    }

    inner class RefreshPreviewAction : () -> Unit {
        override fun invoke() {
            stopReplay()
        }
    }

    companion object {
        private val RetryNoClickAction: () -> Unit = {
            AnalyticsEvent.ALERT_RETRY_BTN_NO.report()
        }

        private val DeleteNoClickAction: () -> Unit = {
            AnalyticsEvent.ALERT_DEL_BTN_NO.report()
        }
    }

    /**
     * Sends the recommendation shown event. The top ids go as a JSON list and the count as a
     * string.
     */
    private fun SimilarPicturesSaveCoroutine(
        dialog: PreviewDialog,
        source: String,
        count: Int,
        ids: List<String?>
    ) {
        RecommendScrShowEvent()
            .setSource(dialog.sourcePage)
            .setPicId(dialog.imageId)
            .setRecommendSourceType(source)
            .setRecommendPicCnt(count.toString())
            .setRecommendPicTopList(JsonUtils.toJson(ids))
            .send()
    }

    private fun RestartSaveEntityCoroutine(entity: ImgDetailEntity) {
        // the row was read from the database, so it is updated in place
        DatabaseHolder.instance.database.imgDetailDao().update(entity)
    }

    /**
     * Zeroes cost_time and cost_hint on the event row, then waits 300 ms before the coloring page
     * opens.
     */
    private suspend fun RestartResetCostTimeCoroutine(dialog: PreviewDialog) {
        dialog.imageEvent?.let {
            it.cost_time = 0
            it.cost_hint = 0
            DatabaseHolder.instance.database.imageEventDao().update(it)
        }
        delay(300)
    }

    /**
     * Resets the picture in order. It deletes the marker and animation thumbnail files, clears
     * progress and colored data, saves the row and triggers sync, and resets the activity paint.
     * It posts a change with progress 0, zeroes the cost fields, and then opens the coloring page.
     * u_time is in seconds.
     */
    private suspend fun RestartColorCoroutine(dialog: PreviewDialog) {
        StoragePaths.executedMarker(dialog.imageId).delete()
        StoragePaths.animThumb(dialog.imageId).delete()
        dialog.imgDetail?.let {
            it.progress = 0f
            it.u_time = System.currentTimeMillis()/1000
            it.coloredNumbers = ArrayList()
            it.completeNum = ArrayList()
            it.syncState = "none"
            withContext(Dispatchers.IO) {
                RestartSaveEntityCoroutine(it)
            }
            SyncDataOperator.syncData()
            AldaTixHelper.resetActivityPaint(it)
        }
        ColorSourceLoadHelper.postImgChange(
            ColorImgChangeEvent(dialog.imageId, 0f, "gallery_restart")
        )
        withContext(Dispatchers.IO) {
            RestartResetCostTimeCoroutine(dialog)
        }
        val url = dialog.imgDetail?.thumbnail ?: ""
        val resizedUrl = ImageUrls.resizeUrlSquare(
            url,
            ImageUrls.calcGridImageSize(App.instance())
        )
        // The id is passed when no detail row exists. On success, recommendations are kept and the
        // dialog closes.
        if (ColorPageHelper.instance.startActivity(
                activity = dialog.getHostActivity(),
                detail = dialog.imgDetail ?: dialog.imageId,
                source = dialog.enterSource,
                category = dialog.imageEvent?.category,
                isClick = false,
                isToColor = true,
                musicUrl = dialog.imgDetail?.bgMusic,
                isNeedShare = false,
                thumb = resizedUrl,
                progress = dialog.imgDetail?.progress,
                showPos = dialog.showPos,
                fromPage = dialog.fromPage
            )) {
            dialog.recommendEnabled = false
            dialog.dismissDialog()
        }
    }

    /**
     * Marks the row deleted rather than removing it, so sync can carry the deletion. The project
     * directory is removed even when no detail row exists.
     */
    private fun DeleteEntityCoroutine(dialog: PreviewDialog) {
        dialog.imgDetail?.let {
            it.syncState = "none"
            it.deleted = true
            it.u_time = System.currentTimeMillis()/1000
            DatabaseHolder.instance.database.imgDetailDao().update(it)
            SyncDataOperator.syncData()
            AldaTixHelper.resetActivityPaint(it)
        }
        FileUtils.deleteRecursively(StoragePaths.projectDir(dialog.imageId))
    }

    /**
     * The row and files change on IO before the change event and the close, which run on the
     * caller's context.
     */
    private suspend fun DeleteCoroutine(dialog: PreviewDialog) {
        withContext(Dispatchers.IO) {
            DeleteEntityCoroutine(dialog)
        }
        JourneyMap.deleteBehaviorFile(dialog.imageId)
        ColorSourceLoadHelper.postImgChange(ColorImgChangeEvent(dialog.imageId, 0f,
            "gallery_delete"))
        dialog.dismissDialog()
    }
    private fun PreviewThumbUrlCoroutine(dialog: PreviewDialog): String {
        dialog.mFile.let {
            if (it.exists()) {
                return it.absolutePath
            }
        }
        return ImageUrls.resizeUrlSquare(
            if (dialog.isCompleted()) {
                dialog.imgDetail?.compete_url ?: ""
            } else {
                dialog.imgDetail?.thumbnail ?: ""
            },
            ImageUrls.calcGridImageSize(App.instance())
        )
    }

    inner class SimilarPicturesCallback(
        private val viewModel: SimilarViewModel,
        private val dialog: PreviewDialog,
    ) : (DailyRecommendResult?) -> Unit {
        /**
         * Reads the view model's current value rather than the argument. For example, a
         * PaintListResult with 7 items gives source "library", count 7 and the first 4 ids. A
         * count of 0, including a null result, shows a toast instead of the fragment.
         */
        override fun invoke(it: DailyRecommendResult?) {
            var recommendSource: String
            var recommendPicCnt: Int
            var top4List: List<String?>
            when (val result = viewModel.recommendResult.value) {
                is DailyRecommendResult.RecommendData -> {
                    recommendSource = "daily"
                    recommendPicCnt = result.dailyList.size
                    top4List = result.dailyList.take(4).map { it.detail.firstOrNull()?.id }
                }

                is DailyRecommendResult.PaintListResult -> {
                    recommendSource = "library"
                    recommendPicCnt = result.paintList.size
                    top4List = result.paintList.take(4).map { it.imgEntity?.id }
                }

                null -> {
                    recommendSource = "void"
                    recommendPicCnt = 0
                    top4List = listOf()
                }
            }
            if (recommendPicCnt > 0) {
                SimilarFragment.show(dialog.getHostActivity())
                AppScopes.ioScope.launch {
                    SimilarPicturesSaveCoroutine(dialog, recommendSource, recommendPicCnt, top4List)
                }
            } else {
                dialog.getHostActivity().getString(R.string.no_similar_pictures).showToastWithDuration()
            }

        }
    }
}

/**
 * Adapts a Kotlin function to a LiveData Observer. Two adapters wrapping the same function compare
 * equal and hash alike through getFunctionDelegate.
 */
private class FunctionObserverAdapter<T>(
    val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
