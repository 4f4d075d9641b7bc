/*
 * Shows an achievement-claim dialog that displays the claimed count, plays a staged entrance
 * animation and, on dismissal, flies the reward image into an icon on another view. setupViews
 * starts the entrance animators and records them in runningAnimators. dismiss cancels those, fades
 * the dialog out, fades the hint view from 0 to 1 and runs animateFlyTo, whose end listener
 * finally calls the base dismiss. The claim button variant is picked by ExperimentFlags in
 * getClaimButton, and every sizing, click and animation step goes through that method so both
 * variants behave the same.
 */
package achievement3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import achievement4.ExperimentFlags
import app.binding.ClaimBinding
import app.altevel.toPxInt
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.createCubicInterpolator
import anim.playLottieAnimator
import anim.fadeAnimator
import anim.getEaseInOutQuadInterpolator
import anim.getEaseOutInterpolator
import anim.scaleSetAnimator
import anim.setBottomMargin
import anim.setLayoutWidth
import anim.setTopMargin
import beltavo.AnalyticsEvent
import com.minovex.bussiness.common.ui.CommonButton
import happy.paint.coloring.color.number.R

@SuppressLint("SetTextI18n")
class AchieveClaimHintDialog(
    activity: FragmentActivity,
    private val claimCount: Int,
    private val achievementBinding: HintViewPair,
    private val startCallback: (() -> Unit)?,
    private val claimCallback: (() -> Unit)?,
    private val dismissCallback: (() -> Unit)?
) :
    BaseBezierItem<ClaimBinding>(activity) {

    /**
     * Holds every entrance animator started in setupViews so dismiss can cancel them, including
     * the infinitely repeating pulse, which would otherwise keep running under the exit animation.
     */
    private val runningAnimators = mutableListOf<Animator>()
    override fun getLayoutRes(): Int = R.layout.dialog_achieve_claim_hint

    init {
        // The caller's dismiss callback is registered with the base class only when one was
        // supplied.
        if (dismissCallback != null) {
            setDismissListener(dismissCallback)
        }
    }

    /**
     * Both button variants exist in the binding. Routing every lookup through here keeps layout,
     * click handling and animations on the same view.
     */
    private fun getClaimButton(binding: ClaimBinding): View =
        if (ExperimentFlags.isEnabled()) binding.achieveClaimBtnV2 else binding.achieveClaimBtnV1

    /**
     * Overrides sizes, margins and text sizes for the pad layout, each converted to pixels through
     * toPxInt.
     */
    override fun initPadLayout() {
        binding?.apply {
            achieveClaimTitle.setBottomMargin(40.toPxInt())
            achieveClaimTitle.textSize = 40f
            achieveClaimLottieRotateLight.setLayoutSize(640.toPxInt(), 640.toPxInt())
            achieveClaimIv.setLayoutSize(320.toPxInt(), 320.toPxInt())
            achieveClaimHintCountBG.setPadding(10.toPxInt(), 0, 10.toPxInt(), 0)
            achieveClaimHintCountBG.setLayoutSize(height = 48.toPxInt())
            (achieveClaimHintCountBG.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                leftMargin = 184.toPxInt()
                bottomMargin = 64.toPxInt()
                achieveClaimHintCountBG.layoutParams = this
            }
            achieveClaimHintCount.textSize = 36f
            achieveClaimLottiePetal.setLayoutSize(640.toPxInt(), 640.toPxInt())
            getClaimButton(this).setLayoutWidth(320.toPxInt())
            getClaimButton(this).setTopMargin(48.toPxInt())
        }

    }

    override fun setupViews() {
        binding?.apply {
            // Posting defers startCallback to a later pass of the view's message queue instead of
            // calling it during setup.
            root.post { startCallback?.invoke() }
            getClaimButton(this).visibility = View.VISIBLE
            // A click reports analytics, then runs claimCallback, then dismiss, which starts the
            // fly-out rather than closing at once.
            getClaimButton(this).clickWithTrigger {
                AnalyticsEvent.ACH_REWARD_BTN.report()
                claimCallback?.invoke()
                dismiss()
            }
            // For example, a claimCount of 5 shows "+5".
            achieveClaimHintCount.text = "+" + claimCount
            achieveClaimLottiePetal.setAnimation("lottie/petal/data.json")
            achieveClaimLottieRotateLight.setAnimation("lottie/rotate_light/data.json")
            achieveClaimLottieRotateLight.imageAssetsFolder = "lottie/rotate_light/images"
            (getClaimButton(this) as? CommonButton)?.adaptView()

            // Entrance timeline in ms: the mask fades over 0–300, the frame scales in over
            // 200–900, the petals start at 300, the title fades over 900–1300, the pulse starts at
            // 900 and the button appears over 1100–1500.
            achieveClaimMask.fadeAnimator(
                0f,
                1f,
                duration = 300L,
                startOffsetTime = 0L,
                interpolator = getEaseInOutQuadInterpolator()
            ).let {
                runningAnimators.add(it)
            }
            achieveClaimTitle.fadeAnimator(
                0f,
                1f,
                startOffsetTime = 900L,
                duration = 400L,
                interpolator = getEaseInOutQuadInterpolator()
            ).let {
                runningAnimators.add(it)
            }
            achieveClaimLottieRotateLight.playLottieAnimator(1400L).let {
                runningAnimators.add(it)
            }
            achieveClaimLottiePetal.playLottieAnimator(1700L, startOffsetTime = 300L).let {
                runningAnimators.add(it)
            }

            claimHintIvFrame.scaleSetAnimator(
                0f,
                1f,
                startOffsetTime = 200L,
                duration = 700L,
                interpolator = getEaseOutInterpolator()
            ).let {
                runningAnimators.add(it)
            }
            // Starts at 900 ms, when the scale-in ends, and swings between 1 and 1.04 forever.
            // Only the cancel in dismiss stops it.
            claimHintIvFrame.scaleSetAnimator(
                1f,
                1.04f,
                startOffsetTime = 900L,
                duration = 700L,
                interpolator = getEaseInOutQuadInterpolator(),
                repeatMode = ValueAnimator.REVERSE,
                repeatCount = ValueAnimator.INFINITE
            ).let {
                runningAnimators.add(it)
            }

            getClaimButton(this).fadeAnimator(
                0f,
                1f,
                duration = 400L,
                startOffsetTime = 1100L,
                interpolator = getEaseInOutQuadInterpolator()
            ).let {
                runningAnimators.add(it)
            }
            // The button shrinks from 1.2 to 1 with the same start and duration as its fade, so it
            // settles into place as it appears.
            getClaimButton(this).scaleSetAnimator(
                1.2f,
                1f,
                duration = 400L,
                startOffsetTime = 1100L,
                interpolator = getEaseOutInterpolator(),
            ).let {
                runningAnimators.add(it)
            }
        }
    }

    override fun dismiss() {
        // When isUnavailable reports true, the exit animation is skipped and the base dismiss runs
        // at once.
        if (isUnavailable()) {
            super.dismiss()
            return
        }
        binding?.apply {
            // Cancelling first stops the entrance and pulse animators from fighting the exit
            // animators over the same scale and fade properties.
            runningAnimators.forEach { it.cancel() }
            achievementBinding.getHintView().fadeAnimator(
                0f,
                1f,
                duration = 400,
                startOffsetTime = 100L,
                interpolator = getEaseOutInterpolator()
            )
            achieveClaimMask.fadeAnimator(
                1f,
                0f,
                duration = 400,
                startOffsetTime = 300L,
                interpolator = getEaseOutInterpolator()
            )
            achieveClaimTitle.fadeAnimator(
                1f,
                0f,
                duration = 400,
                interpolator = getEaseOutInterpolator()
            )
            getClaimButton(this).fadeAnimator(
                1f,
                0f,
                duration = 400,
                interpolator = getEaseOutInterpolator()
            )
            achieveClaimHintCountBG.fadeAnimator(
                1f,
                0f,
                duration = 400,
                interpolator = getEaseOutInterpolator()
            )

            claimHintIvFrame.scaleSetAnimator(
                1f,
                0f,
                duration = 800,
                interpolator = createCubicInterpolator(0.25f, 0.1f, 0.3f, 1f)
            )
            // The icon's x/y is offset by the hint view's x/y. The flight lands on the icon only
            // if claimHintIvFrame uses that same coordinate space.
            val toX = achievementBinding.getIcHint().x + achievementBinding.getHintView().x
            val toY = achievementBinding.getIcHint().y + achievementBinding.getHintView().y
            // The base dismiss runs only from the flight's end callback, so the dialog stays on
            // screen for the whole 800 ms flight.
            animateFlyTo(toX, toY, claimHintIvFrame, achievementBinding.getIcHint().height) {
                super.dismiss()
            }
        }
    }

    // Moves the view along a quadratic Bezier curve to the target point while shrinking it toward the target height.
    private fun animateFlyTo(
        toX: Float,
        toY: Float,
        view: View,
        height: Int,
        endCallBack: () -> Unit
    ) {
        // point is reused as the output on every frame instead of allocating a new PointF.
        val firstPoint = PointF(view.x, view.y)
        val point = PointF()

        val deltaX =
            view.resources.getDimensionPixelOffset(R.dimen.s100)
        val deltaY =
            view.resources.getDimensionPixelOffset(R.dimen.s20)

        // view.x/y is the unscaled top-left corner and the view scales about its pivot, so the
        // corner is shifted by half the height difference. For example, a 300 px view and a 60 px
        // icon give a shift of 120. Height is used for x as well, so the view is treated as
        // square.
        val endPoint = PointF(
            toX - (view.height - height) / 2,
            toY - (view.height - height) / 2
        )
        // The control point sits s100 right of and s20 below the start, which bends the path into
        // an arc.
        val cPoint = PointF(
            firstPoint.x + deltaX,
            firstPoint.y + deltaY
        )
        // scale is the amount subtracted by the end. For example, a 300 px view, a 60 px icon and
        // s8 at 8 px give 1 - 60/292 ≈ 0.795, so the final scale is about 0.205, or roughly 61.6
        // px.
        val scale =
            1 - height * 1.0f / (view.height - view.resources.getDimensionPixelSize(R.dimen.s8))
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                quadraticBezierPoint(firstPoint, endPoint, cPoint, value, point)
                // The scale falls linearly with progress, from 1 at the start to 1 - scale at the
                // end.
                val targetScale = 1f - scale * value
                view.scaleX = targetScale
                view.scaleY = targetScale
                view.x = point.x
                view.y = point.y
            }
            interpolator =
                createCubicInterpolator(0.5f, 0f, 0.4f, 1f)
            // On Android, onAnimationEnd also fires after cancel, so the callback runs whether the
            // flight completes or is cancelled.
            addListener(AnimEndListener(endCallBack))
            duration = 800

        }.start()
    }

    /**
     * Adapts a plain lambda to an animator listener that forwards only the end event.
     */
    class AnimEndListener(private val callback: () -> Unit) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            callback()
        }
    }
}
