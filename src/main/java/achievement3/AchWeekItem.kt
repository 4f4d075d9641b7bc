/*
 * Binds one weekly achievement card: bindItem picks the current and next stage from the detail's
 * stages, then drives the title badge, progress row, medal icon, claim button, flash animation and
 * click handling from that choice. bindItem stores the binding and derived state (currentStage,
 * claimState, flashing), which reportExposure, the click handler and the attach and detach hooks
 * read later, so they reflect the latest bind only. Exposure is reported once per item, after
 * layout settles and only when the card is fully visible. A click either hands the views to the
 * listener from setClaimListener or opens the detail screen.
 */
package achievement3

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import anim.clickWithTrigger
import anim.isFullyVisible
import anim.setMargins
import app.analytics.AchCardClickEvent
import app.analytics.AchCardShowEvent
import app.binding.RewardClaimBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.minovex.App
import com.minovex.bussiness.achievement.entity.AchDetailEntity
import com.minovex.bussiness.achievement.entity.AchSubDetailEntity
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.BindingItemViewHolder
import happy.paint.coloring.color.number.R
import com.bumptech.glide.request.RequestOptions
import skin.SkinHelper
import jp.wasabeef.glide.transformations.GrayscaleTransformation

class AchWeekItem(private val achDetail: AchDetailEntity, context: Context) :
    BindingItem<AchDetailEntity, RewardClaimBinding>(achDetail, 2, context) {
    /**
     * Copied from the detail id in bindItem, empty when the id is null; sent with both analytics
     * events.
     */
    private var achId: String = ""
    /**
     * The binding from the latest bindItem call; while it is null, reportExposure and the attach
     * and detach hooks do nothing.
     */
    private var binding: RewardClaimBinding?=null
    /**
     * Recomputed on every bind: the first unreceived stage, or the last stage once all are
     * received; null when stages is null or empty.
     */
    var currentStage: AchSubDetailEntity?=null
        private set
    /**
     * Set only when currentStage is unreceived and not the last stage; its medal is preloaded.
     */
    private var nextStage: AchSubDetailEntity?=null
    /**
     * Set through setClaimListener and invoked on a card click only while the claim button is
     * enabled.
     */
    private var claimListener: ((claimButton: View, iconView: View, itemView: View, position: Int) -> Unit)? = null


    /**
     * Together with logged, limits reportExposure to one show event per item instance; bindItem
     * never resets either flag.
     */
    @Volatile
    private var exposed: Boolean = false
    private var logged:Boolean = false
    /**
     * Status sent with the show and click events: bindItem resets it to 1, sets 3 when any stage
     * is received or when the first stage's count is met without an enabled button, and 2 when the
     * claim button is enabled.
     */
    private var claimState = 1
    /**
     * Badge size in pixels, used both to preload the next medal and to size the current one.
     */
    private val sizeDimen by lazy {
        context.resources.getDimensionPixelSize(R.dimen.s100)
    }
    /**
     * Pressed-state background: the skin's dialog background at alpha 102 of 255 while pressed,
     * transparent otherwise; built once per item and reassigned on each bind.
     */
    private val bgDrawable by lazy {
        StateListDrawable().apply {
            addState(
                intArrayOf(-android.R.attr.state_pressed),
                ColorDrawable(Color.TRANSPARENT)
            )
            addState(intArrayOf(android.R.attr.state_pressed),
                SkinHelper.instance.getSkinDrawable(R.drawable.shape_dialog_bg).apply {
                    alpha = 102
                }
            )
            // Wildcard comes last because StateListDrawable uses the first matching entry, so any
            // unmatched state falls back to transparent.
            addState(StateSet.WILD_CARD, ColorDrawable(Color.TRANSPARENT))
        }
    }


    /**
     * Every view access is null-safe on holder, so a null holder still recomputes currentStage,
     * nextStage and claimState; null data leaves the previous state as it was.
     */
    override fun bindItem(
        holder: RewardClaimBinding?, data: AchDetailEntity?,
        position: Int
    ) {
        binding = holder
        data?.let { detail ->
            achId = detail.id ?: ""
            // Reset before scanning because the item can be rebound and the loop only fills these
            // while they are still null.
            currentStage = null
            nextStage = null
            claimState = 1
            var currentStageIndex = 0
            val stages = detail.stages
            val completeCount = detail.completeCount

            if (stages != null) {
                val firstStage = stages.firstOrNull()

                // Example with three stages where only the first is received: index 0 sets
                // claimState to 3, index 1 becomes currentStage with index 1, and index 2 becomes
                // nextStage. When all three are received, only the last is taken, giving index 2.
                stages.forEachIndexed { index, stage ->
                    if (stage.received) {
                        // 最后一个receive了，放到最后一个，且设为已领取
                        if (index == stages.size - 1 && currentStage == null) {
                            currentStage = stage
                            currentStageIndex = index
                        }
                        claimState = 3
                    } else if (currentStage == null) {
                        currentStage = stage
                        currentStageIndex = index
                        try {
                            if (index + 1 < stages.size) {
                                nextStage = stages[index + 1]
                            }
                        } catch (e: Exception) {
                            // do nothing
                        }
                    }
                }
                // 仅满足以下条件时，才展示title徽章
                if (currentStageIndex == 0
                    && currentStage?.received != true
                ) {
                    // Reached when the first stage is still unreceived, including when stages is
                    // empty.
                    holder?.countGroup?.visibility = View.GONE
                } else {
                    holder?.countGroup?.visibility = View.VISIBLE
                    // Shows how many stages are received: 3 when all three are received, 1 when
                    // the first is received and the second is current.
                    holder?.titleText?.text = if (currentStage?.received == true) {
                        "${currentStageIndex + 1}"
                    } else {
                        "$currentStageIndex"
                    }
                }

                if (currentStage?.received == true) {
                    holder?.progressLayout?.visibility = View.GONE
                } else {
                    // 进度
                    if (completeCount == 0) {
                        holder?.progressLayout?.visibility = View.GONE
                    } else {
                        holder?.progressLayout?.visibility = View.VISIBLE
                    }
                    // Colors the first completeCount segments as done and the rest as remaining;
                    // for example, completeCount 2 with five children fills two. It runs even when
                    // the row was just hidden for a zero count.
                    holder?.progressLayout?.children?.forEachIndexed { index, view ->
                        if (index < completeCount) {
                            // progress
                            view.setBackgroundColor(SkinHelper.instance.getSkinColor(R.color.text_03))
                        } else {
                            // progress_remained
                            view.setBackgroundColor(SkinHelper.instance.getSkinColor(R.color.text_05))
                        }
                    }
                }

                // On devices not reported as phone, the root gets margins from
                // AchievementFragment's iconSize and receiveSize values.
                if (App.resolveDeviceLevel() != "phone"){
                    val iconSize = AchievementFragment.iconSize
                    val receiveSize = AchievementFragment.receiveSize
                    holder?.rootLayout?.setMargins(iconSize, receiveSize, iconSize, 0)
                }

                // Local copy so the lambda reads a stable value instead of the mutable property.
                val currentStageFinal = currentStage
                holder?.contentText?.let {
                    it.text = currentStageFinal?.name
                }

                // Warms Glide's cache for the next medal at low priority and at the icon's size.
                if(nextStage != null){
                    Glide.with(context)
                        .load(nextStage?.medal)
                        .priority(Priority.LOW)
                        .preload(sizeDimen, sizeDimen)
                }

                // 徽章图标

                val glideRequest = Glide.with(context)
                    .load(currentStage?.medal)
                    .placeholder(R.drawable.img_badge_placeholder)
                    .override(sizeDimen, sizeDimen)
                    .error(R.drawable.img_badge_placeholder)
                // Grayscale is requested under the same condition that hides the title badge: the
                // first stage is not yet received.
                if (currentStageIndex == 0 && currentStage?.received != true) {
                    glideRequest.apply(RequestOptions.bitmapTransform(GrayscaleTransformation()))

                }

                holder?.iconView?.let { glideRequest.into(it) }
                holder?.repeatCountText?.text = currentStage?.description

                // The current stage is received only when every stage is received, so the card
                // shows just the description and stops any flash.
                if (currentStage?.received == true) {
                    // 已经领取
                    holder?.btnClaim?.isEnabled = false
                    holder?.btnClaim?.visibility = View.GONE
                    holder?.repeatCountText?.visibility = View.VISIBLE
                    holder?.bgShadow?.visibility = View.GONE
                    holder?.bgFlash?.visibility = View.GONE
                    flashing = false
                    if (holder != null) {
                        AchieveAnimManager.instance.stopFlashAnimation(holder.bgFlash, holder.btnClaim)
                    }
                }else{
                    currentStage?.let { stage ->
                        holder?.btnClaim?.isEnabled = stage.reachTime != null
                        if (holder != null && holder.btnClaim.isEnabled) {
                            val btn = holder.btnClaim
                            holder.btnClaim.visibility = View.VISIBLE
                            holder.repeatCountText.visibility = View.VISIBLE
                            holder.repeatCountText.maxLines = 1
                            // The description sits under the button on one line here, and under
                            // the progress row on two lines in the other branch; both branches set
                            // the anchor because the views are reused.
                            val layoutParams = holder.repeatCountText.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.topToBottom = R.id.btn_claim
                            holder.repeatCountText.layoutParams = layoutParams
                            holder.progressLayout.visibility = View.GONE
                            holder.bgShadow.visibility = View.VISIBLE
                            // An alpha of 1 on the shadow is what onItemAttach and onItemDetach
                            // check before restarting or stopping the flash.
                            holder.bgShadow.alpha = 1f
                            btn.alpha = 1f
                            flashing = true
                            AchieveAnimManager.instance.startFlashAnimation(holder.bgFlash, btn)
                            claimState = 2
                        } else {
                            holder?.btnClaim?.visibility = View.GONE
                            holder?.repeatCountText?.visibility = View.VISIBLE
                            val layoutParams =
                                holder?.repeatCountText?.layoutParams as ConstraintLayout.LayoutParams?
                            layoutParams?.topToBottom = R.id.ll_progress
                            holder?.repeatCountText?.layoutParams = layoutParams
                            holder?.repeatCountText?.maxLines = 2
                            holder?.bgShadow?.visibility = View.GONE
                            holder?.bgFlash?.visibility = View.GONE
                            flashing = false
                            if (holder != null) {
                                AchieveAnimManager.instance.stopFlashAnimation(holder.bgFlash, holder.btnClaim)
                            }
                            // Example: with first-stage count 3, completeCount 4 and no reachTime
                            // yet, the status is 3.
                            if (firstStage != null && completeCount >= firstStage.count) {
                                claimState = 3
                            }
                        }
                    }
                }

                holder?.rootLayout?.background = bgDrawable
                if (holder != null) {
                    // The click handler is set on each bind, and position is captured from this
                    // bind for the claim callback.
                    holder.root.clickWithTrigger {
                        AchCardClickEvent().setAchId0(achId).setAchStatus("$claimState").send()
                        if (holder.btnClaim.isEnabled) {
                            claimListener?.invoke(holder.btnClaim, holder.iconView, holder.root, position)
                        } else {
                            // Cards whose button is not enabled open the detail screen for this
                            // detail.
                            AchievementDetailFragment.launch(detail, context)
                        }
                    }
                }
            }

            // 延迟上报曝光事件 - 通过 addOnLayoutChangeListener 确保视图稳定
            holder?.root?.let { view ->
                if (view.isLaidOut && !view.isLayoutRequested) {
                    // Layout has already settled, so visibility can be checked right away.
                    reportExposure()
                } else {
                    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            // Removed first so it fires once per bind; if the card is not fully
                            // visible at that moment, this path sends nothing.
                            v.removeOnLayoutChangeListener(this)
                            reportExposure()
                        }
                    })
                }
            }
        }
    }

    /**
     * True when any stage's threshold is met, whether or not that stage was already received. In
     * category mode, where completeCategoryCount and count are both nonzero, every stage uses the
     * same comparison, so the result depends only on at least one stage existing. Otherwise,
     * completeCount 5 against stage counts 3 and 10 returns true at the first stage. Null or empty
     * stages give false.
     */
    fun hasClaimable(): Boolean {
        val completeCount = data.completeCount
        val isCategory = data.completeCategoryCount != 0 && data.count != 0
        val completeCategoryCount = data.completeCategoryCount
        val categoryCount = data.count
        data.stages?.let { stages ->
            stages.forEach { stage ->
                val satisfied = if (isCategory) {
                    completeCategoryCount >= categoryCount
                } else {
                    completeCount >= stage.count
                }
                if (satisfied) {
                    // 有可领取
                    return true
                }
            }

        }
        return false
    }

    fun reportExposure() {
        binding?.let {
            // isFullyVisible is compared with true, so a null result counts as not visible.
            if (!exposed && !logged && it.root.isFullyVisible == true) {
                AchCardShowEvent().setAchId0(achId).setAchStatus("$claimState").send()
                logged = true
                exposed = true
            }
        }
    }


    /**
     * Replaces any earlier listener; it receives the claim button, the icon, the root view and the
     * position given to bindItem.
     */
    fun setClaimListener(mCallback: (viewBottom: View, viewCenter: View, viewItem: View, position: Int) -> Unit) {
        claimListener = mCallback
    }

    /**
     * True while the claim button's flash should run; set in bindItem and read by the attach and
     * detach hooks.
     */
    private var flashing = false

    /**
     * Restarts the flash when a claimable card reattaches, since onItemDetach stops it.
     */
    override fun onItemAttach(holder: BindingItemViewHolder<*>?) {
        super.onItemAttach(holder)
        binding?.let {
            if (flashing) {
                if (it.bgShadow.alpha == 1f) {
                    AchieveAnimManager.instance.startFlashAnimation(it.bgFlash, it.btnClaim)
                }
            }
        }
    }

    /**
     * Stops the flash while detached; flashing stays set so onItemAttach can restart it.
     */
    override fun onItemDetach(holder: BindingItemViewHolder<*>?) {
        super.onItemDetach(holder)
        binding?.let {
            if (flashing) {
                if (it.bgShadow.alpha == 1f) {
                    AchieveAnimManager.instance.stopFlashAnimation(it.bgFlash, it.btnClaim)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_achievement_week
    }
}
