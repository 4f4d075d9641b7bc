/*
 * Base class for preview template list items. It binds a TemplateInfoData into a data-binding
 * layout, sizes the content area from screen metrics, and renders an offscreen template view to a
 * JPEG for sharing. Subclasses supply the layout, the offscreen view through createTemplateView,
 * and a type tag. Their bindItem calls super first, so the binding is kept for onRecycled.
 */
package app.preview.template

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import anim.setLayoutWidth
import anim.setMargins
import app.dataclear.ShareHelper.ShareActions
import app.template.TemplateInfoData
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.preview.share.template.view.BaseTemplateView
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseTemplateItem<B : ViewDataBinding>(
    private val mContext: Context,
    val data: TemplateInfoData,
    itemType: Int
) : BindingItem<TemplateInfoData, B>(data, itemType, mContext) {
    /**
     * Set by bindItem and read by onRecycled; it stays null until the item is first bound.
     */
    private var binding: B? = null

    /**
     * When the cached file for this id and view type already exists, passes it to complete and
     * returns 1200. Otherwise it renders the view, returns 1500 at once and calls complete later,
     * but only when the offscreen view's context is a FragmentActivity.
     */
    open fun createShareFile(complete: (File) -> Unit): Long {
        val shareFile =
            File(ShareActions.cacheDir, "${data.id}_${viewType}.jpg")
        if (shareFile.exists()) {
            complete(shareFile)
            return 1200
        }
        val view = createTemplateView()
        // Hides the video view, if the layout has one, so it is left out of the captured image.
        view.findViewById<View>(R.id.video_view)?.visibility = View.GONE
        // The width is fixed at the s360 dimension in pixels but is never less than 750 px. The
        // height is unspecified, so the view takes its natural height.
        val width = View.MeasureSpec.makeMeasureSpec(
            view.resources.getDimensionPixelOffset(R.dimen.s360).coerceAtLeast(750),
            View.MeasureSpec.EXACTLY
        )
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(width, height)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // The first pass lays out the empty view before forceScaleLayout. After bindData the view
        // is measured and laid out again, so the capture uses sizes that include the bound
        // content.
        view.forceScaleLayout()

        view.bindData(data)
        view.measure(width, height)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        if (view.context is FragmentActivity) {
            (view.context as FragmentActivity).lifecycleScope.launch {
                // Waits one second before capturing, then draws and writes the bitmap on the IO
                // dispatcher. complete is called back on the lifecycle scope's dispatcher.
                delay(1000)
                val savedFile = withContext(Dispatchers.IO) {
                    val bitmap = captureView(view)
                    ShareActions.saveBitmapToFile(bitmap, shareFile)
                }
                complete(savedFile)
            }
        }
        return 1500
    }

    /**
     * Draws the laid-out view into a bitmap of its measured size. RGB_565 has no alpha channel.
     */
    private fun captureView(view: View): Bitmap {
        val returnedBitmap =
            Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(returnedBitmap)
        view.draw(canvas)
        return returnedBitmap
    }

    /**
     * Default type tag; each subclass returns its own.
     */
    open fun getTypeName(): String {
        return ""
    }

    fun bindContent(
        context: Context,
        contentBg: View,
        contentView: View,
        realData: TemplateInfoData
    ) {
        // A non-zero totalPages is used as the content width as is. When it is zero, the width is
        // computed from the screen, with pageIndex and progress as the space taken above and
        // below.
        val contentWidth = if (realData.totalPages == 0) calcImageWidth(
            context,
            realData.pageIndex,
            realData.progress
        ) else realData.totalPages
        // pageIndex and progress also become the background's top and bottom margins.
        contentBg.setMargins(0, realData.pageIndex, 0, realData.progress)
        contentView.setLayoutWidth(contentWidth)
    }

    abstract fun createTemplateView(): BaseTemplateView<*>
    /**
     * Does nothing when the context is not a BaseSkinActivity.
     */
    override fun onRecycled() {
        (mContext as? BaseSkinActivity)?.removeSkinView(binding?.root)
    }

    override fun bindItem(binding: B?, realData: TemplateInfoData?, position: Int) {
        this.binding = binding
    }

    companion object {
        /**
         * Device level picks the extra space: s32 when small, s64 when large, s8 otherwise.
         * Example at default level, with padding 24 px and extra 8 px on a 1080x1600 screen, top
         * 100, bottom 200: height 1600-100-200-24-8 = 1268 and width 1080-48 = 1032. The ratio
         * 0.81 is above two thirds, so the result is 845. A zero available height gives 0.
         */
        fun calcImageWidth(context: Context, top: Int, bottom: Int): Int {
            val extraSpace = context.resources.getDimensionPixelOffset(
                when {
                    App.resolveDeviceLevel() == "small" -> R.dimen.s32
                    App.resolveDeviceLevel() == "large" -> R.dimen.s64
                    else -> R.dimen.s8
                }
            )
            val maxWidth = ScreenUtil.width.coerceAtMost(getMaxWidth(context))
            val padding = getPadding(context)
            val availableHeight =
                ScreenUtil.height - top - bottom - padding - extraSpace
            val availableWidth = maxWidth - padding * 2
            val heightF = availableHeight.toFloat()
            // Width may not exceed two thirds of the available height
            return (if (availableWidth * 1.0f / heightF > 0.6666667f) heightF * 0.6666667f else availableWidth)
                .toInt()
        }

        fun getPadding(context: Context) =
            context.resources.getDimensionPixelOffset(
                when {
                    App.resolveDeviceLevel() == "small" -> R.dimen.s32
                    App.resolveDeviceLevel() == "large" -> R.dimen.s40
                    else -> R.dimen.s24
                }
            )

        /**
         * s640 on small devices, s800 on large ones, otherwise the full screen width;
         * calcImageWidth also caps this at the screen width.
         */
        fun getMaxWidth(context: Context) = when {
            App.resolveDeviceLevel() == "small" -> context.resources.getDimensionPixelOffset(R.dimen.s640)
            App.resolveDeviceLevel() == "large" -> context.resources.getDimensionPixelOffset(R.dimen.s800)
            else -> ScreenUtil.width
        }
    }

}
