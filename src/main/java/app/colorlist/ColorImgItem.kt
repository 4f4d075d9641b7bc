/*
 * Binds one ImgEntityList to an ImageTagBinding grid cell: bindItem sizes the cell, chooses which
 * corner tags to show from the coloring progress and the entity's tag_list, starts the thumbnail
 * load and wires the click. The two observers registered in init keep the bound entity's thumbnail
 * path and progress in step with coloring events, and drive the alpha and completion animation.
 * reportShow records at most one exposure per item, and only while the cell lies inside the
 * window. On teardown, onRecycled removes the observers before onItemRecycle releases the binding
 * and cancels the Glide request, so no late event can touch a reused view.
 */
package app.colorlist

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.renveria.RenveRiaDownload
import analytics.TrackingManager
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.playOvershootAnim
import anim.setMargins
import anim.setTextSizeSp
import app.analytics.MultiPicShowEvent
import app.image2.ImageLoader
import app.altevel.toPxInt
import app.model.ItemAlpha
import app.screen.ScreenOrientation
import app.trace.RecordAction
import app.binding.ImageTagBinding
import beltavo.ColorCoreAnalyzer
import beltavo.ColorPageHelper
import beltavo.EventDispatcher
import beltavo.StoragePaths
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.BindingItemViewHolder
import com.minovex.bussiness.common.uikit.recyclerview.CommonRecycleAdapter
import com.minovex.bussiness.library.entity.ImgEntityList
import com.minovex.bussiness.preview.view.StartLightView
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.framework.RootApplication
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R
import logging.AppLogger
import skin.SkinHelper

class ColorImgItem(
    data: ImgEntityList?, context: Context?,
    private var fixedSize: Int = 0,
    private var reportCallback: ((BindingItem<*, *>, Boolean) -> Unit)? = null,
    val clickCallback: ((ImgEntityList, FloatArray, IntArray, String, Int) -> Unit)? = null,
    private val newReportShowCheck: Boolean = false,
    private val visibility: Int = View.VISIBLE
) : BindingItem<ImgEntityList, ImageTagBinding>(data, 0, context) {
    /**
     * The gap sizes are converted once, on first access, and are shared by every item.
     */
    companion object {
        val gapMedium by lazy { 8.toPxInt() }
        val gapSmall by lazy { 6.toPxInt() }
        val gapTiny by lazy { 4.toPxInt() }
        val gapLarge by lazy { 12.toPxInt() }
        val gapXLarge by lazy { 16.toPxInt() }

        /**
         * Screen width minus a per-level dimension offset, divided by the column count: 3 in
         * portrait and 4 in landscape for "small" and "large", and 2 for every other level. For
         * example, a 1000 px width with a 40 px offset in the default branch gives 480 px.
         */
        fun getItemWidth(): Int {
            val resources =
                RootApplication.topActivity?.resources ?: App.instance().resources
            return when (App.resolveDeviceLevel()) {
                "small" -> {
                    if (ScreenOrientation.isPortrait()) {
                        (ScreenUtil.width - resources.getDimensionPixelOffset(R.dimen.s144)) / 3
                    } else {
                        (ScreenUtil.width - resources.getDimensionPixelOffset(R.dimen.s168)) / 4
                    }
                }
                "large" -> {
                    if (ScreenOrientation.isPortrait()) {
                        (ScreenUtil.width - resources.getDimensionPixelOffset(R.dimen.s208)) / 3
                    } else {
                        (ScreenUtil.width - resources.getDimensionPixelOffset(R.dimen.s232)) / 4
                    }
                }
                else -> {
                    (ScreenUtil.width - resources.getDimensionPixelOffset(R.dimen.s44)) / 2
                }
            }
        }

        /**
         * The match ignores case, and "https" also starts with "http".
         */
        private fun isHttpUrl(thumbnail: String) = thumbnail.startsWith("http", true)

        /**
         * Only remote thumbnails are kept in Glide's disk cache; local paths use NONE, so Glide
         * keeps no disk copy of them.
         */
        fun getCacheStrategy(thumbnail: String): DiskCacheStrategy = if (isHttpUrl(thumbnail)) {
            DiskCacheStrategy.ALL
        } else {
            DiskCacheStrategy.NONE
        }
    }

    /**
     * Holds a process-wide flag that any caller can change through the setter.
     */
    object ReportShowConfig {
        private var reportShowEnabled: Boolean = true
        fun setReportShowEnabled(b: Boolean) {
            reportShowEnabled = b
        }

    }

    /**
     * Reacts only to events for this item's id, either as event.id or as an entry of event.ids. It
     * updates the shared entity in place, so the next bind or refresh sees the new thumbnail and
     * progress.
     */
    private val colorChangeObserver = Observer<ColorImgChangeEvent> { event: ColorImgChangeEvent ->
        if (getData()?.imgEntity == null) return@Observer
        val id = getData()?.imgEntity?.id ?: return@Observer
        if (!TextUtils.equals(event.id, id) && event.ids?.contains(id) != true) return@Observer
        //set thumbnail
        if (event.progress > 0F) {
            // A remote sync replaces the thumbnail only when it is ahead: local 40 with event 60
            // takes thumbnailMap[id], while local 80 keeps its own. A local update points the
            // thumbnail at the animation thumbnail file for the id.
            if ("color_sync_remote_complete" == event.type) {
                //远程更新，仅更新大于本地数据的缩览图
                val progress = getData()?.imgEntity?.resource?.progress ?: 0F
                if (progress < event.progress) {
                    event.thumbnailMap?.get(id)?.let {
                        getData()?.imgEntity?.resource?.showThumbnail = it
                    }
                }
            } else {
                //本地更新，更新缩览图
                getData()?.imgEntity?.resource?.showThumbnail = StoragePaths.animThumb(id).absolutePath
            }
        } else {
            // Progress of zero or less restores the original thumbnail, or an empty path if it has
            // none.
            getData()?.imgEntity?.resource?.showThumbnail = getData()?.imgEntity?.resource?.thumbnail ?: ""
        }
        // set progress
        getData()?.imgEntity?.resource?.progress = event.progress
        // The progress is stored even when the thumbnail was kept, and the redraw depends on it
        // through the ObjectKey signature in loadThumbnail.
        progressDirty = true

        // A recycled item has no views of its own, so only the entity data is updated.
        if (!recycled) {
            // With settings hidden, a finished image is not refreshed on any screen except
            // aldatix_scr and search_scr.
            if (SettingsPrefs.isSettingsHidden
                && event.progress >= 100F
                && fromScreen != "aldatix_scr"
                && fromScreen != "search_scr"
            ) {
                return@Observer
            }
            // animateIn makes loadThumbnail use IMMEDIATE priority and no fade for finished
            // images. Any exception from refreshById is dropped, so the observer never throws into
            // LiveData dispatch.
            try {
                animateIn = true
                refreshById(id)
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Scale is reset to 1 for every matching event, even on the home screen, where the alpha is
     * then left as it is.
     */
    private val alphaObserver = Observer<ItemAlpha> { event: ItemAlpha ->
        if (getData()?.imgEntity == null || !TextUtils.equals(event.id, getData()?.imgEntity?.id)) return@Observer
        binding?.apply {
            clickContainer.scaleX = 1F
            clickContainer.scaleY = 1F
            if (HomeActivity.isShowingHome()) {
                return@apply
            }
            AppLogger.error("color_img", "updateAlphaItem", event.id, event.alpha)
            clickContainer.alpha = event.alpha

            val progress = getData()?.imgEntity?.resource?.progress ?: 0F
            // When a finished image becomes fully opaque, the complete icon grows from scale 0
            // with an overshoot, pivoting at its top-left corner as set in bindItem, and the
            // thumbnail gets a white light sweep.
            if ((progress >= 100F || completeIcon.visibility == View.VISIBLE) && event.alpha == 1F) {
                completeIcon.scaleX = 0f
                completeIcon.scaleY = 0f
                completeIcon.playOvershootAnim(400L)
                StartLightView.startWhiteAnim(thumbnailImage)
            }
        }
    }

    /**
     * This unchecked cast holds only when the item sits in a CommonRecycleAdapter of ColorImgItem.
     * Being lazy, it is first evaluated inside reportShow.
     */
    private val commonAdapter by lazy {
        adapter as CommonRecycleAdapter<ColorImgItem>
    }

    /**
     * Used as both width and height in override, so Glide decodes a square of this size.
     */
    private val columnCount by lazy { ImageUrls.calcGridImageSize(this.context) }

    /**
     * context must be a LifecycleOwner, or this cast throws. The observers are declared above, so
     * they are already set when registered here.
     */
    init {
        EventDispatcher.imgChangeEventsLiveData.observe(context as LifecycleOwner, colorChangeObserver)
        EventDispatcher.imgAlphaEventsLiveData.observe(context as LifecycleOwner, alphaObserver)
    }

    /**
     * Non-null from bindItem until onItemRecycle.
     */
    var binding: ImageTagBinding? = null
        private set
    private var animateIn = false
    private var recycled: Boolean = false
    var isPendingImage: Boolean = false
        private set

    var skipDelay = false

    /** Set once the thumbnail has been drawn (ThumbnailRequestListener). */
    internal var imageLoaded = false
    fun isImageLoaded() = imageLoaded
    private var fromScreen: String? = null

    //照片 上报检测到曝光
    private var reported: Boolean = false
    /**
     * Set while a visibility check is running, so overlapping calls return at once.
     */
    @Volatile
    private var reporting: Boolean = false
    private var screenHeight: Int = 0
    fun setFromScreen(fromScreen: String?) {
        this.fromScreen = fromScreen
    }

    fun setFixedSize(size: Int) {
        fixedSize = size
    }

    fun setAnimateIn(animate: Boolean) {
        animateIn = animate
    }


    /**
     * Uses the entity's showThumbnail, not its original thumbnail, so it draws the latest coloring
     * state.
     */
    private fun loadThumbnail() {
        if (binding == null) return
        val id = getData().imgEntity?.id ?: ""
        val resource = getData().imgEntity?.resource
        binding?.badgeImage?.visibility = View.VISIBLE
        val imageView = binding?.thumbnailImage ?: return
        // Glide refuses requests for a destroyed Activity, so loading stops for destroyed or
        // finishing activities.
        when (val currentContext = context) {
            is Activity -> {
                if (currentContext.isDestroyed) {
                    return
                }
                if (currentContext.isFinishing) {
                    return
                }
            }
        }

        // The cross-fade is 0 ms when skipDelay is set, or when a finished image is animating in,
        // and 700 ms otherwise. For example, progress 100 with animateIn gives 0, while progress
        // 50 with animateIn and no skipDelay gives 700.
        val progress = resource?.progress ?: 0F
        // 已完成的图片在动画中或跳过延迟时不做渐显
        val delay = if ((animateIn && progress >= 100F) || skipDelay) 0 else 700
        TrackingManager.trackWithSubScene(
            RecordAction.START, "thumbnail",
            if (isHttpUrl(resource?.showThumbnail ?: "")) "network" else "cache", id
        )
        // Keying the signature on progress makes Glide treat each progress value as a new image,
        // even when the file path stays the same. ThumbnailRequestListener receives this item and
        // is what sets imageLoaded.
        val req = ImageLoader.loadDrawable(context, resource?.showThumbnail)
            .diskCacheStrategy(getCacheStrategy(resource?.showThumbnail ?: ""))
            .signature(ObjectKey(progress))
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade(delay))
            .override(columnCount, columnCount)
            .priority(if (animateIn) Priority.IMMEDIATE else Priority.HIGH)
            .listener(ThumbnailRequestListener(id, this, resource))
        req.into(imageView)
    }

    /**
     * Applies the drawable through SkinHelper, so it follows the active skin, and skips it once
     * the Activity is going away.
     */
    private fun showTag(imageView: ImageView, @DrawableRes drawableId: Int) {
        when (val currentContext = context) {
            is Activity -> {
                if (currentContext.isDestroyed) {
                    return
                }
                if (currentContext.isFinishing) {
                    return
                }
            }
        }
        // 加载drawable
        imageView.setVisibility(View.VISIBLE)
        SkinHelper.instance.setSkinImage(imageView, drawableId)
    }

    /**
     * Views are reused between items, so each branch sets the visibility of every tag view rather
     * than relying on earlier state.
     */
    override fun bindItem(binding: ImageTagBinding?, data: ImgEntityList?, position: Int) {
        if (binding == null) return
        // The entity id is stored as a view tag, so code holding only the view can find which
        // image it shows.
        binding.clickContainer.setTag(R.id.color_img_thumb, data?.imgEntity?.id)
        binding.root.visibility = visibility
        this.binding = binding
        this.recycled = false
        //大尺寸或固定的尺寸，增加间距填充
        if (fixedSize > 0) {
            // The container is 12.toPxInt() larger than the thumbnail on each axis. If that margin
            // is 36 px, fixedSize 300 gives a 336 by 336 container.
            val margin = 12.toPxInt()
            binding.clickContainer.setLayoutSize(fixedSize + margin, fixedSize + margin)
            binding.thumbnailImage.setLayoutSize(fixedSize, fixedSize)
        } else if (App.resolveDeviceLevel() != "phone") {
            // Fixed sizes take precedence; otherwise, every device level other than "phone" gets
            // extra margins.
            binding.clickContainer.setMargins(gapTiny, gapXLarge, gapTiny, gapLarge)
        }

        isPendingImage = false
        if (data?.imgEntity != null) {
            // Clears the tags left over from the previous binding before any are chosen.
            binding.newIcon.visibility = View.GONE
            binding.picTag.visibility = View.GONE
            binding.completeIcon.visibility = View.GONE
            val resource = data.imgEntity?.resource
            val progress = resource?.progress ?: 0F
            //reset animation
            binding.completeIcon.pivotX = 0f
            // The top-left pivot is what the completion pop in alphaObserver scales from.
            binding.completeIcon.pivotY = 0f
            //显示完成标识
            binding.clickContainer.setBackgroundResource(R.drawable.img_bg)
            // A finished image shows only the complete mark; every other tag stays hidden.
            if (progress >= 100F) {
                showTag(binding.completeIcon, R.drawable.pic_tag_complete)
                binding.endBottomTag.visibility = View.GONE
                binding.endTopTag.visibility = View.GONE
            } else {
                binding.endBottomTag.visibility = View.GONE
                // The bottom tag appears only when progress is exactly 0, so a started image shows
                // none.
                if ((resource?.progress ?: 0F) == 0F) {
                    // Only the first match shows, in this order: animation (only under
                    // downloadTypeAOnly), mystery, blend, special.
                    if (RenveRiaDownload.downloadTypeAOnly && data.logic.tag_list?.contains("animation") == true) {
                        showTag(binding.endBottomTag, R.drawable.pic_tag_animated)
                    } else if (data.logic.tag_list?.contains("mystery") == true) {
                        showTag(binding.endBottomTag, R.drawable.pic_tag_mystery)
                    } else if (data.logic.tag_list?.contains("blend") == true) {
                        showTag(binding.endBottomTag, R.drawable.pic_tag_blend)
                    } else if (data.logic.tag_list?.contains("special") == true) {
                        showTag(binding.endBottomTag, R.drawable.pic_tag_special)
                    } else {
                        binding.endBottomTag.visibility = View.GONE
                    }
                } else {
                    binding.endBottomTag.visibility = View.GONE
                }

                //显示bonus标识
                if (data.logic.tag_list?.contains("is_bonus") == true) {
                    // The bonus gift tag does not depend on progress, as long as the image is
                    // unfinished.
                    showTag(binding.endTopTag, R.drawable.bouns_ic_gift)
                } else {
                    binding.endTopTag.visibility = View.GONE
                }

                // 显示recent或new
                if (data.logic.tag_list?.contains("recent") == true) {
                    // A "recent" tag wins over "is_new". Its height, text size and padding are
                    // chosen by device level.
                    binding.picTag.visibility = View.VISIBLE
                    binding.picTag.setLayoutSize(height = App.pickByDeviceLevel(24, 28, 32).toPxInt())
                    binding.picTag.setTextSizeSp(App.pickByDeviceLevel(14F, 16F, 20F))
                    binding.picTag.setPadding(
                        App.pickByDeviceLevel(8, 10, 12).toPxInt(), 0,
                        App.pickByDeviceLevel(12, 14, 16).toPxInt(), 0
                    )
                    binding.picTag.text = "Recent"
                } else if (data.logic.tag_list?.contains("is_new") == true) {
                    showTag(binding.newIcon, R.drawable.pic_tag_new)
                }
            }
            // Started after the tags are set, so the thumbnail load sees the same progress that
            // chose them.
            loadThumbnail()
            binding.clickContainer.clickWithTrigger(1000L, ItemClickListener(binding, this, data))
        } else {
            //加载图标
            binding.clickContainer.setBackgroundResource(R.drawable.img_bg)
            // With no entity, the cell is a placeholder: it shows a badge with no thumbnail and no
            // tags.
            binding.badgeImage.visibility = View.VISIBLE
            binding.thumbnailImage.setImageDrawable(null)
            binding.completeIcon.visibility = View.GONE
            binding.newIcon.visibility = View.GONE
            binding.picTag.visibility = View.GONE
            binding.endTopTag.visibility = View.GONE
            binding.endBottomTag.visibility = View.GONE
            // The placeholder opens the color page at this item's position, and any failure, such
            // as a context that is not a FragmentActivity, is dropped.
            binding.clickContainer.clickWithTrigger(1000L) {
                try {
                    ColorPageHelper.instance
                        .startActivity(
                            context as FragmentActivity, null,
                            showPos = getPosition2()
                        )
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Cancels any pending Glide request and releases the thumbnail, without touching the binding.
     */
    fun clearImage() {
        val imageView = binding?.thumbnailImage ?: return
        when (val currentContext = context) {
            is Activity -> {
                if (currentContext.isDestroyed) {
                    return
                }
                if (currentContext.isFinishing) {
                    return
                }
            }
        }
        if (context != null) {
            Glide.with(context).clear(imageView)
        }
    }

    /**
     * 解绑所有的观察者
     */
    fun unregisterObservers() {
        // Must run before the item is discarded; otherwise, the shared LiveData keeps these
        // observers until the lifecycle ends.
        EventDispatcher.imgChangeEventsLiveData.removeObserver(colorChangeObserver)
        EventDispatcher.imgAlphaEventsLiveData.removeObserver(alphaObserver)
    }

    /** Drops a pending exposure check, so the next one starts afresh. */
    fun cancelSelect() {
        reporting = false
    }

    /**
     * Runs only for a bound item with skipDelay set that has not yet reported. reported is never
     * reset in this class, so each item reports once.
     */
    fun reportShow() {
        if (binding == null || !skipDelay || reporting || reported) return
        reporting = true
        if (getData() == null) return
        // The screen height is read on the first call and then reused.
        if (screenHeight == 0) screenHeight = ScreenUtil.height
        val loc = IntArray(2)
        // 完全可见才算上报有效
        val check: Boolean
        // The new check requires the thumbnail to lie wholly inside the window on all four sides.
        if (newReportShowCheck) {
            binding?.thumbnailImage?.getLocationInWindow(loc)
            // For example, with a 2000 px screen height, a top of 1800 and a height of 300 end at
            // 2100, which fails; a top of 1600 passes.
            check = screenHeight >= loc[1] + (binding?.thumbnailImage?.height ?: 0)  //底部
                    && loc[1] > 0     //顶部
                    && (loc[0] + (binding?.thumbnailImage?.width ?: 0) <= ScreenUtil.width) // 右
                    && loc[0] > 0 //左
        } else {
            // The old check tests only the vertical axis, on the container, and keeps an
            // R.dimen.s52 band clear at the bottom.
            binding?.clickContainer?.getLocationInWindow(loc)
            check = (screenHeight - context.resources.getDimensionPixelSize(R.dimen.s52)) > loc[1] + (binding?.clickContainer?.height ?: 0) && loc[1] > 0
        }

        AppLogger.debug("reportShow", "pos: $fallbackPosition check: $check")
        if (check) {
            val list = commonAdapter.listSource
            if (list != null) {
                // A null or empty screen name is reported as "library_scr".
                val from = if (fromScreen.isNullOrEmpty()) "library_scr" else fromScreen ?: ""
                reported = true
                AppLogger.debug("reportShow", "pos: $fallbackPosition id: ${getData().imgEntity?.id}")
                // The live adapter position is preferred; fallbackPosition is used only when there
                // is no view holder.
                ColorCoreAnalyzer.recordShow(getData(), from, list, viewHolder?.bindingAdapterPosition ?: fallbackPosition)
                //多分支选图埋点
                val picId = getData().imgEntity?.id
                // Only these dataFrom values send the extra MultiPicShowEvent; any other value
                // sends only recordShow.
                val dispatchType = when (getData().dataFrom) {
                    3 -> "exit_recommend"
                    4 -> "unfinish"
                    5 -> "finish_recommend"
                    7 -> "exit_recommend_1"
                    8 -> "exit_recommend_2"
                    9 -> "daily_recommend"
                    else -> null
                }
                if (picId != null && dispatchType != null) {
                    MultiPicShowEvent()
                        .setPicId(picId).setSource(from)
                        .setSourcePicId(getData().sourcePicId)
                        .setDispatchType(dispatchType)
                        .send()
                }
            }
            // false means the item was visible, and is passed even if the adapter list was null;
            // true means it still needs checking.
            reportCallback?.invoke(this, false)
        } else {
            reportCallback?.invoke(this, true)
        }
        reporting = false

    }

    /**
     * Calling this again after binding is cleared does nothing.
     */
    override fun onItemRecycle(holder: BindingItemViewHolder<*>?) {
        super.onItemRecycle(holder)
        // The binding, image and observer-driven state are released here, so a later event
        // cannot change views reused by another item.
        if (binding == null) {
            return
        }
        progressDirty = false
        recycled = true
        animateIn = false
        // The drawable is removed before unbind, so the reused view shows nothing stale.
        binding?.thumbnailImage?.setImageDrawable(null)
        val imageView = binding?.thumbnailImage
        if (imageView != null) {
            binding?.unbind()
            when (val currentContext = context) {
                is Activity -> {
                    if (currentContext.isDestroyed) {
                        return
                    }
                    if (currentContext.isFinishing) {
                        return
                    }
                }
            }
            if (context != null) {
                // Clearing the request stops a late load from landing in the view after another
                // item takes it.
                Glide.with(context).clear(imageView)
            }
            binding = null
        }
    }

    /**
     * Set by the progress observer and cleared on recycle.
     */
    @Volatile
    private var progressDirty = false

    /**
     * Observers are removed first, then views are released, and then the item view is dropped from
     * the skin activity's tracked views.
     */
    override fun onRecycled() {
        super.onRecycled()
        unregisterObservers()
        this.onItemRecycle(viewHolder)
        viewHolder?.itemView?.let { itemView ->
            (context as? BaseSkinActivity)?.removeSkinView(itemView)
        }
    }

    /**
     * Every item of this type inflates the same layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_img_color
    }

}
