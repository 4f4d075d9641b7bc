/*
 * A horizontal RecyclerView shows achievement stages as badges joined by connector items, lets the
 * user pick a stage, and animates the first unreached stage when it unlocks. initStages builds the
 * item list, sets selectedStage and pendingUnlockStage, and scrolls to the selected stage. Both
 * view holders read those two outer fields and react to one of three string payloads sent through
 * notifyAllChanged: one refreshes everything, one updates the unlock state and starts its
 * animations, and one updates only the selection look.
 */
package com.minovex.bussiness.common.achievement.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anim.configureAnimator
import anim.createFloatAnimator
import anim.getEaseInOutQuadInterpolator
import app.binding.AchievementBadgeBinding
import app.binding.AchievementStageConnectBinding
import app.altevel.toPxInt
import android.view.LayoutInflater
import com.minovex.base.baseutils.PrefsUtils
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.achievement.entity.AchStage
import com.minovex.bussiness.common.uikit.recyclerview.BindingViewHolder
import com.minovex.bussiness.common.uikit.recyclerview.CenterScrollLinearLayoutManager
import com.minovex.bussiness.common.uikit.recyclerview.MultiTypeAdapter
import happy.paint.coloring.color.number.R

class AchievementV2StageRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    private var listener: OnStageSelectedListener? = null
    /**
     * The two holder types are registered by class, and initStages adds items under those same
     * classes: stages as AchStage, connectors as a pair of neighbouring stages.
     */
    private val adapter = MultiTypeAdapter()
        .registerViewHolder(StageViewHolder::class, object : MultiTypeAdapter.ViewHolderFactory<StageViewHolder> {
            override fun create(parent: ViewGroup) = StageViewHolder(parent)
        }).registerViewHolder(ConnectorViewHolder::class, object : MultiTypeAdapter.ViewHolderFactory<ConnectorViewHolder> {
            override fun create(parent: ViewGroup) = ConnectorViewHolder(parent)
        })
    /**
     * This layout manager performs the smoothScrollToPosition call made when a stage is clicked.
     */
    private val layoutManager = CenterScrollLinearLayoutManager(
        context,
        LinearLayoutManager.HORIZONTAL,
        false
    ).setSmoothDuration(150)

    /**
     * The badge size is 72 converted to pixels, times 1.5, then truncated. If 72 converts to 216
     * px, the size is 324.
     */
    val mBadgeSize = (72.toPxInt() * 1.5F).toInt()

    /**
     * Holders compare against this field. Only initStages and a click on a stage change it.
     */
    private var selectedStage: AchStage? = null
    /**
     * The first unreached stage. It can be selected and drawn as unlocked even though isReached is
     * false.
     */
    private var pendingUnlockStage: AchStage? = null

    /**
     * The clip spans the full width and runs from one height above the view to one height below
     * its bottom. With a height of 100, that is -100 to 200, so children drawn past the top or
     * bottom edge still show. The restore sits in finally so the canvas save count is rebalanced
     * even if child drawing throws.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val top = -height.toFloat()
        val bottom = height.toFloat() + height
        val right = width.toFloat()
        val left = 0.0f
        val sc = canvas.save()
        canvas.clipRect(left, top, right, bottom)
        try {
            super.dispatchDraw(canvas)
        } finally {
            canvas.restoreToCount(sc)
        }
    }

    init {
        setAdapter(adapter)
        setLayoutManager(layoutManager)
    }

    fun initStages(stages: List<AchStage>, selected: AchStage) {
        this.selectedStage = selected
        // If every stage is reached, this is null and pendingUnlockStage keeps whatever value it
        // already had.
        val temp = stages.firstOrNull {
            !it.isReached()
        }
        if (temp != null) {
            //数据存储
            var unlocked by PrefsUtils.stringPref<String?>("ach_v2_unlock_${temp.parent?.id}", null)
            // The unlock animation is queued only when this stage was not already recorded, is not
            // the last stage, and HomeActivity.isLoadingInstance is false. Otherwise the stage is
            // marked pending at once and drawn unlocked without animation.
            if (unlocked != temp.id
                && temp != stages.lastOrNull() && !HomeActivity.isLoadingInstance
            ) {
                // Until this runs one second later, the stage is drawn locked. The id is stored
                // first so the animation plays only once per stage. The unlock payload then makes
                // the stage holder and its incoming connector animate.
                postDelayed({
                    unlocked = temp.id
                    pendingUnlockStage = temp
                    adapter.notifyAllChanged("更新解锁阶段")
                }, 1000)
            } else {
                pendingUnlockStage = temp
            }
        }
        var selectedPosition = -1
        // Stages alternate with connectors, so n stages give 2n-1 items. Three stages A, B, C
        // become A, A-B, B, B-C, C at positions 0 to 4.
        adapter.edit(false)
            .apply {
                var last: AchStage? = null
                for (stage in stages) {
                    if (last != null) {
                        add(ConnectorViewHolder::class, last to stage)
                    }
                    add(StageViewHolder::class, stage)
                    last = stage
                }
            }.dispatchDiffUpdates(false)

        // The search compares each item's data with selected. If nothing matches, selectedPosition
        // stays -1.
        for ((index, item) in adapter.items.withIndex()) {
            if (item.data == selected) {
                selectedPosition = index
                break
            }
        }
        scrollToPosition(selectedPosition)
    }

    fun setListener(listener: OnStageSelectedListener) {
        this.listener = listener
    }

    /**
     * The full-refresh payload re-applies the unlock, badge and selection state without playing
     * any unlock animation.
     */
    fun refresh() {
        adapter.notifyAllChanged("更新所有状态")
    }

    private inner class StageViewHolder(parent: ViewGroup) :
        BindingViewHolder<AchievementBadgeBinding, AchStage>(
            AchievementBadgeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {

        init {
            binding.touchLayout.setOnClickListener {
                val data = item ?: return@setOnClickListener
                // A click selects the stage only if it is not already selected and is either
                // reached or the pending unlock stage. Locked stages also have touchLayout
                // disabled in onBindPayload.
                if (selectedStage != data && (pendingUnlockStage == data || data.isReached()))  {
                    selectedStage = data
                    listener?.onStageSelected(data)
                    smoothScrollToPosition(bindingAdapterPosition)
                    adapter.notifyAllChanged("更新选中阶段")
                }
            }
        }

        /**
         * Kept so that a rebind or recycle can stop an unlock animation that is still running on
         * this holder.
         */
        private var runningAnimator: Animator? = null

        private fun cancelAnimation() {
            runningAnimator?.also {
                // The field is cleared before cancel so that later calls find nothing to cancel
                // twice.
                runningAnimator = null
                it.cancel()
            }
        }

        /**
         * After a 500 ms delay, sizeLayout scales to 1.4 over 400 ms. Then, because of
         * playSequentially, it scales back to 1 over 600 ms while ivBg fades out and the badge
         * fades in over 400 ms. The whole animation takes about 1.5 s after start.
         */
        private fun playUnlockAnimation() {
            binding.apply {
                badge.isVisible = true
                badge.alpha = 0F

                val animatorSet = AnimatorSet()

                val frontBackAnimator1 = sizeLayout.createFloatAnimator(
                    View.SCALE_X, 1.4f
                ).configureAnimator(
                    400,
                    0,
                    getEaseInOutQuadInterpolator(),
                )

                val frontBackAnimator2 = sizeLayout.createFloatAnimator(
                    View.SCALE_Y, 1.4f
                ).configureAnimator(
                    400,
                    0,
                    getEaseInOutQuadInterpolator(),
                )

                val frontBackAnimator3 = ivBg.createFloatAnimator(
                    View.ALPHA, 0F
                ).configureAnimator(
                    400,
                    0,
                    getEaseInOutQuadInterpolator(),
                )

                val viewAnimator1 = sizeLayout.createFloatAnimator(
                    View.SCALE_X, 1f
                ).configureAnimator(
                    600,
                    0,
                    getEaseInOutQuadInterpolator(),
                )

                val viewAnimator2 = sizeLayout.createFloatAnimator(
                    View.SCALE_Y, 1f
                ).configureAnimator(
                    600,
                    0,
                    getEaseInOutQuadInterpolator(),
                )

                val viewAnimator3 = badge.createFloatAnimator(
                    View.ALPHA, 1f
                ).configureAnimator(
                    400,
                    0,
                    getEaseInOutQuadInterpolator(),
                )
                animatorSet.playTogether(frontBackAnimator1, frontBackAnimator2)
                animatorSet.playTogether(
                    viewAnimator1,
                    viewAnimator2,
                    frontBackAnimator3,
                    viewAnimator3
                )
                animatorSet.playSequentially(frontBackAnimator1, viewAnimator1)

                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    // Leaves the holder as the static unlocked bind does: background hidden, full
                    // scale, and both alphas restored to 1.
                    override fun onAnimationEnd(animation: Animator) {
                        ivBg.isVisible = false
                        sizeLayout.scaleX = 1f
                        sizeLayout.scaleY = 1f
                        badge.alpha = 1f
                        ivBg.alpha = 1f
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                })
                runningAnimator = animatorSet
                animatorSet.startDelay = 500
                animatorSet.start()
            }


        }

        /**
         * Stops any unlock animation so it cannot keep changing views that will be bound to
         * another stage.
         */
        override fun onRecycled(data: AchStage) {
            cancelAnimation()
        }

        override fun onBindPayload(data: AchStage, payload: Any?) {

            // Reached stages show their badge, and locked stages show the background and are
            // disabled. The pending stage is enabled, and only the unlock payload animates it.
            if (matchesPayload(payload, "更新所有状态", "更新解锁阶段")) {
                cancelAnimation()
                if (data.isReached()) {
                    binding.touchLayout.isEnabled = true
                    binding.badge.isVisible = true
                    binding.ivBg.isVisible = false
                } else if (data == pendingUnlockStage) {
                    binding.touchLayout.isEnabled = true
                    // On a full refresh, the pending stage jumps straight to its unlocked look
                    // instead of replaying the animation.
                    if (payload != "更新解锁阶段") {
                        binding.badge.isVisible = true
                        binding.ivBg.isVisible = false
                    } else {
                        playUnlockAnimation()
                    }

                } else {
                    binding.touchLayout.isEnabled = false
                    binding.badge.isVisible = false
                    binding.ivBg.isVisible = true
                }
            }

            if (matchesPayload(payload, "更新所有状态", "更新解锁阶段")) {
                // playUnlockAnimation makes the badge visible first, so an animating stage also
                // gets its badge image and red-dot state here.
                if (binding.badge.isVisible) {
                    binding.badge.setBadge(data, mBadgeSize, mBadgeSize, true)
                    binding.badge.setShowRedDot(data.isRewardsAvailable())
                }
            }

            if (matchesPayload(payload, "更新所有状态", "更新选中阶段")) {
                if (selectedStage == data) {
                    binding.ivFg.isVisible = true
                    binding.touchLayout.alpha = 1f
                    binding.touchLayout.scaleX = 1f
                    binding.touchLayout.scaleY = 1f
                } else {
                    // isInvisible keeps the foreground's layout space, so the size of unselected
                    // items stays the same. They are drawn at 0.8 scale and 0.7 alpha.
                    binding.ivFg.isInvisible = true
                    binding.touchLayout.alpha = 0.7f
                    binding.touchLayout.scaleX = 0.8f
                    binding.touchLayout.scaleY = 0.8f
                }
            }
        }
    }

    private inner class ConnectorViewHolder(parent: ViewGroup) :
        BindingViewHolder<AchievementStageConnectBinding, Pair<AchStage, AchStage>>(
            AchievementStageConnectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {

        /**
         * The animation view and the static image are never shown together. Resetting progress to
         * 0 makes each play start from the beginning.
         */
        private fun updateConnector(lighted: Boolean, play: Boolean) {
            binding.animation.isVisible = play
            binding.image.isVisible = !play
            binding.image.setImageResource(
                if (lighted) R.mipmap.achievement_v2_detail_stage_connect_img_1 else R.mipmap.achievement_v2_detail_stage_connect_img_0
            )
            if (play) {
                binding.animation.progress = 0f
                binding.animation.playAnimation()
            }
        }

        /**
         * If both ends are reached, the connector is lit. If it leads into the pending stage, it
         * is lit and animates only for the unlock payload outside the loading instance. Otherwise
         * it is unlit. For example, with A reached and B pending, A-B is lit.
         */
        override fun onBindPayload(data: Pair<AchStage, AchStage>, payload: Any?) {
            val lastConnector = data.first.isReached()
            when {
                lastConnector && data.second.isReached() -> {
                    updateConnector(true, false)
                }
                data.second == pendingUnlockStage -> {
                    updateConnector(true, payload == "更新解锁阶段" && !HomeActivity.isLoadingInstance)
                }
                else -> {
                    updateConnector(false, false)
                }
            }
        }
    }

    /**
     * Called only from a user click on a selectable stage. initStages sets the selection without
     * notifying.
     */
    interface OnStageSelectedListener {
        fun onStageSelected(stage: AchStage)
    }
}
