/*
 * Runs the color-by-number drawing screen, from download through to the finished picture. onCreate
 * registers a DownloadListener for the image id and shows a loading overlay with a scripted
 * progress bar. When the image detail arrives, onImageDetailLoaded creates ColorHandler and
 * ImageDownloadTask and loads the fill view. After that, the ColorByNumListener callbacks drive
 * color selection, progress and completion. On completion, finishDrawing starts two independent
 * steps, the finish animation and a save, and onPreviewReady opens the finish page only after both
 * are done. Lifecycle callbacks save progress, pause and resume background music around the
 * interstitial and backgrounding, and report analytics events that share the start times, hint
 * counts and the per-image database record.
 */
package com.minovex.bussiness.color

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.Fade
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.collection.ArrayMap
import com.minovex.App
import com.minovex.base.util.DateUtil
import com.minovex.bussiness.NetService
import com.minovex.bussiness.base.ad.interstitial.InterstitialAd
import com.minovex.bussiness.base.dialog.builder.DialogBuilder
import com.minovex.bussiness.base.ext.mainHandler
import com.minovex.bussiness.base.ext.singleClick
import com.minovex.bussiness.base.music.MusicPlayer
import com.minovex.bussiness.color.download.DownloadInfo
import com.minovex.bussiness.color.download.DownloadListener
import com.minovex.bussiness.color.download.DownloadManager
import com.minovex.bussiness.color.entity.ColorBean
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.color.postdata.PostDataManager
import com.minovex.bussiness.common.db.AppDatabase
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.common.event.ColorPageExitEvent
import com.minovex.bussiness.common.push.helper.PushHelper
import com.minovex.bussiness.common.uikit.ToastHelper
import com.minovex.bussiness.growthalbum.AlbumManager
import com.minovex.bussiness.preview.PicFinishActivity
import com.minovex.bussiness.stats.StatsReporter
import com.minovex.bussiness.story.StoryHelper
import com.minovex.bussiness.story.entity.StorySceneInfo
import com.minovex.core.ActivityLifecycle
import com.minovex.core.BaseActivity
import com.minovex.fillcolor.ColorByNumListener
import happy.data.analytics.events.ClickEvent
import happy.data.analytics.events.FinishEvent
import happy.data.analytics.events.NoColorEvent
import happy.data.analytics.events.PageExitEvent
import happy.data.analytics.events.PageLoadEvent
import happy.data.analytics.events.PushClickEvent
import happy.data.analytics.events.PushEvent
import happy.data.analytics.events.UnlockEvent
import happy.paint.coloring.color.number.R
import happy.paint.number.color.draw.puzzle.databinding.ActivityColorDrawBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class BeltaVoActivity : BaseActivity<ActivityColorDrawBinding>(), ColorByNumListener {
    /**
     * Image id from the "color_id" extra, or an empty string when the extra is absent. The
     * download listener matches on it through getId, and saveFinishedImage uses it to build the
     * local file path.
     */
    val mId by lazy {
        intent.getStringExtra("color_id") ?: ""

    }

    private val pushHelper by lazy { PushHelper() }

    /**
     * Falls back to "library_scr" when the "source" extra is missing or empty. The value goes into
     * the analytics events, ColorHandler and the finish page.
     */
    private val source by lazy {
        val s = intent?.getStringExtra("source")
        if (TextUtils.isEmpty(s)) "library_scr" else s ?: "library_scr"
    }

    private val bottomBarHelper by lazy { BottomBarHelper(this) }

    val fillImageHelper by lazy { FillImageHelper(this, binding) }

    private val pageStatHelper: PageStatHelper by lazy { PageStatHelper(this, binding) }

    /**
     * A separate instance from pushHelper: this one is attached in onCreate, while pushHelper is
     * only used to schedule reminders in onStop.
     */
    private val activityPushHelper: PushHelper = PushHelper()

    /**
     * Stays null until onImageDetailLoaded, so callbacks that arrive earlier must use safe calls.
     */
    var colorHandler: ColorHandler? = null
        private set

    /**
     * Set only in onImageDetailLoaded. reportBackClick checks isInitialized because back can be
     * pressed while the image is still loading.
     */
    private lateinit var mImgDetailEntity: ImgDetailEntity

    /**
     * Database row for this image, queried on load; it is null when no row exists. Its null fields
     * (cost_time, first_enter_color, first_pic_end) are read as "first" in events.
     */
    private var imageEventEntity: ImageEventEntity? = null

    private var imageDownloadTask: ImageDownloadTask? = null

    var loadingView: View? = null

    private var loadingProgress: ProgressBar? = null
    private var loadingProgressText: TextView? = null

    private var downloadListener: DownloadListener? = null

    /**
     * loadStartTime is set when the detail arrives and loadStartTimeDownload when the download
     * starts. Their differences become the PageLoadEvent durations.
     */
    var loadStartTime: Long = 0
    var loadStartTimeDownload: Long = 0

    /**
     * Stays false until a progress animation ends. It gates onProgress so that real download
     * progress only moves the bar after the scripted sweep has finished.
     */
    private var progressAnimating = false
    private var progressAnimator: ValueAnimator? = null

    private var hintCount = 0
    /**
     * Makes onFinished run its reporting and finishing only once.
     */
    private var exitReported = false

    private var interstitialAd: InterstitialAd? = null

    /**
     * musicPaused is true only when this screen paused a track that was playing. musicAllowed is
     * false after a pause caused by user interaction, such as the interstitial showing, and blocks
     * resumeMusic until the ad callback sets it back.
     */
    private var musicPaused = false
    private var musicAllowed = true

    /**
     * Passed to every colorHandler.save call; it becomes true only inside the save callback in
     * finishDrawing.
     */
    private var needFinishAnim = false

    /**
     * detailLoaded and fillAnimFinished are each set by one of the two completions in
     * finishDrawing; onPreviewReady needs both of them.
     */
    private var detailLoaded = false

    private var fillAnimFinished = false

    /**
     * Set before a save that ends the page, so onStop does not start a second save.
     */
    private var leavingPage = false

    /**
     * Activity creation time; exit and finish events compute whole seconds from it.
     */
    private var startTime = System.currentTimeMillis()

    override fun getLayoutId(): Int = R.layout.activity_color_draw

    private fun setupViews() {
        binding.musicBtn.source = "coloring_scr"
        binding.backBtn.singleClick {
            onBackPressed()
        }
        fillImageHelper.initViews()

        binding.reset.setOnClickListener {
            binding.fillImageView.reset()
            val clickEvent = ClickEvent()
            clickEvent.setUserId(App.getUserId())
            clickEvent.setPageName("pic_coloring_scr")
            clickEvent.setButton("recovery_btn")
            clickEvent.setImageId(mImgDetailEntity.id)
            clickEvent.report()
        }

        // The fill view decides when the reset button shows; the visibility value it passes is
        // applied as is.
        binding.fillImageView.setShowResetBtn { visible ->
            binding.reset.visibility = visible
        }

        // Touch input stays off until the load-success callback in onImageDetailLoaded enables it.
        binding.fillImageView.isEnabled = false
    }

    private fun showBackButton() {
        // Called both from the 5-second fallback and from removeLoadingView, whichever runs first.
        if (binding.backBtn.visibility != View.VISIBLE)
            binding.backBtn.visibility = View.VISIBLE
    }

    /**
     * 暂停背景音乐
     * @param userInteracted 为 true 时之后不自动恢复播放
     */
    private fun pauseMusic(userInteracted: Boolean = false) {
        // A pause is recorded only if music was actually playing, so resumeMusic never starts
        // music the user had turned off.
        if (MusicPlayer.get().isPlaying()) {
            MusicPlayer.get().pause()
            musicPaused = true
            this.musicAllowed = !userInteracted
        }
    }

    private fun resumeMusic() {
        // Resumes only music this screen paused itself, and only when allowed, then clears the
        // flag so a later onResume does not resume it again.
        if (musicPaused && musicAllowed) {
            musicPaused = false
            MusicPlayer.get().resume()
        }
    }

    private fun playStoryMusic() {
        // Only story scenes have music: the scene track starts only if nothing is already playing,
        // and the music button is bound either way.
        if (fillImageHelper.getStorySceneInfo() != null) {
            if (!MusicPlayer.get().isPlaying()) {
                MusicPlayer.get().play(fillImageHelper.getStorySceneInfo()?.music)
            }
            MusicPlayer.get().bind(binding.musicBtn)
        }
    }

    private fun onPreviewReady() {
        // Both completions in finishDrawing call this method, and only the one that finishes
        // second sees both flags true. For example, if the save finishes first, it sets
        // detailLoaded and returns; 500 ms after the animation ends, fillAnimFinished is set and
        // the image is saved and the finish page opened.
        if (detailLoaded && fillAnimFinished) {
            saveFinishedImage()
            openFinishPage()
        }
    }

    private fun openFinishPage() {
        openFinishActivity()
    }

    private fun reportBackClick() {
        // Back can be pressed during loading, before there is an entity to report on.
        if (!::mImgDetailEntity.isInitialized) {
            return
        }
        val clickEvent = ClickEvent()
        clickEvent.setUserId(App.getUserId())
        clickEvent.setButton("back_btn")
        clickEvent.setImageId(mImgDetailEntity.id)
        clickEvent.setPageName("pic_coloring_scr")
        clickEvent.report()

        // Whole seconds since creation, truncated: 95 400 ms gives 95.
        val s = (System.currentTimeMillis() - startTime) / 1000
        val progress = (mImgDetailEntity.progress / 100).toDouble()
        val event = PageExitEvent()
        event.userId = App.getUserId()
        event.hintCount = hintCount
        event.duration = s.toInt()
        // Evaluated before cost_time is increased below, so "first" means no time had been
        // recorded before this session.
        event.type = if (imageEventEntity?.cost_time == null) "first" else "other"
        event.imageId = mImgDetailEntity.id
        event.progress = progress
        event.source = source
        event.report()

        imageEventEntity?.let {
            // Accumulates across sessions; for example, a stored value of 30 plus 95 seconds gives
            // 125.
            it.cost_time = (it.cost_time ?: 0) + s.toInt() // in seconds
        }

        bottomBarHelper.save()

        StatsReporter.apply {
            setCostTime(imageEventEntity?.cost_time ?: 0)
            report()
        }

    }

    /**
     * Called from the load-success callback. Duration1 counts from the arrival of the detail and
     * Duration2 from the start of the download.
     */
    private fun reportUnlock() {
        val unlockEvent = UnlockEvent()
        unlockEvent.setUserId(App.getUserId())
        unlockEvent.setPage("coloring_scr")
        unlockEvent.setImageId(mImgDetailEntity.id)
        unlockEvent.setTag(imageEventEntity?.tag ?: "unknown")
        unlockEvent.setSource(source)
        unlockEvent.setCategory(imageEventEntity?.category ?: "unknown")
        unlockEvent.setAction("unlock")
        unlockEvent.setColorType(mImgDetailEntity.color_type.toLowerCase() ?: "normal")
        unlockEvent.setFirstEnter(if (imageEventEntity?.first_enter_color == null) "first" else "other")
        unlockEvent.report()

        val event1 = PageLoadEvent()
        event1.name = "coloring_page_load"
        event1.userId = App.getUserId()
        event1.type = "accessible"
        event1.setDuration1((System.currentTimeMillis() - loadStartTime).toInt())
        event1.setDuration2((System.currentTimeMillis() - loadStartTimeDownload).toInt())
        event1.report()
    }

    private fun sendData() {
        // Sends nothing when there is no paint id. The map is built on the main thread and posted
        // on IO. A failed post is caught, so clear() still runs afterwards whether or not the post
        // succeeded.
        if (PostDataManager.get().getPaintId() != null) {
            GlobalScope.launch(Dispatchers.Main) {
                val map = ArrayMap<String, Any?>()
                map.put("luid", PostDataManager.get().getLuid())
                map.put("paint_id", PostDataManager.get().getPaintId())
                map.put("record_list", PostDataManager.get().getRecordList())
                withContext(Dispatchers.IO) {
                    try {
                        NetService.getInstance().postUserRecord(map)
                    } catch (ex: Exception) {
                        ex.toString()
                    }
                }
                PostDataManager.get().clear()
            }
        }
    }

    override fun onNoColorSelected() {
        // Suppressed when the handler already has a color selected; otherwise the user is told to
        // pick a color first.
        if (colorHandler?.isColorSelected() == true) {
            return
        }
        ToastHelper.get().show(getString(R.string.color_select_block_hint))
        val noColorEvent = NoColorEvent()
        noColorEvent.setUserId(App.getUserId())
        noColorEvent.setName("not_select_color_num")
        noColorEvent.report()
    }

    override fun onStart() {
        super.onStart()
        // The "value" extra marks a launch from a push. It is removed after reporting, so a later
        // onStart on return from background does not report it again. The type is "background"
        // when more than one activity is started.
        intent?.getStringExtra("value")?.let {
            val pushEvent = PushEvent()
            pushEvent.setUserId(App.getUserId())
            pushEvent.setType(if (ActivityLifecycle.getStartedCount() > 1) "background" else "normal")
            pushEvent.setSource("push")
            pushEvent.report()

            // 上报"推送信息"
            val pushClickEvent = PushClickEvent()
            pushClickEvent.name = "${it}_push"
            pushClickEvent.report()
            intent?.removeExtra("value")
        }
    }

    override fun onResume() {
        super.onResume()
        bottomBarHelper.onResume()
        pageStatHelper.onResume()
        resumeMusic()
    }

    override fun finish() {
        super.finish()
        // Releases with false here, while onDestroy releases with true.
        binding.fillImageView.release(false)
        pageStatHelper.onFinish()
    }

    override fun onStop() {
        super.onStop()
        bottomBarHelper.onStop()
        pageStatHelper.onStop()
        colorHandler?.let {
            // Skipped when back or finish has already started a save, to avoid saving twice.
            if (!leavingPage) {
                it.save(needFinishAnim) {
                    // A reminder is scheduled only when no activity of the app is started, the
                    // picture is partly done (progress 1 to 99), and u_time, scaled by 1000 for
                    // the date check, falls on today.
                    if (ActivityLifecycle.getStartedCount() == 0 && mImgDetailEntity.progress > 0 && mImgDetailEntity.progress < 100
                            && DateUtil.isToday(mImgDetailEntity.u_time * 1000)) {
                        pushHelper.scheduleReminder(this, mImgDetailEntity.id)
                    }
                    binding.fillImageView.trimMemory()
                }
            }
        }
        // Music pauses only when the whole app leaves the foreground, not when another of its
        // activities covers this one.
        if (ActivityLifecycle.getStartedCount() == 0) {
            pauseMusic()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops DownloadManager from calling back into a destroyed activity.
        downloadListener?.let { DownloadManager.get().removeListener(it) }
        bottomBarHelper.release()
        binding.fillImageView.release(true)
    }

    override fun onColorSelected(colorNum: Int) {
        colorHandler?.selectColor(colorNum)
        colorHandler!!.refreshColors()
    }

    override fun onFinished() {
        if (exitReported) {
            return
        }
        exitReported = true
        // Session seconds are added to the stored cost time before reporting; the FinishEvent
        // duration is -1 only when there is no database row.
        val s = (System.currentTimeMillis() - startTime) / 1000
        imageEventEntity?.let {
            it.cost_time = (it.cost_time ?: 0) + s.toInt()

        }

        val event = FinishEvent()
        event.setUserId(App.getUserId())
        event.setHintCount(imageEventEntity?.cost_hint ?: 0)
        event.duration = imageEventEntity?.cost_time ?: -1
        // The first completion reports "first", and first_pic_end is then set to false so later
        // completions report "other".
        event.type = if (imageEventEntity?.first_pic_end == null) "first" else "other"
        event.imageId = mImgDetailEntity.id
        event.source = source
        event.report()

        if (imageEventEntity?.first_pic_end == null) {
            imageEventEntity?.first_pic_end = false
        }

        StatsReporter.apply {
            setCostTime(imageEventEntity?.cost_time ?: 0)
            setPercent(binding.fillImageView.getFillPercent())
            report()
        }

        bottomBarHelper.save()

        // finishDrawing runs before sendData, and sendData clears PostDataManager on its own after
        // posting.
        finishDrawing()

        sendData()

    }

    override fun onProgressChanged(partProgress: Int, currentProgress: Int) {
        // 颜色完成进度
        pageStatHelper.onProgress()
        // Part progress and overall progress go to the handler first; the helper then redraws from
        // its state.
        colorHandler!!.updateProgress(partProgress, currentProgress)
        fillImageHelper.refresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Exit fade lasts 150 ms.
        window.exitTransition = Fade().apply { duration = 150 }

        // Sets musicAllowed first so that resumeMusic's check passes, then starts story music or
        // resumes the paused track, and releases the ad.
        interstitialAd = InterstitialAd("inter01", "enter_shader") {
            musicAllowed = true
            playStoryMusic()
            resumeMusic()
            interstitialAd?.destroy()
        }

        activityPushHelper.attach(this)

        setupViews()
        initLoadingView()
    }

    override fun onBackPressed() {
        // When a handler exists, it saves first and finishes from the save callback; leavingPage
        // is set beforehand so onStop does not save again. Without a handler, finish happens right
        // away. The clear and the exit event below run at once and do not wait for the save.
        reportBackClick()
        interstitialAd?.destroy()
        colorHandler?.let {
            leavingPage = true
            it.save(needFinishAnim) {
                finish()
            }
        } ?: finish()

        PostDataManager.get().clear()
        EventBus.getDefault().post(ColorPageExitEvent())
    }

    private fun showNetError(imgEntity: Any?) {
        // No dialog is shown on a page that is closing.
        if (isFinishing || isDestroyed) {
            return
        }

        val param = DialogBuilder()
        param.setTitle(getString(R.string.net_error))
        param.setImage(R.drawable.dialog_img_nowifi)
        param.setMessage(getString(R.string.net_error_content))
        param.setCancelable(false)
        param.setNegativeButton(getString(R.string.pbn_common_btn_cancel)) {
            finish()
        }
        // Retry downloads again with the same entity, and the shared listener then receives the
        // result. Without an entity, the same dialog is shown again.
        param.setPositiveButton(getString(R.string.try_again)) {
            if (imgEntity != null) {
                ImageDownloader.get().download(imgEntity)
            } else {
                showNetError(null)
            }
        }
        param.build(this).show()
    }

    /**
     * Animates a value from 0 to duration over duration × 20 ms and maps it to start + value ×
     * ratio. Cancelling the previous animator also fires its onAnimationEnd, which sets
     * progressAnimating.
     */
    private fun startProgressAnimation(start: Int, duration: Int, ratio: Float) {
        progressAnimator?.run {
            cancel()
        }
        progressAnimator = ValueAnimator.ofInt(0, duration)
        progressAnimator?.addUpdateListener { animation ->
            updateProgress(((animation.animatedValue as Int) * ratio + start).toInt())
        }
        progressAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                progressAnimating = true
            }
        })
        progressAnimator?.duration = duration * 20L
        progressAnimator?.start()
    }

    /**
     * Null when there is no handler or no selected item; the item's data is cast to ColorBean to
     * read its number.
     */
    fun getCurrentColorId(): Int? = colorHandler?.getSelectedItem()?.run {
        (getData() as ColorBean).getNumber()
    }

    companion object {
        /**
         * Packs the arguments into extras; this class reads "color_id" and "source" back through
         * mId and source.
         */
        fun launch(context: Context, id: String, categoryName: String?, source: String, storySceneInfo: StorySceneInfo?) {
            val intent = Intent(context, BeltaVoActivity::class.java)
                    .putExtra("color_id", id)
                    .putExtra("category", categoryName)
                    .putExtra("source", source)
                    .putExtra("story_scene_info", storySceneInfo)
            context.startActivity(intent)
        }
    }

    private fun initLoadingView() {
        // Makes back reachable after 5 seconds even if loading stalls.
        binding.root.postDelayed({
            showBackButton()
        }, 5000)
        // 绑定loading对象
        if (fillImageHelper.getStorySceneInfo() != null) {
            binding.musicBtn.visibility = View.VISIBLE
            // Because inflate is given a parent, it attaches the layout there and returns the
            // parent, so loadingView holds binding.loadingContainer itself.
            loadingView = layoutInflater.inflate(R.layout.view_music_color_draw_loading, binding.loadingContainer)
        } else {
            binding.musicBtn.visibility = View.GONE
            loadingView = layoutInflater.inflate(R.layout.view_color_draw_loading, binding.loadingContainer)
        }
        loadingProgress = loadingView!!.findViewById(R.id.loading_progress)
        loadingProgressText = loadingView!!.findViewById(R.id.loading_progress_txt)

        downloadListener = object : DownloadListener {
            override fun onComplete(downloadInfo: DownloadInfo?) {
                // A completion without a detail entity is handled the same way as a network error.
                if (downloadInfo != null && downloadInfo.imgDetailEntity != null) {
                    loadStartTime = System.currentTimeMillis()
                    val event1 = PageLoadEvent()
                    event1.name = "coloring_page_load"
                    event1.userId = App.getUserId()
                    event1.type = "res_detail_req"
                    // Duration1 here is the time from download start to detail arrival.
                    event1.setDuration1((loadStartTime - loadStartTimeDownload).toInt())
                    event1.report()
                    onImageDetailLoaded(downloadInfo.imgDetailEntity)
                } else {
                    showNetError(downloadInfo?.imgEntity)
                }

            }
            override fun onStart() {
                loadStartTimeDownload = System.currentTimeMillis()
                // 0 to 125 over 2 500 ms at ×6.4, so the bar sweeps from 0 to 800 ("80" in the
                // text).
                startProgressAnimation(0, 125, 6.4F)
            }

            override fun onError(info: DownloadInfo?) {
                showNetError(info?.imgEntity)
            }

            override fun getId(): String {
                return mId
            }

            override fun onProgress(progress: Int) {
                // Download progress is offset by 800, so progress 50 shows 850 ("85");
                // updateProgress ignores any value below the current one.
                if (progressAnimating) updateProgress(progress + 800)
            }
        }

        DownloadManager.get().addListener(downloadListener!!)
    }

    private fun onImageDetailLoaded(data: ImgDetailEntity) {
        // While the interstitial shows, music is paused with userInteracted set so that onResume
        // does not restart it; the ad's callback resumes it later.
        if (interstitialAd?.show() == true) {
            pauseMusic(true)
        } else {
            playStoryMusic()
        }

        // 49 × 2 + 900, so 900 to 998 over 980 ms. It cancels any running sweep, which also opens
        // the gate for download progress.
        startProgressAnimation(900, 49, 2F)

        mImgDetailEntity = data
        // The database query runs on the calling thread, before the handler that needs its result
        // is created.
        imageEventEntity = AppDatabase.getInstance().getDb().imageEventDao().query(data.id)
        val id = data.id
        imageDownloadTask = ImageDownloadTask(this, data, id)
        colorHandler = ColorHandler(this, binding, data, source, imageEventEntity)
        // The first lambda runs on success: it wires this activity as listener, reports the
        // unlock, enables input and drops the overlay. The second shows an error and leaves
        // through onBackPressed.
        binding.fillImageView.load({
            binding.fillImageView.mColorByNumListener = this
            pageStatHelper.onLoaded()
            imageDownloadTask?.setBitmapProvider { width, height ->
                binding.fillImageView.createBitmap(width, height)
            }
            reportUnlock()
            bottomBarHelper.setImageEvent(imageEventEntity)
            fillImageHelper.refresh()
            binding.fillImageView.isEnabled = true
            colorHandler?.onImageLoaded(data)
            removeLoadingView()
        }, {
            ToastHelper.get().show(getString(R.string.load_error))
            onBackPressed()
        })
        imageDownloadTask?.bind(binding.fillImageView)
    }

    fun removeLoadingView() {
        showBackButton()
        // Removes the overlay container held in loadingView from the root layout.
        binding.rootContainer.removeView(loadingView)
    }

    fun updateProgress(progress: Int) {
        loadingProgress?.run {
            // The bar only moves forward, so animations and download callbacks can interleave
            // safely; the text shows progress / 10, for example 998 gives "99".
            if (progress > this.progress) {
                this.progress = progress
                this@BeltaVoActivity.loadingProgressText!!.text = this@BeltaVoActivity.getString(R.string.color_draw_progress, "${progress / 10}")
            }
        }
    }

    fun reportHintClick() {
        val clickEvent = ClickEvent()
        clickEvent.setUserId(App.getUserId())
        clickEvent.setPageName("pic_coloring_scr")
        clickEvent.setButton("hint_btn")
        clickEvent.setImageId(mImgDetailEntity.id)
        clickEvent.report()
    }

    fun useHint() {
        // cost_hint is persistent and goes into FinishEvent, while hintCount counts this session
        // only for PageExitEvent. With no database row, only hintCount changes.
        if (imageEventEntity?.cost_hint == null) {
            imageEventEntity?.cost_hint = 1
        } else {
            imageEventEntity?.let {
                it.cost_hint = (it.cost_hint ?: 1) + 1
            }
        }
        hintCount++
    }

    private fun saveFinishedImage() {
        // The locally edited image becomes the cover of the category albums, the "PIC_FINISHED"
        // event album and the general album. The story, if any, is then bound to this image id.
        val localImageFilePath = ColorImageFilePaths.getEditImageLocalStorageFile(mId).absolutePath
        AlbumManager.get().checkCategoryAlbum(mImgDetailEntity.categories) { albumInfo ->
            albumInfo.setCoverPath(localImageFilePath)
        }
        AlbumManager.get().checkEventAlbum("PIC_FINISHED") { albumInfo ->
            albumInfo.setCoverPath(localImageFilePath)
        }
        AlbumManager.get().checkAlbum { albumInfo ->
            albumInfo.setCoverPath(localImageFilePath)
        }
        StoryHelper.bind(fillImageHelper.getStorySceneInfo()?.story_id, mId)
    }

    fun finishDrawing() {
        // Disables input and releases the ad before the two independent completions below, each of
        // which ends in onPreviewReady.
        ColorFinishTracker.onFinish()
        binding.fillImageView.isEnabled = false
        interstitialAd?.destroy()
        StatsReporter.setCategories(mImgDetailEntity.categories)
        binding.fillImageView.playFinishAnim {
            // Waits 500 ms after the finish animation before marking it done.
            mainHandler().postDelayed({
                fillAnimFinished = true
                onPreviewReady()
            }, 500L)
        }
        MusicPlayer.get().bind(null)
        colorHandler?.let {
            leavingPage = true
            // leavingPage stops onStop from saving again; needFinishAnim turns true only after
            // this save completes.
            it.save(needFinishAnim) {
                needFinishAnim = true
                detailLoaded = true
                onPreviewReady()
            }
        }
    }

    /************************************************************************************************
     * 以下代码用于打开预览页面
     ************************************************************************************************/
    private fun openFinishActivity() {
        // Starts the finish page, then closes this one. Brand "xiaomi" gets no transition; other
        // brands fade out.
        val id = mImgDetailEntity.id
        val storySceneInfo = fillImageHelper.getStorySceneInfo()
        PicFinishActivity.start(id, this, source, storySceneInfo = storySceneInfo)
        finish()
        if (Build.BRAND == "xiaomi") {
            overridePendingTransition(0, 0)
        } else {
            overridePendingTransition(0, R.anim.my_fade_out)
        }
    }

}
