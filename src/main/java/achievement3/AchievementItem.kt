/*
 * Binds one achievement card in a recycler list. bindItem picks the current stage from the
 * entity's stage list and loads its medal. It then decides whether the claim button is shown, and
 * routes clicks to either the claim callback or the detail screen. The binding, claimable flag and
 * status code that bindItem leaves behind are read later by reportExposure, the click handler and
 * the attach/detach hooks, which start or stop the flash animation. hasClaimableStage answers the
 * same claim question from the entity alone, with no views. The show event is sent once the card
 * is laid out and fully visible, and at most once per item object.
 */
package achievement3

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import anim.clickWithTrigger
import anim.isFullyVisible
import anim.setMargins
import app.analytics.AchCardClickEvent
import app.analytics.AchCardShowEvent
import app.binding.ItemFooterBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import com.minovex.App
import com.minovex.bussiness.achievement.entity.AchDetailEntity
import com.minovex.bussiness.achievement.entity.AchSubDetailEntity
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.BindingItemViewHolder
import happy.paint.coloring.color.number.R
import logging.AppLogger
import skin.SkinHelper

class AchievementItem(data: AchDetailEntity?, context: Context) :
    BindingItem<AchDetailEntity, ItemFooterBinding>(
        data,
        1, context
    ) {
    /**
     * Kept from the last bindItem call so reportExposure and the attach/detach hooks can reach the
     * views; null until the first bind.
     */
    private var binding: ItemFooterBinding? = null

    /**
     * The first stage not yet received, or the final stage when every stage has been received;
     * readable from outside, assigned only by bindItem.
     */
    var currentStage: AchSubDetailEntity? = null
        private set

    /**
     * The stage after currentStage, used only to preload its medal; stays null when currentStage
     * is the last stage.
     */
    private var nextStage: AchSubDetailEntity? = null

    /**
     * Set together with reported and never cleared here, so the show event goes out at most once
     * per item object.
     */
    @Volatile
    private var exposed = false
    private var reported = false
    /**
     * True only while the claim button is shown; onItemAttach and onItemDetach use it to restart
     * or stop the flash.
     */
    private var claimable: Boolean = false

    private var achId: String = ""
    /**
     * Status sent with both analytics events: 2 when claimable, 3 when received or when an
     * unclaimable card's completeCount reaches the first stage's count; otherwise it keeps the
     * value from an earlier bind, 1 at start.
     */
    private var status: Int = 1

    /**
     * Receives the action button, icon, root view and adapter position when a claimable card is
     * tapped.
     */
    private var onClaimListener: ((View, View, View, Int) -> Unit)? = null

    /**
     * One square pixel size is used both for the icon request and for the next-medal preload.
     */
    private val itemSize by lazy { context.resources.getDimensionPixelSize(R.dimen.s100) }

    /**
     * The pressed state shows the skin dialog drawable at alpha 102 (255 * 4 / 10), and every
     * other state stays transparent.
     */
    private val selectorBackground by lazy {
        val bgNormal: Drawable = ColorDrawable(0)
        val bgPressed: Drawable = SkinHelper.instance.getSkinDrawable(R.drawable.shape_dialog_bg).apply { alpha = 255 * 4 / 10 }
        val bgDefault: Drawable = ColorDrawable(0)

        StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_pressed), bgNormal)
            addState(intArrayOf(android.R.attr.state_pressed), bgPressed)
            addState(StateSet.WILD_CARD, bgDefault)
        }
    }

    override fun bindItem(itemBinding: ItemFooterBinding?, data: AchDetailEntity?, position: Int) {
        // Stored before the null check on data, so the hooks see the latest views even when data
        // is null.
        binding = itemBinding
        data?.let { item ->
            achId = item.id ?: ""
            // Cleared on every bind because the loop below only fills a stage slot while it is
            // still null, so values from an earlier bind would otherwise stick.
            currentStage = null
            nextStage = null

            val stages = item.stages
            val completeCount = item.completeCount
            // Category mode applies only when completeCategoryCount and count are both non-zero;
            // it changes the progress text and the claim threshold below.
            val isRole: Boolean = (item.completeCategoryCount != 0) && (item.count != 0)
            val completeCategoryCount = item.completeCategoryCount
            val count = item.count

            stages?.let {
                // Despite its name this is the first stage; it is used only for the status-3 check
                // further down.
                val lastStage = it.firstOrNull()
                var currentStageIndex = 0
                // Example: received flags [true, true, false, false] give currentStage at index 2
                // and nextStage at index 3; [true, true, true] give index 2 with nextStage null.
                it.forEachIndexed { index, stage ->
                    if (stage.received) {
                        // 全部已领取时以最后一个阶段为当前阶段
                        if (index == (stages.size - 1) && currentStage == null) {
                            currentStage = stage // 更新为当前阶段
                            currentStageIndex = index
                        }
                    } else {
                        if (currentStage == null) {
                            currentStage = stage // 更新为当前阶段
                            try {
                                if (index + 1 < stages.size) {
                                    nextStage = stages[index + 1] // 更新为下一阶段
                                }
                            } catch (e: Exception) { }
                            currentStageIndex = index
                        } else {
                            // This only skips the current stage; forEachIndexed still visits the
                            // rest, which change nothing because currentStage is already set.
                            return@forEachIndexed // 非当前阶段跳过
                        }
                    }
                }

                // On non-phone devices the content is inset by the fragment's icon size at the
                // sides and by its receive size on top.
                if (App.resolveDeviceLevel() != "phone") {
                    val iconSize = AchievementFragment.iconSize
                    itemBinding?.contentLayout?.setMargins(iconSize, AchievementFragment.receiveSize, iconSize, 0)
                }

                itemBinding?.detailText?.text = currentStage?.name
                // Preloads the next medal at low priority and at the icon size.
                nextStage?.run {
                    Glide.with(context).load(medal).priority(Priority.LOW).preload(itemSize, itemSize)
                }

                // The description is a format pattern filled with the stage count; if formatting
                // throws, the raw description is shown instead.
                try {
                    currentStage?.description?.let {
                        itemBinding?.titleText?.text = String.format(it, currentStage?.count)
                    }
                } catch (e: Exception) {
                    itemBinding?.titleText?.text = currentStage?.description
                }

                // A received stage or the first stage shows its own medal, and any later
                // unreceived stage shows the previous stage's medal. Example: an unreceived
                // current stage at index 2 loads stages[1].medal.
                val imgUrl = when {
                    currentStage?.received == true -> currentStage?.medal
                    currentStageIndex == 0 -> currentStage?.medal
                    else -> if((currentStageIndex - 1) < stages.size - 1) {
                        stages[currentStageIndex - 1].medal
                    } else {
                        currentStage?.medal
                    }
                }

                val builder = Glide.with(context)
                    .load(imgUrl)
                    .placeholder(R.drawable.img_badge_placeholder)
                    .override(itemSize, itemSize)
                    .error(R.drawable.img_badge_placeholder)

                // Grayscale is applied only when the first stage is still unreceived, that is,
                // when no medal has been earned yet.
                if (currentStageIndex == 0) {
                    if (currentStage?.received != true) {
                        builder.apply(
                            RequestOptions.bitmapTransform(GrayscaleTransformation())
                        )
                    }
                }
                itemBinding?.iconImage?.let { builder.into(it) }

                // currentStage can be received only when it is the last stage and every earlier
                // stage was received too, so this branch means the whole achievement is done.
                if (currentStage?.received == true) {
                    itemBinding?.actionButton?.visibility = View.GONE
                    itemBinding?.actionButton?.isEnabled = false
                    itemBinding?.subtitleText?.visibility = View.GONE
                    itemBinding?.titleText?.visibility = View.VISIBLE
                    itemBinding?.divider?.visibility = View.GONE
                    itemBinding?.bgFlash?.visibility = View.GONE
                    claimable = false
                    itemBinding?.let { n ->
                        AchieveAnimManager.instance.stopFlashAnimation(n.bgFlash, n.actionButton)
                    }
                    status = 3
                } else {
                    // With an empty stage list currentStage is null, and this block changes no
                    // views.
                    currentStage?.let { stage ->
                        val requireCountValue: String = if (isRole) {
                            val c = if (completeCategoryCount <= count) {
                                "$completeCategoryCount"
                            } else {
                                "$count"
                            }
                            "$c/$count"
                        } else {
                            val c = if (completeCount <= stages.last().count) {
                                "$completeCount"
                            } else {
                                "${stages.last().count}"
                            }
                            "$c/${stage.count}"
                        }
                        itemBinding?.subtitleText?.text = requireCountValue
                        // Claimable once the relevant completed count reaches the threshold; in
                        // category mode that threshold is count for every stage.
                        itemBinding?.actionButton?.isEnabled = if (isRole) {
                            completeCategoryCount >= count
                        } else {
                            completeCount >= stage.count
                        }

                        if (itemBinding?.actionButton?.isEnabled == true) {
                            itemBinding.actionButton.visibility = View.VISIBLE
                            itemBinding.titleText.visibility = View.VISIBLE
                            // The title is anchored under the claim button and shown on one line,
                            // with the progress subtitle hidden.
                            var targetId: Int = R.id.btn_claim
                            val layoutParams = itemBinding.titleText.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.topToBottom = targetId
                            itemBinding.titleText.layoutParams = layoutParams
                            itemBinding.titleText.maxLines = 1
                            itemBinding.subtitleText.visibility = View.GONE
                            itemBinding.divider.visibility = View.VISIBLE
                            // Alpha 1 marks the claimable layout; onItemAttach and onItemDetach
                            // check it together with claimable.
                            itemBinding.divider.alpha = 1f
                            itemBinding.actionButton.scaleX = 1.0f
                            itemBinding.actionButton.scaleY = 1.0f
                            claimable = true
                            AchieveAnimManager.instance.startFlashAnimation(itemBinding.bgFlash, itemBinding.actionButton)
                            AppLogger.error(
                                "AchievementItem_bind",
                                position,
                                "true",
                                itemBinding.actionButton.visibility
                            )
                            status = 2
                        } else {
                            // In the unclaimable layout the title sits under tv_size with up to
                            // two lines, the progress subtitle shows, and there is no flash.
                            itemBinding?.divider?.visibility = View.GONE
                            itemBinding?.actionButton?.visibility = View.GONE
                            itemBinding?.titleText?.maxLines = 2
                            itemBinding?.titleText?.visibility = View.VISIBLE
                            val layoutParams = itemBinding?.titleText?.layoutParams as ConstraintLayout.LayoutParams?
                            layoutParams?.topToBottom = R.id.tv_size
                            itemBinding?.titleText?.layoutParams = layoutParams
                            itemBinding?.subtitleText?.visibility = View.VISIBLE
                            itemBinding?.bgFlash?.visibility = View.GONE


                            claimable = false
                            itemBinding?.let { n ->
                                AppLogger.error(
                                    "AchievementItem_bind",
                                    position,
                                    "false",
                                    n.actionButton.visibility
                                )
                                AchieveAnimManager.instance.stopFlashAnimation(n.bgFlash, n.actionButton)
                            }

                            // This is the only place status becomes 3 without the stage being
                            // received; if the check fails, status keeps its earlier value.
                            if (lastStage != null && completeCount >= lastStage.count){
                                status = 3
                            }
                        }
                    }
                }

                // 背景
                itemBinding?.contentLayout?.background = selectorBackground

                // A tap sends the card event with the current status, then either calls the claim
                // listener when the button is enabled or opens the detail screen.
                itemBinding?.root?.clickWithTrigger {
                    AchCardClickEvent().setAchId0(achId).setAchStatus(status.toString()).send()
                    if (itemBinding.actionButton.isEnabled) {
                        onClaimListener?.invoke(
                            itemBinding.actionButton,
                            itemBinding.iconImage,
                            itemBinding.root, position
                        )
                    } else {
                        AchievementDetailFragment.launch(item, context)
                    }
                }
            }
            // 布局完成后上报曝光
            itemBinding?.root?.let { view ->
                if (view.isLaidOut && !view.isLayoutRequested) {
                    reportExposure()
                } else {
                    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removed on its first call, so each listener fires only once and
                            // listeners don't pile up across binds.
                            v.removeOnLayoutChangeListener(this)
                            reportExposure()
                        }
                    })
                }
            }
        }
    }

    /**
     * Decides claimability from the entity alone, checking stages in order. An earlier unreceived
     * stage whose threshold is met returns true. Reaching a received last stage returns false. In
     * category mode any unreceived stage qualifies once completeCategoryCount reaches count.
     */
    fun hasClaimableStage(): Boolean {
        val item = data
        val completeCount = item.completeCount
        val isRole: Boolean = (item.completeCategoryCount != 0) && (item.count != 0)
        val completeCategoryCount = item.completeCategoryCount
        val count = item.count
        item.stages?.forEachIndexed { index, stage ->
            if (index == (item.stages!!.size - 1) && stage.received) {
                // 最后一个阶段已完成，无论如何都不可领取
                return false
            }

            if (!stage.received) {
                // 未领取的阶段检查是否可领取
                val canClaim = if (isRole) {
                    completeCategoryCount >= count
                } else {
                    completeCount >= stage.count
                }
                if (canClaim) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Sends nothing without a binding or after an earlier report. A card that is not fully visible
     * stays unreported and can still report on a later call.
     */
    fun reportExposure() {
        if (binding == null || exposed || reported) {
            return
        }
        if (binding?.root?.isFullyVisible != true) {
            return
        }
        AchCardShowEvent().setAchId0(achId).setAchStatus(status.toString()).send()
        reported = true
        exposed = true
    }

    override fun getLayoutId(): Int = R.layout.item_achievement

    /**
     * Restarts the flash for a claimable card when its view reattaches, matching the stop in
     * onItemDetach.
     */
    override fun onItemAttach(holder: BindingItemViewHolder<*>?) {
        super.onItemAttach(holder)
        binding?.let { n ->
            if (claimable && n.divider.alpha == 1f) {
                AchieveAnimManager.instance.startFlashAnimation(n.bgFlash, n.actionButton)
            }
        }
    }

    /**
     * Stops the flash while a claimable card's view is detached.
     */
    override fun onItemDetach(holder: BindingItemViewHolder<*>?) {
        super.onItemDetach(holder)
        binding?.let { n ->
            if (claimable && n.divider.alpha == 1f) {
                AchieveAnimManager.instance.stopFlashAnimation(n.bgFlash, n.actionButton)
            }
        }
    }


    companion object

    /**
     * Replaces any earlier listener; only one callback is kept.
     */
    fun setOnClaimListener(mCallback: (View, View, View, Int) -> Unit) {
        onClaimListener = mCallback
    }
}
