/*
 * Drives one coloring page. It selects the hint number, turns taps and long presses into region
 * fills, revokes and selections, plays hint and block animations, and renders thumbnails. Page
 * state lives in colorData, views are reached only through viewProvider by ViewTag, and results go
 * out through callback. A tap goes from onClickArea to a region search in regionCalculator on a
 * background dispatcher, then to fillRegionInfo or revokeFillRegionInfo; a fill ends in fillBlock,
 * which updates colorData and reports counts and progress. Several methods set busy while they
 * work on colorData, and while it is set requestRelease waits for resetReleaseFlag. The operator
 * also implements its four delegate interfaces and forwards each call to the delegate chosen in
 * create.
 */
package paint.operator

import com.minovex.App
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.minovex.color.crypt.DataLib
import com.minovex.paintcolor.config.BlockFillAnimationStyle
import com.minovex.paintcolor.config.HintAnimationStyle
import com.minovex.paintcolor.config.HintSelectType
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ColorOfPanel
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.entity.ViewTag
import com.minovex.paintcolor.error.ColorInitError
import com.minovex.paintcolor.pdf.entity.PdfRegionInfo
import com.minovex.paintcolor.svg.view.SvgEditView
import com.minovex.paintcolor.view.EditView
import com.minovex.paintcolor.view.NormalImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.paint.ColorPainter as HintChangeAnimation
import app.paint.RegionAnimator
import paint.painter.ColorPainter as ColorDataLoader
import app.logging.Logger2
import paint.region.PaintSetup
import paint.region.RegionFiller
import paint.region.Painter as ThumbUpdater
import paint.style.ColorConfig
import app.paint2.PaintEngine as ViewsCreator
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Takes every collaborator ready-made, and companion create picks them per paint mode. Because it
 * implements the delegate interfaces itself, callers can use the operator wherever one of those
 * delegates is expected.
 */
class PaintOperator(
    internal val lifecycleOwnerField: LifecycleOwner,
    paintMode: PaintMode,
    config: ColorConfig,
    loader: ColorDataLoader,
    viewsCreator: ViewsCreator,
    regionCalculator: RegionFiller,
    regionFillAnimation: RegionAnimator,
    hintChangeAnimation: HintChangeAnimation,
    thumbUpdater: ThumbUpdater
) : ColorDataLoader, ViewsCreator, HintChangeAnimation, ThumbUpdater {

    val paintMode: PaintMode = paintMode
    val config: ColorConfig = config
    private val loader: ColorDataLoader = loader
    internal val regionCalculator: RegionFiller = regionCalculator
    private val regionFillAnimation: RegionAnimator = regionFillAnimation
    private val hintChangeAnimation: HintChangeAnimation = hintChangeAnimation
    private val viewsCreator: ViewsCreator = viewsCreator
    private val thumbUpdater: ThumbUpdater = thumbUpdater

    /**
     * Nearly every method reads colorData behind a null check and does nothing once requestRelease
     * has cleared it. Only fillRegionInfo and blockAnimationRegions force it with !!.
     */
    var colorData: ColorData? = null
    /**
     * The only route to the views. After requestRelease sets it to null, getEditView returns null
     * for every tag and all view work is skipped.
     */
    private var viewProvider: ((ViewTag) -> NormalImageView?)? = null
    var callback: PaintCallback? = null

    /**
     * Scratch pair for Matrix.mapPoints, overwritten for each region that fillRegions or
     * collectUnfilledRegions maps.
     */
    private val tempPoint = floatArrayOf(0f, 0f)
    /**
     * Holds a copy of the edit view's mMatrix taken before mapping. When no edit view is found it
     * keeps the last copy, which is the identity at first.
     */
    private val matrix: Matrix = Matrix()
    /**
     * Reused for every fill, so the callback gets the same Point objects each time. A listener
     * that keeps them sees them change on the next fill.
     */
    internal val blockPoint: Point by lazy { Point() }
    internal val scaledPoint: Point by lazy { Point() }

    /**
     * The last releaseData passed to requestRelease, kept so a deferred release is replayed with
     * it. When several requests come in while busy, the last one wins.
     */
    private var releaseData: Boolean = true
    /**
     * Set when a release had to wait because busy was true.
     */
    private var releaseRequested: Boolean = false
    /**
     * Set by the thumbnail, hint, tap and long-press methods while their work runs. requestRelease
     * defers only while it is true. It is a plain flag, and resetReleaseFlag clears it.
     */
    private var busy: Boolean = false
    /**
     * True from the first block marking until stopAnimation. It prevents blocks from being marked
     * again unless a refresh is asked for.
     */
    internal var blockAnimating: Boolean = false

    fun setViewProvider(provider: ((ViewTag) -> NormalImageView?)?) {
        viewProvider = provider
    }

    /**
     * busy is cleared first, so a release replayed here runs at once. releaseRequested is cleared
     * when the release runs, so a held-off release is replayed only once.
     */
    private fun resetReleaseFlag() {
        busy = false
        if (releaseRequested) {
            requestRelease(releaseData)
        }
    }

    internal fun getEditView(tag: ViewTag) = viewProvider?.invoke(tag)

    /**
     * Fills one tapped region. x and y are the hit point from the search and sx and sy the screen
     * point, and both are stored in blockPoint and scaledPoint for the callback. A region that is
     * already filling is ignored, so a second tap during its animation does not start it again.
     */
    private suspend fun fillRegionInfo(regionInfo: RegionInfo, x: Int, y: Int, sx: Int, sy: Int) {
        if (regionInfo.filling == true) {
            return
        }
        blockPoint.set(x, y)
        scaledPoint.set(sx, sy)
        Logger2.debug("paint_operator", "fill block: ${regionInfo.b} x $x y $y")
        colorData?.preFillRegion(regionInfo)
        // With a fill animation, the region bitmap is built on IO and the region joins
        // mRegionAnimList, which hasRunningAnimation scans. The animator receives a
        // RunAnimatedFillAction, and the duration it returns goes to onPrePanelFill.
        if (config.blockFillStyle != BlockFillAnimationStyle.NONE) {
            // The scale is read from the edit view on the calling side, before the switch to IO.
            val currentScale = getEditView(ViewTag.EDIT)?.mCurrentScale ?: 1f
            withContext(Dispatchers.IO) {
                regionCalculator.fillRegionBitmap(regionInfo, colorData!!)
            }
            updateFillBitmap(regionInfo)
            colorData?.mRegionAnimList?.add(regionInfo)
            getEditView(ViewTag.EDIT)?.invalidate()
            getEditView(ViewTag.NUM)?.invalidate()
            val animationView = getEditView(regionFillAnimation.getTagForMode(paintMode))
            val duration = regionFillAnimation.startRegionAnimation(animationView, x, y, currentScale, regionInfo,
                RunAnimatedFillAction(this@PaintOperator, regionInfo))
            // Posted only after startRegionAnimation has returned, because it needs that duration.
            lifecycleOwnerField.lifecycleScope.launch(Dispatchers.Main) {
                colorData?.colorPanel?.get(regionInfo.n)?.let { colorOfPanel ->
                    callback?.onPrePanelFill(regionInfo, colorOfPanel.getFilledOrFillingCount(), colorOfPanel.getRegionsCount(), duration, blockPoint, scaledPoint)
                }
            }
        } else {
            // Without animation, the callback sees a duration of 0 and the region goes straight to
            // fillBlock, followed by fillRegionEnd.
            colorData?.colorPanel?.let { panel ->
                panel[regionInfo.n]?.let { colorOfPanel ->
                    callback?.onPrePanelFill(regionInfo, colorOfPanel.getFilledOrFillingCount(), colorOfPanel.getRegionsCount(), 0L, blockPoint, scaledPoint)
                }
            }
            updateFillBitmap(regionInfo)
            fillBlock(regionInfo)
            getEditView(ViewTag.NUM)?.invalidate()
            colorData?.fillRegionEnd(regionInfo)
        }
    }

    /**
     * Undoes a fill. colorData reverts the region and the edit, number and hint layers are
     * redrawn. The callback then gets the panel's filled count, not the filled-or-filling count
     * used on the fill path.
     */
    private suspend fun revokeFillRegionInfo(regionInfo: RegionInfo, x: Int, y: Int, sx: Int, sy: Int) {
        Logger2.debug("paint_operator", "revoke block: ${regionInfo.b} x $x y $y")
        colorData?.revokeFillRegion(regionInfo)
        updateFillBitmap(regionInfo)
        getEditView(ViewTag.EDIT)?.invalidate()
        getEditView(ViewTag.NUM)?.invalidate()
        getEditView(ViewTag.HINT)?.invalidate()
        colorData?.colorPanel?.get(regionInfo.n)?.let { colorOfPanel ->
            callback?.onPreRegionFill(regionInfo, colorOfPanel.getFilledCount(), colorOfPanel.getRegionsCount())
        }
    }

    /**
     * Only an EditView has updateBitmap; any other view type is left alone.
     */
    internal fun updateBitmap() {
        val editView = getEditView(ViewTag.EDIT)
        if (editView is EditView) {
            editView.updateBitmap()
        }
    }

    /**
     * Only an SvgEditView keeps a separate fill bitmap, so in other modes this does nothing.
     */
    private suspend fun updateFillBitmap(regionInfo: RegionInfo) {
        val editView = getEditView(ViewTag.EDIT)
        if (editView is SvgEditView) {
            editView.updateFillBitmap(regionInfo)
        }
    }

    /**
     * The work is posted on Dispatchers.Main, so it happens after the caller returns. A region
     * whose n has no panel is not filled, but progress is still reported. onFilled runs after the
     * redraw request and before onRegionFill.
     */
    internal fun fillBlock(regionInfo: RegionInfo, onFilled: (() -> Unit)? = null) {
        Logger2.debug("paint_operator", "real fill block n ${regionInfo.n} b ${regionInfo.b}")
        lifecycleOwnerField.lifecycleScope.launch(Dispatchers.Main) {
            val panel = colorData?.colorPanel?.get(regionInfo.n)
            if (panel != null) {
                colorData?.fillRegion(regionInfo)
                getEditView(regionFillAnimation.getTagForMode(paintMode))?.invalidate()
                onFilled?.invoke()
                callback?.onRegionFill(regionInfo, panel.getFilledCount(), panel.getRegionsCount())
            }
            callback?.onScaleProgress(colorData?.getProgressAndFillingEnd() ?: 0f)
        }
    }

    /**
     * Renders a thumbnail of the current color data through thumbUpdater. busy is held for the
     * whole call, so a release cannot drop colorData while the IO block reads it. Every exception
     * ends as null, including the error thrown in debug builds when data is missing.
     */
    suspend fun createLineThumb(): Bitmap? {
        busy = true
        var result: Bitmap?
        try {
            result = withContext(Dispatchers.IO) {
                val data = colorData
                if (data == null) {
                    if (App.isDebugBuild()) {
                        throw RuntimeException(ColorInitError.COLOR_DATA_ERROR.MSG)
                    }
                    return@withContext null
                }
                // The size rule works in three steps. An explicit w and h, both above 0, win.
                // Otherwise a scale other than 1 multiplies the data size and truncates, so 1000
                // by 750 at scale 0.5 gives 500 by 375. Otherwise the data size is kept.
                var w = data.w
                var h = data.h
                val thumbSize = config.thumbSize
                if (thumbSize != null) {
                    if (thumbSize.w > 0 && thumbSize.h > 0) {
                        w = thumbSize.w
                        h = thumbSize.h
                    } else if (thumbSize.scale != 1f) {
                        w = (data.w * thumbSize.scale).toInt()
                        h = (data.h * thumbSize.scale).toInt()
                    }
                }
                createBitmap(w, h, data)
            }
        } catch (e: Exception) {
            result = null
            e.printStackTrace()
        } finally {
            // Runs in finally, so a release requested during the render is replayed even when the
            // render failed.
            resetReleaseFlag()
        }
        return result
    }

    /**
     * Records the block ids as already colored and lets colorData apply them. An empty list skips
     * the preFill call as well.
     */
    suspend fun preFillBlocks(blocks: List<Int>) {
        if (blocks.isEmpty()) {
            return
        }
        colorData?.coloredRegions?.addAll(blocks)
        colorData?.preFill()
    }

    /**
     * Fills until remainCount regions are left unfilled. For example, 40 unfilled regions with
     * remainCount 10 give a fillCount of 30, which goes to fillAllCoroutine with a fresh IntRef
     * starting at 0. Without color data or panels nothing is launched and complete is never
     * called.
     */
    fun fillUntilRemain(remainCount: Int, complete: (() -> Unit)?) {
        val notFilledSize = colorData?.notFilledRegions?.size ?: 0
        val fillCount = notFilledSize - remainCount
        colorData?.colorPanel?.let { panel ->
            lifecycleOwnerField.lifecycleScope.launch {
                fillAllCoroutine(panel, complete, Ref.IntRef(), fillCount)
            }
        }
    }

    /**
     * When not busy, the release runs at once; otherwise it is recorded and replayed by
     * resetReleaseFlag. releaseData true also releases thumbUpdater and colorData and drops
     * colorData. Either way the view provider and callback are cleared, so later operations find
     * no views and report nothing.
     */
    fun requestRelease(releaseData: Boolean) {
        this.releaseData = releaseData
        this.releaseRequested = true
        if (!busy) {
            this.releaseRequested = false
            if (releaseData) {
                release()
                colorData?.release()
                colorData = null
            }
            viewProvider = null
            callback = null
        }
    }

    override fun release() {
        thumbUpdater.release()
    }

    fun fillBlocks(blocks: IntArray) {
        forceFillBlocks(blocks)
    }

    /**
     * numCount goes unchanged to fillNumCoroutine. Without panels nothing is launched and complete
     * is not called.
     */
    fun fillToNumCount(numCount: Int, complete: (() -> Unit)?) {
        colorData?.colorPanel?.let { panel ->
            lifecycleOwnerField.lifecycleScope.launch {
                fillNumCoroutine(panel, complete, numCount)
            }
        }
    }

    /**
     * Fills the given regions in order, skipping those already filled or filling and those without
     * c. The x and y of each c are mapped through one copy of the edit view matrix, giving the
     * screen point passed to fillRegionInfo.
     */
    fun fillRegions(vararg regionInfos: RegionInfo) {
        if (regionInfos.isEmpty()) {
            return
        }
        lifecycleOwnerField.lifecycleScope.launch {
            val editView = getEditView(ViewTag.EDIT)
            if (editView != null) {
                matrix.set(editView.mMatrix)
            }
            for (regionInfo in regionInfos) {
                if (regionInfo.filling != true && regionInfo.filled != true) {
                    val c = regionInfo.c ?: continue
                    tempPoint[0] = c.x
                    tempPoint[1] = c.y
                    matrix.mapPoints(tempPoint)
                    fillRegionInfo(regionInfo, c.x.toInt(), c.y.toInt(), tempPoint[0].toInt(), tempPoint[1].toInt())
                }
            }
            // These redraws happen once after the loop, on top of any redraws made per region on
            // the animated path.
            getEditView(ViewTag.NUM)?.invalidate()
            getEditView(ViewTag.EDIT)?.invalidate()
        }
    }

    /**
     * Walks the panels in list order and each panel's region map in iteration order, collecting up
     * to count regions that have c and are neither filled nor filling. Each collected region gets
     * tempX and tempY set to c mapped through the edit view matrix, so callers can read screen
     * positions from the regions. The count is checked before each entry, so a count of 0 returns
     * an empty list.
     */
    fun collectUnfilledRegions(panelList: List<ColorOfPanel>?, count: Int): List<RegionInfo> {
        val result = ArrayList<RegionInfo>()
        val editView = getEditView(ViewTag.EDIT)
        if (editView != null) {
            matrix.set(editView.mMatrix)
        }
        if (panelList != null) {
            for (panel in panelList) {
                if (result.size == count) {
                    return result
                }
                val regions = panel.regions
                for (entry in regions) {
                    if (result.size == count) {
                        return result
                    }
                    val regionInfo = entry.value
                    if (regionInfo != null) {
                        val c = regionInfo.c ?: continue
                        if (regionInfo.filled != true && regionInfo.filling != true) {
                            tempPoint[0] = c.x
                            tempPoint[1] = c.y
                            matrix.mapPoints(tempPoint)
                            regionInfo.tempX = tempPoint[0]
                            regionInfo.tempY = tempPoint[1]
                            result.add(regionInfo)
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Fills every unfilled region whose b is in blocks at once, with no animation. Each region
     * goes through preFillRegion, fillRegion and fillRegionEnd in that order before the callbacks
     * run. The loop runs over a copy of notFilledRegions, so changes the fill calls make there do
     * not disturb it. blocks.contains is a linear scan, so the cost grows with regions times
     * blocks.
     */
    fun forceFillBlocks(blocks: IntArray) {
        if (blocks.isEmpty()) {
            return
        }
        lifecycleOwnerField.lifecycleScope.launch {
            val data = colorData ?: return@launch

            val regions = ArrayList<RegionInfo>()
            regions.addAll(data.notFilledRegions)
            for (info in regions) {
                if (blocks.contains(info.b) && info.filling != true && info.filled != true) {
                    colorData?.preFillRegion(info)
                    colorData?.fillRegion(info)
                    colorData?.fillRegionEnd(info)
                    val colorOfPanel = data.colorPanel?.get(info.n)
                    if (colorOfPanel != null) {
                        // the fill duration keeps its default value here
                        callback?.onPrePanelFill(
                            info, colorOfPanel.getFilledOrFillingCount(), colorOfPanel.getRegionsCount(),
                            point = blockPoint, sPoint = blockPoint
                        )
                        // Unlike fillBlock, onRegionFill receives the filled-or-filling count
                        // here.
                        callback?.onRegionFill(info, colorOfPanel.getFilledOrFillingCount(), colorOfPanel.getRegionsCount())
                    }
                }
            }
            getEditView(ViewTag.NUM)?.invalidate()
            getEditView(ViewTag.EDIT)?.invalidate()
            // Progress is reported once after the whole batch, not per region.
            callback?.onScaleProgress(colorData?.getProgressAndFillingEnd() ?: 0f)
        }
    }

    /**
     * Picks up to count unfilled regions close to the selected number. It searches first from the
     * panel at mSelectedNum to the end, then, if still short, in the earlier panels, nearest
     * first. For example, with 8 panels, mSelectedNum 5 and count 6, if panels 5 to 7 give 2
     * regions, 4 more are sought in panels 4, 3, 2, 1 and 0. It returns null when count is not
     * positive, nothing is selected or there are no panels. mSelectedNum serves as an index into
     * colorPanel.
     */
    fun selectNumRegions(count: Int): List<RegionInfo>? {
        if (count <= 0) {
            return null
        }
        val data = colorData ?: return null
        val selectNum = data.mSelectedNum ?: return null
        val panels = data.colorPanel
        if (panels == null || panels.isEmpty()) {
            return null
        }
        val result = ArrayList<RegionInfo>()
        var subList: List<ColorOfPanel>? = data.colorPanel?.subList(selectNum, panels.size)
        result.addAll(collectUnfilledRegions(subList, count))
        val rest = count - result.size
        if (rest > 0) {
            subList = data.colorPanel?.subList(0, selectNum)?.toList()?.reversed()
            result.addAll(collectUnfilledRegions(subList?.toList(), rest))
        }
        return result
    }

    /**
     * Changes the highlighted number; null clears it, and asking for the current number does
     * nothing. With the alpha hint style, the hint view is attached to hintChangeAnimation before
     * selectNum runs and detached after the redraw requests. If resetReleaseFlag replays a release
     * here, callback is cleared and onRegionIndexChanged is not called.
     */
    fun hintColorNum(num: Int?, hintSelectType: HintSelectType) {
        Logger2.debug("paint_operator", "hint color num num $num lastNum ${colorData?.mSelectedNum}")
        if (num == colorData?.mSelectedNum) {
            return
        }
        val enableAlphaAnimator = config.hintStyle == HintAnimationStyle.ANIMATION_ALPHA
        val hintView: NormalImageView? = getEditView(ViewTag.HINT)
        if (num != null && enableAlphaAnimator && hintView != null) {
            attachToView(hintView)
        }
        busy = true
        lifecycleOwnerField.lifecycleScope.launch {
            colorData?.selectNum(num)
            getEditView(ViewTag.HINT)?.invalidate()
            getEditView(ViewTag.EDIT)?.invalidate()
            if (num != null && enableAlphaAnimator) {
                hintView?.let { view -> detachFromView(view) }
            }
            callback?.onColorSelected(num)
            resetReleaseFlag()
            // Only a long press reports the index change; other selection types stop at
            // onColorSelected.
            if (num != null && hintSelectType == HintSelectType.LONG_PRESS) {
                callback?.onRegionIndexChanged(num)
            }
        }
    }

    /**
     * True when at least one region in mRegionAnimList has an animator whose isRunning is true.
     * Regions without a task are ignored, and an empty or missing list gives false.
     */
    fun hasRunningAnimation(): Boolean {
        val animList = colorData?.mRegionAnimList
        if (animList.isNullOrEmpty()) {
            return false
        }
        var count = 0
        for (regionInfo in animList) {
            val animator = regionInfo.regionAnimTask?.animator
            if (animator != null && animator.isRunning) {
                count++
            }
        }
        return count > 0
    }

    /**
     * Handles a tap. x and y go to the region search, and sx and sy go to the fill or revoke as
     * the screen point. With no selected number, only onAnimationEnd is sent. Otherwise the search
     * runs on IO under busy: a hit on a filled or filling region is revoked when revocation is on,
     * any other hit is filled, and a miss sends onAnimationStart.
     */
    fun onClickArea(sx: Int, sy: Int, x: Int, y: Int) {
        Logger2.debug("paint_operator", "click area x $x y $y")
        val selectedNum = colorData?.mSelectedNum
        if (selectedNum == null) {
            Logger2.debug("paint_operator", "click area not select num")
            callback?.onAnimationEnd()
            return
        }
        busy = true
        lifecycleOwnerField.lifecycleScope.launch {
            val data = colorData
            if (data == null) {
                resetReleaseFlag()
                return@launch
            }
            // Both scales come from the edit view and default to 1 when it is missing.
            // defaultScale fills the search's scaleFactor parameter and currentScale its cellSize
            // parameter.
            val currentScale = getEditView(ViewTag.EDIT)?.mCurrentScale ?: 1f
            val defaultScale = getEditView(ViewTag.EDIT)?.mDefaultScale ?: 1f
            val result = withContext(Dispatchers.IO) {
                onClickAreaRegions(x, y, defaultScale, currentScale, data)
            }
            if (result != null) {
                val regionInfo = result.first
                val point = result.second
                Logger2.debug("paint_operator", "search hot block success block: ${regionInfo.b} x $x y $y")
                if (data.mRevocable && (regionInfo.filled == true || regionInfo.filling == true)) {
                    revokeFillRegionInfo(regionInfo, point.x, point.y, sx, sy)
                } else {
                    fillRegionInfo(regionInfo, point.x, point.y, sx, sy)
                }
            } else {
                Logger2.debug("paint_operator", "search hot block fail x $x y $y")
                callback?.onAnimationStart()
            }
            resetReleaseFlag()
        }
    }

    /**
     * Searches only unfilled regions at the pressed point. On a hit, it selects that region's n
     * through hintColorNum with LONG_PRESS, so onRegionIndexChanged follows. This search runs on
     * Dispatchers.Default, not on IO as the tap path does.
     */
    fun onLongPress(x: Int, y: Int) {
        Logger2.debug("paint_operator", "long press x $x y $y")
        lifecycleOwnerField.lifecycleScope.launch {
            busy = true
            val data = colorData
            if (data == null) {
                resetReleaseFlag()
                return@launch
            }
            val currentScale = getEditView(ViewTag.EDIT)?.mCurrentScale ?: 1f
            val defaultScale = getEditView(ViewTag.EDIT)?.mDefaultScale ?: 1f
            val pair = withContext(Dispatchers.Default) {
                onLongPressRegions(x, y, defaultScale, currentScale, data)
            }
            if (pair != null) {
                val regionInfo = pair.first
                val point = pair.second
                Logger2.debug("onLongPress search ok", regionInfo.n, regionInfo.b, point.x, point.y)
                hintColorNum(regionInfo.n, HintSelectType.LONG_PRESS)
            } else {
                Logger2.debug("onLongPress search fail")
            }
            resetReleaseFlag()
        }
    }

    /**
     * In simpleMode, the hint view only plays the repeating alpha animation or the interceptor's
     * set, and no blocks are marked. Otherwise blockColorAnimationStep also marks the selection's
     * blocks, using the hint view in SVG mode and the animation view in other modes. A missing
     * view means nothing starts.
     */
    fun startAnimation(animationInterceptor: ((View) -> AnimatorSet)?, refreshBlocks: Boolean, simpleMode: Boolean) {
        if (simpleMode) {
            val view = getEditView(ViewTag.HINT) ?: return
            if (animationInterceptor != null) {
                view.mAnimatorSet = animationInterceptor.invoke(view)
            } else {
                view.startRepeatAlphaAnimation()
            }
        } else {
            val isSVG = paintMode == PaintMode.SVG
            val view = if (isSVG) getEditView(ViewTag.HINT) else getEditView(ViewTag.ANIMATION)
            if (view == null) {
                return
            }
            lifecycleOwnerField.lifecycleScope.launch {
                blockColorAnimationStep(refreshBlocks, isSVG, animationInterceptor, view)
            }
        }
    }

    /**
     * SVG marks tiles on the SvgEditView, while other modes mark block state on colorData. The
     * animation itself starts on every call, whether or not marking happened.
     */
    private fun blockColorAnimationStep(
        refreshBlocks: Boolean, isSVG: Boolean,
        animationInterceptor: ((View) -> AnimatorSet)?,
        view: NormalImageView
    ) {
        // mark the blocks of the selected number as animating once, or again when a refresh is asked for
        if (refreshBlocks || !blockAnimating) {
            if (isSVG) {
                (getEditView(ViewTag.EDIT) as? SvgEditView)?.updateBlockAnimatingTiles(lifecycleOwnerField, true)
            } else {
                colorData?.setBlockAnimatingState(true)
            }
        }
        blockAnimating = true
        if (animationInterceptor != null) {
            view.mAnimatorSet = animationInterceptor.invoke(view)
        } else {
            view.startRepeatAlphaAnimation()
        }
    }

    /**
     * blockAnimating is cleared first, so the next startAnimation marks blocks again even if this
     * method returns early for a missing hint view. The animation view is hidden by setting its
     * alpha to zero, and the block marks are removed. Outside SVG mode, bitmaps of PdfRegionInfo
     * selections whose filling is false are recycled; those with filling true or null keep theirs.
     */
    fun stopAnimation() {
        blockAnimating = false
        val view = getEditView(ViewTag.HINT) ?: return
        view.stopRepeatAlphaAnimation()
        getEditView(ViewTag.ANIMATION)?.alpha = 0f
        if (paintMode == PaintMode.SVG) {
            val editView = getEditView(ViewTag.EDIT) as? SvgEditView ?: return
            editView.updateBlockAnimatingTiles(lifecycleOwnerField, false)
        } else {
            colorData?.setBlockAnimatingState(false)
            colorData?.selectRegions?.forEach {
                if (it is PdfRegionInfo && it.filling == false) {
                    it.bitmap?.recycle()
                }
            }
        }
    }

    /**
     * Passes file and the chosen size to thumbUpdater.loadBitmap, using the same size rule as
     * createLineThumb, after creating the parent directory if needed. When encrypt is set and a
     * bitmap came back, DataLib.encryptPicFile receives the file's path as both arguments. busy
     * and the null-on-failure handling match createLineThumb.
     */
    suspend fun updateLocalThumb(file: File, encrypt: Boolean, lineMode: LineMode): Bitmap? {
        busy = true
        var bitmap: Bitmap?
        try {
            bitmap = withContext(Dispatchers.IO) {
                val data = colorData
                if (data == null) {
                    if (App.isDebugBuild()) {
                        throw RuntimeException(ColorInitError.COLOR_DATA_ERROR.MSG)
                    }
                    return@withContext null
                }
                file.parentFile?.let {
                    if (!it.exists()) {
                        it.mkdirs()
                    }
                }
                var w = data.w
                var h = data.h
                val thumbSize = config.thumbSize
                if (thumbSize != null) {
                    if (thumbSize.w > 0 && thumbSize.h > 0) {
                        w = thumbSize.w
                        h = thumbSize.h
                    } else if (thumbSize.scale != 1f) {
                        w = (data.w * thumbSize.scale).toInt()
                        h = (data.h * thumbSize.scale).toInt()
                    }
                }
                val bmp = loadBitmap(file, w, h, lineMode, data)
                if (encrypt && bmp != null) {
                    DataLib.encryptPicFile(file.absolutePath, file.absolutePath)
                }
                bmp
            }
        } catch (e: Exception) {
            bitmap = null
            e.printStackTrace()
        } finally {
            resetReleaseFlag()
        }
        return bitmap
    }

    /**
     * Plays a one-off animation on a single selected block. The region in selectRegions whose b
     * equals block gets color as blockAnimatingColor, and its bitmap is rebuilt on IO before the
     * interceptor's set plays on the animation view. The region's blockAnimating flag is cleared
     * and the view redrawn on end or cancel. Without an interceptor or a matching region, nothing
     * happens.
     */
    fun blockColorAnimation(block: Int, color: Int, animationInterceptor: ((View) -> AnimatorSet)?) {
        if (animationInterceptor == null) {
            return
        }
        lifecycleOwnerField.lifecycleScope.launch {
            val view = getEditView(ViewTag.ANIMATION) ?: return@launch
            val data = colorData ?: return@launch
            val selectRegions = data.selectRegions ?: return@launch
            val regionInfo = selectRegions.firstOrNull { it.b == block } ?: return@launch
            regionInfo.blockAnimatingColor = color
            regionInfo.blockAnimating = true
            withContext(Dispatchers.IO) {
                regionCalculator.fillRegionBitmap(regionInfo, data)
            }
            view.invalidate()
            val animatorSet = animationInterceptor.invoke(view)
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    regionInfo.blockAnimating = false
                    view.invalidate()
                }

                override fun onAnimationCancel(animation: Animator) {
                    regionInfo.blockAnimating = false
                    view.invalidate()
                }
            })
            view.mAnimatorSet = animatorSet
        }
    }

    fun checkTipEnable(regionInfo: RegionInfo?): Boolean {
        return colorData?.checkTipEnable(regionInfo) ?: false
    }

    fun getNextNotFillRegion(): RegionInfo? {
        return colorData?.getNextNotFillRegion()
    }

    fun getFillProgress(): Float {
        return colorData?.getFillProgress() ?: 0f
    }

    fun getSelectMaxNotFillBlock(): RegionInfo? {
        return colorData?.getSelectMaxNotFillBlock()
    }

    /**
     * Returns null, not false, when no callback is set.
     */
    fun checkTouchArea(x: Float, y: Float): Boolean? {
        return callback?.hitTest(x, y)
    }

    fun notifyTap(x: Int, y: Int) {
        callback?.onViewSizeChanged(x, y)
    }

    fun notifyTouch(x: Float, y: Float) {
        callback?.onScroll(x, y)
    }

    /**
     * Runs in a lifecycleScope coroutine, so the reset happens after this returns and is skipped
     * if the owner's scope is already cancelled.
     */
    fun resetFillState() {
        lifecycleOwnerField.lifecycleScope.launch {
            colorData?.resetFillState()
        }
    }

    fun resetLastTipRegion() {
        colorData?.resetLastTipRegion()
    }

    fun setRevocable(revocable: Boolean) {
        colorData?.mRevocable = revocable
    }

    fun stopRippleAnimation() {
        colorData?.stopRippleAnimation()
    }

    fun tipsRegion(regionInfo: RegionInfo?) {
        colorData?.tipsRegion(regionInfo)
    }

    /**
     * This method and the other interface overrides below forward to the delegate chosen in
     * create.
     */
    override suspend fun loadBitmap(file: File, width: Int, height: Int, lineMode: LineMode, colorData: ColorData): Bitmap? {
        return thumbUpdater.loadBitmap(file, width, height, lineMode, colorData)
    }

    override suspend fun paint(source: ParamsData, config: ColorConfig, mode: PaintMode): ColorData {
        return loader.paint(source, config, mode)
    }

    override fun attachToView(view: View) {
        hintChangeAnimation.attachToView(view)
    }

    override suspend fun createBitmap(width: Int, height: Int, colorData: ColorData): Bitmap? {
        return thumbUpdater.createBitmap(width, height, colorData)
    }

    override fun detachFromView(view: View) {
        hintChangeAnimation.detachFromView(view)
    }

    override fun createViews(context: Context, colorData: ColorData, config: ColorConfig): List<NormalImageView> {
        return viewsCreator.createViews(context, colorData, config)
    }

    /**
     * 根据点击位置 从所有已填充和待填充区域 查找对应颜色的色块
     */
    private suspend fun onClickAreaRegions(
        x: Int,
        y: Int,
        scaleFactor: Float,
        cellSize: Float,
        colorData: ColorData,
    ): Pair<RegionInfo, Point>? {
        // Including filled regions is what lets onClickArea find a region to revoke. hotOffset
        // from config is passed through to findRegion.
        val hotOffset = config.hotOffset
        // 选中区域，可撤销时再加上已填充区域
        val regions = ArrayList<RegionInfo>()
        regions.addAll(colorData.selectRegions)
        if (colorData.mRevocable) {
            regions.addAll(colorData.filledRegions)
        }
        return regionCalculator.findRegion(x, y, hotOffset, scaleFactor, cellSize, colorData, regions)
    }

    /**
     * 根据长按位置 从待填充区域 查找对应颜色的色块
     */
    private suspend fun onLongPressRegions(
        x: Int, y: Int,
        scaleFactor: Float,
        cellSize: Float,
        colorData: ColorData,
    ): Pair<RegionInfo, Point>? {
        // Same search as the tap path, but over a copy of the unfilled regions, so a long press
        // never lands on a filled region.
        val hotOffset = config.hotOffset
        val filledRegions = ArrayList<RegionInfo>()
        // 只查找未填充区域
        filledRegions.addAll(colorData.notFilledRegions)
        return regionCalculator.findRegion(x, y, hotOffset, scaleFactor, cellSize, colorData, filledRegions)
    }

    /**
     * 生成闪电动画 上填充颜色的 bitmap
     */
    private suspend fun blockAnimationRegions(list: List<RegionInfo>?, operator: PaintOperator) {
        // Each region's animation bitmap is built with the operator's colorData, which must be
        // non-null when this runs.
        list?.forEach { regionInfo: RegionInfo ->
            val colorData = operator.colorData!!
            regionCalculator.generateAnimationBitmap(regionInfo, colorData)
        }
    }

    /**
     * 开始播放闪电动画
     * @param svgRepeat 为 true 时即使已解锁也重新生成
     * @param animator 自定义动画生成器，为空时播放默认的透明度循环动画
     */
    private suspend fun startBlockAnimation(
        svgRepeat: Boolean,
        operator: PaintOperator,
        isSvg: Boolean, animator: ((View) -> AnimatorSet)?, imageView: NormalImageView,
    ) {
        // Differs from blockColorAnimationStep in two ways. Outside SVG, marking also builds
        // animation bitmaps for a copy of selectRegions on IO and then redraws the animation view.
        // Also, blockAnimating is set only when marking happens.
        if (svgRepeat || !operator.blockAnimating) {
            if (isSvg) {
                (operator.getEditView(ViewTag.EDIT) as? SvgEditView)?.updateBlockAnimatingTiles(operator.lifecycleOwnerField, true)
            } else {
                val view = operator.getEditView(ViewTag.ANIMATION)
                view?.apply {
                    val colorData = operator.colorData
                    // 需要复制一份
                    val list = colorData?.selectRegions?.toList()
                    if (colorData != null) {
                        colorData.setBlockAnimatingState(true)
                    }
                    withContext(Dispatchers.IO) { blockAnimationRegions(list, operator) }
                    invalidate()
                }
            }
            operator.blockAnimating = true
        }
        // 播放动画
        if (animator != null) {
            imageView.mAnimatorSet = animator.invoke(imageView)
        } else {
            imageView.startRepeatAlphaAnimation()
        }
    }

    companion object {

        /**
         * Written by create on every call and shared by all operators, since they live in the
         * companion.
         */
        private var screenWidth: Int = 0
        private var screenHeight: Int = 0

        /**
         * AUTO is resolved through PaintModeDetector on source.dir; any other mode is used as
         * given. The screen size is recorded before the delegates are built. Any delegate missing
         * from delegateGroup, or all of them when it is null, comes from the factory for the mode,
         * or is a plain RegionFiller or RegionAnimator.
         */
        fun create(context: Context, lifecycleOwner: LifecycleOwner, config: ColorConfig, source: ParamsData, delegateGroup: PaintSetup?): PaintOperator {
            val mode = if (config.mode == PaintMode.AUTO) PaintModeDetector.detectPaintMode(source.dir) else config.mode
            setScreenWidth(context.resources.displayMetrics.widthPixels)
            setScreenHeight(context.resources.displayMetrics.heightPixels)
            Logger2.debug("paint_operator", "mode $mode")
            val loader = delegateGroup?.loader ?: ColorDataLoader.createPainter(mode)
            val viewsCreator = delegateGroup?.viewsCreator ?: ViewsCreator.create(mode)
            val regionCalculator = delegateGroup?.regionCalculator ?: RegionFiller()
            val regionFillAnimation = delegateGroup?.regionFillAnimation ?: RegionAnimator()
            val hintChangeAnimation = delegateGroup?.hintChangeAnimation ?: HintChangeAnimation.createPainter(mode)
            val thumbUpdater = delegateGroup?.thumbUpdater ?: ThumbUpdater.createPainter(mode)
            return PaintOperator(lifecycleOwner, mode, config, loader, viewsCreator, regionCalculator, regionFillAnimation, hintChangeAnimation, thumbUpdater)
        }

        /** Reference radius of the fill ripple: a ripple as wide as the screen takes the longest. */
        val scale: Int get() = screenWidth.coerceAtLeast(1)

        fun getScreenWidth(): Int = this.screenWidth
        fun getScreenHeight(): Int = this.screenHeight

        fun setScreenWidth(i: Int) {
            this.screenWidth = i
        }

        fun setScreenHeight(i: Int) {
            this.screenHeight = i
        }
    }
}
