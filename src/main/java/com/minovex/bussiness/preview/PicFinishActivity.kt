/*
 * Shows a finished coloring picture, plays a staged reveal animation, can replay the coloring
 * process, and lets the user save or share the picture or a generated video. onCreate reads the
 * image id from the intent, loads its file and database records, and starts a chain in which each
 * animator's end starts the next: background, then the top card, then the skip control, then the
 * replay, then an optional interstitial, then story text or date, then icons, and finally the
 * continue button. A popup opened from the save or share button calls shareOrSave, which uses
 * saveType to choose between saving and sharing, and uses its argument to choose between the
 * picture and the video. Video generation reports back through onVideoEvent, which drives a
 * progress dialog and dims the controls. The in-memory imageEvent flags decide whether analytics
 * events are tagged "first" or "other", and the record is written back in trackEnter and
 * onBackPressed.
 */
package com.minovex.bussiness.preview

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.sdk.data.event.ClickEvent
import analytics.sdk.data.event.DownloadEvent
import analytics.sdk.data.event.DownloadFiveEvent
import analytics.sdk.data.event.DownloadTenEvent
import analytics.sdk.data.event.DownloadThreeEvent
import analytics.sdk.data.event.ImageEnterEvent
import analytics.sdk.data.event.JumpEvent
import analytics.sdk.data.event.ShareEvent
import com.minovex.App
import com.minovex.base.net.NetworkState
import com.minovex.base.util.BitmapUtils
import com.minovex.base.util.DateUtils
import com.minovex.base.util.ScreenUtil
import com.minovex.base.util.SpUtils
import com.minovex.bussiness.color.ColorImageFilePaths
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.DbManager
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.common.ui.VideoProgressDialog
import com.minovex.bussiness.core.ad.inter.InterstitialAd
import com.minovex.bussiness.core.content.dialog.ContentAdapter
import com.minovex.bussiness.core.guide.GuideManager
import com.minovex.bussiness.core.share.ShareUtils
import com.minovex.bussiness.core.util.MainHandler
import com.minovex.bussiness.core.util.PermissionUtils
import com.minovex.bussiness.core.util.animateAlpha
import com.minovex.bussiness.core.util.onClick
import com.minovex.bussiness.growthalbum.GrowthAlbumManager
import com.minovex.bussiness.preview.video.VideoGenerator
import com.minovex.bussiness.preview.view.SaveSharePopup
import com.minovex.bussiness.preview.viewmodel.PicFinishViewModel
import com.minovex.bussiness.story.entity.StorySceneInfo
import com.minovex.ui.BaseBindingActivity
import happy.paint.coloring.color.number.R
import happy.paint.number.color.draw.puzzle.databinding.ActivityPreviewBinding
import java.io.File
import java.util.Locale

class PicFinishActivity : BaseBindingActivity<ActivityPreviewBinding, PicFinishViewModel>() {

    /**
     * Edited image file for the id from the intent, assigned in onCreate; saveImage and share
     * decode it again at full quality rather than reusing the RGB_565 preview.
     */
    private lateinit var imageFile: File
    private var imgDetail: ImgDetailEntity? = null
    /**
     * Database record for this image whose first_* fields stay null until the matching event has
     * been logged once; a null field means the next event is tagged "first".
     */
    private var imageEvent: ImageEventEntity? = null
    /**
     * Either "download" or "share", set by whichever button opened the popup; shareOrSave and
     * setButtonsAlpha branch on it.
     */
    private var saveType: String? = null
    /**
     * True until the first replay starts. While true, showing the skip control waits 500 ms before
     * replaying; after that, later replays start as soon as the skip fade ends.
     */
    private var canRestart = true
    private var source = "library_scr"

    /**
     * Set by the animate button; when the skip control later fades out, the interstitial is not
     * attempted and the content is shown directly.
     */
    private var animateClicked = false
    private var imageId: String? = null
    private var storySceneInfo: StorySceneInfo? = null

    /**
     * First is whether the video progress dialog is open, second is the saveType captured at that
     * moment; "videoFinish" reads the second to decide on a success toast.
     */
    private var downloadState: Pair<Boolean, String?> = Pair(false, saveType)

    /**
     * Built on first use. The first callback passes true (picture) and the second passes false
     * (video); dismissing the popup restores full alpha on the buttons.
     */
    private val lazyPopup: SaveSharePopup by lazy(LazyThreadSafetyMode.NONE) {
        val popup = SaveSharePopup(this, {
            shareOrSave(true)
        }, {
            shareOrSave(false)
        })
        popup.setOnDismissListener {
            setButtonsAlpha(false)
        }
        popup
    }

    private var interstitialAd: InterstitialAd? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_preview
    }

    override fun onNetworkResult(state: NetworkState) {
    }

    override fun getViewModelClass(): Class<PicFinishViewModel> {
        return PicFinishViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.replayImageView.isEnabled = false
        // Written on every entry to this screen, not only the first.
        SpUtils.putBoolean("firstComplete", true)

        imageId = intent.getStringExtra("imageId")
        source = intent.getStringExtra("source") ?: "library_scr"
        storySceneInfo = intent.getParcelableExtra("story_scene_info")
        // Everything here depends on the id; without one, no file, records or preview are loaded.
        imageId?.let {
            imageFile = ColorImageFilePaths.getEditedImageLocalStorageFile(it)
            imageEvent = DbManager.getInstance().getDatabase().imageEventDao().getImageEvent(it)
            imgDetail = DbManager.getInstance().getDatabase().imgDetailDao().getImgDetail(it)

            val options = BitmapFactory.Options()
            // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, halving the preview's
            // memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            previewBitmap =
                BitmapUtils.decodeFile(imageFile.absolutePath, options)
            binding.ivPreview.setImageBitmap(previewBitmap)
        }

        imgDetail?.run {
            // The replay view receives data only when a detail record exists.
            binding.replayImageView.setData(imageId, this, this@PicFinishActivity)
        }
        // Runs after the records are loaded, because it reads imageEvent.
        trackEnter()

        startEnterAnimation()
        bindClickListeners()

    }

    private fun startEnterAnimation() {
        fadeInBackground()
    }

    /**
     * First step of the reveal chain; when the background reaches full alpha, animateTop
     * continues.
     */
    private fun fadeInBackground() {
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(250)
        animator.addUpdateListener {
            binding.rootImg.alpha = it.animatedValue as Float
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animateTop()
            }
        })
        animator.start()
    }

    /**
     * Shows the static picture over the replay view and stops any running replay; used after
     * replays, around video generation, and in onDestroy.
     */
    private fun showPreview() {
        binding.ivPreview.visibility = View.VISIBLE
        binding.replayImageView.stopReplay()
    }

    private fun hidePreview() {
        binding.ivPreview.visibility = View.GONE
        binding.replayImageView.showReplay()
    }

    /**
     * With a story attached, the story text fades in first and then leads into showTime; otherwise
     * the date is shown directly.
     */
    private fun showStoryOrTime() {
        if (storySceneInfo != null) {
            showStory()
        } else {
            showTime()
        }
    }

    private fun showStory() {
        binding.clStoryInfo.visibility = View.VISIBLE
        binding.tvStoryDesc.text = getStoryText()
        binding.clStoryInfo.animateAlpha(0f, 1f, 500L) {
            binding.clStoryInfo.alpha = 1f
            showTime()
        }
    }

    /**
     * The fade runs only while tvTime is fully transparent. On later passes, for example after the
     * animate button replays the picture, the date is already visible and the chain jumps straight
     * to the icons.
     */
    private fun showTime() {
        if (binding.tvTime.alpha == 0f) {
            val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(250)
            // The 200 ms delay plus 250 ms fade means the icons start about 450 ms after this
            // call.
            animator.startDelay = 200
            animator.addUpdateListener {
                binding.tvTime.alpha = it.animatedValue as Float
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    showIconAnimation()
                }
            })
            animator.start()
        } else {
            showIconAnimation()
        }
    }

    /**
     * When the icons are fully shown, pending growth albums are offered before the continue button
     * starts to appear.
     */
    private fun showIconAnimation() {
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(250)
        animator.addUpdateListener {
            binding.clIcon.alpha = it.animatedValue as Float
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                ContentAdapter.getInstance()
                    .showIfNeeded(GrowthAlbumManager.getInstance().getPendingAlbums().toList(), this@PicFinishActivity)
                fadeInButton()
            }
        })
        animator.start()
    }

    /**
     * Last link of the chain. The continue button only reacts once its alpha reaches 1, so it
     * cannot be used before this fade ends.
     */
    private fun fadeInButton() {
        ValueAnimator.ofFloat(0f, 1f).setDuration(250).apply {
            addUpdateListener {
                binding.btnDown.alpha = it.animatedValue as Float
            }
            start()
        }
    }

    private fun animateTop() {
        // Starts the skip fade-in and clears the icons and button to 0, so the later steps fade
        // them in again from zero.
        setSkipVisible(true)
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(250)
        animator.addUpdateListener {
            val v = it.animatedValue as Float
            binding.clTop.alpha = v
            binding.ivPicBg.alpha = v
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // u_time is multiplied by 1000 before formatting, for example 90 becomes 90000;
                // without a detail record, the current time is shown.
                val time = imgDetail?.run {
                    u_time * 1000
                } ?: System.currentTimeMillis()
                binding.tvTime.text = DateUtils.formatDate(time, getString(R.string.pbn_language_flag))
            }
        })
        animator.start()

        // Runs alongside the fade above with the same 250 ms, so the card grows from 80% to full
        // size while it appears.
        ValueAnimator.ofFloat(0.8f, 1f).setDuration(250).apply {
            addUpdateListener {
                val s = it.animatedValue as Float
                binding.clTop.scaleX = s
                binding.clTop.scaleY = s
            }
            start()
        }
        GuideManager.getInstance().onPicFinishShown()
    }

    /**
     * Decoded in onCreate; onDestroy detaches it from the view before recycling it, so the view
     * never draws a recycled bitmap.
     */
    private var previewBitmap: Bitmap? = null

    // One instance, so that removeCallbacks finds what postDelayed queued
    private val hideAction = Runnable {
        resetPreview()
    }

    /**
     * Fades the skip control in or out over 250 ms. The end of the fade-in starts the replay, and
     * the end of the fade-out resumes the reveal chain.
     */
    private fun animateSkip(isShow: Boolean) {

        val s = if (isShow) 0f to 1f else 1f to 0f
        val animator = ValueAnimator.ofFloat(s.first, s.second).setDuration(250)
        animator.addUpdateListener {
            binding.clSkip.alpha = it.animatedValue as Float
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (isShow) {
                    // After the first replay, canRestart is false, so the replay restarts at once.
                    // On the first pass, hideAction starts it after 500 ms, and
                    // setSkipVisible(false) can still cancel it.
                    if (!canRestart) {
                        resetPreview()
                    } else {
                        MainHandler.getHandler().postDelayed(hideAction, 500)
                    }
                } else {
                    if (animateClicked) {
                        showStoryOrTime()
                    } else {
                        // The ad's callback resumes the chain and destroys the ad. If show(true)
                        // returns false, the chain resumes immediately so the screen is not left
                        // waiting.
                        interstitialAd = InterstitialAd(
                            "inter01",
                            "enter_finish"
                        ) {
                            showStoryOrTime()
                            interstitialAd?.destroy()
                        }
                        interstitialAd?.let {
                            val canShow = it.show(true)
                            if (!canShow) {
                                showStoryOrTime()
                            }
                        } ?: showStoryOrTime()
                    }
                }
            }
        })
        animator.start()
    }

    /**
     * Dims the controls to 0.5 while a video is being made. Because every click handler requires
     * alpha >= 1, dimmed controls ignore taps until alpha returns to 1.
     */
    private fun setControlsAlpha(isEnd: Boolean) {
        binding.clAnimate.alpha = if (isEnd) 0.5f else 1f
        binding.btnDown.alpha = binding.clAnimate.alpha
        binding.clShare.alpha = binding.clAnimate.alpha
        binding.clSave.alpha = binding.clAnimate.alpha
    }

    /**
     * The true path saves the picture, and saveImage asks for write permission itself. The false
     * path asks for read permission, then for write permission in the first request's callback,
     * and then saves the video.
     */
    private fun checkStoragePermissionAndSave(saveAll: Boolean) {
        if (saveAll) {
            saveImage()
        } else {
            PermissionUtils.request(READ_EXTERNAL_STORAGE,
                    this,
                    binding.btnDown) {
                PermissionUtils.request(WRITE_EXTERNAL_STORAGE,
                        this,
                        binding.btnDown) {
                    saveVideo()
                }
            }
        }
    }

    /**
     * Completion of a replay: it hides the skip control, which also shows the static picture
     * again.
     */
    private fun replayProgress() {
        lifecycleScope.j {
            setSkipVisible(false)
        }
    }

    /**
     * Hides the static picture, marks that a replay has happened, and starts the replay; when it
     * ends, replayProgress hides the skip control.
     */
    private fun resetPreview() {
        Runtime.getRuntime().gc()
        binding.ivPreview.visibility = View.GONE
        canRestart = false
        binding.replayImageView.startReplay {
            replayProgress()
        }
    }

    /**
     * Generates the video asynchronously. The listener forwards each stage to onVideoEvent, and
     * the start stage passes a completion that cancels the generator when the progress dialog is
     * closed.
     */
    private fun recordVideo(callback: ((File) -> Unit)?) {
        val generator = VideoGenerator(this, binding.btnDown)
        generator.setListener(object : VideoGenerator.Listener {
            override fun onError(code: Int, errorMsg: String?) {
                MainHandler.showToast(getString(R.string.save_fail))
                onVideoEvent("videoError")
            }

            override fun onProgress(current: Int, total: Int) {
                onVideoEvent("videoProgress", current, total)
            }

            override fun onStart() {
                onVideoEvent("videoStart") {
                    generator.cancel()
                }
            }

            // When a callback is given (the sharing path), the file goes to it. Otherwise the
            // video is copied to the album here only when isFinished is false, and the download is
            // counted in both cases. No path means nothing is delivered.
            override fun onFinish(isFinished: Boolean, path: String?) {
                onVideoEvent("videoFinish")
                path?.let {
                    if (callback != null) {
                        callback.invoke(File(it))
                    } else {
                        if (!isFinished) {
                            VideoGenerator.saveVideoToAlbum(File(it))
                        }
                        countDownloads()
                    }
                }
            }
        })
        // Without an image id, nothing is generated and the listener is never called.
        imageId?.let {
            generator.start(it, imgDetail?.color_type, -1, null, true, false)
        }
    }


    /**
     * Showing the skip control hides the icons and button. Hiding it removes any pending
     * hideAction first, so a tap within the 500 ms window prevents a late replay, and then shows
     * the static picture, which stops a running replay.
     */
    private fun setSkipVisible(isShow: Boolean) {
        animateSkip(isShow)
        if (isShow) {
            hideIconAndButton()
        } else {
            MainHandler.getHandler().removeCallbacks(hideAction)
            showPreview()
        }
    }

    private fun hideIconAndButton() {
        binding.clIcon.alpha = 0f
        binding.btnDown.alpha = 0f
    }

    private fun trackEnter() {
        // first_enter_complete is null only before the first logged entry. It is then set to
        // false, so later entries report "other", and the record is saved right away.
        val isFirst = imageEvent?.first_enter_complete
        val sendEvent = isFirst == null
        ImageEnterEvent().run {
            userId = App.getUserId()
            viewName = "finish_scr"
            imgId = imageId
            tag = imageEvent?.tag ?: "unknown"
            from = source
            cate = imageEvent?.category ?: "unknown"
            event = "unlock"
            colorType = getImgColorType()
            unlockMode = if (sendEvent) "first" else "other"
            sendLog()
        }
        imageEvent?.run {
            if (sendEvent) {
                first_enter_complete = false
            }
            DbManager.getInstance().getDatabase().imageEventDao().insertOrUpdate(this)
        }
    }


    /**
     * Decodes the full file, writes it through ShareUtils.saveBitmap under the image id (or the
     * current millis when there is no detail), and copies the result to the album. The pair's
     * first value reports success.
     */
    private fun saveImage() {
        PermissionUtils.request(
            WRITE_EXTERNAL_STORAGE,
            this,
            binding.btnDown
        ) {
            val bitmap =
                BitmapFactory.decodeFile(imageFile.absolutePath)
            if (bitmap == null) {
                MainHandler.showToast(getString(R.string.save_fail))
            } else {
                val result = VideoGenerator.saveImageToAlbum(
                    ShareUtils.saveBitmap(
                        bitmap,
                        imgDetail?.id ?: System.currentTimeMillis().toString()
                    )
                )
                if (result?.first == true) {
                    MainHandler.showToast(getString(R.string.save_success))
                    countDownloads()
                } else {
                    MainHandler.showToast(getString(R.string.save_fail))
                }
                // Logged whether or not the album copy succeeded, but only when the file decoded.
                // The flag below is persisted later in onBackPressed.
                DownloadEvent().run {
                    userId = App.getUserId()
                    feature = if (imageEvent?.first_download == null) "first" else "other"
                    imgId = imgDetail?.id
                    viewName = source
                    resVal = "download_pic"
                    sendLog()
                }
                imageEvent?.first_download = true
            }
        }
    }

    /**
     * Three cases: with no cached video, one is generated and the result arrives later through the
     * listener; with a cached file and a callback, the file is handed over; otherwise the cached
     * file is copied to the album.
     */
    private fun saveVideo(callback: ((File) -> Unit)? = null): Boolean {
        val videoFile = ColorImageFilePaths.getVideoFile(imageId)
        if (!videoFile.exists()) {
            recordVideo(callback)
        } else if (callback != null) {
            callback.invoke(videoFile)
        } else {
            val result = VideoGenerator.saveVideoToAlbum(videoFile)
            if (result?.first == true) {
                countDownloads()
                MainHandler.showToast(getString(R.string.save_success))
            } else {
                MainHandler.showToast(getString(R.string.save_fail))
            }
        }
        // The download event is only for the save path, and it is logged right away even when
        // generation has only just started.
        if (callback == null) {
            DownloadEvent().run {
                userId = App.getUserId()
                feature = if (imageEvent?.first_download_video == null) "first" else "other"
                imgId = imgDetail?.id
                viewName = source
                resVal = "download_video"
                sendLog()
            }
            imageEvent?.first_download_video = true
        }
        return true
    }

    /**
     * isFirst is read before the flags are set below, so the first share of each kind reports
     * "first". Pictures are shared through a temporary saved copy, and videos through saveVideo's
     * callback.
     */
    private fun share(isImage: Boolean) {
        var isFirst: Boolean?
        if (isImage) {
            isFirst = imageEvent?.first_share
            BitmapFactory.decodeFile(imageFile.absolutePath)?.run {
                ShareUtils.shareFile(
                    this@PicFinishActivity,
                    ShareUtils.saveBitmap(
                        this,
                        imgDetail?.id ?: System.currentTimeMillis().toString()
                    ),
                    "image/*"
                )
            }
        } else {
            isFirst = imageEvent?.first_share_video
            val result = saveVideo { videoFile ->
                ShareUtils.shareFile(this, videoFile, "video/*")
            }
            if (!result) {
                return
            }
        }
        ShareEvent().run {
            userId = App.getUserId()
            feature = if (isFirst == null) "first" else "other"
            imgId = imgDetail?.id
            viewName = source
            if (isImage) {
                imageEvent?.first_share = true
                resVal = "share_pic"
            } else {
                imageEvent?.first_share_video = true
                resVal = "share_video"
            }
            sendLog()
        }
    }

    /**
     * Lowercased color_type, or "normal" when there is no detail or no type.
     */
    private fun getImgColorType() = imgDetail?.color_type?.lowercase(Locale.getDefault()) ?: "normal"

    /**
     * Joins the story lines with a newline between them and none at the end: ["A", "B"] gives
     * "A\nB", and a missing or empty list gives "".
     */
    private fun getStoryText(): String {
        val data = StringBuilder()
        storySceneInfo?.text_content?.let {
            for (i in it.indices) {
                data.append(it[i].text)
                if (i != (storySceneInfo?.text_content?.size ?: 0) - 1) {
                    data.append("\n")
                }
            }
        }
        return data.toString()
    }


    /**
     * Each handler except tvJump first checks that its view is at full alpha, so taps during
     * fades, while the popup dims the controls, or during video generation do nothing.
     */
    private fun bindClickListeners() {
        binding.ivSkip.onClick {
            if (binding.clSkip.alpha >= 1) {
                setSkipVisible(false)
            }
        }
        // Sets animateClicked before showing the skip control, so the later fade-out skips the
        // interstitial.
        binding.ivAnimate.onClick {
            if (binding.clAnimate.alpha >= 1) {
                lazyPopup.dismiss()
                animateClicked = true
                setSkipVisible(true)
            }
        }
        binding.ivSave.onClick {
            if (binding.clSave.alpha >= 1) {
                saveType = "download"
                showPopup(binding.clSave)
            }
        }
        binding.ivShare.onClick {
            if (binding.clShare.alpha >= 1) {
                saveType = "share"
                showPopup(binding.clShare)
            }
        }
        binding.btnDown.onClick {
            if (it.alpha >= 1) {
                ClickEvent().apply {
                    viewName = "continue_btn"
                    from = "finish_scr"
                    showListPageName = "void"
                    userId = App.getUserId()
                    sendLog()
                }
                onBackPressed()
            }
        }
        binding.tvJump.onClick {
            onBackPressed()
            JumpEvent().apply {
                userId = App.getUserId()
                viewName = "finish_scr"
                jumpViewName = "storyline_scr"
                sendLog()
            }
            ClickEvent().apply {
                userId = App.getUserId()
                showListPageName = storySceneInfo?.id
                viewName = "jump_btn"
                from = "finish_scr"
                sendLog()
            }
        }
    }

    /**
     * saveType chooses between saving and sharing, and the argument chooses the picture (true) or
     * the video (false).
     */
    private fun shareOrSave(share: Boolean) {
        if (saveType == "download") {
            checkStoragePermissionAndSave(share)
        } else {
            share(share)
        }
    }

    /**
     * Toggles the popup and places it centered above the anchor. For an anchor at x=300 with width
     * 100 and a popup width of 200, x = 300 - (200 - 100) / 2 = 250, and y is the anchor's top
     * minus the popup height.
     */
    private fun showPopup(view: View) {
        if (lazyPopup.isShowing) {
            lazyPopup.dismiss()
        } else {
            val loc = IntArray(2)
            view.getLocationInWindow(loc)
            lazyPopup.showAtLocation(
                view,
                Gravity.NO_GRAVITY,
                loc[0] - (lazyPopup.getPopupWidth() - view.width) / 2,
                loc[1] - lazyPopup.getPopupHeight()
            )
            setButtonsAlpha(true)
        }
    }

    /**
     * While the popup is open, the other of save/share, the animate control, and the continue
     * button are dimmed. The anchor stays at alpha 1, so tapping it again closes the popup.
     */
    private fun setButtonsAlpha(showPopup: Boolean) {
        if (showPopup) {
            if (saveType == "download") {
                binding.clShare.alpha = .5f
            } else {
                binding.clSave.alpha = .5f
            }
            binding.clAnimate.alpha = .5f
            binding.btnDown.alpha = .5f
        } else {
            binding.clAnimate.alpha = 1f
            binding.btnDown.alpha = 1f
            binding.clShare.alpha = 1f
            binding.clSave.alpha = 1f
        }
    }

    /**
     * Maps the generator stages to UI changes. Start hides the static picture, dims the controls
     * and opens the progress dialog; error and finish close the dialog and restore the controls;
     * progress only updates the dialog.
     */
    private fun onVideoEvent(
        event: String,
        progress: Int = 0,
        total: Int = 0,
        completion: (() -> Unit)? = null
    ) {
        when (event) {
            "videoStart" -> {
                // The dialog starts centered horizontally and half a s52 dimension above the top
                // of clAllStatus.
                val startX = ScreenUtil.getScreenWidth(this) / 2f - resources.getDimensionPixelSize(R.dimen.s52) / 2
                val startY =
                    binding.clAllStatus.y - resources.getDimensionPixelSize(R.dimen.s52) / 2f
                hidePreview()
                setControlsAlpha(true)
                // The dialog's close callback runs the completion (cancelling the generator) and
                // restores the preview and controls. downloadState is set to true only after the
                // show call returns.
                VideoProgressDialog.getInstance().show(binding.root, startX, startY, binding.clShadow) {
                    completion?.invoke()
                    showPreview()
                    setControlsAlpha(false)
                    downloadState = Pair(false, saveType)
                }
                downloadState = Pair(true, saveType)
            }
            "videoProgress" -> VideoProgressDialog.getInstance().updateProgress(progress, total)
            "videoError" -> {
                showPreview()
                setControlsAlpha(false)
                VideoProgressDialog.getInstance().dismiss(binding.root, binding.clShadow)
                downloadState = Pair(false, saveType)
            }
            "videoFinish" -> {
                // The success toast appears only when the dialog was opened during a download, not
                // during a share.
                if (downloadState.second == "download") {
                    MainHandler.showToast(getString(R.string.save_success))
                }
                VideoProgressDialog.getInstance().dismiss(binding.root, binding.clShadow)
                showPreview()
                setControlsAlpha(false)
                downloadState = Pair(false, saveType)
            }
        }
    }

    /**
     * Any touch-down that reaches the activity, meaning no view handled it, closes the popup.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            lazyPopup.dismiss()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Increments the persisted counter and logs a milestone event exactly at 3, 5 and 10. For
     * example, a stored 4 becomes 5 and sends DownloadFiveEvent, and counts of 11 or more send
     * nothing.
     */
    private fun countDownloads() {
        val count = SpUtils.getInt("downloadCount", 0) + 1
        when (count) {
            3 -> {
                DownloadThreeEvent().apply {
                    counts = count
                    sendLog()
                }
            }
            5 -> {
                DownloadFiveEvent().apply {
                    counts = count
                    sendLog()
                }
            }
            10 -> {
                DownloadTenEvent().apply {
                    counts = count
                    sendLog()
                }
            }
        }
        SpUtils.putInt("downloadCount", count)
    }

    /**
     * Writes back the first_* flags that save and share set in memory during this visit.
     */
    override fun onBackPressed() {
        finish()
        imageEvent?.run {
            DbManager.getInstance().getDatabase().imageEventDao().insertOrUpdate(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearAnimations()
        showPreview()
        interstitialAd?.destroy()
        binding.replayImageView.release()
        // The view is cleared before recycle so it never draws the freed bitmap.
        binding.ivPreview.setImageBitmap(null)
        previewBitmap?.recycle()
    }

    override fun onPause() {
        super.onPause()
        // Passing 0 for both animations turns off the transition when this screen pauses.
        overridePendingTransition(0, 0)
    }

    private fun clearAnimations() {
        binding.clTop.clearAnimation()
        binding.clIcon.clearAnimation()
        binding.clSkip.clearAnimation()
        binding.btnDown.clearAnimation()
    }

    companion object Launcher {
        fun launch(
            imgId: String? = null,
            activity: androidx.fragment.app.c,
            source: String = "library_scr",
            cate: String? = null,
            story: StorySceneInfo? = null
        ) {
            val intent = Intent(activity, PicFinishActivity::class.java)
            intent.putExtra("imageId", imgId)
            // A story always sets the source to "storyline_scr"; the story is passed as a
            // parcelable and read back in onCreate.
            intent.putExtra("source", if (story != null) "storyline_scr" else source)
            intent.putExtra("category", cate ?: null)
            intent.putExtra("story_scene_info", story)
            activity.startActivity(intent)
        }
    }
}
