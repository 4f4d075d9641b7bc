/*
 * Binds one library card for an activity: sizes by device level, a tag outside the AldaTix
 * category, progress text, a completion or new badge, and a cross-faded thumbnail. bindItem keeps
 * the binding. reportExposure reads it to send a card-show event once per activity id per
 * Category, and only after the thumbnail has loaded and the card lies fully on screen. A LiveData
 * observer registered in init rebinds the card when a change event names its activity id.
 * onRecycled removes that observer, and onItemRecycle drops the image and the binding.
 */
package com.minovex.bussiness.library.aldatix

import app.analytics.CardClickEvent
import app.analytics.CardShowEvent
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import anim.clickWithTrigger
import anim.setBottomMargin
import anim.setDimensionRatio
import anim.setMarginEnd
import anim.setMarginStart
import anim.setMarginStartEnd
import anim.setMargins
import anim.setPaddingBottom
import anim.setPressEffectScaled
import anim.setLayoutSize
import anim.setTextSizeSp
import beltavo.AnalyticsEvent
import app.colorlist.ColorImgItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.BindingItemViewHolder
import com.minovex.bussiness.library.entity.Category
import com.minovex.bussiness.library.entity.ImgEntityList
import com.minovex.bussiness.aldatix.AldaTixHelper
import app.binding.AldaTixCardBinding
import aldatix.detail.AldaTixDetailFragment
import app.dialog.BottomDialogSpec
import happy.paint.coloring.color.number.R
import app.image2.ImageLoader
import app.altevel.toPxInt
import logging.AppLogger
import app.model.AldaTixChangeEvent
import app.screen.ScreenOrientation
import skin.SkinHelper

/**
 * Library card for one AldaTix activity. The second base-class argument is 5 inside the AldaTix
 * category and 4 elsewhere, so layout and styling also branch on the category throughout.
 */
class AldaTixCardItem(
    val category: Category,
    val cardData: ImgEntityList?,
    private val mContext: Context?,
    private val reportCallback: ((BindingItem<*, *>, Boolean) -> Unit)? = null
) : BindingItem<ImgEntityList, AldaTixCardBinding>(
    cardData, if (category.isAldaTixCategory()) 5 else 4,
    mContext
) {

    /**
     * Cached screen height in pixels. 0 means not read yet, so the first exposure check reads
     * ScreenUtil.height and later checks reuse it.
     */
    private var screenHeight = 0
    /**
     * Set by the Glide listener once the thumbnail is ready. reportExposure returns early while
     * this is false.
     */
    private var imageLoaded = false
    /**
     * Blocks a second exposure check from starting while one is running. It is set back to false
     * at the end of a full check and by cancelSelect.
     */
    private var reporting = false
    /**
     * Last bound view binding, read by reportExposure and onItemRecycle. It is null before the
     * first bind and after onItemRecycle clears it.
     */
    private var binding: AldaTixCardBinding? = null

    /**
     * Held in a field so that onRecycled can remove this same instance.
     */
    private val lifecycleObserver = Observer<AldaTixChangeEvent> {
        onEventMatched(it)
    }

    init {
        // The context must be a LifecycleOwner or this cast throws. LiveData stops delivering to
        // the observer once that owner is destroyed.
        val owner = mContext as LifecycleOwner
        AldaTixHelper.completedPaintsLiveData.observe(
            owner,
            lifecycleObserver
        )
    }

    /**
     * Sets text sizes, the progress icon, margins and the spacer height for the device level.
     * hasQuote decides whether the subtitle shows and which view carries the bottom gap.
     */
    private fun applyCardSizes(vb: AldaTixCardBinding, hasQuote: Boolean) {
        val resources = vb.root.resources
        val deviceLevel = App.resolveDeviceLevel()
        val progressTargetSize: Float
        val titleTextSize: Float
        val footerTextSize: Float
        val subTextSize: Float
        val progressIconSize: Int
        val horizontalMargin: Int
        val footerBottomMargin: Int
        val spacerHeight: Int
        // Any level other than small or large, phone included, gets the smallest set of sizes.
        when (deviceLevel) {
            "small" -> {
                progressTargetSize = resources.getDimension(R.dimen.s100)
                progressIconSize = resources.getDimensionPixelSize(R.dimen.s22)
                titleTextSize = 18f
                horizontalMargin = 24.toPxInt()
                footerBottomMargin = 16.toPxInt()
                footerTextSize = 22f
                subTextSize = 18f
                spacerHeight = 20.toPxInt()
            }
            "large" -> {
                progressTargetSize = resources.getDimension(R.dimen.s120)
                progressIconSize = resources.getDimensionPixelSize(R.dimen.s24)
                titleTextSize = 20f
                horizontalMargin = 32.toPxInt()
                footerBottomMargin = 20.toPxInt()
                footerTextSize = 24f
                subTextSize = 20f
                spacerHeight = 24.toPxInt()
            }
            else -> {
                progressTargetSize = resources.getDimension(R.dimen.s80)
                progressIconSize = resources.getDimensionPixelSize(R.dimen.s20)
                titleTextSize = 16f
                horizontalMargin = 16.toPxInt()
                footerBottomMargin = 8.toPxInt()
                footerTextSize = 20f
                subTextSize = 16f
                spacerHeight = 16.toPxInt()
            }
        }
        vb.completeView.setTargetSize(progressTargetSize)
        vb.titleText.setTextSizeSp(titleTextSize)
        // The icon only scales because its bounds are set to progressIconSize before it becomes
        // the title's start drawable.
        val iconDrawable =
            SkinHelper.instance.getSkinDrawable(R.drawable.ic_aldatix_pic_progress)
        iconDrawable.setBounds(0, 0, progressIconSize, progressIconSize)
        vb.titleText.setCompoundDrawables(iconDrawable, null, null, null)
        vb.footerText.setTextSizeSp(footerTextSize)
        vb.subtitleText.setTextSizeSp(subTextSize)
        vb.subtitleText.setMarginStartEnd(horizontalMargin)
        vb.footerText.setMarginStart(horizontalMargin)
        vb.titleText.setMarginEnd(horizontalMargin)
        vb.spacer.setLayoutSize(height = spacerHeight)
        // With a quote, the subtitle's bottom padding holds the gap and the footer keeps 4dp.
        // Without one, the footer takes the gap as its own margin. On small that gap is 16dp
        // either way.
        if (hasQuote) {
            vb.subtitleText.setPaddingBottom(footerBottomMargin)
            vb.footerText.setBottomMargin(4.toPxInt())
            vb.subtitleText.visibility = View.VISIBLE
        } else {
            vb.footerText.setBottomMargin(footerBottomMargin)
            vb.subtitleText.visibility = View.GONE
        }

        // On "phone" the layout's own root margins are kept. Elsewhere, the portrait AldaTix
        // category uses wide side margins: 38dp on "small", 86dp otherwise.
        if (App.resolveDeviceLevel() != "phone") {
            if (category.isAldaTixCategory() && !ScreenOrientation.isLandscape()) {
                val smallPadding = App.resolveDeviceLevel() == "small"
                val horizontal = if (smallPadding) 38.toPxInt() else 86.toPxInt()
                // Both branches use the extra-large gap on top and the tiny gap at the bottom.
                // Only the side margins differ.
                val vertical = ColorImgItem.gapXLarge

                vb.root.setMargins(horizontal, vertical, horizontal, ColorImgItem.gapTiny)
            } else {
                vb.root.setMargins(
                    ColorImgItem.gapLarge,
                    ColorImgItem.gapXLarge,
                    ColorImgItem.gapLarge,
                    ColorImgItem.gapTiny
                )
            }
        }
    }

    /**
     * Only used outside the AldaTix category. It needs a non-null context because of the dimension
     * lookups.
     */
    private fun applyTagStyle(vb: AldaTixCardBinding) {
        // Tag text, height, icon and padding grow with the level: for example a 14sp text and 20dp
        // icon on default levels, up to 18sp and 24dp on large.
        val logoDrawable = SkinHelper.instance.getSkinDrawable(R.drawable.aldatix_logo_sdw)
        val device = App.resolveDeviceLevel()
        val backgroundRes: Int
        val textSize: Float
        val heightPx: Int
        val paddingLeft: Int
        val paddingRight: Int
        val paddingBottom: Int
        val iconSize: Int
        when (device) {
            "small" -> {
                backgroundRes = R.drawable.aldatix_tag_library_all_m
                textSize = 16f
                heightPx = mContext!!.resources.getDimensionPixelSize(R.dimen.s32)
                iconSize = 22.toPxInt()
                paddingLeft = 30.toPxInt()
                paddingRight = 24.toPxInt()
                paddingBottom = 6.toPxInt()
            }
            "large" -> {
                backgroundRes = R.drawable.aldatix_tag_library_all_l
                textSize = 18f
                heightPx = mContext!!.resources.getDimensionPixelSize(R.dimen.s36)
                iconSize = 24.toPxInt()
                paddingLeft = 32.toPxInt()
                paddingRight = 24.toPxInt()
                paddingBottom = 7.toPxInt()
            }
            else -> {
                backgroundRes = R.drawable.aldatix_tag_library_all_s
                textSize = 14f
                heightPx = mContext!!.resources.getDimensionPixelSize(R.dimen.s30)
                iconSize = 20.toPxInt()
                paddingLeft = 26.toPxInt()
                paddingRight = 20.toPxInt()
                paddingBottom = 8.toPxInt()
            }
        }

        vb.tagText.setPadding(paddingLeft, 0, paddingRight, paddingBottom)
        vb.tagText.setBackgroundResource(backgroundRes)
        vb.tagText.setLayoutSize(height = heightPx)
        vb.tagText.setTextSizeSp(textSize)
        logoDrawable.setBounds(0, 0, iconSize, iconSize)
        vb.tagText.setCompoundDrawables(logoDrawable, null, null, null)
        vb.tagText.setRadiusValue(12.toPxInt())
    }

    /**
     * Redraws only when the event lists this card's activity id. A card without activity info or
     * id ignores every event.
     */
    private fun onEventMatched(event: AldaTixChangeEvent) {
        val id = cardData?.activityInfo?.id ?: return
        if (!event.ids.contains(id)) return

        if (position2 >= 0) {
            notifyItemChanged(fallbackPosition)
        }
    }

    /**
     * Stores the binding, then applies sizes, background, click handling and tag style. Texts,
     * badges and the thumbnail are only applied when activity info is present.
     */
    override fun bindItem(vb: AldaTixCardBinding?, realData: ImgEntityList?, position: Int) {
        if (vb == null) return
        binding = vb

        val isAldaTixCategory = category.isAldaTixCategory()
        // The subtitle shows only in the AldaTix category and only for a non-empty quote.
        val hasSubtitle = isAldaTixCategory && !cardData?.activityInfo?.quote.isNullOrEmpty()
        applyCardSizes(vb, hasSubtitle)

        // Tablets get their own card background.
        if (App.isTablet()) {
            vb.rootLayout.setBackgroundResource(R.drawable.img_bg_pad)
        }
        vb.root.setPressEffectScaled()
        vb.rootLayout.visibility = View.VISIBLE

        // The listener reads cardData and category when it is clicked, not when it is bound.
        val willMainClick: View.OnClickListener = View.OnClickListener {
            AnalyticsEvent.LIB_ALDATIX_CLICK.report()
            // Without activity info, a click shows a non-cancelable network error dialog instead.
            // The dialog appears only when the context is a FragmentActivity.
            if (cardData?.activityInfo != null) {
                CardClickEvent().setCardName("aldatix_card")
                    .setSource(if (category.isAldaTixCategory()) {
                        "category_aldatix"
                    } else {
                        "category_all"
                    }).setCardId(cardData?.activityInfo?.id).send()

                // Same source string as the click event, passed on to the detail screen.
                val from = if (category.isAldaTixCategory()) {
                    "category_aldatix"
                } else {
                    "category_all"
                }

                val item = cardData

                // The two background colours are spread as trailing arguments, and either may be
                // null.
                val gradientColors = arrayOf(
                    item?.activityInfo?.backgroundColorFrom,
                    item?.activityInfo?.backgroundColorTo
                )

                AldaTixDetailFragment.launcher.launch(
                    mContext,
                    cardData?.activityInfo?.id,
                    from,
                    *gradientColors
                )
            } else {
                (mContext as? FragmentActivity)?.let { activity ->
                    BottomDialogSpec.Builder()
                        .setTitle(activity.getString(R.string.net_error))
                        .setContent(activity.getString(R.string.net_error_content))
                        .setCancelable(false)
                        .setSureButton(activity.getString(R.string.pbn_common_btn_ok), EmptyAction)
                        .setEventDlgName("network_error_dlg")
                        .setEventSource("aldatix")
                        .setEventTiming("void")
                        .setEventDlgId("void")
                        .build(activity)
                        .show()
                }
            }
        }
        vb.root.clickWithTrigger {
            willMainClick.onClick(it)
        }
        // Outside the AldaTix category, the image's dimension ratio is cleared and the tag is
        // styled and shown. Inside it, the tag is hidden.
        if (!category.isAldaTixCategory()) {
            vb.cardImage.setDimensionRatio("")
            vb.cardImage.setAldaTixMode(false)
            applyTagStyle(vb)
            vb.tagText.visibility = View.VISIBLE
        } else {
            vb.cardImage.setAldaTixMode(true)
            vb.tagText.visibility = View.GONE

        }
        // Everything below needs activity info. Without it, the card keeps its layout and click
        // handling but gets no texts, badges or image.
        val item = cardData?.activityInfo ?: return

        val headerTitle = item.title
        vb.footerText.text = headerTitle
        vb.subtitleText.text = item.quote
        // Shows completed over total paints, so 3 done of 10 shows "3/10".
        vb.titleText.text = "${item.imageCompleteCount}/${item.paintIdList?.size}"
        val actionIcon = vb.cornerIcon
        actionIcon.alpha = 1f
        // A completed activity shows its completion time and never the new badge. Otherwise the
        // badge shows only when the tag list contains "is_new".
        if (item.isComplete) {
            vb.completeView.visibility = View.VISIBLE
            vb.completeView.setCompleteTime(item.completeTime)
            vb.coverImage.visibility = View.GONE
        } else {
            vb.completeView.visibility = View.GONE
            if (cardData?.logic?.tag_list?.contains("is_new") == true) {
                vb.coverImage.visibility = View.VISIBLE
            } else {
                vb.coverImage.visibility = View.GONE
            }
        }
        // Without a thumbnail size, Glide is asked for 750 by 600 pixels.
        val size = item.thumbnailSize
        val width = size?.first ?: 750
        val height = size?.second ?: 600
        AppLogger.error("loadJpeg", position, width, height, item.showThumbnail)
        ImageLoader.loadDrawableInto(vb.cardImage, item.showThumbnail)
            .transition(DrawableTransitionOptions.withCrossFade(700))
            .listener(object : RequestListener<Drawable> {
                // Marks the image ready and retries the exposure check, which returns early until
                // then. Returning false lets Glide set the drawable itself.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    imageLoaded = true
                    reportExposure()
                    return false
                }

                // A failed load leaves imageLoaded false, so reportExposure returns early until a
                // later load succeeds. Returning false keeps Glide's own failure handling.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .override(width, height)
            .into(vb.cardImage)
    }

    /** Drops a pending exposure check, so the next one starts afresh. */
    fun cancelSelect() {
        reporting = false
    }

    /**
     * Sends at most one card-show event per activity id per Category. It needs a binding, a loaded
     * image, no check already running and an id not yet recorded. The callback gets false after
     * sending, and true when the card is not fully visible.
     */
    fun reportExposure() {
        if (binding == null) return
        if (!imageLoaded) return
        if (reporting) return
        if (category.isReported(cardData?.activityInfo?.id)) return
        reporting = true
        if (data == null) return
        if (screenHeight == 0) {
            screenHeight = ScreenUtil.height
        }
        // For example, with a 2000px screen and s52 at 150px, a card with top 1500 and height 400
        // ends at 1900, below the 1850 limit, so nothing is sent and the callback gets true.
        val locationOnScreen = IntArray(2)
        val vb = binding
        vb?.root?.getLocationInWindow(locationOnScreen)
        // only report when the card is fully visible above the bottom bar
        if (screenHeight - mContext!!.resources.getDimensionPixelSize(R.dimen.s52) > locationOnScreen[1] + (vb?.root?.height
                ?: 0)
            && locationOnScreen[1] > 0
        ) {
            CardShowEvent()
                .setSource(
                    if (category.isAldaTixCategory()) "category_aldatix" else
                        "category_all"
                )
                .setCardName("aldatix_card")
                .setCardId(cardData?.activityInfo?.id)
                .send()
            // Recording the id makes later checks skip it, including checks from other cards in
            // this Category with the same id.
            category.recordReportId(cardData?.activityInfo?.id)
            reportCallback?.invoke(this@AldaTixCardItem, false)
        } else {
            reportCallback?.invoke(this@AldaTixCardItem, true)
        }
        reporting = false
    }

    /**
     * Clears the drawable first, so a reused view does not show the old thumbnail.
     */
    override fun onItemRecycle(holder: BindingItemViewHolder<*>?) {
        super.onItemRecycle(holder)
        val vb = binding
        vb?.cardImage?.let { imageView ->
            imageView.setImageDrawable(null)
        }
        if (vb?.cardImage == null) {
            return
        }
        val imageView = binding?.cardImage ?: return
        binding?.unbind()
        // Glide.with fails for a destroyed activity, so the Glide clear is skipped when the
        // activity is destroyed or finishing.
        val activity = context
        if (activity is Activity) {
            if (activity.isDestroyed) return
            if (activity.isFinishing) return
        }
        context?.let {
            Glide.with(it).clear(imageView)
        }
        binding = null
    }

    /**
     * Removes the observer added in init. Without this, the item keeps receiving change events for
     * as long as its owner lives.
     */
    override fun onRecycled() {
        super.onRecycled()
        AldaTixHelper.completedPaintsLiveData.removeObserver(lifecycleObserver)
    }

    override fun getLayoutId(): Int = R.layout.item_aldatix_card_view

    companion object {
        /**
         * The width is computed once, on the first call, from the screen width at that moment.
         */
        private val thumbnailWidthLazy = kotlin.lazy(ThumbnailWidthProvider)

        fun getThumbnailWidth() = thumbnailWidthLazy.value
    }
}
