/*
 * Adds a paint-by-number layer on top of GestureView's gesture handling. Nearly every public
 * member forwards to one nullable PaintOperator, so before init creates it, and after onRelease
 * clears it, those calls do nothing or return null or a fallback value. init must run first: it
 * builds the operator, loads color data on the IO dispatcher inside the lifecycle scope, and
 * builds child views before the PaintCallback is attached. Base-class gesture hooks are relayed to
 * the operator or its callback. The selection helpers combine operator lookups with the base
 * class's animateToRegionCenter.
 */
package com.minovex.paintcolor.view

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.minovex.paintcolor.config.HintSelectType
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.config.TransformAction
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.entity.RegionInfo

import paint.operator.ColorPanelCallback
import paint.operator.PaintCallback
import paint.operator.PaintOperator

import paint.region.PaintSetup

import paint.setting.GlobalConfig

import paint.style.AnimationParams
import paint.style.ColorConfig

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaintColorView : GestureView {

    /**
     * Null before init and after onRelease; every use goes through a safe call, so nothing here
     * throws while it is absent.
     */
    private var controller: PaintOperator? = null

    suspend fun preFill(
        blocks: List<Int>
    ) {
        controller?.preFillBlocks(blocks)
    }

    override fun transformEnd() {
        super.transformEnd()
        controller?.callback?.onFillEnd()
    }

    override fun transformStart() {
        super.transformStart()
        controller?.callback?.onFillBegin()
    }

    /**
     * Each transform is reported with the current canvas info, but only a user-triggered one
     * clears the last tip region.
     */
    override fun canvasTransform(action: TransformAction, userTrigger: Boolean) {
        super.canvasTransform(action, userTrigger)
        controller?.callback?.onTransformAction(action, getCanvasInfo())
        if (userTrigger) {
            controller?.resetLastTipRegion()
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)


    fun fillAll(remainCount: Int = 0, complete: (() -> Unit)? = null) {
        controller?.fillUntilRemain(remainCount, complete)
    }

    fun fillNum(numCount: Int = 0, complete: (() -> Unit)? = null) {
        controller?.fillToNumCount(numCount, complete)
    }

    /**
     * The vararg arrives as an IntArray and is passed on as one array, whereas fillRegions spreads
     * its vararg again with *.
     */
    fun fillBlocks(vararg blocks: Int) {
        controller?.fillBlocks(blocks)
    }

    fun forceFillBlocks(vararg blocks: Int) {
        controller?.forceFillBlocks(blocks)
    }

    fun fillRegions(vararg regionInfos: RegionInfo) {
        controller?.fillRegions(*regionInfos)
    }

    fun getNotFillRegionsByNum(count: Int): List<RegionInfo>? {
        return controller?.selectNumRegions(count)
    }

    /**
     * Takes the block from selectMaxNotFillBlock and maps its c coordinates in place through
     * mapEditPoint using a two-element array. Returns null when there is no block or its c is
     * null.
     */
    val currentNumFirstBlockPos: PointF?
        get() {
            val block = selectMaxNotFillBlock ?: return null
            block.c?.let {
                val pt = floatArrayOf(it.x, it.y)
                mapEditPoint(pt)
                return PointF(pt[0], pt[1])
            }
            return null
        }

    val progress: Float
        get() = controller?.getFillProgress() ?: 0f

    fun setRevocable(revocable: Boolean) {
        controller?.setRevocable(revocable)
    }

    fun resetFillState() {
        controller?.resetFillState()
    }

    /**
     * Returns true when there is no controller, because of the elvis fallback; otherwise the tip
     * check decides, even for a null next region.
     */
    fun checkNextSelectRegion(): Boolean {
        val next = controller?.getNextNotFillRegion()
        return controller?.checkTipEnable(next) ?: true
    }

    /**
     * Returns false only when the tip check explicitly refuses. With no next region, or a region
     * without c, it still returns true without animating. The callback receives the animation's
     * Boolean result plus the region's n and b.
     */
    fun maxNextSelectRegion(cb: ((Boolean, Int, Int) -> Unit)? = null): Boolean {
        val next = controller?.getNextNotFillRegion()
        if (controller?.checkTipEnable(next) == false) {
            return false
        }

        next?.let { region ->
            controller?.tipsRegion(region)
            region.c?.let {
                animateToRegionCenter(
                    it.x,
                    it.y,
                    GestureView.focusScale(),
                    region,
                    false
                ) {
                    cb?.invoke(it, region.n, region.b)
                }
            }
        }
        return true
    }

    /**
     * Unlike maxNextSelectRegion, a refused tip aborts only when the scale would not change: with
     * mCurrentScale 2f and targetScale 3f it still animates. The tip is shown only when the target
     * equals GestureView.focusScale(). The result reports whether a block existed, not whether an
     * animation ran.
     */
    fun maxSelectMaxBlock(
        targetScale: Float,
        animParams: AnimationParams? = null,
        cb: ((Boolean, Int, Int) -> Unit)? = null
    ): Boolean {
        val block = selectMaxNotFillBlock
        if (controller?.checkTipEnable(block) == false && targetScale == mCurrentScale) {
            return false
        }

        block?.let { selectBlock ->
            if (targetScale == GestureView.focusScale()) {
                controller?.tipsRegion(selectBlock)
            }
            selectBlock.c?.let {
                animateToRegionCenter(it.x, it.y, targetScale, selectBlock, false, animParams) {
                    cb?.invoke(it, selectBlock.n, selectBlock.b)
                }
            }
        }
        return block != null
    }

    fun hintColorNum(num: Int?, selectType: HintSelectType) {
        controller?.hintColorNum(num, selectType)
    }

    suspend fun updateLocalThumb(
        file: File,
        encrypt: Boolean,
        lineMode: LineMode = LineMode.LINE_NORMAL
    ): Bitmap? {
        return controller?.updateLocalThumb(file, encrypt, lineMode)
    }

    suspend fun createLineThumb(): Bitmap? {
        return controller?.createLineThumb()
    }

    val colorData: ColorData?
        get() = controller?.colorData

    val coloredRegions: ArrayList<Int>?
        get() = controller?.colorData?.coloredRegions

    fun paintMode(): PaintMode? {
        return controller?.paintMode
    }

    val selectMaxNotFillBlock: RegionInfo?
        get() {
            return controller?.getSelectMaxNotFillBlock()
        }

    /**
     * True only once colorData exists and its notFilledRegions is empty; false with no controller
     * or no data yet.
     */
    val isComplete: Boolean
        get() {
            return controller?.colorData?.notFilledRegions?.isEmpty() ?: false
        }

    /**
     * Null rather than false when there is no controller.
     */
    val isRippling: Boolean?
        get() {
            return controller?.hasRunningAnimation()
        }

    /**
     * -1 when there is no controller or no color data.
     */
    val selectHintNum: Int
        get() {
            return controller?.colorData?.mSelectedNum ?: -1
        }

    /**
     * The operator is assigned at once, so other members reach it before loading finishes; its
     * colorData and callback are set only later, inside the coroutine.
     */
    fun init(
        lifecycleOwner: LifecycleOwner,
        config: ColorConfig,
        params: ParamsData,
        delegateGroup: PaintSetup? = null,
        initListener: ColorPanelCallback,
        colorByNumListener: PaintCallback
    ) {
        controller = PaintOperator.create(
            context, lifecycleOwner, config, params, delegateGroup
        ).apply {
            // The color data is loaded off the main thread; the view stays disabled until it is shown.
            lifecycleOwner.lifecycleScope.launch {
                try {
                    isEnabled = false
                    val colorData = withContext(Dispatchers.IO) {
                        paint(params, config, paintMode).apply {
                            shadowConfig = config.pattern
                        }
                    }
                    // Applied after the data has loaded and before any UI is built from it.
                    GlobalConfig.update(config.paused)

                    this@apply.colorData = colorData
                    // The operator looks up child views by tag through this view.
                    setViewProvider {
                        this@PaintColorView.findViewByTag(it)
                    }

                    initUIConfig(config)

                    val childViews = createViews(context, colorData, config)
                    addChildView(childViews, config.style, colorData)

                    // The callback is attached only after onSuccess, so transform events such as
                    // onFillBegin are not delivered to the PaintCallback while loading.
                    initListener.onSuccess(colorData.colorPanel)
                    isEnabled = true
                    this@apply.callback = colorByNumListener
                } catch (e: Exception) {
                    initListener.onError(e)
                }
            }
        }
    }

    override fun onTouchCanvas(x: Float, y: Float) {
        controller?.notifyTouch(x, y)
    }

    override fun interceptClick(x: Float, y: Float): Boolean? {
        return controller?.checkTouchArea(x, y)
    }

    override fun onClickInvalidArea(x: Int, y: Int) {
        controller?.notifyTap(x, y)
    }

    override fun onLongPress(x: Int, y: Int) {
        controller?.onLongPress(x, y)
    }

    /**
     * Releases the base view first, then the operator, and drops the reference so later calls
     * become no-ops. releaseData is passed through unchanged.
     */
    fun onRelease(releaseData: Boolean = true) {
        super.onRelease()
        controller?.requestRelease(releaseData)
        controller = null
    }

    override fun onClickArea(sx: Int, sy: Int, x: Int, y: Int) {
        controller?.onClickArea(sx, sy, x, y)
    }

    /**
     * The parameter order differs from the operator's startAnimation, which takes the interceptor
     * first.
     */
    fun startBlockAnimation(
        refreshBlocks: Boolean = true,
        simpleMode: Boolean = false,
        animationInterceptor: ((v: View?) -> AnimatorSet)? = null
    ) {
        controller?.startAnimation(animationInterceptor, refreshBlocks, simpleMode)
    }

    fun stopAllRegionAnimation() {
        controller?.stopRippleAnimation()
    }

    fun stopBlockAnimation() {
        controller?.stopAnimation()
    }

    fun blockColorAnimation(
        regionNum: Int, color: Int, animatorFun: ((v: View?) -> AnimatorSet)? = null
    ) {
        controller?.blockColorAnimation(regionNum, color, animatorFun)
    }

}
