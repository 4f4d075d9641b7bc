/*
 * Shows one image detail entity as a bottom-sheet preview dialog queued through DialogManager,
 * with a thumbnail that fades into a coloring replay. setupViews sizes the layout, creates a
 * hidden BottomSheetBehavior, starts initData and then posts the sheet expansion. initData reads
 * the local thumb file and the image event record on IO, builds the ReplayHelper, shows a local or
 * remote preview and prepares the replay; a successful prepare fades the preview out and starts
 * showReplay. Tapping the image switches between replay and thumbnail through the stopped flag,
 * "color now" opens the coloring page, and tapping the root slides the sheet hidden, whose
 * callback calls dismiss and releases the bitmaps and helpers.
 */
package com.minovex.bussiness.common.dialog.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import anim.*
import app.analytics.BtnClickEvent
import app.analytics.DlgShowEvent
import app.binding.PreviewPanelBinding
import cache.lru.BitmapPool
import app.colorlist.ImageUrls
import app.database.DatabaseHolder
import app.dataclear.AppScopes
import app.dialog.BaseDialog
import app.dialog.DialogEvent
import app.dialog.DialogLevel
import app.dialog.DialogManager
import app.image2.ImageLoader
import app.altevel.*
import events.AchieveCheckEvent
import app.similar.SimilarViewModel
import achievement4.AchievementEntrance
import beltavo.ColorPageHelper
import beltavo.EventDispatcher as ColorSourceLoadHelper
import beltavo.StoragePaths
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.minovex.App
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.library.viewmodel.LibraryQuitDrawRecommendViewModel
import com.minovex.bussiness.preview.ReplayHelper
import com.minovex.bussiness.preview.view.RenveRiaView
import com.minovex.paintcolor.replay.ReplayView
import happy.paint.coloring.color.number.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import org.greenrobot.eventbus.EventBus

/**
 * beforeColorNowAction runs on each "color now" tap, just before continueColor starts the coloring
 * page.
 */
class DeeplinkPreviewDialog(
    val context: FragmentActivity,
    private val mImgDetail: ImgDetailEntity,
    val enterSource: String,
    val pageFrom: String,
    val beforeColorNowAction: () -> Unit
) : BaseDialog<PreviewPanelBinding>(context) {

    private var firstLoad: Boolean = true
    /**
     * Holds the coroutine from initData, so dismissDialog can cancel it while it is still active.
     */
    private var initJob: Job? = null
    /**
     * Kept so showThumbnail can strip its listeners and cancel it; otherwise the end of the fade
     * would start the replay again.
     */
    private var fadeAnimator: ValueAnimator? = null
    /**
     * Stays null until setupViews; dismissDialog reads its state to decide whether to slide the
     * sheet away first or close at once.
     */
    private var behavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var imageView: AppCompatImageView? = null
    private var replayView: ReplayView? = null
    private var renveRiaView: RenveRiaView? = null
    /**
     * Created inside initData on the IO dispatcher, so every ?. call before that point does
     * nothing.
     */
    private var colorController: ReplayHelper? = null
    /**
     * Read from the database in initData and written back by dismissDialog.
     */
    private var imageEvent: ImageEventEntity? = null

    // true while the replay is playing
    @Volatile
    private var stopped: Boolean = false

    /**
     * Cleared once the coloring page opens, so releaseResources then leaves the recommend view
     * model alone.
     */
    private var needQuit: Boolean = true
    /**
     * Comes from the image loader, a decoded local file, or the thumbComplete callback of the
     * replay prepare.
     */
    private var previewBitmap: Bitmap? = null
    /**
     * Assigned on IO in initData; continueColor checks isInitialized because the button can be
     * tapped before that happens.
     */
    private lateinit var imageFile: File
    /**
     * Set before the remote request starts and reset in both listener callbacks, so only one
     * request is in flight at a time.
     */
    private var previewLoading = false
    /**
     * Computed once from progress, so later writes to mImgDetail do not change it: 100 gives true,
     * 99.5 gives false.
     */
    private val progressComplete: Boolean by lazy { mImgDetail.progress >= 100F }
    /**
     * Posted 3000 ms after a replay ends when the animation view is not ready, which starts the
     * replay again.
     */
    private val timeoutRunnable = Runnable { showReplay() }
    private var cancelled: Boolean = false
    /**
     * True when previewBitmap belongs to the image loader's drawable; releaseResources recycles
     * the bitmap only while this is false.
     */
    private var bitmapShared: Boolean = false
    /**
     * Used as the top, left and right margin of clImg: s48 for "small", s64 for "large", s24 for
     * any other level.
     */
    private val padding: Int by lazyNone {
        when (App.resolveDeviceLevel()) {
            "small" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s48)
            }
            "large" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s64)
            }
            else -> {
                context.resources.getDimensionPixelOffset(R.dimen.s24)
            }
        }
    }

    companion object {

        /**
         * Queues the dialog instead of showing it at once; the builder hands the manager's dismiss
         * callback to setDismissListener so the queue learns when this dialog closes, then logs
         * the show event with the image id.
         */
        fun show(
            activity: FragmentActivity, mImgDetail: ImgDetailEntity,
            enterSource: String, pageFrom: String,
            beforeColorNowAction: (() -> Unit)
        ) {
            DialogManager.enqueue(
                DialogEvent(
                    DialogLevel.Medium,
                    3
                ) { onDismissCallback ->
                    val dialog =
                        DeeplinkPreviewDialog(
                            activity,
                            mImgDetail,
                            enterSource,
                            pageFrom,
                            beforeColorNowAction
                        ).apply {
                            setDismissListener(onDismissCallback)
                        }
                    dialog.showAsDialog()
                    DlgShowEvent()
                        .setDlgName("invite_pic_dlg")
                        .setSource("library_scr")
                        .setTiming("auto")
                        .setDlgId(mImgDetail.id)
                        .send()
                })
        }
    }

    /**
     * Orientation changes can arrive before the binding exists, and adjustLayoutForOrientation
     * reads mBinding.
     */
    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        if (!hasBinding()) {
            return
        }
        adjustLayoutForOrientation(orientation)
    }

    /**
     * Dismissal takes two steps: the first call slides the sheet to STATE_HIDDEN, onStateChanged
     * then calls dismiss, and only an already hidden sheet, or no sheet at all, reaches
     * super.dismissDialog.
     */
    override fun dismissDialog() {
        if (initJob?.isActive == true) {
            initJob?.cancel()
            initJob = null
        }
        colorController?.stop()
        mainHandler.removeCallbacks(timeoutRunnable)
        // Runs on the app-wide scope so the database write can still finish after the dialog and
        // its lifecycle are gone.
        AppScopes.appScope.launch(Dispatchers.IO) {
            imageEvent?.let {
                try {
                    DatabaseHolder.instance.database.imageEventDao()
                        .update(it)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        val bottomSheet = behavior
        if (bottomSheet != null) {
            if (bottomSheet.state == BottomSheetBehavior.STATE_HIDDEN) {
                super.dismissDialog()
            } else {
                bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
            }
        } else {
            super.dismissDialog()
        }

    }

    /**
     * Bitmaps and players are freed only after the base class has closed the dialog.
     */
    override fun dismiss() {
        super.dismiss()
        releaseResources()
    }

    /**
     * The views must be captured before initData runs, because initData dereferences replayView
     * and imageView with !!.
     */
    override fun setupViews() {
        if (App.resolveDeviceLevel() != "phone") {
            val radius = context.resources.getDimension(R.dimen.s24)
            mBinding.cardPreview.apply {
                shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                    .setAllCornerSizes(radius)
                    .build()
            }
            mBinding.tvTitle.setTextSizeSp(
                if (App.resolveDeviceLevel() == "small") {
                    24f
                } else {
                    20f
                }
            )
        }
        adjustLayoutForOrientation(context.resources.configuration.orientation)
        imageView = mBinding.ivPreview
        replayView = mBinding.replayView
        renveRiaView = mBinding.renveRiaView
        imageView?.alpha = 1F

        val radius = context.resources.getDimension(R.dimen.s24)
        mBinding.cardPreview.apply {
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(radius)
                .build()
        }
        // The preview image takes the card's shape model with smaller s10 corners, so it sits
        // inside the rounded card.
        mBinding.ivPreview.apply {
            shapeAppearanceModel = mBinding.cardPreview.shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(context.resources.getDimension(R.dimen.s10))
                .build()
        }
        // Starting hidden lets the posted expandSheet animate the sheet up from the bottom.
        behavior = BottomSheetBehavior.from(mBinding.bottomSheet)
            .apply {
                state = BottomSheetBehavior.STATE_HIDDEN
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // slideOffset runs from -1 (hidden) through 0 to 1 (expanded); an offset
                        // of 0.4 with mask alpha 0.2 gives 0.4, while an offset of -0.3 fails the
                        // test and gives 1 + (-0.3) = 0.7.
                        mBinding.maskView.alpha = if (slideOffset > 0 && mBinding.maskView.alpha < slideOffset) {
                            slideOffset
                        } else {
                            1 + slideOffset
                        }
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Reaching STATE_HIDDEN by any route, whether a drag or dismissDialog,
                        // ends the dialog here.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss()
                        }
                    }
                })
                // With skipCollapsed set, hiding the sheet goes straight from expanded to hidden.
                skipCollapsed = true
            }
        initData()
        setupClickListeners()
        // Posted so the expansion runs after the first layout pass has measured the sheet.
        mBinding.root.post {
            expandSheet()
        }
    }

    override fun onDestroy() {
        SimilarViewModel.obtain(activity)?.cancelLoading()
        if (AchievementEntrance.isAllowed) {
            EventBus.getDefault()
                .post(AchieveCheckEvent())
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

    override fun getLayoutRes(): Int {
        return R.layout.dialog_deeplink_preview
    }

    /**
     * Phones get a full-width card with 16 px-converted side padding; tablets get a fixed width
     * per device level and no side padding. The bottom padding depends on orientation.
     */
    private fun adjustLayoutForOrientation(orientation: Int) {
        val layoutParams = mBinding.cardPreview.layoutParams as ConstraintLayout.LayoutParams
        if (!App.isTablet()) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            layoutParams.width = getPreviewWidth()
        }
        mBinding.cardPreview.layoutParams =
            layoutParams

        if (!App.isTablet()) {
            mBinding.bottomSheet.setPaddingHorizontal(16.toPxInt())
        } else {
            mBinding.bottomSheet.setPaddingHorizontal(0)
        }
        mBinding.bottomSheet.setPaddingBottom(getOrientationOffset(context, orientation))

        var marginParams = mBinding.clImg.layoutParams as ConstraintLayout.LayoutParams
        marginParams.topMargin = padding
        marginParams.leftMargin = padding
        marginParams.rightMargin = padding
        mBinding.clImg.layoutParams = marginParams

        // The title size is one of 24, 28 or 32, picked by device level and converted to pixels.
        mBinding.tvTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, App.pickByDeviceLevel(24, 28, 32).toPxInt().toFloat()
        )

        marginParams = mBinding.btnContainer.layoutParams as ConstraintLayout.LayoutParams
        marginParams.topMargin = App.pickByDeviceLevel(32.toPxInt(), 56.toPxInt(), 72.toPxInt())
        mBinding.btnContainer.layoutParams = marginParams
        mBinding.btnColorNow.adaptViewMin()
        mBinding.btnColorNow.setText(R.string.invite_preview_dialog_btn)
        mBinding.clImgShadow.isVisible = true

        mBinding.clImg.setBackgroundResource(R.drawable.img_bg)
    }

    /**
     * Loads the remote preview only when no local thumb file exists.
     */
    private fun loadPreviewBitmap() {
        // skip while loading or when an image is already shown
        if (previewLoading || imageView?.drawable != null) return
        firstLoad = false
        mBinding.loadingView.visibility = View.VISIBLE

        // Finished images use compete_url and others use thumbnail; a null URL becomes an empty
        // string, and either is resized to a 1024 square.
        val url = ImageUrls.resizeUrlSquare(
            (if (isProgressComplete()) {
                mImgDetail.compete_url
            } else {
                mImgDetail.thumbnail
            }) ?: "", 1024
        )
        previewLoading = true
        AppLogger.debug("DeeplinkPreviewDialog", "load mPreviewBitmap url: $url")
        // Returning true from onResourceReady stops the loader from setting the drawable itself,
        // so the image is shown only when its bitmap is not recycled. onLoadFailed returns false
        // and leaves the failure to the target, with the loading view still visible.
        ImageLoader.loadDrawable(context, url)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    previewLoading = false
                    if (resource is BitmapDrawable) {
                        if (!resource.bitmap.isRecycled) {
                            bitmapShared = true
                            AppLogger.error("showLocalThumb", "set mPreviewBitmap glide")
                            previewBitmap = resource.bitmap
                            mBinding.loadingView.visibility = View.GONE
                            imageView?.setImageDrawable(resource)
                        }
                    }
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    previewLoading = false
                    AppLogger.error("showLocalThumb", "load mPreviewBitmap failed")
                    return false
                }
            })
            .into(
                imageView!!
            )
    }

    /**
     * A null orientation falls back to the current configuration: "large" gives s32 in landscape
     * and s64 in portrait, and other levels besides "small" give s32 either way.
     */
    private fun getOrientationOffset(context: Context, orientation: Int?): Int {
        val isLandscape =
            (orientation ?: context.resources.configuration.orientation) == Configuration.ORIENTATION_LANDSCAPE
        return when (App.resolveDeviceLevel()) {
            "small" -> {
                context.resources.getDimensionPixelOffset(if (isLandscape) R.dimen.s24 else R.dimen.s48)
            }
            "large" -> {
                context.resources.getDimensionPixelOffset(if (isLandscape) R.dimen.s32 else R.dimen.s64)
            }
            else -> {
                context.resources.getDimensionPixelOffset(R.dimen.s32)
            }
        }
    }

    /**
     * Used only on tablets as the fixed card width, chosen by device level.
     */
    private fun getPreviewWidth(): Int {
        return when (App.resolveDeviceLevel()) {
            "small" -> {
                resources.getDimensionPixelOffset(R.dimen.s448)
            }
            "large" -> {
                resources.getDimensionPixelOffset(R.dimen.s544)
            }
            else -> {
                resources.getDimensionPixelOffset(R.dimen.s328)
            }
        }
    }

    /**
     * Fades the preview alpha from 1 to 0 over 1000 ms (plus 200 ms when delayed), then starts the
     * replay unless a tap or the timeout has already set stopped.
     */
    private fun fadeOutPreview(needStartDelay: Boolean = false) {
        fadeAnimator =
            ValueAnimator.ofFloat(
                1f,
                0f
            ).apply {
                addUpdateListener(::updateFadeAlpha)
                mBinding.loadingView.visibility = View.GONE
                duration = 1000
                if (needStartDelay) {
                    startDelay = 200
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (stopped) {
                            return
                        }
                        showReplay()
                    }
                })
                start()
            }
    }

    private fun updateFadeAlpha(animator: ValueAnimator) {
        imageView?.alpha = animator.animatedValue as Float
    }

    /**
     * A tap on the image flips between states: once stopped is true the replay is running, so the
     * tap brings back the thumbnail.
     */
    private fun setupClickListeners() {
        imageView?.clickWithTrigger {
            if (cancelled) {
                return@clickWithTrigger
            }
            if (stopped) {
                showThumbnail()
            } else {
                showReplay()
            }
        }
        mBinding.btnColorNow.clickWithTrigger {
            beforeColorNowAction()
            continueColor()
        }
        // A tap outside the card counts as cancel and goes through the two-step dismissDialog.
        mBinding.root.clickWithTrigger {
            BtnClickEvent()
                .setBtnName("cancel_btn")
                .setSource("invite_pic_dlg")
                .setPicId(mImgDetail.id)
                .send()
            dismissDialog()
        }
    }

    /**
     * Does nothing if the replay has already started or the image has no colored numbers.
     */
    private suspend fun initReplayInThread() {
        if (stopped) {
            return
        }
        val colorNumbers = mImgDetail.coloredNumbers ?: return
        if (colorNumbers.isEmpty()) {
            return
        }
        val id = mImgDetail.id
        // True only without a local thumb file and with progress strictly between 0 and 100:
        // progress 40 with no file gives true, while 0 or 100 give false.
        val loadVideo =
            !StoragePaths.thumbFile(id).exists() && mImgDetail.progress > 0 && mImgDetail.progress < 100
        withContext(Dispatchers.Main) {
            // initSuccess records the color count and starts the fade into the replay;
            // thumbComplete, for a video load that produced a bitmap, announces the new local
            // thumb and shows it unless the dialog is unavailable.
            colorController?.prepare(mImgDetail, loadVideo,
                initSuccess = {
                    mImgDetail.colorCount = it
                    fadeOutPreview()
                }, thumbComplete = { bitmap ->
                    if (loadVideo && bitmap != null) {
                        ColorSourceLoadHelper.postImgChange(
                            ColorImgChangeEvent(
                                id,
                                mImgDetail.progress,
                                "color_sync_local_thumb"
                            )
                        )
                        if (!isUnavailable()) {
                            previewBitmap = bitmap
                            imageView?.setImageBitmap(previewBitmap)
                        }
                    }
                })
            // The animation view is prepared only for finished images, using their animation data.
            if (isProgressComplete()) {
                renveRiaView?.prepare(id, mImgDetail.animation)
            }
        }
    }

    /**
     * The image stays disabled until showReplay enables it, so taps while the sheet opens cannot
     * toggle the playback.
     */
    private fun expandSheet() {
        if (behavior != null) {
            imageView!!.isEnabled = false
            behavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Bitmaps from the image loader are left unrecycled; only bitmaps decoded or received here are
     * recycled.
     */
    private fun releaseResources() {
        imageView?.setImageBitmap(null)

        if (!bitmapShared) previewBitmap?.recycle()
        colorController?.release()
        renveRiaView?.release()

        if (needQuit) {
            LibraryQuitDrawRecommendViewModel.getInstance(activity)?.clear()
        }
    }

    /**
     * Runs on the caller's IO dispatcher and decodes a mutable RGB_565 bitmap through the pool;
     * bitmapShared stays false, so releaseResources recycles it.
     */
    private suspend fun showLocalThumb() {
        val options =
            BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.RGB_565
                inMutable = true
                inPremultiplied = true
            }
        previewBitmap = BitmapPool.decodeFile(
            imageFile.absolutePath,
            options
        )
        withContext(Dispatchers.Main) {
            imageView?.setImageBitmap(previewBitmap)
        }
    }

    /**
     * Forms a loop: the replay plays, then the animation plays if ready and its end calls
     * showReplay again; otherwise the thumbnail returns and timeoutRunnable restarts the replay
     * after 3000 ms. The loop runs until showThumbnail or dismissal.
     */
    private fun showReplay() {
        if (isUnavailable()) {
            return
        }
        stopped = true
        imageView?.isEnabled = true
        mainHandler.removeCallbacks(timeoutRunnable)
        imageView?.alpha = 0F
        renveRiaView?.reset()
        renveRiaView?.alpha = 0F
        colorController?.play {
            val animReady = renveRiaView?.isReady() ?: false
            if (animReady) {
                renveRiaView?.play(false) {
                    showReplay()
                }
                renveRiaView?.alpha = 1F
                imageView?.alpha = 0F
            } else {
                imageView?.alpha = 1F
                mainHandler.postDelayed(timeoutRunnable, 3000)
            }
        }
    }

    private fun showThumbnail() {
        stopped = false
        // Listeners are removed before cancel because cancelling a ValueAnimator also fires
        // onAnimationEnd, which would start the replay again.
        fadeAnimator?.removeAllListeners()
        fadeAnimator?.cancel()
        mainHandler.removeCallbacks(timeoutRunnable)
        colorController?.stop()
        if (renveRiaView?.isReady() == true) {
            renveRiaView?.play(true)
            renveRiaView?.alpha = 1F
            imageView?.alpha = 0F
        } else {
            imageView?.alpha = 1F
        }
    }

    /**
     * Passes the local thumb path when that file exists, or else a URL resized to the grid image
     * size. Only a true result from startActivity clears needQuit, logs the click and dismisses.
     */
    private fun continueColor() {
        context.lifecycleScope.launch {
            val unique = withContext(Dispatchers.IO) {
                if (::imageFile.isInitialized && imageFile.exists()) {
                    return@withContext imageFile.absolutePath
                } else {
                    val sgl = ImageUrls
                    val url = (if (isProgressComplete()) {
                        mImgDetail.compete_url
                    } else {
                        mImgDetail.thumbnail
                    }) ?: ""
                    sgl.resizeUrlSquare(
                        url,
                        sgl.calcGridImageSize(App.instance())
                    )
                }
            }
            if (ColorPageHelper.instance.startActivity(
                    context,
                    mImgDetail,
                    enterSource,
                    null,
                    false,
                    true,
                    mImgDetail.bgMusic,
                    false,
                    unique,
                    mImgDetail.progress,
                    fromPage = pageFrom
                )
            ) {
                needQuit = false
                BtnClickEvent()
                    .setBtnName("color_now_btn")
                    .setSource("invite_pic_dlg")
                    .setPicId(mImgDetail.id)
                    .send()

                dismissDialog()
            }
        }
    }

    private fun isProgressComplete(): Boolean {
        return progressComplete
    }

    private fun initData() {
        // The block runs on IO; UI work switches to Main, and the final replay prepare follows
        // whichever preview path was taken.
        initJob = context.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val id = mImgDetail.id
                imageFile = StoragePaths.thumbFile(id)
                imageEvent = DatabaseHolder.instance.database.imageEventDao()
                    .findById(id)
                // Checked after the database read, so a dialog dismissed during that read stops
                // before it builds the replay helper.
                if (initJob?.isCancelled == true) {
                    AppLogger.error("pre_view_load_thumb", "isShowing")
                    return@withContext
                }
                withContext(Dispatchers.Main) {
                    // Unfinished images get s10 corners on the replay view to match the preview
                    // image.
                    if (mImgDetail.progress < 100F) {
                        replayView?.setCornerRadius(context.resources.getDimension(R.dimen.s10))
                    }
                }
                // Built with both views, so setupViews must have captured them before this point.
                colorController =
                    ReplayHelper(
                        id,
                        context,
                        replayView!!,
                        imageView!!
                    )
                if (imageFile.exists()) {
                    showLocalThumb()
                } else {
                    withContext(Dispatchers.Main, block = {
                        loadPreviewBitmap()
                    })
                }
                initReplayInThread()
            }
        }
    }
}
