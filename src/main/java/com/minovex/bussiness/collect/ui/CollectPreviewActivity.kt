/*
 * Shows a full-screen preview of a scene topic opened through a shared-element image transition,
 * then finds or downloads the topic's asset paths, passes them to BgmPlayer and VideoPlayer, and
 * lets the user apply the topic as the current skin. After onCreate installs the transitions and
 * lays out the still image, the end of the enter transition calls loadPreviewData, which leads to
 * showButton, startFadeIn and playScene. Video start depends on three pieces of shared state:
 * surfaceReady, transformApplied and surfaceTexture. These are set by the player callbacks and the
 * TextureView listener in any order, and tryStartVideo checks all of them. Confirming writes the
 * selection to SharedPrefs, applies the skin, and lets the return transition post an IdMapping
 * event.
 */
package com.minovex.bussiness.collect.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Parcelable
import android.transition.ChangeBounds
import android.transition.ChangeClipBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.Transition
import android.transition.TransitionSet
import android.util.TypedValue
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import app.analytics.SceneDetailScrEvent
import app.binding.CollectPreviewBinding
import app.renveria.CollectZipDownload
import app.image2.ImageLoader
import app.colorlist.ImageUrls
import app.altevel.lazyNone
import app.altevel.toPx
import app.bgm.BgmPlayer
import app.bgm.VideoPlayer
import collect.topic.IdMapping
import app.screen.ScreenOrientation
import skin.SkinHelper
import beltavo.AnalyticsEvent
import app.skin.SkinManager
import analytics2.ScreenTracker
import analytics2.UseTimeTracker

import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.collect.entity.SubTopic
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.framework.BaseActivity

import happy.paint.coloring.color.number.R

import anim.clickWithTrigger
import anim.setLayoutSize
import anim.getStatusBarHeight
import anim.postDelayedSafely
import anim.resetTarget
import anim.setBottomMargin
import anim.setMarginStart
import anim.setMarginStartEnd
import anim.setMaxWidth
import anim.setTextSizeSp
import anim.setTopMargin
import anim.getStringRes
import anim.getEaseInOutQuadInterpolator
import anim.createCubicInterpolator

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class CollectPreviewActivity : BaseActivity<CollectPreviewBinding>(), TextureView.SurfaceTextureListener {

    companion object {
        const val DATA = "data"
        const val TRANSITION_NAME = "collect_preview_img"

        /**
         * Returns without doing anything when context or data is null. The transition name is put
         * into the intent under its own key, and previewImage later reads it back so onCreate can
         * give the image the same name the shared element was registered with.
         */
        fun start(context: FragmentActivity?, sharedElement: View, data: SubTopic?) {
            if (context == null || data == null)
                return
            val intent = Intent(context, CollectPreviewActivity::class.java)
            intent.putExtra(TRANSITION_NAME, TRANSITION_NAME)
            intent.putExtra(DATA, data)
            val s = ActivityOptionsCompat.makeSceneTransitionAnimation(context, sharedElement, TRANSITION_NAME)
            ContextCompat.startActivity(context, intent, s.toBundle())
        }
    }

    /**
     * Stays null until asset paths are found, and the action button ignores taps while it is null.
     */
    private var paths: ArrayList<String>? = null
    /**
     * videoStarted, surfaceReady and transformApplied are all cleared together by resetVideoState,
     * so each playScene call runs the full ready, transform and start sequence again.
     */
    private var videoStarted = false

    private var surfaceReady = false
    private var transformApplied = false
    private var lastPath: ArrayList<String>? = null
    private var surfaceTexture: SurfaceTexture? = null

    /**
     * Set only when the downloaded topic is the one already stored as selected. The close button
     * then applies the skin again before leaving.
     */
    private var selectionChanged = false

    /**
     * True when this topic's id equals the stored selection. Music is then not restarted on
     * entering or on leaving.
     */
    private var sameTopic = false

    /**
     * Read only by the return transition's end handler, so the selection event fires after the
     * page has animated back.
     */
    var confirmed = false

    /**
     * 初始为null则无下载操作
     *       false为成功
     *       true为失败
     */
    private var downloadFailed : Boolean? = null

    /**
     * Null when the extra is missing or is not a SubTopic, and every later use goes through a
     * null-safe call.
     */
    private val topic by lazyNone {
        intent.getParcelableExtra<Parcelable>(DATA) as? SubTopic
    }

    /**
     * True for a null topic, a null id or an empty id. setupViews then takes the local-asset
     * branch instead of loading the cover URL.
     */
    private val topicIdEmpty by lazyNone {
        topic?.id.isNullOrEmpty()
    }

    private val cover by lazyNone {
        topic?.cover ?: ""
    }
    /**
     * Holds the transition name string written by start, or "" when the activity is launched
     * without it.
     */
    private val previewImage by lazyNone {
        intent.getStringExtra(TRANSITION_NAME) ?: ""
    }

    private val position by lazyNone {
        topic?.position ?: ""
    }

    /**
     * Read from SharedPrefs in onCreate and never updated afterwards, so it keeps the selection as
     * it was when the page opened.
     */
    var selectedId = ""

    /**
     * Cancelling the dialog closes the page first and then stops the download.
     */
    private val dialog by lazy {
        LoadingDialog(this, true) {
            //关闭当前页面
            onBackPressed()
            //停止下载
            CollectZipDownload.cancelDownload()
        }
    }

    /**
     * All four changes run together. The preview data loads only when the transition ends, so
     * downloading and video setup never compete with the entering animation.
     */
    private val enterTransition by lazyNone {
        TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(ChangeBounds())
            addTransition(ChangeTransform())
            addTransition(ChangeClipBounds())
            addTransition(ChangeImageTransform())
            interpolator = getEaseInOutQuadInterpolator()
            addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {
                }

                override fun onTransitionEnd(transition: Transition) {
                    loadPreviewData()
                }

                override fun onTransitionCancel(transition: Transition) {
                }

                override fun onTransitionPause(transition: Transition) {
                }

                override fun onTransitionResume(transition: Transition) {
                }
            })
        }
    }

    /**
     * In landscape, the start of the return transition forces the position-based layout that
     * updateImageLayout otherwise uses only in portrait.
     */
    private val returnTransition by lazyNone {
        TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(ChangeBounds())
            addTransition(ChangeTransform())
            addTransition(ChangeClipBounds())
            addTransition(ChangeImageTransform())
            interpolator = getEaseInOutQuadInterpolator()
            addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {
                    if (ScreenOrientation.isLandscape()) {
                        updateImageLayout(true)
                    }
                }

                override fun onTransitionEnd(transition: Transition) {
                    // Fires only for a confirmed choice. selectedId is still the previous
                    // selection, so a stored "a" with this topic "b" posts IdMapping("a", "b").
                    if (confirmed) {
                        topic?.id?.let {
                            EventBus.getDefault().post(IdMapping(selectedId, it))
                        }
                        SceneDetailScrEvent()
                            .setEvent("choose_scene")
                            .setId(topic?.id)
                            .resetTarget()
                    }
                }

                override fun onTransitionCancel(transition: Transition) {
                }

                override fun onTransitionPause(transition: Transition) {
                }

                override fun onTransitionResume(transition: Transition) {
                }
            })
        }
    }

    /**
     * On a 1080x2400 screen, backIcon gets height 960 (40% of the height), and previewImage
     * becomes a 1080x1080 square (the smaller side).
     */
    private fun setupViews() {
        binding.titleText.text = topic?.title ?: ""
        if (App.isTablet()) {
            binding.ivClose.setTopMargin(getStatusBarHeight())
        }
        binding.backIcon.setLayoutSize(height = ScreenUtil.getScreenInfo().heightPixels * 0.4f)
        val minSize = ScreenUtil.getScreenInfo().let { minOf(it.widthPixels, it.heightPixels) }
        binding.previewImage.setLayoutSize(minSize, minSize)
        updateImageLayout()

        // The topic-free local paths are resolved off the main thread, with scene_img as the
        // fallback drawable. The result is applied back on the main thread.
        if (topicIdEmpty) {
            //默认图返回ID为空,需要单独处理
            lifecycleScope.launch {
                val drawable = withContext(Dispatchers.IO) {
                    val paths = CollectZipDownload.findLocalPaths("")
                    SkinHelper.instance
                        .getThemeDrawable(paths as ArrayList<String?>?, R.drawable.scene_img)
                }
                binding.previewImage.setImageDrawable(drawable)
            }
        } else {
            // The cover is requested as a 720 square to match the 720x720 override.
            val url = ImageUrls.resizeUrlSquare(cover, 720)
            ImageLoader.loadDrawable(this, url)
                .dontAnimate().override(720, 720)
                .into(binding.previewImage)
        }
    }

    /**
     * Runs at most once per playback setup. The TextureView stretches the square video over the
     * whole view, and the matrix undoes that stretch and then crops. preTranslate and preScale
     * first squeeze the view back to a centered 720x720 square. The first postScale grows it to
     * the shorter side and the second grows it to the longer side, both around the center.
     */
    private fun applyVideoTransform() {
        if (transformApplied) return
        transformApplied = true
        val h = ScreenUtil.getScreenInfo().heightPixels
        val w = ScreenUtil.getScreenInfo().widthPixels
        val m = Matrix()
        if (ScreenOrientation.isPortrait()) {
            //竖屏正向俯视
            val s = h.toFloat() / w
            val d = (h - w) / 2f
            val l = w.toFloat() / 720
            m.preTranslate((w - 720f) / 2, (h - 720f) / 2)
            m.preScale(720f / w, 720f / h)
            m.postScale(l, l, w / 2f, h / 2f)
            m.postScale(s, s, w / 2f, h / 2f)
            when (topic?.position) {
                "left" -> m.postTranslate(d, 0f)
                "right" -> m.postTranslate(-d, 0f)
                else -> {
                    //按照正常逻辑,这里不会进来,所以不做处理
                }
            }
        } else {
            //横屏正向俯视
            val s = w.toFloat() / h
            val l = h.toFloat() / 720
            m.preTranslate((w - 720f) / 2, (h - 720f) / 2)
            m.preScale(720f / w, 720f / h)
            m.postScale(l, l, w / 2f, h / 2f)
            m.postScale(s, s, w / 2f, h / 2f)
        }
        // The transform is applied before tryStartVideo, because starting requires
        // transformApplied.
        binding.previewTexture.setTransform(m)
        tryStartVideo()
    }

    /**
     * surfaceTexture is kept, because only the TextureView listener sets or clears it.
     */
    private fun resetVideoState() {
        VideoPlayer.getInstance().release()
        videoStarted = false
        surfaceReady = false
        transformApplied = false
    }

    /**
     * Fades the four views in over 400 ms using the interpolated fraction. The action button is
     * enabled only when the fade ends.
     */
    private fun startFadeIn() {
        val va = ValueAnimator.ofFloat(0f, 1f)
        va.duration = 400
        va.interpolator = createCubicInterpolator(0.5f, 0f, 0.4f, 1f)
        va.addUpdateListener {
            val alpha = it.animatedFraction
            binding.backIcon.alpha = alpha
            binding.actionButton.alpha = alpha
            binding.ivClose.alpha = alpha
            binding.titleText.alpha = alpha
        }
        va.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.actionButton.isEnabled = true
            }
        })
        va.start()
    }

    /**
     * lastPath lets a rotation replay the same assets.
     */
    private fun playScene(paths: ArrayList<String>) {
        lastPath = paths
        if (!sameTopic) {
            BgmPlayer.play(paths)
        }
        // The TextureView is made full size and visible before prepare. In order, the three
        // callbacks mark the player ready, apply the matrix, and hide the still image so the video
        // shows through.
        if (!HomeActivity.isVideoDisabled()) {
            binding.previewTexture.surfaceTextureListener = this
            val params = binding.previewTexture.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.previewTexture.layoutParams = params
            binding.previewTexture.visibility = View.VISIBLE
            VideoPlayer.getInstance().prepare(this, paths, R.raw.scene_video, {
                surfaceReady = true
                tryStartVideo()
            }, {
                applyVideoTransform()
            }, {
                hideImage()
            })
        } else {
            // With video disabled, this is where the close button gets enabled.
            binding.ivClose.isEnabled = true
        }
    }

    /**
     * Called from the ready callback, from applyVideoTransform and from the surface listener.
     * Whichever of them supplies the last missing piece starts playback, and videoStarted prevents
     * a second start.
     */
    private fun tryStartVideo() {
        if (videoStarted) return
        if (surfaceReady &&
            surfaceTexture != null && transformApplied
        ) {
            videoStarted = true
            VideoPlayer.getInstance().setSurface(surfaceTexture)
            VideoPlayer.getInstance().start()
        }
    }

    /**
     * The download callback can run several times. isLoading=true shows the dialog. A later call
     * with isLoading=false dismisses the dialog after 100 ms and makes the close button fully
     * opaque.
     */
    fun loadPreviewData() {
        //垫图数据为空的情况,加载原包数据
        val mainColorFile = topic?.main_color_file
        if (mainColorFile != null) {
            topic?.id?.let { id ->
                CollectZipDownload.downloadTopic(mainColorFile, id) { list, isLoading ->
                    if (isLoading) {
                        dialog.show()
                    } else {
                        if (dialog.isShowing) {
                            binding.ivClose.alpha = 1f
                            binding.ivClose.postDelayedSafely(100) {
                                dialog.dismiss()
                            }
                        }
                    }
                    // A failure is reported only once loading has stopped, so a null list during
                    // progress is not treated as an error.
                    if (list != null) {
                        if (selectedId == id) {
                            selectionChanged = true
                            SkinManager.instance.cacheThemes(list as ArrayList<String?>)
                        }
                        paths = list
                        showButton(list)
                        downloadFailed = false
                    } else {
                        //下载失败处理
                        if (!isLoading) {
                            binding.ivClose.isEnabled = true
                            MessageToast.instance.show(getStringRes(R.string.downloading_fail))
                            downloadFailed = true
                        }
                    }
                }
                // Returning here skips the local fallback below. That fallback runs only when
                // main_color_file or the topic id is null.
                return
            }
        }
        val path = CollectZipDownload.findLocalPaths("")
        paths = path
        showButton(path!!)
    }

    /**
     * The button background is themed from the asset paths before the fade starts and playback
     * begins.
     */
    private fun showButton(paths: ArrayList<String>) {
        binding.actionButton.background = SkinHelper.instance.getThemeDrawable(paths as ArrayList<String?>?, R.drawable.shape_button_normal_bg)
        startFadeIn()
        playScene(paths)
    }

    /**
     * In landscape without isFore, the image is center-cropped and centered. Otherwise the
     * position decides: "left" gives MATRIX scaling with CropGravity.LEFT and Gravity.LEFT,
     * "right" mirrors it, and any other value centers. The image is always made visible, which
     * undoes hideImage.
     */
    fun updateImageLayout(isFore: Boolean = false) {
        val params = binding.previewImage.layoutParams as FrameLayout.LayoutParams
        if (!ScreenOrientation.isPortrait() && !isFore) {
            //横屏
            binding.previewImage.scaleType = ImageView.ScaleType.CENTER_CROP
            params.gravity = Gravity.CENTER
        } else {
            when (position) {
                "left" -> {
                    binding.previewImage.scaleType = ImageView.ScaleType.MATRIX
                    binding.previewImage.setCropGravity(CropGravity.LEFT)
                    params.gravity = Gravity.LEFT
                }
                "right" -> {
                    binding.previewImage.scaleType = ImageView.ScaleType.MATRIX
                    binding.previewImage.setCropGravity(CropGravity.RIGHT)
                    params.gravity = Gravity.RIGHT
                }
                else -> {
                    binding.previewImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    params.gravity = Gravity.CENTER
                }
            }
        }
        binding.previewImage.visibility = View.VISIBLE
        binding.previewImage.layoutParams = params
    }

    override fun initPadBigSize() {
        super.initPadBigSize()
        //返回
        binding.ivClose.setMarginStart(toPx(80))
        //按钮
        val hMargin = toPx(128)
        binding.actionButton.setMarginStartEnd(hMargin)
        binding.actionButton.setMaxWidth(toPx(800))

        // Title sizes use dip rather than sp, so they do not follow the system font scale.
        binding.actionButton.setLayoutSize(height = toPx(72))
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48f)
        binding.actionButton.setBottomMargin(toPx(72))
        binding.actionButton.getTextView()?.setTextSizeSp(28f)
    }

    override fun initPadSmallSize() {
        super.initPadSmallSize()

        //返回
        binding.ivClose.setMarginStart(toPx(48))
        val hMargin = toPx(64)
        binding.actionButton.setMarginStartEnd(hMargin)
        binding.actionButton.setMaxWidth(toPx(640))

        binding.actionButton.setLayoutSize(height = toPx(64))
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 44f)
        binding.actionButton.setBottomMargin(toPx(56))
        binding.actionButton.getTextView()?.setTextSizeSp(26f)
    }

    /**
     * The video surface is hidden and the image layout restored before super, so the return
     * transition animates the still image. Music is restarted with no paths only when playScene
     * had switched it.
     */
    override fun onBackPressed() {
        binding.previewTexture.visibility = View.GONE
        updateImageLayout(true)
        super.onBackPressed()

        if (!sameTopic) {
            BgmPlayer.play()
        }

    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.activity_collect_preview
    }

    /**
     * The content-transition feature must be requested before super.onCreate builds the content
     * view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.sharedElementEnterTransition = enterTransition
        window.sharedElementReturnTransition = returnTransition
        super.onCreate(savedInstanceState)
        selectedId = SharedPrefs.getString("is_current_select_id", "")
        sameTopic = (selectedId == topic?.id)

        ViewCompat.setTransitionName(binding.previewImage, previewImage)
        setupViews()

        // Any exception from applySkin is dropped by the empty handler.
        binding.ivClose.clickWithTrigger {
            AnalyticsEvent.NAV_BTN.report()
            if (selectionChanged) {
                //切换主题并关闭当前页面
                lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> } + Dispatchers.Main) {
                    SkinHelper.instance.applySkin {
                        //更换主题成功后返回
                        onBackPressed()
                    }
                }
            } else {
                onBackPressed()
            }
        }

        //统计UseTime
        UseTimeTracker.onTick()
        // Taps before assets are ready do nothing. Choosing the topic that is already selected
        // only confirms and closes.
        binding.actionButton.clickWithTrigger {
            if (paths == null) {
                return@clickWithTrigger
            }
            if (selectedId == topic?.id) {
                confirmed = true
                onBackPressed()
                return@clickWithTrigger
            }

            // The new id and position are stored before applySkin runs. confirmed is set only
            // inside the success callback, so the return transition posts the event only after the
            // skin is applied.
            SharedPrefs.putString("is_current_select_id", topic?.id)
            SharedPrefs.putString("sub_topic_img_gravity_key", topic?.position)
            //更换主题并关闭当前页面
            lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> } + Dispatchers.Main) {
                SkinHelper.instance.applySkin {
                    //更换主题成功后返回
                    confirmed = true
                    onBackPressed()
                }
            }
        }
    }

    /**
     * The player is released here as well, because onBackPressed does not release it.
     */
    override fun onDestroy() {
        VideoPlayer.getInstance().release()
        window.sharedElementEnterTransition = null
        window.sharedElementExitTransition = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.onSourceChanged("scene_detail_scr")
    }

    /**
     * Tears playback down, forces the position layout, and replays the stored paths. Because
     * playScene is reused, music is also replayed unless sameTopic.
     */
    override fun onScreenRotate(orientation: Int) {
        super.onScreenRotate(orientation)
        resetVideoState()
        updateImageLayout(true)
        if (!HomeActivity.isVideoDisabled()) {
            lastPath?.let {
                playScene(it)
            }
        }
    }

    /**
     * Storing the surface may complete the last start condition.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceTexture = surface
        tryStartVideo()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning true lets the TextureView release the surface. Clearing the field stops
     * tryStartVideo from using it.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        surfaceTexture = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * Playback pauses while the window has no focus and resumes when focus returns.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            VideoPlayer.getInstance().play()
        } else {
            VideoPlayer.getInstance().pause()
        }
    }

    private fun hideImage() {
        binding.previewImage.visibility = View.GONE
    }

}
