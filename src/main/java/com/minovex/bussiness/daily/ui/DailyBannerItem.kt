/*
 * Binds a daily-content banner card: on non-phone device levels it resizes the card and its text,
 * then shows a date subtitle, a title, an action button and the first detail entry's thumbnail.
 * Two event LiveData observers rewrite that first entry's shown thumbnail and progress, or the
 * image alpha, and an orientation observer refreshes the item. bindItem stores the binding that
 * the event handlers and checkExposure read, so before the first bind they only change data.
 * Exposure is checked only after the thumbnail loads, and is recorded at most once per item
 * instance. Clicks hand the image view, a computed position and its size to clickCallback.
 */
package com.minovex.bussiness.daily.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import anim.clickWithTrigger
import anim.setBottomMargin
import anim.setLayoutSize
import anim.setMargins
import anim.setTextSizeSp
import anim.setTopMargin
import beltavo.AnalyticsEvent
import beltavo.ColorCoreAnalyzer
import beltavo.ColorPageHelper
import beltavo.EventDispatcher
import beltavo.StoragePaths
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.minovex.App
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.daily.entity.DailyContent
import com.minovex.bussiness.preview.view.StartLightView
import app.binding.ButtonCardBinding
import happy.paint.coloring.color.number.R
import app.image2.ImageLoader
import app.model.ItemAlpha
import app.altevel.lazyNone
import app.altevel.select
import app.altevel.toPx
import app.screen.ScreenOrientation
import transform.ImageTransform
import kotlin.random.Random

class DailyBannerItem(
    data: DailyContent,
    context: Context,
    private val clickCallback: (
        data: DailyContent,
        position: Int,
        view: View,
        location: FloatArray,
        size: IntArray
    ) -> Unit
) : BindingItem<DailyContent, ButtonCardBinding>(data, 8, context) {
    /**
     * Becomes true only when the thumbnail load succeeds; until then checkExposure returns early.
     */
    private var isVisibleToUser = false
    /**
     * Once set, it is never cleared in this class, so an item records its exposure at most once.
     */
    private var hasReportedExposure = false
    /**
     * Zero means the height has not been read yet; checkExposure fills it on its first full pass.
     */
    private var screenHeight = 0
    /**
     * Null until the first bindItem with non-null arguments; the event handlers skip view work
     * while it is null.
     */
    private var binding: ButtonCardBinding? = null

    /**
     * Kept as a field so one instance is registered with the LiveData for the item's whole life.
     */
    private val colorChangeObserver = Observer<ColorImgChangeEvent> {
        onColorImgChanged(it)
    }

    /**
     * Alpha events are dropped whenever HomeActivity.isLocked() returns true.
     */
    private val syncEventObserver = Observer<ItemAlpha> {
        if (!HomeActivity.isLocked()) {
            showSyncProgress(it)
        }
    }

    /**
     * Lazy values read the device level once, at first access, so a later level change does not
     * resize an existing item.
     */
    private val startMargin: Int by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s6)
            }
            "large" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s10)
            }
            else -> {
                0
            }
        }
    }

    private val bannerPadding: Int by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s32)
            }
            "large" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s64)
            }
            else -> {
                context.resources.getDimensionPixelOffset(R.dimen.s16)
            }
        }
    }

    /**
     * Used as the card height on non-phone levels and, on every level, as both sides of the Glide
     * size override.
     */
    private val bannerHeight: Int by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s320)
            }
            "large" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s400)
            }
            else -> {
                context.resources.getDimensionPixelOffset(R.dimen.s200)
            }
        }
    }

    /**
     * Applied as the subtitle's start, top and end margins and as the action button's bottom
     * margin.
     */
    private val contentPadding: Int by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s32)
            }
            "large" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s48)
            }
            else -> {
                context.resources.getDimensionPixelOffset(R.dimen.s16)
            }
        }
    }

    private val titleMarginTop: Int by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s12)
            }
            "large" -> {
                context.resources.getDimensionPixelOffset(R.dimen.s20)
            }
            else -> {
                context.resources.getDimensionPixelOffset(R.dimen.s4)
            }
        }
    }

    /**
     * A size in sp that goes to the action button's text; the title gets its own size later in
     * bindItem.
     */
    private val titleTextSize: Float by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> {
                20F
            }
            "large" -> {
                24F
            }
            else -> {
                16F
            }
        }
    }

    /**
     * Ignores the orientation value it receives and just refreshes the item.
     */
    private val progressObserver by lazyNone {
        Observer<Int> { refresh() }
    }

    /**
     * Added only to the y position reported to clickCallback when the root's parent is a
     * RecyclerView.
     */
    private val cardOffset: Int by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.s4)
    }

    /**
     * Registration happens at construction, so each item instance gets its own observers.
     */
    init {
        subscribeObservers()
        ScreenOrientation.observeOrientation(context as? LifecycleOwner, progressObserver)
    }

    private fun subscribeObservers() {
        if (context is LifecycleOwner) {
            // Events are only observed when the context is a LifecycleOwner, and the observers go
            // when it is destroyed. Otherwise this item never receives them.
            EventDispatcher.imgChangeEventsLiveData.observe(context as LifecycleOwner, colorChangeObserver)
            EventDispatcher.imgAlphaEventsLiveData.observe(context as LifecycleOwner, syncEventObserver)
        }
    }

    private fun String?.diskCacheStrategy(): DiskCacheStrategy {
        return if (this?.startsWith("http", ignoreCase = true) == true) {
            DiskCacheStrategy.ALL //将原始图像和转换后的图像都缓存
        } else {
            DiskCacheStrategy.NONE
        }
    }

    /**
     * Only the first detail entry is tracked; an event matches by its single id or by membership
     * in its ids list.
     */
    private fun onColorImgChanged(imgChangeEvent: ColorImgChangeEvent) {
        val dataSize = data?.detail?.size ?: 0
        if (dataSize <= 0) {
            return
        }
        // A null id on the first entry ends the handler.
        val imgId = data?.detail?.get(0)?.id ?: return
        if (imgChangeEvent.id == imgId || imgChangeEvent.ids?.contains(imgId) == true) {
            //进度更新
            if (imgChangeEvent.progress > 0) {
                // For a remote-complete event the thumbnail is replaced only if progress grew and
                // the map has an entry; for example stored 40 and event 100 takes the map's path,
                // while stored 100 and event 100 keeps the current one.
                if (imgChangeEvent.type == "color_sync_remote_complete") {
                    val oldProgress =
                        data?.detail?.get(0)?.resource?.progress ?: 0f
                    if (oldProgress < imgChangeEvent.progress) {
                        val thumbnail = imgChangeEvent.thumbnailMap?.get(imgId)
                        if (thumbnail != null) {
                            data?.detail?.get(0)?.resource?.showThumbnail =
                                thumbnail
                        }
                    }
                } else {
                    // Other positive-progress events point the card at the local animation
                    // thumbnail for this id.
                    data?.detail?.get(0)?.resource?.showThumbnail =
                        StoragePaths.animThumb(imgId).absolutePath
                }
            } else {
                // Progress of zero or less restores the original thumbnail, or an empty string
                // when it is null.
                data?.detail?.get(0)?.resource?.showThumbnail =
                    data?.detail?.get(0)?.resource?.thumbnail ?: ""
            }
            // The event's progress is stored in every matched case, even when it is lower than the
            // stored value.
            data?.detail?.get(0)?.resource?.progress = imgChangeEvent.progress
            // Posting to the root view runs refresh on the main thread after the current message;
            // with no binding nothing is redrawn.
            binding?.root?.post {
                refresh()
            }
        }
    }

    /**
     * TextUtils.equals is null-safe, so a null event id also matches a null first-entry id.
     */
    private fun showSyncProgress(imgAlphaEvent: ItemAlpha) {
        val dataSize = data?.detail?.size ?: 0
        if (dataSize <= 0) {
            return
        }
        if (TextUtils.equals(imgAlphaEvent.id, data?.detail?.get(0)?.id)) {
            binding?.let {
                binding?.let {
                    it.imageView.setAlpha(imgAlphaEvent.alpha)
                }
                val progress = data?.detail?.get(0)?.resource?.progress ?: 0f
                // The white animation only runs once the stored progress has reached 100.
                if (progress >= 100) {
                    StartLightView.startWhiteAnim(it.imageView)
                }
            }
        }
    }


    /**
     * Null arguments return before binding is stored, leaving any earlier binding in place.
     */
    override fun bindItem(c: ButtonCardBinding?, realData: DailyContent?, position: Int) {
        if (c == null || realData == null) {
            return
        }
        // Phone level keeps the sizes from the layout file; every other level is resized here.
        if (App.resolveDeviceLevel() != "phone") {
            val layoutParams = c.cardLayout.layoutParams
            layoutParams.height = bannerHeight
            if (layoutParams is ConstraintLayout.LayoutParams) {
                //代表item的起点位置
                layoutParams.marginStart = startMargin
                // On a non-tablet in portrait the card spans the parent with equal start and end
                // margins.
                if (!App.isTablet() && ScreenOrientation.isPortrait()) {
                    layoutParams.marginEnd = startMargin
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    val constraintSet = ConstraintSet().apply {
                        clone(c.cardLayout)
                        connect(
                            c.cardLayout.id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                    }
                } else {
                    // Otherwise width is a share of screen width; for a 1200 px screen at a
                    // non-large level that is 1200 × 0.875 = 1050 px.
                    val widthRatio = select(
                        App.resolveDeviceLevel() == "large"
                        , 0.844f, falseValue = 0.875f
                    )
                    layoutParams.width =
                        (ScreenUtil.getScreenInfo().widthPixels * widthRatio).toInt()
                }

            }
            val isBigScreen = App.resolveDeviceLevel() == "large"
            // Setting the params back makes the view lay out again with the values changed above.
            c.cardLayout.setLayoutParams(layoutParams)
            c.titleView.setTopMargin(titleMarginTop)
            c.subtitleView.setMargins(contentPadding, contentPadding, contentPadding, 0)
            c.actionButton.setBottomMargin(contentPadding)
            c.actionButton.getTextView()?.apply {
                setTextSizeSp(titleTextSize)
            }
            // The button is 56 on the large level and 48 otherwise, converted through toPx.
            c.actionButton.setLayoutSize(height = toPx(if (isBigScreen) 56 else 48))
            c.titleView.setTextSize(if (isBigScreen) 24.0f else 20.0f)
        }

        binding = c
        // When the date cannot be parsed the subtitle text is not set in this bind.
        val dailyTime = DateUtils.parseDateMillis(realData.daily)
        dailyTime?.also { time ->
            CalendarDate.formatBannerDate(context2.resources, time).also {
                c.subtitleView.text = it
            }
        }
        // A holder card opens the daily page from both the root and the button, each with a 1000
        // ms trigger time.
        if (realData.isHolder) {
            c.arrowIcon.visibility = View.VISIBLE
            c.root.clickWithTrigger(time = 1000L) {
                try {
                    ColorPageHelper.instance.startActivity(context2 as FragmentActivity
                        ,null,"daily_banner",null,false,false,null,false,null,null,null,null,
                        null,"daily_scr")
                } catch (e: Exception) {
                }
            }
            c.actionButton.clickWithTrigger(time = 1000L) {
                try {
                    ColorPageHelper.instance.startActivity(context2 as FragmentActivity
                        ,null,"daily_banner",null,false,false,null,false,null,null,null,null,
                        null,"daily_scr")
                } catch (e: Exception) {
                }
            }
        } else {
            // A first entry at 100 or more shows the complete state with a disabled, empty button
            // and the check icon.
            if ((realData.detail?.getOrNull(0)?.resource?.progress ?: 0f) >= 100) {
                c.actionButton.isClickable = false
                c.actionButton.setEnabled(false)
                c.actionButton.setText("")
                c.iconView.visibility = View.VISIBLE
                c.titleView.setText(R.string.daily_banner_complete)
            } else {
                // The index is 0, 1 or 2; getIdentifier returns 0 when no string named
                // daily_banner_N exists, which falls back to daily_banner_0.
                val index = Random.nextInt(0, 3)
                val resId = context2.resources.getIdentifier(
                    "daily_banner_$index",
                    "string",
                    context2?.packageName
                )
                if (resId == 0) c.titleView.setText(
                    context2.resources.getString(R.string.daily_banner_0)
                ) else c.titleView.setText(resId)
                // The position adds parent-relative x and y offsets; inside a RecyclerView the y
                // also includes the list's y, the card's y and cardOffset.
                c.actionButton.clickWithTrigger {
                    clickCallback.invoke(
                        realData, position, c.imageView, floatArrayOf(
                            c.imageView.x + c.rootLayout.x, if (c.rootLayout.parent is RecyclerView) {
                                c.rootLayout.y + (c.rootLayout.parent as RecyclerView).y + c.cardLayout.y + cardOffset
                            } else {
                                c.rootLayout.y
                            }
                        ), intArrayOf(c.imageView.width, c.imageView.height)
                    )
                }
                c.actionButton.setEnabled(true);
                c.actionButton.setText(R.string.open)
                c.iconView.visibility = View.GONE
            }
            // The card stays clickable in the complete state and reports PIC_CLICK before calling
            // the same callback.
            c.cardLayout.clickWithTrigger {
                AnalyticsEvent.PIC_CLICK.report()
                clickCallback.invoke(
                    realData, position, c.imageView, floatArrayOf(
                        c.imageView.x + c.rootLayout.x, if (c.rootLayout.parent is RecyclerView) {
                        c.rootLayout.y + (c.rootLayout.parent as RecyclerView).y + c.cardLayout.y + cardOffset
                    } else {
                        c.rootLayout.y
                    }
                    ), intArrayOf(c.imageView.width, c.imageView.height)
                )
            }
            // The arrow shows until a thumbnail is ready, then onResourceReady hides it.
            c.arrowIcon.visibility = View.VISIBLE

            // Loads the shown thumbnail, which the color event handler may have switched, as a
            // bannerHeight square transformed by the current progress.
            ImageLoader.loadDrawable(
                context2,
                realData.detail?.getOrNull(0)?.resource?.showThumbnail
            )
                .diskCacheStrategy(realData.detail?.getOrNull(0)?.resource?.showThumbnail.diskCacheStrategy())
                .override(bannerHeight, bannerHeight)
                .transform(ImageTransform(realData.detail?.getOrNull(0)?.resource?.progress ?: 0f) )
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        drawable: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide put the drawable into the image view itself.
                        isVisibleToUser = true
                        c.arrowIcon.visibility = View.GONE
                        checkExposure()
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load leaves isVisibleToUser unchanged, so checkExposure keeps
                        // returning early.
                        return false
                    }
                }).into(c.imageView)

        }
    }

    /**
     * Counts an exposure when the image bottom, root top plus image height, lies above the screen
     * height minus s70 and the root top is below the screen's top edge; for example with a 2000 px
     * screen and s70 of 210 px the limit is 1790, so a root at 1200 with a 500 px image (1700)
     * counts and one at 1400 (1900) does not.
     */
    fun checkExposure() {
        val c = binding ?: return
        //不可见时不继续
        if (!isVisibleToUser) return
        if (hasReportedExposure) return // 检查是否已经对当前可见的 Banner 进行过点位
        if (data == null) return  // 检查是否有有效的数据

        // The screen height is read once and reused on later calls.
        if (screenHeight == 0) {
            screenHeight = ScreenUtil.getScreenInfo().heightPixels
        }
        val location = IntArray(2)
        c.root.getLocationOnScreen(location)
        val screenAdjustValue = screenHeight - (context.resources.getDimensionPixelSize(R.dimen.s70))
        //图片底部处于可见区域内才算一次曝光
        if (screenAdjustValue > location[1]+c.imageView.measuredHeight && location[1] > 0) {
            hasReportedExposure = true
            ColorCoreAnalyzer.recordDailyPicShow(
                data!!.detail!![0], "daily_banner", "daily_banner"
            )
        }
    }
    /**
     * The layout inflated for this item.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_daily_banner
    }
}
