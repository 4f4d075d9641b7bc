package com.minovex.bussiness.preview.finish

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import anim.showToastWithDuration
import app.binding.FragmentFinishBinding
import app.preview.share.DownloadShareDialog
import beltavo.AnalyticsEvent
import beltavo.ColorPageHelper
import beltavo.FinishLayoutHelper
import beltavo.StoragePaths
import com.minovex.bussiness.HomeViewModel
import com.minovex.framework.BaseFragment
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.aldatix.bean.AldaTixContent
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.common.dialog.preview.BaseCellsCountView
import com.minovex.bussiness.preview.PicLikeHelper
import com.minovex.bussiness.preview.ReplayHelper
import com.minovex.bussiness.preview.buildInviteText
import com.minovex.bussiness.preview.copyInviteText
import com.minovex.bussiness.preview.isInviteEnabled
import com.minovex.bussiness.preview.skip.BaseFinishWorkView
import com.minovex.bussiness.preview.skip.FinishWorkHelper
import com.minovex.bussiness.preview.skip.SkipExcitationText
import com.minovex.color.crypt.DataLib
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The page shown over the colouring page once a picture is finished: the finished picture with
 * its entry animation, a statistics (skip) page when the finish texts are on, then the share
 * page with like, save, share, replay, invite, similar pictures, next picture and continue.
 *
 * Layouts come from FinishLayoutHelper as [top, margin, size] of the picture: skipLayout for the
 * statistics page, shareLayout for the share page.
 */
class PicFinishFragment : BaseFragment<FragmentFinishBinding, HomeViewModel>() {

    var finishWorkView: BaseFinishWorkView? = null
        private set
    var cellsCountView: BaseCellsCountView? = null
        private set
    var isAldaTix = false
        private set

    /** The statistics page shows its own panel, so heading and cell count give way to it. */
    var isSkipStatistics = false
        private set

    private var imgDetail: ImgDetailEntity? = null
    private var eventEntity: ImageEventEntity? = null
    private var canvasLocation: IntArray? = null
    private var skipLayout: IntArray? = null
    private var shareLayout: IntArray? = null
    private var pendingDetail: Pair<String, ImgDetailEntity>? = null
    private var skipPageShown = false
    private var thumb: Bitmap? = null
    private var animationController: FinishAnimationController? = null
    private var replayHelper: ReplayHelper? = null
    private var shareDialog: DownloadShareDialog? = null
    private var toNormalJob: Job? = null

    private val imageId: String get() = imgDetail?.id ?: ""
    private val source: String get() = imgDetail?.source ?: "library_scr"

    private val homeViewModel: HomeViewModel?
        get() = activity?.let { ViewModelProvider(it).get(HomeViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pending?.let {
            imgDetail = it.detail
            eventEntity = it.event
            canvasLocation = it.canvasLocation
            skipLayout = it.skipLayout
            shareLayout = it.shareLayout
        }
        pending = null
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFinishBinding =
        FragmentFinishBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val detail = imgDetail
        isAldaTix = AldaTixHelper.isAldaTixEnabled() && detail?.activityContent is AldaTixContent
        thumb = homeViewModel?.finishBitmap ?: loadLocalThumb()
        b.ivFinish.setImageBitmap(thumb)
        b.ivCatch.setImageBitmap(thumb)
        applyPictureLayout(shareLayout)
        FinishLayoutHelper.applyStyle(b)
        b.desc.text = FinishHelper.buildFinishTime(detail, eventEntity)

        if (FinishWorkHelper.isExcitationEnabled()) {
            finishWorkView = FinishWorkHelper.inflateFinishView(b, detail)
            isSkipStatistics = (FinishWorkHelper.getCurrentExcitationText() as? SkipExcitationText)?.statistics != null
        }
        if (BaseCellsCountView.isEnabled()) {
            val stub = if (BaseCellsCountView.isAll()) b.rowShare2 else b.rowShare1
            cellsCountView = stub.viewStub?.inflate() as? BaseCellsCountView
            cellsCountView?.setColorCount(detail?.coloredNumbers?.size)
        }
        if (isInviteEnabled()) {
            b.btnFacebook.visibility = View.INVISIBLE
            b.btnSave.visibility = View.VISIBLE
        } else {
            b.btnFacebook.visibility = View.VISIBLE
            b.btnSave.visibility = View.INVISIBLE
        }
        if (hasNextPicture()) {
            if (isEventV2Enabled()) b.btnToTheEventV2.visibility = View.VISIBLE
            else b.btnToTheEvent.visibility = View.VISIBLE
        }
        PicLikeHelper.setLikeIcon(b.btnFacebook.getImageView(), detail, isAldaTix)
        bindClicks(b)
        eventEntity?.let { event ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { SendEventCoroutine(event)() }
        }

        animationController = FinishAnimationController(
            viewLifecycleOwner, b, isAldaTix,
            initContent = FirstStepAction(this),
            initReplay = SecondStepAction(this),
            showSkipPage = ToggleStateAction(this),
            startReplay = WrappedUnitAction { replayHelper?.play() }
        ).apply {
            prepareSkipTransition(canvasLocation, skipLayout)
            startFinishAnimation()
        }
    }

    private fun bindClicks(b: FragmentFinishBinding) {
        b.clSkip.setOnClickListener { ResetFinishStateAction(this).invoke() }
        b.btnDown.setOnClickListener {
            AnalyticsEvent.FINISH_CONTINUE.report()
            registerLifecycle() // leaves as the back key does: the page below is shown again
        }
        b.btnToTheEvent.setOnClickListener { RetryFinishAction(this).invoke() }
        b.btnToTheEventV2.setOnClickListener { RetryFinishAction(this).invoke() }
        // cl_save saves, cl_share shares, cl_animate replays, cl_liked likes, cl_invited invites.
        b.btnInstagram.setOnClickListener { showShareDialog("download") }
        b.btnTwitter.setOnClickListener { showShareDialog("share") }
        b.btnShare.setOnClickListener {
            AnalyticsEvent.PAGE_FINISH_BTN_MEDIA.report()
            b.ivFinish.alpha = 0f
            b.replayView.alpha = 1f
            replayHelper?.play { b.ivFinish.alpha = 1f }
        }
        b.btnFacebook.setOnClickListener {
            PicLikeHelper.updateLikeState(
                viewLifecycleOwner.lifecycleScope, imgDetail, eventEntity,
                "pic_finish_scr", source, ApplyButtonThemeAction(this)
            )
        }
        b.btnSave.setOnClickListener {
            val context = context ?: return@setOnClickListener
            copyInviteText(context, buildInviteText(resources, imageId))
            getString(R.string.invite_copied_toast).showToastWithDuration()
        }
    }

    private fun showShareDialog(type: String) {
        val act = activity ?: return
        val dialog = shareDialog ?: DownloadShareDialog(
            act, imageId, source, "pic_finish_scr", thumb,
            FinishHelper.buildFinishTime(imgDetail, eventEntity),
            replayHelper, binding?.replayView, binding?.picView, eventEntity, imgDetail
        ).also { shareDialog = it }
        dialog.showShare(type)
    }

    /** Places the picture container at the [top, margin, size] of a finish layout. */
    private fun applyPictureLayout(layout: IntArray?) {
        val b = binding ?: return
        if (layout == null || layout.size < 3 || layout[2] <= 0) return
        b.clSave.layoutParams = b.clSave.layoutParams.apply {
            width = layout[2]
            height = layout[2]
        }
    }

    /** The saved thumbnail of the picture, used when the colouring page left no bitmap. */
    private fun loadLocalThumb(): Bitmap? {
        val file = StoragePaths.thumbFile(imageId)
        if (!file.exists()) return null
        val bytes = DataLib.decryptFile(file.absolutePath) ?: return null
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    private fun hasNextPicture(): Boolean =
        isAldaTix && AldaTixHelper.findNextUnfinishedPaint(imageId, imgDetail?.activityContent)?.first != null

    /** First step of the entry: the page content around the picture. */
    fun updateThumbnail() {
        val b = binding ?: return
        b.desc.visibility = if (FinishWorkHelper.isColorPlan) View.GONE else View.VISIBLE
        // The way off the page, as FinishLayoutHelper lays it out.
        b.btnDown.visibility = View.VISIBLE
        if (SimilarImagesView.isSimilarEnabled()) {
            b.similarImages.visibility = View.VISIBLE
            b.similarImages.initView()
        }
        FinishHelper.startShareAnimation(b.btnTwitter.getImageView(), isAldaTix)
    }

    /** Second step of the entry: the replay of the colouring and the animated picture. */
    fun setupReplayView() {
        val b = binding ?: return
        if (replayHelper != null) return
        replayHelper = ReplayHelper(imageId, viewLifecycleOwner, b.replayView, b.ivFinish).also {
            it.prepare(imgDetail, colorData = homeViewModel?.colorData, initSuccess = {})
        }
        b.picView.prepare(imageId, imgDetail?.animation)
    }

    fun setSkipPageShown(shown: Boolean) {
        skipPageShown = shown
    }

    /**
     * Moves between the statistics page (showWork) and the share page. With resetOnEnd the
     * statistics page leaves by itself after a pause.
     */
    fun setFinishState(showWork: Boolean = finishWorkView != null, resetOnEnd: Boolean = true) {
        val b = binding ?: return
        toNormalJob?.cancel()
        setSkipPageShown(showWork)
        applyPictureLayout(if (showWork) skipLayout ?: shareLayout else shareLayout)
        if (showWork) {
            b.skipRoot.visibility = View.VISIBLE
            b.clSkip.visibility = View.VISIBLE
        } else {
            b.clSkip.visibility = View.GONE
            b.similarImages.show(imageId, {}, {})
        }
        val shareAlpha = if (showWork) 0f else 1f
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(b.skipRoot, View.ALPHA, 1f - shareAlpha),
                ObjectAnimator.ofFloat(b.clShare, View.ALPHA, shareAlpha),
                ObjectAnimator.ofFloat(b.desc, View.ALPHA, shareAlpha),
                ObjectAnimator.ofFloat(b.similarImages, View.ALPHA, shareAlpha),
                ObjectAnimator.ofFloat(b.btnDown, View.ALPHA, shareAlpha)
            )
            duration = 400
            addListener(FinishAnimationListener(showWork, this@PicFinishFragment, resetOnEnd))
            start()
        }
    }

    /** The statistics page goes over to the share page after a pause, unless left before. */
    fun resetFinishViews() {
        toNormalJob = viewLifecycleOwner.lifecycleScope.launch { PrepareToNormalDelay(this@PicFinishFragment)() }
    }

    /** Next picture of the event: its detail is loaded, then colouring starts and the page closes. */
    fun openRelatedActivity() {
        val act = activity ?: return
        val nextId = AldaTixHelper.findNextUnfinishedPaint(imageId, imgDetail?.activityContent)?.first
        if (nextId == null) {
            registerLifecycle()
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            ShowAldaTixThemeCoroutine(this@PicFinishFragment, nextId)()
            val next = pendingDetail?.second ?: return@launch
            if (ColorPageHelper.instance.startActivity(
                    act, next, "aldatix_scr", isToColor = true, activityData = imgDetail?.activityContent
                )
            ) {
                registerLifecycle()
            }
        }
    }

    override fun onDestroyView() {
        toNormalJob?.cancel()
        animationController?.release()
        finishWorkView?.release()
        replayHelper?.release()
        binding?.picView?.release()
        super.onDestroyView()
    }

    private class Pending(
        val detail: ImgDetailEntity?,
        val event: ImageEventEntity?,
        val canvasLocation: IntArray?,
        val skipLayout: IntArray?,
        val shareLayout: IntArray?
    )

    companion object {
        /** Data of the page being opened; taken by the next fragment created. */
        private var pending: Pending? = null

        fun newInstance(
            detail: ImgDetailEntity?,
            event: ImageEventEntity?,
            canvasLocation: IntArray?,
            skipLayout: IntArray?,
            shareLayout: IntArray?
        ): PicFinishFragment {
            pending = Pending(detail, event, canvasLocation, skipLayout, shareLayout)
            return PicFinishFragment()
        }

        /** The picture flies from the canvas into the page with light and particles. */
        fun isAnimationEnabled(): Boolean = ColorFinishEffectFlag()

        /** The next-picture button shows icon and text (btnToTheEventV2) instead of a plain one. */
        fun isEventV2Enabled(): Boolean = ColorFinishButtonFlag()

        fun dismissFinishPageOf(fragment: PicFinishFragment) {
            fragment.setFinishState(false)
        }

        fun setPendingDetailOf(fragment: PicFinishFragment, detail: Pair<String, ImgDetailEntity>) {
            fragment.pendingDetail = detail
        }
    }
}
