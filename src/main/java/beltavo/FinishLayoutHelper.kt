/*
 * Measures an off-screen copy of the finish page at screen size to work out where the finished
 * image sits and how big it is. computeLayouts decides which page variants are needed and calls
 * computeLayoutBounds once per variant. Each call inflates a fresh FragmentFinishBinding, shows
 * the views that variant uses and styles them with applyStyle. It then measures and lays out the
 * root and derives [top, margin, size] from the space left below the lowest button. Device level
 * and orientation set the widths, spacings, text sizes and icon sizes.
 */
package beltavo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import anim.setLayoutWidth
import anim.getStatusBarHeight
import anim.setAutoSizeTextSp
import app.binding.FragmentFinishBinding
import app.altevel.toPxInt
import app.screen.ScreenOrientation
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.preview.finish.FinishHelper
import com.minovex.bussiness.preview.finish.PicFinishFragment
import com.minovex.bussiness.preview.finish.SimilarImagesView
import com.minovex.bussiness.preview.skip.FinishWorkHelper
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.aldatix.bean.AldaTixContent
import com.minovex.framework.RootApplication
import happy.paint.coloring.color.number.R

object FinishLayoutHelper {

    fun getDefaultSpacing(): Int = 12.toPxInt()

    /**
     * Computes the image top, its margin and its width for one finish page layout.
     */
    private fun computeLayoutBounds(
        context: Context?,
        showNextPic: Boolean,
        completeDesc: String?,
        showSimilar: Boolean,
        isSkipPage: Boolean = false,
        imgDetailEntity: ImgDetailEntity?,
    ): IntArray {
        // Without a context, top, margin and size are all zero.
        val ctx = context ?: return intArrayOf(0, 0, 0)

        val binding = FragmentFinishBinding.inflate(LayoutInflater.from(ctx), null, false)
        val screenWidth = ScreenUtil.width
        // The layout width is capped at the content width for the device level, so small and large
        // devices lay out narrower than the screen.
        val width = screenWidth.coerceAtMost(getContentWidth(ctx))
        val height = ScreenUtil.height

        if (isSkipPage) {
            val view = FinishWorkHelper.inflateFinishView(binding, imgDetailEntity)
            view?.show(FinishWorkHelper.getCurrentExcitationText(), false)
            view?.setLayoutWidth(width)
            binding.skipRoot.visibility = View.VISIBLE
            binding.clSkip.visibility = View.VISIBLE
        }

        if (FinishWorkHelper.isColorPlan) {
            binding.desc.visibility = View.GONE
        } else {
            binding.desc.visibility = View.VISIBLE
            binding.desc.text = completeDesc
        }
        if (showSimilar) {
            binding.similarImages.visibility = View.VISIBLE
            binding.similarImages.initView()
        }

        binding.btnDown.visibility = View.VISIBLE
        // bottom ends up as the lowest visible button, and its laid-out bottom edge marks where
        // the free space begins.
        var bottom: View = binding.btnDown
        if (showNextPic) {
            if (PicFinishFragment.isEventV2Enabled()) {
                binding.btnToTheEventV2.visibility = View.VISIBLE
                bottom = binding.btnToTheEventV2
            } else {
                binding.btnToTheEvent.visibility = View.VISIBLE
                bottom = binding.btnToTheEvent
            }
        }

        applyStyle(binding)

        val root = binding.root

        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)

        // The root must be both measured and laid out here, or the bottom, top and width values
        // read below stay zero.
        root.measure(widthSpec, heightSpec)
        root.layout(0, 0, width, height)

        val bottomSpacing = getBottomSpacing()

        val topPadding = RootApplication.topActivity?.getStatusBarHeight() ?: 0

        // Free vertical space below the buttons: with height 2000, bottom.bottom 1700,
        // bottomSpacing 36 and topPadding 64, totalSpace is 200.
        val totalSpace = height - (bottom.bottom + bottomSpacing + topPadding)

        val defaultSpacing = getDefaultSpacing()
        val imageWidth = binding.ivFinish.width
        var margin: Int
        var size: Int

        // With room to spare, the image keeps its width and margin takes a third of the surplus
        // ((200 − 36) / 3 = 54). Short of room, the image shrinks by the shortfall: totalSpace 10
        // and defaultSpacing 36 give size = imageWidth − 26 and margin 0.
        if (totalSpace >= defaultSpacing) {
            margin = (totalSpace - defaultSpacing) / 3
            size = imageWidth
        } else {
            size = imageWidth - (defaultSpacing - totalSpace)
            margin = 0
        }

        // The image top is the clSave offset plus ivFinish's offset inside it, moved down by the
        // margin and the status bar height.
        var top = binding.clSave.top + binding.ivFinish.top + margin + topPadding

        if (isSkipPage) {
            // how far the skip content would reach below the screen
            val overflow =
                binding.skipRoot.bottom + margin + topPadding + getBottomSpacing() - (imageWidth - size) - height
            // Example: with margin 54 and overflow 20, remaining is 34, size is unchanged and
            // margin becomes 17 with top moved up accordingly. With overflow 80, remaining is −26,
            // so the image shrinks by 26 and margin is 0.
            if (overflow > 0) {
                val remaining = margin - overflow
                size += remaining.coerceAtMost(0)
                val baseTop = top - margin
                margin = remaining.coerceAtLeast(0) / 2
                top = baseTop + margin
            }
        }

        return intArrayOf(top, margin, size)
    }

    fun computeLayouts(
        context: Context?,
        mSource: String,
        imgDetailEntity: ImgDetailEntity?,
        completeDesc: String?
    ): Pair<IntArray, IntArray> {
        val aldaTixContent = imgDetailEntity?.activityContent
        // hasPaint turns on the event button. It needs the feature enabled, AldaTixContent as the
        // activity content, and either an unpainted region or the source "gallery_scr".
        val hasPaint =
            AldaTixHelper.isAldaTixEnabled() && aldaTixContent != null && aldaTixContent is AldaTixContent && (hasUnpaintedRegions(
                aldaTixContent
            ) || mSource == "gallery_scr")
        val addSimilar = SimilarImagesView.isSimilarEnabled()

        // This layout includes the similar-images row and is always returned as the second
        // element.
        val shareLayout =
            computeLayoutBounds(context, hasPaint, completeDesc, addSimilar, imgDetailEntity = imgDetailEntity)

        // The first element is the page layout. It is the skip-page variant when excitation is
        // enabled, else the variant without similar images when they are enabled. Otherwise both
        // elements are the same array instance.
        return if (FinishWorkHelper.isExcitationEnabled()) {
            computeLayoutBounds(
                context,
                hasPaint,
                completeDesc,
                false,
                true,
                imgDetailEntity
            ) to shareLayout
        } else if (addSimilar) {
            computeLayoutBounds(
                context,
                hasPaint,
                completeDesc,
                false,
                imgDetailEntity = imgDetailEntity
            ) to shareLayout
        } else {
            shareLayout to shareLayout
        }
    }


    private fun hasPaintState(activityData: Any?): Boolean {
        // False for anything that is not AldaTixContent, and for a null or empty paintState.
        if (activityData !is AldaTixContent) {
            return false
        }
        val paintState = activityData.paintState
        return paintState?.isNotEmpty() ?: false
    }

    private fun hasUnpaintedRegions(activityData: Any?): Boolean {
        if (!hasPaintState(activityData)) {
            return false
        }
        val aldaTixContent = activityData as? AldaTixContent ?: return false
        val paintState = aldaTixContent.paintState
        // Counts false values: {a=true, b=false} gives 1, so the result is true.
        val count = paintState?.values?.count { painted -> painted.not() }
        return count?.let { it > 0 } ?: kotlin.run {
            false
        }
    }

    private fun getContentWidth(context: Context): Int {
        // "small" and "large" use fixed dimensions; any other level uses the full screen width.
        return when (App.resolveDeviceLevel()) {
            "small" -> context.resources.getDimensionPixelOffset(R.dimen.s640)
            "large" -> context.resources.getDimensionPixelOffset(R.dimen.s800)
            else -> ScreenUtil.width
        }
    }

    private fun getBottomSpacing(): Int {
        // Pixel spacing kept below the lowest button, larger on small and large devices.
        return when (App.resolveDeviceLevel()) {
            "small" -> 24.toPxInt()
            "large" -> 32.toPxInt()
            else -> 12.toPxInt()
        }
    }

    fun adaptLayoutToOrientation(binding: FragmentFinishBinding) {
        binding.btnTwitter.adaptOrientation()
        binding.btnInstagram.adaptOrientation()
        binding.btnShare.adaptOrientation()
        binding.btnFacebook.adaptOrientation()
        binding.btnSave.adaptOrientation()
        // layout of the share buttons follows the screen orientation
        (binding.btnInstagram.layoutParams as ConstraintLayout.LayoutParams).apply {
            if (ScreenOrientation.isLandscape()) {
                // The ConstraintLayout chain style values are 2 (packed) in landscape and 1
                // (spread inside) in portrait. Reassigning layoutParams applies the change.
                this.horizontalChainStyle = 2
            } else {
                this.horizontalChainStyle = 1
            }
            binding.btnInstagram.layoutParams = this
        }
    }


    /**
     * computeLayoutBounds also calls this, so the measured copy gets the same text and icon sizes
     * as the real page. Heading text is 18, 20 or 16 sp by device level. The share icon is fixed
     * at 40 in landscape.
     */
    fun applyStyle(binding: FragmentFinishBinding) {
        binding.btnDown.adaptView()
        binding.btnToTheEvent.adaptView()

        val headingTextSize = when (App.resolveDeviceLevel()) {
            "small" -> 18
            "large" -> 20
            else -> 16
        }
        val shareIconSize = if (ScreenOrientation.isLandscape()) {
            40.toPxInt()
        } else {
            App.pickByDeviceLevel(40.toPxInt(), 44.toPxInt(), 48.toPxInt())
        }
        binding.btnFacebook.resetImageSize(shareIconSize)
        binding.desc.setAutoSizeTextSp(headingTextSize)
        FinishHelper.applyHeading(binding.desc)
        adaptLayoutToOrientation(binding)

    }
}
