/*
 * Shows the detail screen for one achievement stage, with its badge, progress, claimable reward,
 * earned time, a stage picker and a share image. `show` puts a stage, an optional badge view and a
 * source label on a new fragment. `onBindingReady` wires the listeners, queues the entrance effect
 * and calls `bindStage`, which sets each view's visibility and text through `animateVisibility`.
 * `applyStageEffects` turns the stage's type and style into a bit set and a shadow tint.
 * `applyEffectFlags` then runs the star, background and shimmer views and a looping wobble
 * `AnimatorSet`, sharing `flags`, `animatorSet` and `playTime` with its listeners. Closing always
 * goes through `registerLifecycle`, which is blocked while `isReady` is false.
 */
package achievement3

import achievement2.AchDataHandlerImpl
import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import achievement4.AchievementManager
import achievement4.AchievementTypes.AchievementRecorder
import achievement4.AchievementTypes
import app.analytics.AchBtnClickEvent
import app.analytics.AchDetailScrShowEvent
import app.analytics.AchDlgShowEvent
import app.analytics.PropGetEvent
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.configureAnimator
import anim.createFloatAnimator
import anim.getEaseInInterpolator
import anim.getEaseInOutQuadInterpolator
import anim.getEaseOutInterpolator
import anim.hasFlag
import anim.setMarginStartEnd
import anim.setProgressScaled
import app.dataclear.AppScopes
import app.dataclear.ShareHelper
import app.binding.AchievementShareBinding
import app.binding.AchievementV2DetailBinding
import beltavo.EventDispatcher
import beltavo.StoragePaths
import com.airbnb.lottie.SimpleColorFilter
import com.bumptech.glide.request.RequestOptions
import com.minovex.App
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.achievement.entity.AchStage
import com.minovex.bussiness.achievement.entity.RewardPicEntity
import com.minovex.bussiness.common.achievement.ui.AchievementV2BadgeView
import com.minovex.bussiness.common.achievement.ui.AchievementV2StageRecyclerView
import com.minovex.framework.BaseFragment
import com.minovex.framework.BaseViewModel
import happy.paint.coloring.color.number.R
import com.bumptech.glide.Glide
import app.colorlist.ImageUrls
import java.io.File
import app.altevel.launchCatching
import app.altevel.toPxFromFloat
import app.altevel.toPxInt
import app.altevel.withIo
import app.altevel.withMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.navigation.showFragmentFromContext
import app.tips.TipCounter
import transform.BackgroundTransformation
import app.achievement.unlock.AchievementUnlockAnimator

class AchievementV2DetailFragment : BaseFragment<AchievementV2DetailBinding, BaseViewModel>() {

    /**
     * Created on first use from the fields as they are then, and `binding!!` throws if no binding
     * exists yet. The first use is inside the runnable posted by `prepareStageEntrance`, which
     * runs after `onBindingReady` has put the stage back through `bindStage`.
     */
    private val presenter by lazy { AchievementUnlockAnimator(binding!!, badgeView, stage) }
    /**
     * The badge view passed to `show`, or null when none was given; it is only handed to
     * `presenter`.
     */
    private var badgeView: AchievementV2BadgeView? = null
    /**
     * The stage on screen. `bindStage` replaces it and compares against it to tell a rebind of the
     * same stage from a switch.
     */
    private var stage: AchStage? = null
    /**
     * The last bit set given to `applyEffectFlags`. The wobble listeners read this field each time
     * a leg starts, not the value from when they were made.
     */
    private var flags: Int = 0
    /**
     * The running wobble loop, or null. It is always set to null before `cancel()`. Cancelling
     * also calls the set's end listener, which restarts only while this field still holds the same
     * set.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Where the wobble loop was when it was last switched off. It is saved and restored only on
     * API 26 and up, where `AnimatorSet` exposes `currentPlayTime`.
     */
    private var playTime: Long = 0L
    /**
     * The running share coroutine. It is cleared when the job completes in any way, and it is
     * cancelled in `onDestroyView`.
     */
    private var shareJob: Job? = null
    /**
     * Starts true so a fragment with no stage can close at once. `prepareStageEntrance` sets it to
     * false until the entrance effect finishes, and `registerLifecycle` does nothing in the
     * meantime.
     */
    private var isReady = true

    /**
     * Origin label sent with the screen-show event; it keeps "void" unless `show` sets it.
     */
    private var source = "void"

    companion object {
        // Effect flags used by applyEffectFlags
        private const val FLAG_ANY_EFFECT = 1
        /**
         * The flags are distinct powers of two, so or-ing them keeps each one separate. For
         * example, `FLAG_STAR or FLAG_ANY_EFFECT` is 8 or 1 = 9.
         */
        private const val FLAG_BAR_LIGHT_EFFECT = 2
        private const val FLAG_BACKGROUND = 4
        private const val FLAG_STAR = 8

        /**
         * A null stage opens nothing. When the stage has a `myBadgesSource`, that stage is shown
         * instead. The fields are assigned on the new instance before it is displayed, so they
         * exist by `onBindingReady`.
         */
        fun show(context: Context, stage: AchStage?, source: String, share: AchievementV2BadgeView? = null) {
            if (stage == null) return
            val fromGridList = share == null
            val fragment = AchievementV2DetailFragment().apply {
                this.stage = stage.let { it.myBadgesSource ?: it }
                badgeView = share
                this.source = source
            }

            context.showFragmentFromContext(fragment)
        }

        /**
         * Shows the free tip count, capped as text: 150 gives "99+" and 42 gives "42". `immediate`
         * true fades `bottomLayout` to alpha 1 over 400 ms with ease-out, and false fades it to 0
         * with ease-in. Every call in this class passes false.
         */
        private fun updateHintCount(binding: AchievementV2DetailBinding, immediate: Boolean) {
            val count = TipCounter.getInstance().getFreeTipCount()
            binding.plainText.text = if (count > 99) "99+" else "$count"
            if (immediate) {
                binding.bottomLayout.createFloatAnimator(View.ALPHA, 1f)
                    .configureAnimator(400L, 0L, getEaseOutInterpolator())
                    .start()
            } else {
                binding.bottomLayout.createFloatAnimator(View.ALPHA, 0f)
                    .configureAnimator(400L, 0L, getEaseInInterpolator())
                    .start()
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AchievementV2DetailBinding {
        // Inflates without attaching to the container; the base fragment owns adding the root.
        return AchievementV2DetailBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        val stage = stage
        // Without a stage there is nothing to bind. `isReady` is still true here, so
        // `registerLifecycle` proceeds to close the screen.
        if (stage == null) {
            // nothing to show
            registerLifecycle()
            return
        }
        binding?.apply {
            prepareStageEntrance(this, stage)
            // Back goes through the overridden close path, so it is ignored during the entrance
            // effect and plays the exit effect otherwise.
            titleBar.setBackClickListener {
                registerLifecycle()
            }

            // The analytics read the fragment's `stage` field, which follows stage-list
            // selections, rather than the stage the screen opened with.
            titleBar.setEndBtnClickListener {
                shareAchievement()
                AchBtnClickEvent()
                    .setBtnName("ach_share_btn")
                    .setType(AchDataHandlerImpl.getPeriodKey(this@AchievementV2DetailFragment.stage?.parent?.moduleType))
                    .setAchId0(this@AchievementV2DetailFragment.stage?.parent?.id)
                    .setSource("ach_detail_scr")
                    .setStatus(this@AchievementV2DetailFragment.stage?.eventStatus)
                    .setDetail(this@AchievementV2DetailFragment.stage?.eventDetail)
                    .send()
            }

            touchLayout.clickWithTrigger {
                // Taps count only once the claim area is fully opaque. While it fades in or out,
                // or when hidden at alpha 0, taps are ignored.
                if (touchLayout.alpha == 1f) {
                    claimReward()
                }
            }

            // The last check is true when `parent` is null or has no stages. So when the list is
            // shown, `parent` and `stages` are both non-null and non-empty, which the `!!` below
            // rely on.
            val isSimpleBadgeType =
                AchDataHandlerImpl.isDailyType(stage.parent?.moduleType) || AchDataHandlerImpl.isWeeklyOrBadgeType(stage.parent?.moduleType) || stage.parent?.stages.isNullOrEmpty()
            if (!isSimpleBadgeType) {
                stageList.initStages(stage.parent!!.stages!!, stage)
                stageList.setListener(stageListener)
            }

            // Picks the weekly or normal shadow image. Its drawable's color filter is later set by
            // `applyEffectFlags`.
            secondImage.setBackgroundResource(if (AchDataHandlerImpl.isWeeklyType(stage.parent?.moduleType)) {
                R.mipmap.achievement_v2_badge_shadow_weekly
            } else {
                R.mipmap.achievement_v2_badge_shadow_normal
            })
            footerText.text = stage.parent?.getTitle()

            // cleared so that bindStage treats the stage as a new one
            this@AchievementV2DetailFragment.stage = null
            // Runs without animation, so every view jumps to its final state. Because the field
            // was just cleared, the stage counts as changed: 200 ms duration and no stage-list
            // refresh.
            bindStage(stage, false)
            AchDetailScrShowEvent()
                .setType(AchDataHandlerImpl.getPeriodKey(stage.parent?.moduleType))
                .setAchId0(stage.parent?.id)
                .setDetail(stage.eventDetail)
                .setStatus(stage.eventStatus)
                .setSource(source)
                .send()
        }
    }

    /**
     * Hides the title bar and blocks closing, then posts the entrance effect 5 ms later, so it
     * runs after `onBindingReady` has returned. When the effect finishes, closing is allowed again
     * and the effects for the stage captured here are applied.
     */
    private fun prepareStageEntrance(
        binding: AchievementV2DetailBinding,
        stage: AchStage
    ) {
        binding.titleBar.alpha = 0f
        isReady = false
        binding.titleBar.postDelayed({
            presenter.playStartEffect {
                isReady = true
                applyStageEffects(stage)
            }
        }, 5L)
    }

    /**
     * Does nothing while the entrance effect plays. Otherwise it stops the animated views and the
     * wobble. With a binding, it lets `presenter` play the exit effect before the base close runs.
     */
    override fun registerLifecycle() {
        if (isReady) {
            releaseLottieViews()
            if (binding == null) {
                super.registerLifecycle()
            } else {
                presenter.playEffect { closeSuper() }
            }
        }
    }

    /**
     * Calls the base close directly, skipping the `isReady` check and exit effect of the override,
     * so the exit callback cannot start another exit.
     */
    private fun closeSuper() {
        super.registerLifecycle()
    }

    override fun deferOrientationChange(): Boolean {
        return true
    }

    /**
     * Reads the margin and width dimensions from resources again and reapplies them, so layout
     * values that depend on resource qualifiers follow the new orientation.
     */
    override fun applyOrientation(orientation: Int) {
        val b = binding ?: return
        b.touchLayout.setMarginStartEnd(
            b.root.resources
                .getDimensionPixelSize(R.dimen.ach_v2_detail_calm_view_margin_h)
        )
        b.rootLayout.setLayoutSize(
            b.root.resources
                .getDimensionPixelSize(R.dimen.ach_v2_detail_content_view_w)
        )
    }

    override fun onDestroyView() {
        // Stops the animated views and wobble and cancels a pending share. The field is cleared
        // first, and the job's completion handler clears it too.
        super.onDestroyView()
        releaseLottieViews()
        shareJob?.apply {
            shareJob = null
            cancel()
        }
    }

    /**
     * Pauses the three animated views while the fragment is paused; `onResume` resumes the same
     * three.
     */
    override fun onPause() {
        super.onPause()
        binding?.apply {
            shimmerView?.pauseAnimation()
            starView?.pauseAnimation()
            detailBgView?.pauseAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.apply {
            detailBgView?.resumeAnimation()
            shimmerView?.resumeAnimation()
            starView?.resumeAnimation()
        }
    }

    /**
     * Unlike the switch-off path of `applyEffectFlags`, this does not save `playTime`. A wobble
     * started later therefore seeks to the last position saved there, or to 0.
     */
    private fun releaseLottieViews() {
        binding?.shimmerView?.release()
        binding?.starView?.release()
        binding?.detailBgView?.release()
        animatorSet?.let {
            animatorSet = null
            it.cancel()
        }
    }

    /**
     * Fades the hint counter out and opens the claim dialog. The reward callback adds `count` free
     * tips, records the hint, refreshes the achievement detail and logs the prop gain. The refresh
     * callback rewrites the counter text from `TipCounter`. Dismissing rebinds the same stage with
     * animation, so the fades take 400 ms and the stage list refreshes. The dialog-show event is
     * sent even when no activity is attached and no dialog opens.
     */
    private fun showHintRewardDialog(stage: AchStage, rewarded: RewardPicEntity) {

        binding?.apply {

            val count = rewarded.showCount
            updateHintCount(this, false)

            activity?.let { activity ->
                val hintView = HintViewPair(bottomLayout, closeIcon)
                val rewardAction: () -> Unit = {
                    TipCounter.getInstance().addFreeTips(count, false)
                    AchievementRecorder.postHintAcquired(count)
                    AchievementManager.showDetail(stage, stage.parent)

                    PropGetEvent()
                        .setPropName("hint_prop")
                        .setSource("ach_scr")
                        .setPropNum(count)
                        .setPropLeft(TipCounter.getInstance().getFreeTipCount())
                        .send()
                }

                val refreshAction: () -> Unit = {
                    updateHintCount(this, false)
                }
                val dismissAction = {
                    bindStage(stage, true)
                }

                AchieveClaimHintDialog(
                    activity, count, hintView, rewardAction, dismissAction, refreshAction
                ).showAsDialog()
            }
            AchDlgShowEvent()
                .setDlgName("ach_reward_dlg")
                .setType(AchDataHandlerImpl.getPeriodKey(stage.parent?.moduleType))
                .setAchId0(stage.parent?.id)
                .setDetail(stage.eventDetail)
                .setTiming("click")
                .setSource("ach_detail_scr")
                .send()
        }
    }

    /**
     * Returns with no dialog when the reward has no thumbnail. On IO, a paint found in the zip
     * index uses a local asset path and is flagged as local; otherwise the URL is resized to twice
     * the grid image size. This runs in the app-wide scope, so back on Main it checks the
     * fragment, activity and binding before logging and opening the paint dialog.
     */
    private fun loadPaintRewardThumbnail(
        stage: AchStage, reward: RewardPicEntity
    ) {
        var isLocalResource = false
        var thumbnail = reward.thumbnail ?: return
        AppScopes.appScope.launch(Dispatchers.IO) {
            reward.paintId?.let {
                if (EventDispatcher.isZipIndexed(it)) {
                    thumbnail =
                        "file:///android_asset/colors/images/$it/thumb"
                    isLocalResource = true
                } else {
                    thumbnail = ImageUrls.resizeUrlSquare(
                        thumbnail,
                        ImageUrls.calcGridImageSize(App.instance()) * 2
                    )
                }
            }
            withContext(Dispatchers.Main) {
                if (isUnavailable()) return@withContext
                val activity = activity ?: return@withContext
                if (binding != null) {
                    AchDlgShowEvent()
                        .setDlgName("ach_reward_dlg")
                        .setType(AchDataHandlerImpl.getPeriodKey(stage.parent?.moduleType))
                        .setAchId0(stage.parent?.id)
                        .setDetail(stage.eventDetail)
                        .setTiming("click")
                        .setSource("ach_detail_scr")
                        .send()

                    // The first callback refreshes the achievement detail. The second rebinds the
                    // same stage with animation and resets the received flag in
                    // `AchievementManager`.
                    val dialog = CalmPaintRewardDialog(activity, thumbnail, isLocalResource, {
                        AchievementManager.showDetail(stage, stage.parent)
                    }, {
                        bindStage(stage, true)
                        AchievementManager.setHasReceived(false)
                    }) { }
                    dialog.showAsDialog()
                }
            }
        }
    }

    /**
     * Only the first claimable reward is handled. "HINT" and "PAINT" open a dialog, and any other
     * type only logs the click.
     */
    private fun claimReward() {
        val stage = stage ?: return
        val reward = stage.getRewards(true).firstOrNull() ?: return
        AchBtnClickEvent()
            .setBtnName("ach_claim_btn")
            .setType(AchDataHandlerImpl.getPeriodKey(stage.parent?.moduleType))
            .setAchId0(stage.parent?.id)
            .setSource("ach_detail_scr")
            .setStatus("void")
            .setDetail(stage.eventDetail)
            .send()

        when (reward.reward_type) {
            "HINT" -> showHintRewardDialog(stage, reward)
            "PAINT" -> loadPaintRewardThumbnail(stage, reward)
        }
    }

    /**
     * Picking a stage in the list rebinds it with animation; a different stage gets 200 ms fades.
     */
    private val stageListener = object : AchievementV2StageRecyclerView.OnStageSelectedListener {
        override fun onStageSelected(newStage: AchStage) {
            bindStage(newStage, true)
            AchBtnClickEvent()
                .setBtnName("ach_change_btn")
                .setType(AchDataHandlerImpl.getPeriodKey(newStage.parent?.moduleType))
                .setAchId0(newStage.parent?.id)
                .setSource("ach_detail_scr")
                .setStatus(newStage.eventStatus)
                .setDetail(newStage.eventDetail)
                .send()
        }
    }

    /**
     * Stops with nothing shared when there is no stage, no medal image or no share file path; a
     * stage without an id uses "default" for the path. Each call starts a new job and stores it
     * here.
     */
    private fun shareAchievement() {
        AppLogger.info("AchievementV2DetailFragment", "share: ")
        val stage = stage ?: return
        val cover = stage.compatMedal ?: return
        val shareFile =
            StoragePaths.achievementShareFile(stage.id ?: "default") ?: return
        shareJob = lifecycleScope.launchCatching {
            shareFlow(cover, shareFile)
        }.apply {
            invokeOnCompletion {
                shareJob = null
            }
        }
    }

    private suspend fun CoroutineScope.shareFlow(cover: String, shareFile: File) {
        // Loads the medal as a 40 dp square bitmap through Glide with
        // `BackgroundTransformation(5)`. The blocking `get()` runs on the IO dispatcher.
        val shareBackground = withIo {
            val size = 40.toPxInt()
            Glide.with(this@AchievementV2DetailFragment).asBitmap().load(
                ImageUrls.resizeUrlSquare(cover, size)
            ).apply(RequestOptions.bitmapTransform(BackgroundTransformation(5)))
                .submit(size, size).get()
        }
        // The bitmap is recycled only when the whole share job completes, since the share view
        // draws it later in this flow.
        coroutineContext[Job]?.invokeOnCompletion { shareBackground.recycle() }

        // Builds the share card off-screen, applying the skin and copying the badge drawable and
        // texts from the detail views. The subtitle shows only when the earned-times text is fully
        // opaque, and the date is wrapped as "· date ·".
        val shareBinding = withMain {
            val shareBinding = AchievementShareBinding.inflate(layoutInflater)
            applySkin(shareBinding.root)
            binding?.let { detail ->
                shareBinding.apply {
                    badgeView.image.setImageDrawable(detail.badgeView.image.drawable)
                    descText.text = detail.footerText.text
                    titleText.text = detail.subtitleText.text
                    subtitleText.isVisible = detail.firstShapeText.alpha == 1f
                    subtitleText.text = detail.firstShapeText.text
                    dateText.text = "· ${detail.secondShapeText.text} ·"
                    shareImage.setImageBitmap(
                        shareBackground
                    )
                }
            }

            // The card is never attached to a window, so it is measured at exactly 360 × 600 dp
            // and laid out by hand. `drawToBitmap` needs a view that has been laid out.
            shareBinding.root.measure(
                View.MeasureSpec.makeMeasureSpec(360.toPxInt(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600.toPxInt(), View.MeasureSpec.EXACTLY)
            )
            shareBinding.root.layout(
                0,
                0,
                shareBinding.root.measuredWidth,
                shareBinding.root.measuredHeight
            )
            shareBinding
        }
        // The drawn bitmap is tied to the job in the same way and recycled once the job ends.
        val shareBitmap = shareBinding.root.drawToBitmap()
        coroutineContext[Job]?.invokeOnCompletion { shareBitmap.recycle() }

        // Writes the card as JPEG at quality 100 on the IO dispatcher. The `use` block closes the
        // stream even when `check` throws.
        withIo {
            shareFile.outputStream().buffered().use {
                // A failed compression ends the flow here, so an empty file is not shared.
                check(shareBitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100, it
                ))
            }
        }
        withMain {
            // If the fragment is no longer usable, `check` throws `IllegalStateException` and the
            // flow ends without opening the share sheet.
            check(!isUnavailable())
            ShareHelper.share(requireActivity(), shareFile, "image/*", false)
        }
    }

    /**
     * Rebinding the stage already shown, for example after a claim dialog closes, gives 400 ms
     * fades and a stage-list refresh. Switching stages gives 200 ms. Effects are reapplied only
     * when `animate` is true; the entrance path applies them itself after its effect.
     */
    private fun bindStage(newStage: AchStage, animate: Boolean) {
        val stageUnchanged = stage == newStage
        val duration = if (stageUnchanged) 400 else 200
        stage = newStage
        binding?.apply {
            if (animate) {
                applyStageEffects(newStage)
            }
            // The share button appears only for reached stages; an icon resource of 0 removes it.
            if (newStage.isReached()) {
                titleBar.setEndButtonIcon(R.drawable.ic_share)
            } else {
                titleBar.setEndButtonIcon(0)
            }
            // Posted so the badge refresh reads `badgeView`'s width and height after the pending
            // layout.
            badgeView.post {
                refreshBadge(this, newStage)
            }
            secondImage.isVisible = newStage.isReached()
            // The reach time is formatted only when the view is enabled, that is for reached
            // stages, so `reachTime!!` is read only then. It fades only when the stage changed.
            animateVisibility(secondShapeText, newStage.isReached(), animate && !stageUnchanged, duration) {
                it.text = ReachTimeFormatter.format(it.context, newStage.reachTime!!.toLong())
            }
            animateVisibility(subtitleText, true, animate && !stageUnchanged, duration) {
                it.text = newStage.parent?.getDescription(newStage)
            }

            // The earned-times text needs all of these: detail times shown, stage reached, repeat
            // count above 1 and no reward waiting. A `repeatCount` of 3 shows "3"; a null parent
            // gives 0 and hides it.
            val searchTimes = newStage.parent?.repeatCount ?: 0
            animateVisibility(
                firstShapeText,
                newStage.showDetailTimes() && newStage.isReached() && searchTimes > 1 && !newStage.isRewardsAvailable(),
                animate,
                duration
            ) {
                it.text = getString(
                    R.string.achievement_v2_earned_times,
                    searchTimes.toString()
                )
            }
            // A reached stage, or a `maxProgress` of 0 or 1, hides the bar. A null parent counts
            // as 0 progress.
            val maxProgress = newStage.parent?.maxProgress ?: 0
            animateVisibility(
                progressBar, !newStage.isReached() && maxProgress > 1, animate, duration
            ) {
                it.setProgressScaled(
                    maxProgress, newStage.parent?.curProgress ?: 0, 0.03f
                )
            }
            // For an unreached stage with rewards ahead, the first reward's type picks the icon.
            // Any type other than "PAINT" or "HINT" sets resource 0.
            animateVisibility(
                thirdImage,
                !newStage.isReached() && newStage.getRewards(false).isNotEmpty() && maxProgress > 1,
                animate,
                duration
            ) {
                val stageRewardType = newStage.getRewards(false).first().reward_type
                val resource = when (stageRewardType) {
                    "PAINT" -> R.mipmap.achievement_v2_reward_pic
                    "HINT" -> R.drawable.ic_hint_black_color_dark
                    else -> 0
                }
                it.setImageResource(resource)
            }

            // Shown only when a reward can be claimed, with "× count" and the icon of the first
            // claimable reward.
            animateVisibility(contentLayout, newStage.isRewardsAvailable(), animate, duration) {
                val reward = newStage.getRewards(true).first()
                titleText.text = ("× ${reward.showCount}")
                val resource = when (reward.reward_type) {
                    "PAINT" -> R.mipmap.achievement_v2_reward_pic
                    "HINT" -> R.drawable.ic_hint_black_color_dark
                    else -> 0
                }
                firstImage.setImageResource(resource)
            }
            // The claim area has nothing to set. Its visibility and alpha are what `claimReward`'s
            // click handler checks.
            animateVisibility(
                touchLayout,
                newStage.isRewardsAvailable(),
                animate,
                duration
            ) {
            }
            // Only a rebind of the same stage refreshes the list; a switch already came from the
            // list's own selection.
            if (stageUnchanged) {
                stageList.refresh()
            }
        }
    }

    /**
     * Redraws the badge at the view's current size, reusing the current image as the placeholder.
     */
    private fun refreshBadge(binding: AchievementV2DetailBinding, stage: AchStage) = binding.apply {
        badgeView.setBadge(
            stage,
            badgeView.width,
            badgeView.height,
            reuseImageAsPlaceholder = true
        )
    }

    /**
     * An unreached stage turns every effect off with tint 0. Otherwise the parent's module type,
     * and for weekly and other types the parsed style index, picks the bits and tint. For example,
     * a non-weekly, non-daily stage with style 3 gets background, shimmer and wobble but no star.
     * Every non-zero set used here includes `FLAG_ANY_EFFECT`.
     */
    private fun applyStageEffects(stage: AchStage) {
        if (stage.isReached()) {
            when {
                AchDataHandlerImpl.isDailyType(stage.parent?.moduleType) -> {
                    applyEffectFlags(
                        FLAG_STAR or FLAG_ANY_EFFECT,
                        0xFFFFF0AD.toInt()
                    )
                }

                AchDataHandlerImpl.isWeeklyType(stage.parent?.moduleType) -> {
                    val parseStyleIndex = AchDataHandlerImpl.parseStyleIndex(stage.customizeUiStyle)
                    when (parseStyleIndex) {
                        0, 1 ->
                            applyEffectFlags(
                                FLAG_STAR or FLAG_ANY_EFFECT,
                                0xFFB3FFD3.toInt()
                            )

                        else -> applyEffectFlags(
                            FLAG_STAR or FLAG_BACKGROUND or FLAG_BAR_LIGHT_EFFECT or FLAG_ANY_EFFECT,
                            0xFFFFF0AD.toInt()
                        )
                    }
                }

                AchDataHandlerImpl.isOldWeekBadgeType(stage.parent?.moduleType) -> {
                    applyEffectFlags(
                        FLAG_STAR or FLAG_BACKGROUND or FLAG_BAR_LIGHT_EFFECT or FLAG_ANY_EFFECT,
                        0xFFFFF0AD.toInt()
                    )
                }

                else -> {
                    val parseStyleIndex = AchDataHandlerImpl.parseStyleIndex(stage.customizeUiStyle)
                    when (parseStyleIndex) {
                        0, 1 -> applyEffectFlags(
                            FLAG_ANY_EFFECT,
                            0xFFB3FFD3.toInt()
                        )

                        2 -> applyEffectFlags(
                            FLAG_BAR_LIGHT_EFFECT or FLAG_ANY_EFFECT,
                            0xFFB2EBFF.toInt()
                        )

                        3 -> applyEffectFlags(
                            FLAG_BACKGROUND or FLAG_BAR_LIGHT_EFFECT or FLAG_ANY_EFFECT,
                            0xFFE6D1FF.toInt()
                        )

                        else -> applyEffectFlags(
                            FLAG_STAR or FLAG_BACKGROUND or FLAG_BAR_LIGHT_EFFECT or FLAG_ANY_EFFECT,
                            0xFFFFF0AD.toInt()
                        )
                    }
                }
            }
        } else {
            applyEffectFlags(0, 0)
        }
    }

    private fun applyEffectFlags(flags: Int, shadowColorFilter: Int) {
        // Stored before the binding check, so the wobble listeners see the new bits even when
        // nothing else can be updated.
        this.flags = flags

        val binding = binding ?: return
        binding.secondImage.background?.colorFilter = SimpleColorFilter(shadowColorFilter)
        // Each view acts only when its alpha is not already at the target. Calling again with the
        // same flags therefore neither restarts nor refades it. Star playback is skipped while
        // `HomeActivity.isScreenOppositeHome` is set.
        if (flags.hasFlag(FLAG_STAR)) {
            if (binding.starView.alpha != 1f) {
                binding.starView.animate().setDuration(300).alpha(1f).start()
                if (!HomeActivity.isScreenOppositeHome) {
                    binding.starView.startAnimation()
                }
            }
        } else {
            if (binding.starView.alpha != 0f) {
                // The star's playback stops only after the 300 ms fade-out ends, so it keeps
                // moving while it disappears.
                binding.starView.animate().setDuration(300).alpha(0f)
                    .withEndAction { stopStarAnimation(binding) }
                    .start()
            }
        }

        // This only fades the background in or out. Its playback is started by the first wobble
        // leg when `FLAG_BACKGROUND` is set.
        if (flags.hasFlag(FLAG_BACKGROUND)) {
            if (binding.detailBgView.alpha != 1f) {
                binding.detailBgView.animate().setDuration(300).alpha(1f).start()
            }
        } else {
            if (binding.detailBgView.alpha != 0f) {
                binding.detailBgView.animate().setDuration(300).alpha(0f)
                    .withEndAction { stopDetailBgAnimation(binding) }
                    .start()
            }
        }

        // The loop is built only when none is running. A new bit set that still includes
        // `FLAG_ANY_EFFECT` keeps the existing loop, and its listeners pick up the new bits at the
        // next leg.
        if (flags.hasFlag(FLAG_ANY_EFFECT)) {
            if (animatorSet == null) {
                // The first leg moves the content up 16 dp over 3000 ms. Each time it starts, the
                // background playback is started if `FLAG_BACKGROUND` is set.
                val iconWobble1 =
                    binding.containerLayout.createFloatAnimator(View.TRANSLATION_Y, 0f, (-16f).toPxFromFloat())
                        .configureAnimator(3000L, 0L, getEaseInOutQuadInterpolator())
                iconWobble1.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // reads the current flags, they may change while the loop runs
                        if (this@AchievementV2DetailFragment.flags.hasFlag(FLAG_BACKGROUND)) {
                            if (!HomeActivity.isScreenOppositeHome) {
                                binding.detailBgView.startAnimation()
                            }
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })

                // The second leg returns from -16 dp to 0 over 3000 ms, so one cycle takes 6000
                // ms. Each time it starts, the shimmer is started for the current stage, or
                // stopped when `FLAG_BAR_LIGHT_EFFECT` is clear.
                val iconWobble2 =
                    binding.containerLayout.createFloatAnimator(View.TRANSLATION_Y, (-16f).toPxFromFloat(), 0f)
                        .configureAnimator(3000L, 0L, getEaseInOutQuadInterpolator())
                iconWobble2.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        if (this@AchievementV2DetailFragment.flags.hasFlag(FLAG_BAR_LIGHT_EFFECT)) {
                            if (!HomeActivity.isScreenOppositeHome) {
                                binding.shimmerView.startAnimation(stage)
                            }
                        } else {
                            binding.shimmerView.stopAnimation()
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })

                val set = AnimatorSet()
                animatorSet = set
                set.apply {
                    playSequentially(iconWobble1, iconWobble2)
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        // loops the wobble while this set is still the active one
                        override fun onAnimationEnd(animation: Animator) {
                            if (animatorSet == this@apply) {
                                start()
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    // Seeks the new set to the saved position before starting. A loop stopped at
                    // 4500 ms is seeked 1500 ms into the second leg.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        currentPlayTime = playTime
                    }
                    start()
                }
            }
        } else {
            // Saves the position and then cancels. Nulling the field first stops the end listener,
            // which cancel also calls, from restarting the loop.
            animatorSet?.let {
                animatorSet = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    playTime = it.currentPlayTime
                }
                it.cancel()
            }
        }
    }

    /**
     * Used as a fade-out end action, so the star's playback stops once it is invisible.
     */
    private fun stopStarAnimation(binding: AchievementV2DetailBinding) {
        binding.starView.stopAnimation()
    }

    /**
     * Used as a fade-out end action, like `stopStarAnimation`, for the background view.
     */
    private fun stopDetailBgAnimation(binding: AchievementV2DetailBinding) {
        binding.detailBgView.stopAnimation()
    }

    /**
     * Fades only when `animate` is true and the target differs from the current visibility. For
     * example, enabling a view that is already VISIBLE takes the else branch and runs `action` at
     * once. The else branch cancels any running fade and sets visibility directly, running
     * `action` only when enabled.
     */
    private fun <T : View> animateVisibility(
        view: T,
        enable: Boolean,
        animate: Boolean,
        duration: Int,
        action: (T) -> Unit
    ) {
        if (animate && enable != (view.visibility == View.VISIBLE)) {
            view.animate()
                .setInterpolator(getEaseInOutQuadInterpolator()).setDuration(duration.toLong())
                .alpha(if (enable) 1f else 0f)
                .withStartAction { onVisibilityStart(enable, view, action) }
                .withEndAction { onVisibilityEnd(enable, view) }
                .start()
        } else {
            view.animate().cancel()
            if (enable) {
                view.visibility = View.VISIBLE
                action(view)
            } else {
                view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * When fading in, makes the view visible and fills its content as the fade starts.
     */
    private fun <T : View> onVisibilityStart(enable: Boolean, view: T, action: (T) -> Unit) {
        if (enable) {
            view.visibility = View.VISIBLE
            action(view)
        }
    }

    /**
     * When fading out, hides the view only after the fade ends, so it stays visible while fading.
     */
    private fun onVisibilityEnd(enable: Boolean, view: View) {
        if (!enable) {
            view.visibility = View.INVISIBLE
        }
    }
}
