/*
 * Binds one DailyContent into a DailyItemBinding grid cell, either as a placeholder or as a
 * picture whose thumbnail Glide loads with a progress-aware ImageTransform. Image-change and alpha
 * events from EventDispatcher update the first detail's resource and either rebind the cell or
 * replay its tag animation. The flags loaded, completeThumb, reporting and reported pass state
 * between layoutChanged, bindItem, the Glide listener and reportShowIfVisible. A show is reported
 * at most once per holder, and only after a thumbnail finished loading and the image lies inside
 * the screen bounds.
 */
package com.minovex.bussiness.daily.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.daily.entity.DailyContent
import com.minovex.bussiness.preview.view.StartLightView
import beltavo.AnalyticsEvent
import beltavo.ColorCoreAnalyzer
import beltavo.ColorPageHelper
import beltavo.EventDispatcher
import beltavo.ShowCountTracker
import beltavo.StoragePaths
import app.model.ItemAlpha
import app.colorlist.ImageUrls
import anim.animateScale
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.getStandardInterpolator as getInterpolator
import anim.getWindowLocation
import anim.playOvershootAnim
import anim.setMargins
import app.analytics.MultiPicShowEvent
import app.image2.ImageLoader
import app.altevel.toPx
import logging.AppLogger
import app.date.CivilDate
import app.binding.DailyItemBinding
import daily.DailyCalendarFragment
import transform.ImageTransform
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import happy.paint.coloring.color.number.R

/**
 * fixedSize > 0 forces explicit cell sizes in bindItem; clickCallback receives the item, its
 * position, the clicked view, [windowX, windowY, root scaleX] and [view width, view height].
 */
class DailyItemViewHolder(
    context: Context,
    data: DailyContent,
    var fixedSize: Int = 0,
    private var source: String = "daily_scr",
    private var newReportShowCheck: Boolean = false,
    private val clickCallback: (DailyContent, Int, View, FloatArray, IntArray) -> Unit
) : BindingItem<DailyContent, DailyItemBinding>(data, 7, context) {

    // 屏幕高度
    private var screenHeight: Int = 0

    // 使用缩略图开始下载
    private var loaded: Boolean = false

    // 缩略图下载完成
    private var completeThumb: Boolean = false

    // 防止重复上报
    private var reported = false
    /**
     * Set only while reportShowIfVisible runs and cleared at its end, whereas reported stays true
     * once set.
     */
    private var reporting = false

    /**
     * Lazily resolved once: "small" gives s8, "large" gives s12, any other level 0; applied only
     * when fixedSize is 0 and the device level is not "phone".
     */
    private val horizontalPadding by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> context.resources.getDimensionPixelOffset(R.dimen.s8)
            "large" -> context.resources.getDimensionPixelOffset(R.dimen.s12)
            else -> 0
        }
    }

    /**
     * Same level-to-dimension mapping as horizontalPadding, used as the top margin.
     */
    private val topPadding by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> context.resources.getDimensionPixelOffset(R.dimen.s8)
            "large" -> context.resources.getDimensionPixelOffset(R.dimen.s12)
            else -> 0
        }
    }

    /**
     * Same mapping again, used as the bottom margin.
     */
    private val bottomPadding by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> context.resources.getDimensionPixelOffset(R.dimen.s8)
            "large" -> context.resources.getDimensionPixelOffset(R.dimen.s12)
            else -> 0
        }
    }

    /**
     * Used as the Glide override width and height, so every thumbnail is decoded as a square of
     * this size.
     */
    private val imageSize by lazy {
        ImageUrls.calcGridImageSize(context)
    }

    /**
     * Assigned on every full bind; layoutChanged, updateItemAlpha and reportShowIfVisible check
     * isInitialized before touching it.
     */
    private lateinit var mBinding: DailyItemBinding
    private val dailyContent = data

    private var listener = Observer<ColorImgChangeEvent> { value ->
        layoutChanged(value)
    }

    private val syncObserver = Observer<ItemAlpha> { value: ItemAlpha ->
        updateItemAlpha(value)
    }

    init {
        // Image changes and alpha sync are registered only for a LifecycleOwner context, and go
        // when it is destroyed. For any other context, layoutChanged and updateItemAlpha never run.
        if (context is LifecycleOwner) {
            EventDispatcher.imgChangeEventsLiveData.observe(context, listener)
            EventDispatcher.imgAlphaEventsLiveData.observe(context, syncObserver)
        }
    }

    /**
     * Paths starting with "http" in any case are kept in Glide's disk cache; local file paths are
     * not cached on disk.
     */
    private fun getCacheStrategy(thumb: String): DiskCacheStrategy {
        return if (isRemoteByPath(thumb)) {
            DiskCacheStrategy.ALL
        } else {
            DiskCacheStrategy.NONE
        }
    }

    /**
     * Acts only when the event's id or its ids list matches the first detail's id. Positive
     * progress with type color_sync_remote_complete swaps showThumbnail from thumbnailMap only if
     * the new progress exceeds the stored one (stored 40, event 60 swaps; event 30 keeps it);
     * other positive events point to StoragePaths.animThumb(id); zero or negative progress
     * restores the base thumbnail, or "" if none.
     */
    private fun layoutChanged(value: ColorImgChangeEvent) {
        val ids = value.ids
        if ((data?.detail?.size ?: 0) > 0 && data?.detail?.get(0)?.id != null) {
            val id = data?.detail?.get(0)?.id!!
            val contains = ids?.contains(id) == true
            if (value.id == id || contains) {
                if (value.progress > 0) {
                    //  过期的缩略图判断处理
                    if (value.type == "color_sync_remote_complete") {
                        val oldProgress: Float =
                            data?.detail?.get(0)?.resource?.progress ?: 0f
                        if (oldProgress < value.progress) {
                            val showThumbnail = value.thumbnailMap?.get(id)
                            if (showThumbnail != null) {
                                data?.detail?.get(0)?.resource?.showThumbnail = showThumbnail
                            }
                        }
                    } else {
                        data?.detail?.get(0)?.resource?.showThumbnail =
                            StoragePaths.animThumb(id).absolutePath
                    }
                } else {
                    val localThumb =
                        data?.detail?.get(0)?.resource?.thumbnail ?: ""
                    data?.detail?.get(0)?.resource?.showThumbnail = localThumb
                }
                // Progress is overwritten even when the thumbnail was kept, so a lower event value
                // still lowers it.
                data?.detail?.get(0)?.resource?.progress = value.progress
                if (this::mBinding.isInitialized) {
                    // Posted to the view's queue; loaded = true makes the next bind use
                    // Priority.IMMEDIATE and, at progress 100 or more, a 0 ms cross-fade.
                    mBinding.root.post {
                        loaded = true
                        notifyItemChanged(fallbackPosition)
                    }
                }
            }
        }
    }

    /**
     * Two chained scales on the root: 1 to 1.05 over 400 ms, then 1.05 back to 1 over 600 ms
     * starting at 400 ms, one second in total.
     */
    private fun playPulseAnimation() {
        mBinding.let {
            val root = it.root
            root.animateScale(
                startScale = 1f,
                endScale = 1.05f,
                duration = 400L,
                delay = 0L,
                easing = getInterpolator(),
            )

            root.animateScale(
                startScale = 1.05f,
                endScale = 1f,
                duration = 600L,
                delay = 400L,
                easing = getInterpolator(),
            )
        }
    }

    /**
     * Applies only to the cell whose first detail id equals value.id and only after a bind. Scale
     * is always reset; alpha and the tag replay run only when HomeActivity.isFlagEnabled() is
     * false. With alpha 1 and either progress of 100 or more or a visible leftTag, the tag is
     * shrunk to 0, overshoots back over 400 ms, and the white light plays on ivItem.
     */
    private fun updateItemAlpha(value: ItemAlpha) {
        val data = data ?: return
        if (data.detail == null) return
        if ((data.detail?.size ?: 0) <= 0) return
        val id = data.detail?.get(0)?.id
        if (!TextUtils.equals(value.id, id)) return
        if (!this::mBinding.isInitialized) return
        mBinding.let {
            it.touchLayout.scaleX = 1f
            it.touchLayout.scaleY = 1f
            // daily页需要置灰
            if (!HomeActivity.isFlagEnabled()) {
                it.touchLayout.alpha = value.alpha
                val progress = data.detail?.get(0)?.resource?.progress ?: 0f
                if ((progress >= 100f || it.leftTag.visibility == View.VISIBLE) && value.alpha == 1f) {
                    it.leftTag.scaleX = 0f
                    it.leftTag.scaleY = 0f
                    it.leftTag.playOvershootAnim(400)
                    StartLightView.startWhiteAnim(it.ivItem)
                }
            }
        }
    }

    private fun isRemoteByPath(thumb: String): Boolean {
        return thumb.startsWith("http", true)
    }

    /**
     * With the new calendar enabled, any non-empty payload list stops the bind here: only
     * focusPayload triggers the pulse, and nothing else is rebound.
     */
    override fun bindItem(binding: DailyItemBinding?, item: DailyContent?, position: Int) {
        if (DailyCalendarFragment.isNewCalendarEnabled) {
            if (payloads.isNotEmpty()) {
                if (payloads.contains(DailyRecyclerView.focusPayload)) {
                    playPulseAnimation()
                }
                return
            }
        }

        if (binding == null || item == null) return
        this.mBinding = binding

        // For fixedSize 100, ivItem becomes 100x100 and touchLayout 100 plus 12.toPx() on each
        // side.
        if (fixedSize > 0) {
            val margin = 12.toPx()
            binding.touchLayout.setLayoutSize(fixedSize + margin, fixedSize + margin)
            binding.ivItem.setLayoutSize(fixedSize, fixedSize)
        } else if (App.resolveDeviceLevel() != "phone") {
            binding.touchLayout.setMargins(
                horizontalPadding, topPadding, horizontalPadding,
                bottomPadding
            )
        }
        // Placeholder cells hide the title and second icon and open the coloring page on a 1000 ms
        // throttled click; any exception, including a context that is not a FragmentActivity, is
        // swallowed.
        if (item.isHolder) {
            binding.touchLayout.setBackgroundResource(R.drawable.img_bg)
            binding.secondIconView.visibility = View.GONE
            binding.titleView.visibility = View.GONE
            binding.firstIconView.visibility = View.VISIBLE
            binding.root.clickWithTrigger(1000) {
                try {
                    ColorPageHelper.instance
                        .startActivity(context as FragmentActivity, null, "daily_scr", isClick = false)
                } catch (e: Exception) {
                }
            }
            if (DailyCalendarFragment.isNewCalendarEnabled) {
                binding.ivItem.setImageDrawable(null)
            }
        } else {
            // Non-placeholder items must have a non-empty detail list; its first entry drives the
            // progress, thumbnail and id.
            val progress =
                item.detail!![0].resource?.progress ?: 0f
            binding.titleView.text = item.showDay
            binding.firstIconView.visibility = View.VISIBLE
            binding.secondIconView.visibility = View.VISIBLE
            binding.titleView.visibility = View.VISIBLE
            // Reports PIC_CLICK, then passes the view's window position, root scale and size to
            // clickCallback.
            binding.root.clickWithTrigger {
                AnalyticsEvent.PIC_CLICK.report()
                val windowLocation = it.getWindowLocation()
                val dataArray =
                    floatArrayOf(
                        windowLocation[0].toFloat(),
                        windowLocation[1].toFloat(),
                        binding.root.scaleX
                    )
                val locationArray = intArrayOf(it.width, it.height)
                AppLogger.error(
                    "ColorLoadingController_111",
                    imageSize,
                    imageSize,
                    binding.ivItem.width,
                    binding.ivItem.height,
                    item.detail!![0].resource?.showThumbnail
                )
                clickCallback.invoke(item, position, it, dataArray, locationArray)
            }

            // Both branches set the same background; only leftTag differs, shown exactly when
            // progress is 100 or more.
            if (progress >= 100f) {
                binding.touchLayout.setBackgroundResource(R.drawable.img_bg)
                binding.leftTag.visibility = View.VISIBLE
            } else {
                binding.touchLayout.setBackgroundResource(R.drawable.img_bg)
                binding.leftTag.visibility = View.GONE
            }
            // The tag holds the last bound position, so the old Glide request is cleared only when
            // the view now shows another position.
            if (binding.root.tag != position) {
                Glide.with(binding.ivItem).clear(binding.ivItem)
            }
            binding.root.tag = position

            // 0 ms only right after a change event on a finished picture, otherwise a 700 ms
            // cross-fade.
            val transitionDuration = when {
                loaded && progress >= 100f -> {
                    0
                }
                else -> {
                    700
                }
            }

            // Cache strategy follows getCacheStrategy on showThumbnail (null becomes "", hence
            // local), and the transform is given the current progress.
            ImageLoader.loadDrawable(context, item.detail!![0].resource?.showThumbnail)
                .diskCacheStrategy(getCacheStrategy(item.detail!![0].resource?.showThumbnail ?: ""))
                .transform(
                    ImageTransform(
                        progress = progress
                    )
                ).dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade(transitionDuration))
                .override(imageSize, imageSize)
                .priority(if (loaded) Priority.IMMEDIATE else Priority.HIGH)
                .listener(object : RequestListener<Drawable?> {

                    // Returning false lets Glide handle the failure itself; completeThumb stays
                    // false, so no show is reported.
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Drawable?>, isFirstResource: Boolean,
                    ): Boolean {
                        return false
                    }

                    // Marks the thumbnail complete, clears loaded so later binds return to 700 ms
                    // and HIGH priority, hides firstIconView, records the show count and tries to
                    // report. Returning false lets Glide set the drawable.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        completeThumb = true
                        loaded = false
                        binding.firstIconView.visibility = View.GONE
                        ShowCountTracker.recordShow(
                            item.detail!![0].id,
                            progress
                        )
                        reportShowIfVisible()
                        return false
                    }

                })
                .into(binding.ivItem)
        }

        // The today tag shows only when leftTag is hidden and item.daily equals today's date
        // string; for placeholders leftTag keeps whatever an earlier bind left.
        binding.leftTagToday.visibility =
            if (binding.leftTag.visibility == View.VISIBLE ||
                item.daily != CivilDate.cachedToday().toString()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Public and repeatable: until a check passes, reported stays false, so a later call can still
     * report.
     */
    fun reportShowIfVisible() {

        if (!this::mBinding.isInitialized) return
        val binding = this.mBinding
        if (!completeThumb || reporting || reported) {
            return
        }
        if (data == null) return
        reporting = true
        val check: Boolean
        // Screen height is read once and cached for later calls.
        if (screenHeight == 0) {
            screenHeight = ScreenUtil.getScreenInfo().heightPixels
        }
        // 屏幕高度 > 图片在屏幕中的位置 + 图片高度
        val location = IntArray(2)
        binding.ivItem.getLocationInWindow(location)
        // The strict check needs the image fully inside both screen axes with positive x and y.
        // The other check only needs its bottom above screenHeight minus s52 and its top below 0
        // excluded; with screenHeight H, top y and height h, it passes when H - s52 > y + h and y
        // > 0.
        if (newReportShowCheck) {
            check = if (screenHeight < location[1] + binding.ivItem.height || location[1] <= 0) {
                false
            } else if (location[0] + binding.ivItem.width > ScreenUtil.getScreenInfo().widthPixels || location[0] <= 0) {
                false
            } else {
                true
            }
        } else {
            check =
                screenHeight - context.resources.getDimensionPixelSize(R.dimen.s52) > location[1] + binding.ivItem.height && location[1] > 0

        }
        // reported is set first, so this block runs at most once per holder; "daily_scr" is fixed
        // here while source comes from the constructor.
        if (check) {
            reported = true
            ColorCoreAnalyzer.recordDailyPicShow(
                data!!.detail!![0], "daily_scr",
                source
            )
            // Only items with dataFrom 9 also send a MultiPicShowEvent tagged "daily_recommend".
            if (data!!.dataFrom == 9) {
                MultiPicShowEvent()
                    .setPicId((data!!.detail!![0].id))
                    .setSource(source)
                    .setSourcePicId(data!!.sourcePicId)
                    .setDispatchType("daily_recommend")
                    .send()
            }
        }
        AppLogger.debug("reportShow", "pos: $fallbackPosition check: $check")
        // Cleared on both the passing and the failing path, allowing the next call to try again.
        reporting = false
    }

    /**
     * Layout inflated for every cell, whether placeholder or picture.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_daily
    }
}
