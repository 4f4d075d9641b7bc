package paint.operator

import android.animation.AnimatorSet
import android.graphics.Point
import android.view.View
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.entity.ViewTag
import com.minovex.paintcolor.svg.view.SvgEditView
import com.minovex.paintcolor.view.NormalImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaintOperator {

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
        val sampleSize = config.sampleSize
        // 选中区域，可撤销时再加上已填充区域
        val regions = ArrayList<RegionInfo>()
        regions.addAll(colorData.selectRegions)
        if (colorData.mRevocable) {
            regions.addAll(colorData.filledRegions)
        }
        return regionCalculator.findRegion(x, y, sampleSize, scaleFactor, cellSize, colorData, regions)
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
        val sampleSize = config.sampleSize
        val filledRegions = ArrayList<RegionInfo>()
        // 只查找未填充区域
        filledRegions.addAll(colorData.notFilledRegions)
        return regionCalculator.findRegion(x, y, sampleSize, scaleFactor, cellSize, colorData, filledRegions)
    }

    /**
     * 生成闪电动画 上填充颜色的 bitmap
     */
    private suspend fun blockAnimationRegions(list: List<RegionInfo>?, operator: PaintOperator) {
        // A null list does nothing. A null color data throws on each region.
        list?.forEach { regionInfo: RegionInfo ->
            val colorData = operator.getColorData()!!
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
        // Bitmaps are rebuilt only on the first run or when a repeat is requested. The animation
        // below plays in every case.
        if (svgRepeat || !operator.isUnlocked()) {
            if (isSvg) {
                (operator.getViewStatic(ViewTag.EDIT) as? SvgEditView)?.updateBlockAnimatingTiles(operator.getScope(), true)
            } else {
                val view = operator.getViewStatic(ViewTag.ANIMATION)
                view?.apply {
                    val colorData = operator.getColorData()
                    // 需要复制一份
                    val list = colorData?.selectRegions?.toList()
                    if (colorData != null) {
                        colorData.blockAnimatingState = true
                    }
                    // Bitmap generation runs off the main thread. The invalidate after it redraws
                    // the view with the finished bitmaps.
                    withContext(Dispatchers.IO) { blockAnimationRegions(list, operator) }
                    invalidate()
                }
            }
            // Once unlocked, later calls with svgRepeat false skip regeneration and only play the
            // animation.
            operator.setUnlocked(true)
        }
        // 播放动画
        if (animator != null) {
            imageView.mAnimatorSet = animator.invoke(imageView)
        } else {
            imageView.startRepeatAlphaAnimation()
        }
    }
}
