/*
 * Shows one achievement's stages in a grid and can share a rendered image of the current stage.
 * The achievement arrives through the fragment arguments. setupViews runs computeStages, which
 * chooses the current stage and hands the rest to bindStages; that fills the adapter with a
 * full-width header followed by one item per stage. Tapping share disables the icon and starts
 * loadShareImage. That path blurs the stage medal with Glide, then genShareBitmap lays the
 * captured header and an inflated stamp view over it, writes a JPEG on the IO dispatcher and
 * passes the file to ShareHelper.
 */
package achievement3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.minovex.App
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.achievement.entity.AchDetailEntity
import com.minovex.bussiness.achievement.entity.AchSubDetailEntity
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.framework.BaseFragment
import com.minovex.framework.BaseViewModel
import com.minovex.journeymap.replay.view.setPaddingTop
import beltavo.AnalyticsEvent
import beltavo.StoragePaths.achievementShareFile
import anim.clickWithTrigger
import anim.getStatusBarHeight
import anim.setMarginEnd
import anim.setMarginStart
import anim.setMarginStartEnd
import anim.setPaddingAll
import anim.setTopMargin
import app.analytics.AchDetailShowEvent
import app.analytics.BtnClickEvent
import app.analytics.ScrShowEvent
import app.binding.NavBinding
import app.colorlist.ImageUrls
import app.dataclear.ShareHelper
import com.bumptech.glide.Glide
import app.altevel.select
import app.altevel.toPx
import app.navigation.showFragmentFromContext
import resource.Resource
import app.screen.ScreenOrientation
import happy.paint.coloring.color.number.R
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import jp.wasabeef.glide.transformations.BlurTransformation

class AchievementDetailFragment : BaseFragment<NavBinding, BaseViewModel>() {
    companion object {
        /**
         * Stores the entity under the same key that detailEntity reads back, so the two strings
         * must stay equal.
         */
        fun launch(detail: AchDetailEntity, context: Context) {
            val fragment = AchievementDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("current_achievement_detail_key", detail)
            fragment.arguments = bundle
            context.showFragmentFromContext(fragment)
        }
    }

    override fun onResourceChanged(resource: Resource?) {

    }

    override fun getLayoutId(): Int
        = R.layout.fragment_achievement_detail

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    private val detailEntity: AchDetailEntity? by lazy {
        arguments?.getParcelable<AchDetailEntity>("current_achievement_detail_key")
    }

    private val completeCount: Int by lazy {
        detailEntity?.completeCount ?: 0
    }
    private val completeCategoryCount: Int by lazy {
        detailEntity?.completeCategoryCount ?: 0
    }
    private val count: Int by lazy {
        detailEntity?.count ?: 0
    }


    /**
     * Null when no entity was passed, and true only when both completeCategoryCount and count are
     * non-zero; formatProgressText tests it with == true, so null takes the per-stage branch.
     */
    private val hasProgress: Boolean? by lazy {
        detailEntity?.let {
            it.completeCategoryCount != 0 && it.count != 0
        }
    }

    private val adapter: ItemAdapter<Any>? by lazy {
        activity?.let { ItemAdapter<Any>(it) }
    }

    /**
     * The span lookup reads spanCount each time it is called, so the header still fills the whole
     * row after applyOrientation changes the column count.
     */
    private val layoutManager: GridLayoutManager? by lazy {
        activity?.let {
            GridLayoutManager(
                it,
                ScreenOrientation.instance.totalColumns
            )
        }.also {
            // The header item spans the whole row
            it?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) =
                    if (position == 0) {
                        it?.spanCount ?: 1
                    } else {
                        1
                    }
            }
        }
    }

    /**
     * Counts finished stages for the show event; computeStages adds to it and never resets it.
     */
    private var completedStages = 0
    private var currentStage: AchSubDetailEntity? = null
    /**
     * Holds -1 until computeStages meets the first stage after the last received one. While it
     * stays -1, formatProgressText returns an empty string for the header.
     */
    private var firstStageCount = -1

    /**
     * The stamp view is inflated without a parent and never attached, so nothing else measures it.
     * EXACTLY pins the width, and UNSPECIFIED lets the view take its natural height. Without this,
     * its measured size stays 0 and Bitmap.createBitmap in createBitmapFromView would reject a
     * zero size.
     */
    private fun measureAndLayout(view: View, widthPixels: Int) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * Needs currentStage and its medal URL; when either is missing, no request is made and sharing
     * is switched back at once.
     */
    private fun loadShareImage() {
        val stage = currentStage
        val url = stage?.medal
        val req = if (stage == null || url == null) {
            null
        } else {
            val size = resources.getDimensionPixelSize(R.dimen.s40)
            val finalUrl =
                ImageUrls.resizeUrlSquare(url, size)
            // Loads a square bitmap of the s40 dimension, blurred with radius 5, as the share
            // background. submit starts the load, and the listener drives everything after that.
            Glide.with(this).asBitmap().load(finalUrl).override(size).apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation(5)
                )
            )
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The listener may not run on the main thread, so the icon change is
                        // posted to the view.
                        binding?.secondNavIcon?.post { setShareEnabled(false) }
                        // Returning false lets Glide carry on with its normal failure handling.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (resource != null) {
                            genShareBitmap(resource)
                        } else {
                            setShareEnabled(false)
                        }
                        return false
                    }
                }).submit(size, size)
        }
        if (req == null) {
            setShareEnabled(false)
        }
    }

    private fun setShareEnabled(isSuccess: Boolean) {
        binding?.secondNavIcon?.let { it.isEnabled = true }
    }

    /**
     * Draws the view at its measured size, so the view must have been through measureAndLayout
     * first.
     */
    private fun createBitmapFromView(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(returnedBitmap)
        view.draw(canvas)
        return returnedBitmap
    }

    private fun genShareBitmap(bitmap: Bitmap) {
        // With no share file path, the method stops before any drawing starts.
        val filePath = achievementShareFile(detailEntity?.id ?: "default") ?: run {
            binding?.secondNavIcon?.post { setShareEnabled(false) }
            return
        }
        val mContext = this
        lifecycleScope.launch {
            // captureHeaderBitmap runs on the main thread, before the switch to IO; a null result
            // ends the share here.
            val headBitmap = captureHeaderBitmap() ?: return@launch
            if (filePath.exists()) {
                filePath.delete()
            }
            // The fragment may have gone while the coroutine was queued, and requireContext below
            // would throw then.
            if (isUnavailable()) {
                return@launch
            }
            val w = ScreenUtil.getWidth()
            val stampView =
                LayoutInflater.from(requireContext()).inflate(R.layout.view_achieve_logo_slogan, null)
            measureAndLayout(stampView, w)
            var saved = false
            withContext(Dispatchers.IO) {
                val paint = Paint()
                paint.isAntiAlias = false
                val outW = w
                // Keeps a 360:540 (2:3) portrait frame; for example, w = 1080 gives outH = 1620.
                val outH = outW * 540 / 360
                val outBm = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(outBm)

                val bmWidth = bitmap.width
                val bmHeight = bitmap.height
                // Scales the medal to twice the output height and centres it, so only its blurred
                // middle shows. For example, with outH 1620 and a medal 120 px high, scale is 27
                // and the medal is drawn 3240 px tall.
                val scale = 2 * (outH.toFloat() / bmHeight)
                val matrix = Matrix()
                matrix.setScale(scale, scale)
                matrix.postTranslate(
                    outW / 2f - bmWidth * scale / 2,
                    outH / 2f - bmHeight * scale / 2
                )
                canvas.drawBitmap(bitmap, matrix, paint)
                canvas.save()
                // Lays the black_alpha_0_6 colour over the whole canvas to darken the medal before
                // the header is drawn.
                canvas.drawColor(
                    ContextCompat.getColor(
                        App.instance(),
                        R.color.black_alpha_0_6
                    )
                )
                canvas.save()
                matrix.reset()
                val headWidth = headBitmap.width
                val headHeight = headBitmap.height
                // The header is drawn at its own size, centred in the frame.
                matrix.postTranslate(
                    outW / 2f - headWidth / 2f,
                    outH / 2f - headHeight / 2f
                )
                canvas.drawBitmap(headBitmap, matrix, paint)
                canvas.save()

                val stampBitmap = createBitmapFromView(stampView)
                // The stamp is drawn at the left edge, with its bottom on the bottom edge of the
                // frame.
                canvas.drawBitmap(
                    stampBitmap, 0f,
                    (outH - stampBitmap.height).toFloat(), paint
                )

                // Each stage of the write (compress, flush, close) can set saved to false, so the
                // file is shared only when all of them succeed.
                val bos = BufferedOutputStream(FileOutputStream(filePath))
                try {
                    saved = outBm.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                } catch (e: Exception) {
                    // A compression error leaves the file unshared
                    saved = false
                } finally {
                    try {
                        bos.flush()
                    } catch (e: Exception) {
                        saved = false
                    }
                    try {
                        bos.close()
                    } catch (e: Exception) {
                        saved = false
                    }
                    // The bitmaps are recycled on the IO thread once the file is written; none of
                    // them is used after this block.
                    outBm.recycle()
                    stampBitmap.recycle()
                    headBitmap.recycle()
                }
            }
            // requireActivity throws once the fragment is detached, and the IO work may outlast
            // it.
            if (!isUnavailable()) {
                if (saved) {
                    ShareHelper.share(mContext.requireActivity(), filePath, "image/*", false)
                }
                setShareEnabled(saved)
            }

        }
    }


    /**
     * Centres a column no wider than rawWidth.toPx() and no wider than the screen minus 32.toPx()
     * on each side. For example, if rawWidth.toPx() is 1000, the screen is 1600 wide and 32.toPx()
     * is 64, then finalWidth = min(1000, 1472) = 1000 and the margin is 300.
     */
    private fun calcShareLeftMargin(rawWidth: Int): Int {
        val maxWidth = rawWidth.toPx()
        val fullMargin = 32.toPx()
        val finalWidth = min(maxWidth, ScreenUtil.getWidth() - (fullMargin * 2))
        return (ScreenUtil.getWidth() - finalWidth) / 2
    }

    private fun formatProgressText(stageCount: Int): String {
        if (stageCount == -1) {
            return ""
        }
        // Uses the last stage as the top target. A null stage list gives an empty string.
        val status = detailEntity?.stages?.let { it[it.size - 1] } ?: return ""
        // With category progress, the result is capped categories over count; for example, 7 and 5
        // give "5/5". Otherwise completeCount is capped by the last stage's count and shown over
        // stageCount; for example, 4, 10 and 5 give "4/5".
        return if (hasProgress == true) {
            val completeCategory =
                min(completeCategoryCount, count)
            "$completeCategory/$count"
        } else {
            val completedCount =
                min(completeCount, status.count)
            "$completedCount/$stageCount"
        }
    }


    /**
     * Succeeds only if the first adapter item is an AchievementHeadItem whose binding exists and
     * whose clShareView is laid out. Each other case switches sharing back and returns null.
     */
    private fun captureHeaderBitmap(): Bitmap? {
        if (adapter?.items?.size ?: 0 > 0) {
            val header = adapter?.items?.get(0)
            if (header is AchievementHeadItem) {
                val binding = header.getBinding()
                if (binding == null) {
                    setShareEnabled(false)
                    return null
                }
                return if (binding.clShareView.isLaidOut) {
                    binding.clShareView.drawToBitmap()
                } else {
                    setShareEnabled(false)
                    null
                }
            } else {
                setShareEnabled(false)
                return null
            }
        }
        setShareEnabled(false)
        return null
    }

    /**
     * Each received stage resets currentStageIndex and goes to the front of the list, so the last
     * received stage ends up first. Every other stage is appended in order. For example, with A
     * and B received and C and D not, the list goes [A], then [B, A], then [B, A, C, D]. B becomes
     * currentStage and firstStageCount is C.count. If no stage is received, all stages are
     * appended and the first one becomes current.
     */
    private fun computeStages() {
        val detail = detailEntity ?: return
        val allowedStages = arrayListOf<AchSubDetailEntity>()
        var currentStageIndex = -1

        detail.stages?.forEachIndexed { index, stage ->
            if(detail.compatType == "PERIODIC"){
                if(stage.reachTime != null){
                    completedStages++
                }
            }else{
                if (detail.completeCount >= stage.count && detail.completeCategoryCount >= detail.count) {
                    completedStages++ // 已完成类型数 >= 某阶段奖励可领数
                }
            }


            // Index of the last received stage
            if (stage.received) {
                currentStageIndex = index
            }

            when {
                index > currentStageIndex -> {
                    allowedStages += stage
                    if (firstStageCount == -1) firstStageCount = stage.count
                }
                index == currentStageIndex -> allowedStages.add(0, stage)
            }
        }

        // Nothing is bound when the entity has no stages.
        if (allowedStages.isNotEmpty()) {
            currentStage = allowedStages.removeAt(0)
            bindStages(allowedStages)
        }
    }

    /**
     * The list passed in no longer holds currentStage, which becomes the header instead.
     */
    private fun bindStages(stages: List<AchSubDetailEntity>) {
        val displayItems = arrayListOf<Any>()
        if (isUnavailable()) {
            return
        }
        // Add header item if we have a current stage to display
        val headerItem = currentStage?.let { stage ->
            binding?.secondNavIcon?.visibility = if (stage.received) View.VISIBLE else View.GONE
            // A stage is weekly when its id contains "week". That choice decides both the header
            // text and whether unreceived stages are listed.
            val isWeekly = stage.id?.contains("week") == true
            // A weekly stage reached in the current week of the year shows "0"; otherwise the
            // header shows completeCount.
            var countText = if (stage.reachTime == null) {
                detailEntity?.completeCount?.toString() ?: "0"
            } else {
                val stageWeek = DateUtils.getWeekOfYear(stage.reachTime?.toLong())
                val currentWeek = DateUtils.getWeekOfYear(System.currentTimeMillis())
                if (stageWeek == currentWeek) {
                    "0"
                } else {
                    detailEntity?.completeCount?.toString() ?: "0"
                }
            }
            // Non-weekly headers replace that text with the progress fraction based on
            // firstStageCount.
            if(!isWeekly) {
                countText = formatProgressText(firstStageCount)
            }
            AchievementHeadItem(stage, countText, requireContext(), week = isWeekly)
        }

        // Process remaining stage items
        val stageItems = stages.mapNotNull { stage ->
            val isWeeklyStage = stage.id?.contains("week") == true
            when {
                // For weekly stages, only include if received
                isWeeklyStage -> {
                    if (stage.received) {
                        val progressText = formatProgressText(stage.count)
                        AchSubDetailItem(stage, progressText, requireContext())
                    } else null
                }
                // For non-weekly stages, always include
                else -> {
                    val progressText = formatProgressText(stage.count)
                    AchSubDetailItem(stage, progressText, requireContext())
                }
            }
        }

        // The header draws its connecting line only when stage items follow it.
        headerItem?.setShowLine(stageItems.isNotEmpty())
        headerItem?.let { displayItems.add(it) }
        displayItems.addAll(stageItems)

        // The adapter and layout manager are set after the items, and each bind sets them again.
        adapter?.replaceAll(displayItems)
        binding?.listView?.adapter = adapter
        binding?.listView?.layoutManager = layoutManager
    }

    override fun setupViews() {
        if (!App.isTablet()) {
            binding?.listView?.setMarginStartEnd(32.toPx())
        }
        if (App.isTablet()) {
            activity?.let { activity ->
                binding?.containerLayout?.setTopMargin(activity.getStatusBarHeight())
            }
        }
        ScrShowEvent().setScrName("ach_detail_scr").setSource("ach_scr").send()
        // Must run before the show event below, which reads currentStage and completedStages.
        refreshStages()
        setupNavIcons()
        AchDetailShowEvent()
            .setAchId0(detailEntity?.id ?: "")
            .setAchId1(currentStage?.id ?: "")
            .setAchAchieveCnt(completedStages.toString())
            .send()
    }

    private fun refreshStages() {
        computeStages()
    }

    override fun onLargePad() {
        super.onLargePad()
        binding?.let { binding ->
            binding.firstNavIcon.setMarginStart(resources.getDimensionPixelOffset(R.dimen.s80))
            binding.secondNavIcon.setMarginEnd(resources.getDimensionPixelOffset(R.dimen.s80))
            // Both arguments to select are widths, picked by isPortrait, that feed the centring
            // margin.
            val shareMargin = calcShareLeftMargin(ScreenOrientation.isPortrait().select(800, 1200))
            binding.listView.setPaddingAll(shareMargin)
            val top = ScreenOrientation.isPortrait().select(136, 104)
            // Runs after setPaddingAll, so this top padding replaces the shared margin on the top
            // side only.
            binding.listView.setPaddingTop(top.toPx())
        }
    }

    override fun onSmallPad() {
        super.onSmallPad()
        binding?.let { binding ->
            binding.firstNavIcon.setMarginStart(resources.getDimensionPixelOffset(R.dimen.s48))
            binding.secondNavIcon.setMarginEnd(resources.getDimensionPixelOffset(R.dimen.s48))
            val shareMargin = calcShareLeftMargin(ScreenOrientation.isPortrait().select(640, 920))
            binding.listView.setPaddingAll(shareMargin)
            val top = ScreenOrientation.isPortrait().select(120, 88)
            binding.listView.setPaddingTop(top.toPx())
        }
    }

    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        // Reapplies the pad margins, then syncs the grid columns so the header span follows the
        // new count.
        initPadLayout()
        layoutManager?.spanCount = ScreenOrientation.instance.totalColumns
        binding?.listView?.requestLayout()
    }

    private fun setupNavIcons() {
        // Main back button
        binding?.firstNavIcon?.clickWithTrigger {
            AnalyticsEvent.NAV_BTN.report()
            activity?.onBackPressed()
        }

        // Share button
        binding?.secondNavIcon?.let { it ->
            it.clickWithTrigger(600L) {
                AnalyticsEvent.NAV_BTN.report()
                BtnClickEvent()
                        .setSource("ach_detail_scr")
                        .setPicId(currentStage?.id ?: "")
                        .setBtnName("ach_share_btn").send()
                // The icon stays disabled while the image is built, so taps cannot start a second
                // share; setShareEnabled turns it back on.
                it.isEnabled = false
                loadShareImage()
            }
        }
    }
}
