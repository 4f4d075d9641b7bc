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
import bitmap.BitmapPool
import beltavo.AnalyticsEvent
import beltavo.ColorPageHelper
import beltavo.ColorSourceLoadHelper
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
import com.minovex.bussiness.common.uikit.ColorToast2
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
import app.dialog.CommonDialog2
import event.LaunchEvent
import ext.bottomInset
import com.minovex.journeymap.replay.view.clickWithTrigger
import anim.mainHandler
import ext.maxWidth
import ext.maxWidthFor
import ext.postEvent
import com.minovex.journeymap.replay.view.setHorizontalMargin
import anim.setMarginEnd
import anim.setMarginStart
import anim.setMargins
import ext.setSize
import ext.statusBarHeight
import ext.updatePaddingBottom
import ext.updateTextSize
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
import skin.SkinHelper
import startup.MainApplicationFlag
import util.dp
import app.altevel.lazyNone
import java.io.File
import kotlin.math.min

/**
 * @param enterSource 进入来源
 */
class PreviewDialog(
    private val context: FragmentActivity,
    private val imageId: String,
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
    private var imgDetail: ImgDetailEntity? = null
    private var imageEvent: ImageEventEntity? = null
    private var imageView: AppCompatImageView? = null
    private var replayView: ReplayView? = null
    private var renveRiaView: RenveRiaView? = null

    private var dataLoaded: Boolean = false
    private var thumbLoading: Boolean = false

    // 记录replay是否停止
    @Volatile
    private var replayStopped = false

    private var shareHelper: DownloadShareDialog? = null
    private lateinit var mBehavior: BottomSheetBehavior<ConstraintLayout>

    // show pic source page
    private var sourcePage = "pic_preview_scr"

    /**
     * Fades the image alpha from 1 to 0 over 1000 ms and hides the loading view. At the end it
     * stops replay, unless replay was already stopped.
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

    private fun setupClickListeners() {
        imageView!!.clickWithTrigger {
            // Taps are ignored while initData is still loading.
            if (busy) {
                return@clickWithTrigger
            }
            if (replayStopped) {
                startReplay()
            } else {
                stopReplay()
            }
        }

        mBinding.root.clickWithTrigger {
            dismissDialog()
        }

        mBinding.btnContinue.clickWithTrigger(2000L) {
            AnalyticsEvent.ALERT_PRE_IN_BTN_CONTINUE.track()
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
            }?.track()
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
            }?.track()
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
            }?.track()
            dismissDialog()
        }

        /**
         * 图片点赞
         */
        mBinding.btnLike.clickWithTrigger(500L) {
            // The like event is tracked only when going from not liked to liked. A null detail
            // tracks nothing, but the toggle still runs.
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
                }?.track()
            }
            PicLikeHelper.toggleLike(
                viewLifecycleOwner?.lifecycleScope,
                imgDetail,
                imageEvent,
                "pic_finish_scr",
                sourcePage
            ) {
            }
        }
        // -------------------invite-----------------
        bindingOrNull?.btnInvite?.let {
            it.clickWithTrigger {
                val text = buildInviteText(context.resources, imageId)
                copyInviteText(context, text)
                ColorToast2.getInstance().show(
                    context.resources.getString(R.string.invite_copied_toast),
                    null, Gravity.CENTER, 0, 2000L
                )
                BtnClickEvent()
                    .setSource("pic_review_dlg")
                    .setImageId(imageId)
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
            }?.track()
            // The daily flag is taken from the categories, and a null detail counts as not daily.
            val daily = imgDetail?.categories?.contains("DAILY") == true
            SimilarViewModel.get(activity)?.loadSimilar(context.resources, imageId, daily)
            BtnClickEvent().setBtnName("pic_recommend_btn")
                .setSource(sourcePage)
                .setImageId(imageId).send()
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
            }?.track()
            loadImages()

            // The share dialog opens only when a live bitmap already exists. Otherwise the tap
            // only starts loading, and the click event is still sent.
            if (previewBitmap != null && previewBitmap?.isRecycled == false) {
                showShareDialog("share")
                startReplay()
            }

            postEvent(
                BtnClickEvent().setBtnName("share_btn")
                    .setSource(sourcePage)
                    .setImageId(imageId)
            )
        }

        // 保存到相册

        mBinding.btnDownload.clickWithTrigger {
            AnalyticsEvent.ALERT_PRE_FINISH_BTN_MEDIA.track()
            loadImages()

            // Same rule as share: without a live bitmap the tap only loads images.
            if (previewBitmap != null && previewBitmap?.isRecycled == false) {
                AppLogger.d("showLocalThumb", "ivSave start")
                showShareDialog("download")
                startReplay()
            }

            postEvent(
                BtnClickEvent().setBtnName("download_btn")
                    .setSource(sourcePage)
                    .setImageId(imageId)
            )
        }
    }

    /**
     * Does nothing once replay is stopped or when the detail has no colored numbers. If the replay
     * controller fails, it falls back to the preview thumbnail.
     */
    private suspend fun initReplay() {
        if (replayStopped) {
            return
        }
        if (imgDetail?.coloredNumbers.isNullOrEmpty()) {
            return
        }

        val detail = imgDetail ?: return
        // The coloring animation plays only with no local pbn file and a progress strictly between
        // 0 and 100. For example, progress 40 with no file gives true, while progress 0 or 100
        // gives false.
        val needAnimColor =
            !StoragePaths.getPbnLocalPath(imageId).exists() && detail.progress > 0 && detail.progress < 100

        withContext(Dispatchers.Main) {
            colorController?.let {
                it.init(
                    imgDetail,
                    needAnimColor,
                    onFailed = {
                        loadPreviewThumb()
                    },
                    onFinished = {
                        stopReplayDelayed()
                    }
                )
            }
            // The animated picture is prepared only for completed images.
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
            return SimilarViewModel.isEnabled()
        } else if (!SimilarImagesView.isShowEnabled()) {
            return false
        }
        val showActivityImage = enterSource == "aldatix_scr"
        val isActivityImage = imgDetail?.relatedActivityId?.isNotEmpty() == true
        val isBonus = logic?.tag_list?.contains("is_bonus") == true
        return (!showActivityImage && !isActivityImage && !isBonus) &&
                (imgDetail?.categories?.contains("DAILY") != true || SimilarViewModel.isEnabled())
    }

    /**
     * Written on the IO dispatcher in initData and read in the image click handler on the main
     * thread.
     */
    @Volatile
    private var busy = false
    private lateinit var mFile: File
    private var colorController: ReplayHelper? = null
    /**
     * Does nothing if setupViews has not created mBehavior. The image is disabled while the sheet
     * opens, and stopReplay enables it again.
     */
    private fun enableAndExpand() {
        if (::mBehavior.isInitialized) {
            imageView!!.isEnabled = false
            mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * The dialog is dismissed first, then views and bitmaps are released.
     */
    override fun dismiss() {
        super.dismiss()
        releaseResources()
    }

    private fun releaseResources() {
        imageView?.setImageBitmap(null)
        // Only a bitmap decoded from the local preview file is recycled here. A Glide bitmap is
        // left to Glide.
        if (!bitmapShared) {
            previewBitmap?.recycle()
        }
        colorController?.release()

        renveRiaView?.release()
        mBinding.similarIcon.hideLoading()
        // Skipped once continueColor has started coloring.
        if (recommendEnabled) {
            LibraryQuitDrawRecommendViewModel.from(activity)?.reset()
        }
    }

    /**
     * Any failure here, from the database or JSON, is swallowed by runCatching and leaves
     * activityContent unchanged. Passed-in activityData wins over the stored metadata.
     */
    private fun fillActivityContent() {
        runCatching {
            if (AldaTixHelper.isEnabled()) {
                if (imgDetail != null && !imgDetail!!.relatedActivityId.isNullOrEmpty()) {
                    if (activityData != null) {
                        imgDetail!!.activityContent = activityData
                    } else {
                        val holder = DatabaseHolder.getInstance()
                        val data = holder.getDb().activityInfoDao().getById(imgDetail!!.relatedActivityId)
                        if (data != null && !data.metadata.isNullOrEmpty()) {
                            val content = JsonUtils.fromJson(data.metadata, AldaTixContent::class.java)
                            imgDetail!!.activityContent = content
                            if (!content.paintIdList.isNullOrEmpty()) {
                                val imgList = holder.getDb().imgStateDao()
                                    .getByIds(*content.paintIdList!!.toTypedArray())
                                if (imgList != null) {
                                    val stateMap = imgList.associateBy { it.id }
                                    // The insertion order of paintIdList is kept. A missing state
                                    // row counts as not done, and progress 100 or more counts as
                                    // done. For example, ids [a, b] with only a at 100 gives
                                    // {a=true, b=false}.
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

    private fun showRestartDialog() {
        CommonDialog2.Builder()
            .setTitle(context.getString(R.string.restart_title))
            .setNegativeButton(context.getString(R.string.pbn_common_btn_cancel)) {}
            .setPositiveButton(context.getString(R.string.preview_restart)) {
                // 日志埋点
                AnalyticsEvent.ALERT_RETRY_BTN_YES.track()
                // Progress is reset on IO before coloring resumes on the main thread.
                context.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        ColorSourceLoadHelper.resetProgress(imageId)
                    }
                    continueColor()
                }
            }.setDialogName("restart_confirm_dlg")
            .setSource(sourcePage)
            .setAction("click")
            .setResult("void")
            .setImageId(imageId)
            .build(context)
            .show()

        postEvent(
            BtnClickEvent().setBtnName("restart_btn")
                .setSource(sourcePage)
                .setImageId(imageId)
        )
    }

    /**
     * With a cells count view, the fade waits for its count animation and then starts after a 200
     * ms delay. Without one it fades at once.
     */
    private fun stopReplayDelayed() {
        val alertInCellsCountView = getCellsCountView()
        if (alertInCellsCountView == null) {
            startFadeOut()
            return
        }
        alertInCellsCountView.setAnimEndCallback {
            startFadeOut(true)
        }
        alertInCellsCountView.animShowCountView()
    }

    private var fadeAnimator: ValueAnimator? = null

    private var previewBitmap: Bitmap? = null
    private var bitmapShared = false

    private var loadJob: Job? = null

    /**
     * RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and keeps no alpha. This runs on IO
     * and only the setImageBitmap call switches to Main.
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

    private fun showShareDialog(type: String) {
        // Built once, with the bitmap, share text and views present at that moment. Later taps
        // reuse it and only reset the dismiss callback.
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
        shareHelper?.setOnDismiss {
            startReplay()
        }
        shareHelper?.showShare(type)
    }

    private var placeholderVisible = true

    /**
     * Marks replay stopped and re-enables the image. Once the controller stops, a ready animated
     * picture plays once and restores the image and loading alpha at its end. Otherwise the still
     * image shows and autoPlayRunnable is posted to run after 3000 ms.
     */
    private fun stopReplay() {
        if (isUnavailable()) {
            return
        }
        replayStopped = true
        imageView?.isEnabled = true
        mainHandler().removeCallbacksAndMessages(autoPlayRunnable)
        imageView?.alpha = 0f

        renveRiaView?.reset()
        renveRiaView?.alpha = 0f

        colorController?.stop {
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
                mainHandler().postDelayed(autoPlayRunnable, 3000L)
            }
        }
    }

    /**
     * Clears the stopped flag before anything else, so the fade end listener and initReplay see
     * replay as running. The animated picture is shown when ready, otherwise the still image.
     */
    private fun startReplay() {
        replayStopped = false
        fadeAnimator?.cancel()
        mainHandler().removeCallbacksAndMessages(autoPlayRunnable)
        colorController?.reset()
        if (renveRiaView?.isReady() == true) {
            renveRiaView?.play(true)
            renveRiaView?.alpha = 1f
            imageView?.alpha = 0f
        } else {
            imageView?.alpha = 1f
        }
    }

    private fun updateLayoutForOrientation(orientation: Int) {
        mBinding.bottomSheet.updatePaddingBottom(context.bottomInset(orientation))
        val params = mBinding.clContainer.layoutParams as ConstraintLayout.LayoutParams
        // Height is the screen height minus the status bar. Width is capped at the smaller of the
        // screen width and the orientation's maximum.
        params.height = ScreenUtil.getHeight() - context.statusBarHeight()
        params.matchConstraintMaxWidth = min(ScreenUtil.getWidth(), context.maxWidthFor(orientation))
        mBinding.clContainer.layoutParams = params
    }

    private fun loadImages() {
        loadPreviewThumb()
        fetchImageDetail()
    }

    private fun showDeleteDialog() {
        CommonDialog2.Builder()
            .setTitle(context.getString(R.string.delete_title))
            .setNegativeButton(context.getString(R.string.pbn_common_btn_cancel)) {}
            .setPositiveButton(context.getString(R.string.gallery_bottom_Delete)) {
                // 日志埋点
                AnalyticsEvent.ALERT_DEL_BTN_YES.track()
                // The image is deleted on IO before the dialog closes.
                context.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        ColorSourceLoadHelper.deleteImage(imageId)
                    }
                    dismissDialog()
                }
            }
            .setDialogName("delete_confirm_dlg")
            .setSource(sourcePage)
            .setAction("click")
            .setResult("void")
            .setImageId(imageId)
            .build(context)
            .show()

        postEvent(
            BtnClickEvent().setBtnName("delete_btn")
                .setSource(sourcePage)
                .setImageId(imageId)
        )
    }

    private fun loadPreviewThumb() {
        // Skips the request while one is running or once the image has any drawable, such as the
        // local thumbnail or an earlier Glide load.
        if (thumbLoading) {
            return
        }

        if (imageView?.drawable != null) {
            return
        }
        placeholderVisible = false
        mBinding.loadingView.visibility = View.VISIBLE

        // Completed images load compete_url, others load thumbnail. When both are null an empty
        // string is passed.
        val url = ImageUrls.get(
            if (isCompleted()) {
                imgDetail?.compete_url
            } else {
                imgDetail?.thumbnail
            } ?: "", 1024
        )
        thumbLoading = true
        AppLogger.d("showLocalThumb", "load mPreviewBitmap url: $url")
        ImageLoader.load(context, url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    thumbLoading = false
                    AppLogger.d("showLocalThumb", "load mPreviewBitmap failed")
                    // Returning false lets Glide run its normal failure handling on the target.
                    // thumbLoading is cleared so a later call can retry.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    thumbLoading = false

                    if (resource is BitmapDrawable) {
                        val bd = resource
                        if (bd.bitmap.isRecycled) {
                            return true
                        }

                        // The bitmap belongs to Glide from here on, so releaseResources must not
                        // recycle it.
                        bitmapShared = true
                        AppLogger.d("showLocalThumb", "set mPreviewBitmap glide")
                        previewBitmap = bd.bitmap
                        mBinding.loadingView.visibility = View.GONE
                        getPreviewImage()?.setImageDrawable(resource)
                    }
                    // Returning true tells Glide the listener handled the result, so Glide does
                    // not set it on the target. The drawable is set by hand above, and a recycled
                    // bitmap is never shown.
                    return true
                }
            }).into(imageView!!)

    }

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
        // Set before the async load, so share, download and sync callbacks cannot start a second
        // load.
        dataLoaded = true
        ColorSourceLoadHelper.loadDetail(
            imageId,
            null,
            syncFinished = { detail ->
                context.lifecycleScope.launch(Dispatchers.Main) {
                    // A null detail from the sync keeps the local one.
                    detail?.let { imgDetail = it }
                    loadPreviewThumb()
                    initReplay()
                }
            })
    }

    fun getPreviewImage() = imageView

    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        // Orientation changes before the binding exists are ignored here.
        if (hasBinding()) {
            updateLayoutForOrientation(orientation)
        }
    }

    override fun dismissDialog() {
        if (loadJob?.isActive == true) {
            loadJob?.cancel()
            loadJob = null
        }

        colorController?.reset()

        if (hasBinding()) {
            FinishHelper.cancelAnim(mBinding.btnShare.imageView)
            mBinding.btnLike.imageView?.let { PicLikeHelper.cancelAnim(it) }
        }
        mainHandler().removeCallbacksAndMessages(autoPlayRunnable)
        // The event row is written on the app scope so the write outlives the dialog. A failed
        // insert is only printed.
        AppScopes.getAppScope().launch(Dispatchers.IO) {
            imageEvent?.let {
                try {
                    DatabaseHolder.getInstance().getDb().imageEventDao().insert(it)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        // Closing has two steps. Hiding the sheet fires STATE_HIDDEN, and the callback then calls
        // dismiss(). A sheet already hidden, or a behavior never set up, is dismissed directly.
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

    override fun getLayoutId(): Int {
        return R.layout.dialog_preview
    }

    override fun setupViews() {
        // Every level except phone gets these paddings, corners, text size and button sizes.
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

            // The small level gets 24 and the other non-phone levels get 20.
            mBinding.tvTitle.updateTextSize(
                if (App.resolveDeviceLevel() != "small") 20F else 24F
            )
            mBinding.bottomSheet
                .updatePaddingBottom(context.bottomInset(context.resources.configuration.orientation))

            // dialog 按钮

            mBinding.ivClose.setSize(toolbarHeight, toolbarHeight)
            mBinding.ivDelete.setSize(toolbarHeight, toolbarHeight)
            mBinding.ivRetry.setSize(toolbarHeight, toolbarHeight)

            mBinding.ivClose.setMarginStart(topPadding)
            mBinding.ivRetry.setMarginEnd(topPadding)
        }

        if (type == "previewType") {
            // Preview layout margins. On a phone the horizontal margin is s24 − s6, and bottom is
            // that value − s8. Top is s24 − s4 + s12 at every level.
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
        // Starts hidden. enableAndExpand, posted on the root, opens the sheet after the first
        // layout.
        mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        mBehavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Every path to STATE_HIDDEN, whether a drag or dismissDialog, ends in
                    // dismiss().
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                // For offsets between -1 (hidden) and 0 the mask alpha is offset + 1, so -0.25
                // gives 0.75. For positive offsets the mask only rises to the offset while it is
                // still below it.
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
        params.height = ScreenUtil.getHeight() - context.statusBarHeight()
        params.matchConstraintMaxWidth = min(ScreenUtil.getWidth(), context.maxWidth())
        mBinding.clContainer.layoutParams = params
        mBehavior.skipCollapsed = true
        imageView?.alpha = 1f

        // Delete is offered only when opened from gallery_scr.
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
            mBinding.clImg.background = SkinHelper.getInstance().getDrawable(R.drawable.finished_img_picframe)
            mBinding.btnContinue.visibility = View.GONE
            mBinding.llFinishActions.visibility = View.VISIBLE
            // INVISIBLE keeps the hidden button's space, so the action row keeps its layout.
            if (isInviteEnabled()) {
                bindingOrNull?.btnLike?.visibility = View.INVISIBLE
                bindingOrNull?.btnInvite?.visibility = View.VISIBLE
            } else {
                bindingOrNull?.btnLike?.visibility = View.VISIBLE
                bindingOrNull?.btnInvite?.visibility = View.INVISIBLE
            }
        }
        initData()
        setupClickListeners()
        mBinding.root.post { enableAndExpand() }
        mBinding.btnContinue.adaptView()
        SimilarViewModel.get(activity)?.let {
            it.getLoadingData().observe(this) { loading ->
                if (loading) {
                    mBinding.similarIcon.showLoading()
                } else {
                    mBinding.similarIcon.hideLoading()
                }
            }
            it.getResultData().observe(this) { result ->
                it.showSimilar(this, result)
            }
        }

        val like_size = App.pickByDeviceLevel(40.dp, 44.dp, 48.dp)
        mBinding.btnLike.resetImageSize(like_size)
    }

    /**
     * Runs on IO with busy set, so taps on the image are ignored until replay setup ends. mFile
     * must be set before showLocalThumb reads it. ReplayHelper is made on the main thread before
     * loadImages and stopReplayDelayed use colorController.
     */
    private fun initData() {
        loadJob = context.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                busy = true
                imgDetail = ColorSourceLoadHelper.getLocalDetail(imageId)
                imageEvent = DatabaseHolder.getInstance().getDb().imageEventDao().getById(imageId)
                fillActivityContent()
                mFile = StoragePaths.getPreviewFile(imageId)
                if (mFile.exists()) {
                    showLocalThumb()
                }
                withContext(Dispatchers.Main) {
                    replayView?.let { colorController = ReplayHelper(it) }
                    loadImages()
                    stopReplayDelayed()
                }
                initReplay()
                busy = false
            }
        }
    }

    /**
     * The local path is resolved on IO. The dialog closes only if startColor reports success, but
     * the click event is always sent.
     */
    private fun continueColor() {
        context.lifecycleScope.launch {
            val path = withContext(Dispatchers.IO) {
                StoragePaths.getPbnLocalPath(imageId).absolutePath
            }
            if (ColorPageHelper.getInstance().startColor(
                    context,
                    imgDetail,
                    enterSource,
                    isReplay = false,
                    fromPreview = true,
                    bgMusic = imgDetail?.bgMusic,
                    isRestart = false,
                    filePath = path,
                    progress = imgDetail?.progress,
                    showPos = showPos,
                    fromPage = fromPage
                )
            ) {
                // Coloring started from here, so releaseResources leaves the quit-draw
                // recommendation state alone.
                recommendEnabled = false
                dismissDialog()
            }
            postEvent(
                BtnClickEvent().setBtnName("continue_btn")
                    .setSource(sourcePage)
                    .setImageId(imageId)
            )
        }
    }

    override fun onDestroy() {
        SimilarViewModel.get(activity)?.let {
            it.clear()
        }
        // On the first start the launch flow is resumed by this event once the dialog goes away.
        if (MainApplicationFlag.isFirstStart()) {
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

    private val autoPlayRunnable = Runnable {
        stopReplay()
    }

    fun getHostActivity(): FragmentActivity = context

    /**
     * Computed once, on first read. If first read before imgDetail is loaded, it stays false for
     * the life of the dialog, even when the loaded progress is 100 or more.
     */
    private val completedLazy = lazy {
        (imgDetail?.progress ?: 0F) >= 100F
    }

    /**
     * Gives null when the binding is missing, the feature is off or the image is not complete.
     * Otherwise it inflates one of the two stubs, chosen by isAll.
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

    /**
     * Zero for levels other than large and small.
     */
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
     * Built on first read, so it reflects imgDetail and imageEvent as they were when the share
     * dialog was first created.
     */
    private val shareText by lazy {
        FinishHelper.buildShareText(imgDetail, imageEvent)
    }

    private fun isCompleted() = completedLazy.value

    private fun getShareText() = shareText

    private fun getCellsCountView() = cellsCountLazy.value
}
