/*
 * Shows a small, non-touchable bubble under an anchor view that lists newly reached achievements.
 * For one entry it shows the large medal and name, and for several it shows a count sentence with
 * the count coloured. create validates its inputs and calls showAtAnchor, which positions the
 * window from the anchor's window coordinates and records the stages. The base popup then drives
 * the overridden hooks: the scale-in in updateLayout, the 5s auto-dismiss with its report, and the
 * scale-out that ends in dismiss.
 */
package com.minovex.bussiness.achievement.popup

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.achievement.AchievementCompatProgress
import app.binding.AchievementBubbleBinding
import app.altevel.lazyNone
import app.altevel.toPx
import app.altevel.toPxFloat
import app.popup.BasePopup
import achievement4.AchievementEntrance
import achievement4.AchievementManager
import anim.createScaleAnimation
import anim.getEaseOutInterpolator
import anim.getFastOutSlowInterpolator
import anim.setLayoutSize
import anim.setMarginEnd
import anim.setTextSizeSp
import com.bumptech.glide.Glide
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import happy.paint.coloring.color.number.R

/**
 * 成就小气泡弹窗：以 PopupWindow 形式展示在 anchor 下方，列出新达成的成就，5s 后自动收起；
 * 显示时做一次缩放入场动画，收起时做一次缩放退场动画。
 */
class AchievementListPopup(
    context: FragmentActivity,
    private val achievements: List<AchievementCompatProgress>,
) : BasePopup(context) {

    /**
     * Inflated on first access with no parent, and this single binding backs the content view and
     * every layout hook.
     */
    private val binding: AchievementBubbleBinding by lazyNone {
        AchievementBubbleBinding.inflate(LayoutInflater.from(context), null, false)
    }

    override fun setupContentView() {
        super.setupContentView()
        // The bubble takes no touches, so taps reach whatever lies beneath it.
        isTouchable = false
        binding.flIcon.isVisible = true
        if (achievements.size == 1) {
            // Falls back to 0 when no activity is available.
            val iconSize = getActivity()?.resources?.getDimensionPixelSize(R.dimen.s100) ?: 0
            binding.apply {
                ivSmallIcon.isVisible = false
                tvAchievementTitle.isVisible = true
                ivIcon.isVisible = true
                tvDesc.text = achievements[0].compatName
                Glide.with(ivIcon)
                    .load(achievements[0].compatMedal)
                    .placeholder(R.drawable.img_badge_placeholder)
                    .override(iconSize, iconSize)
                    .error(R.drawable.img_badge_placeholder)
                    .into(ivIcon)
            }
        } else {
            binding.apply {
                ivSmallIcon.isVisible = true
                tvAchievementTitle.isVisible = false
                ivIcon.isVisible = false
                // Highlight achievement count
                val countStr = achievements.size.toString()
                val fullText = App.instance().getString(R.string.achievement_list_reach, countStr)
                try {
                    val spannableString = SpannableString(fullText)
                    // If the formatted text lacks the count, indexOf gives -1 and setSpan throws,
                    // and the catch then shows the plain text. A count of "12" found at index 5 is
                    // coloured from 5 to 7.
                    val startIndex = fullText.indexOf(countStr)
                    val endIndex = startIndex + countStr.length
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#C05F12")),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                    )
                    tvDesc.text = spannableString
                } catch (e: Exception) {
                    tvDesc.text = fullText
                }
            }
        }
        // Uses the anchor's width only if anchorView is already set when this runs; otherwise the
        // arrow sits 8dp from the end. For an anchor 96px wide the end margin is 8dp in px plus
        // 48.
        val anchorCenter = (anchorView?.width ?: 0) / 2
        binding.ivArrow.setMarginEnd(toPx(8) + anchorCenter)
    }

    fun showAtAnchor(anchor: View) {
        this.anchorView = anchor
        // Nothing is shown or recorded when there is no activity or it is gone.
        getActivity()?.let {
            if (isActivityGone()) {
                return
            }
            val pos = intArrayOf(0, 0)
            anchor.getLocationInWindow(pos)
            // With END gravity, x is measured from the right edge. On a 1080px screen with
            // the anchor's right edge at 1040 in the window, x is 40. y places the popup's top at
            // the anchor's bottom.
            showAtLocation(
                it.window.decorView,
                Gravity.TOP or Gravity.END,
                ScreenUtil.width - (pos[0] + anchor.width),
                pos[1] + anchor.height,
            )
            // Stages are recorded only after the window has been shown.
            AchievementManager.setStages(achievements)
        }
    }

    override fun updateLayout() {
        if (isActivityGone()) {
            return
        }
        // Grows from zero to full size around the bubble's centre over 600ms. fillAfter keeps the
        // final scale until dismiss clears it.
        rootView?.createScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
            duration = 600, isFillafter = true, interpolator = getEaseOutInterpolator(),
        )
    }

    override fun isAutoDismissEnabled(): Boolean = true
    override fun getAutoDismissDelay(): Long = 5_000L
    override fun getContentWidth(): Int = LinearLayout.LayoutParams.WRAP_CONTENT
    override fun getContentHeight(): Int = LinearLayout.LayoutParams.WRAP_CONTENT

    override fun createContentView(): View {
        return binding.root
    }

    override fun scheduleAutoDismiss() {
        super.scheduleAutoDismiss()
        // Runs whenever the auto-dismiss timer is scheduled, and passes a new mutable copy of the
        // list.
        AchievementEntrance.reportCompatIds(achievements.toMutableList())
    }

    override fun animateDismiss() {
        if (isActivityGone()) {
            return
        }
        // Shrinks toward a point 65% across and 10% down from the bubble's top over 400ms, and
        // dismisses from the end callback.
        rootView?.createScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.65f, Animation.RELATIVE_TO_SELF, 0.1f,
            duration = 400, isFillafter = true, interpolator = getFastOutSlowInterpolator()) { dismiss() }
    }

    override fun dismiss() {
        // Clears the filled-after scale first, so a direct dismiss leaves no transformed view
        // behind.
        rootView?.clearAnimation()
        super.dismiss()
    }

    override fun applyPadLayout() {
        super.applyPadLayout()
        binding.apply {
            tvAchievementTitle.setTextSizeSp(18f)
            tvDesc.setTextSizeSp(20f)
            // Pad sizes are larger than the tablet values below: 40/72dp icons against 36/68dp.
            val iconSize = toPxFloat(40)
            ivSmallIcon.setLayoutSize(iconSize, iconSize)
            val bigIconSize = toPxFloat(72)
            ivIcon.setLayoutSize(bigIconSize, bigIconSize)
        }
    }

    override fun applyTabletLayout() {
        super.applyTabletLayout()
        binding.apply {
            tvAchievementTitle.setTextSizeSp(16f)
            tvDesc.setTextSizeSp(18f)
            val iconSize = toPxFloat(36)
            ivSmallIcon.setLayoutSize(iconSize, iconSize)
            val bigIconSize = toPxFloat(68)
            ivIcon.setLayoutSize(bigIconSize, bigIconSize)
        }
    }

    companion object {
        /** 创建并立即展示成就气泡弹窗；列表为空、activity 已销毁或 anchor 为空时返回 null。 */
        fun create(activity: FragmentActivity, achievements: List<AchievementCompatProgress>?, anchor: View?): AchievementListPopup? {
            // A destroyed or finishing activity, an empty or null list, or a null anchor each
            // yield null before anything is built.
            if (achievements.isNullOrEmpty() || activity.isDestroyed || activity.isFinishing || anchor == null) {
                return null
            }
            val popup = AchievementListPopup(activity, achievements)
            popup.showAtAnchor(anchor)
            return popup
        }

        /** 入参为 fragment：拿到 activity 后降级到 [create]；无 activity 时返回 null。 */
        fun createFromFragment(frg: Fragment?, achievements: List<AchievementCompatProgress>?, anchor: View?): AchievementListPopup? {
            // A null fragment, or one with no activity, returns null before any other check.
            val activity = frg?.activity ?: return null
            return create(activity, achievements, anchor)
        }
    }

}
