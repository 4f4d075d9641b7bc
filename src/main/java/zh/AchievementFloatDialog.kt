/*
 * Shows one achievement stage as a floating popup card built on BaseAchPopupWindow, using an
 * inflated PopupAchievementCardV3Binding as its content. The lazy properties all read the entity
 * cast to AchStage and drive the choice of background, button tint, tag, description and icon
 * sizing. setupContentView fills the views, starts the float and shimmer animations, wires the
 * card click to the detail page and sends a show event. dismiss stops both animations before the
 * base class closes the window. The three layout overrides then resize views per device class.
 */
package zh

import android.animation.Animator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.text.TextUtils
import android.view.View
import java.util.Locale

import androidx.core.view.isVisible
import androidx.core.view.marginStart
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.minovex.App
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.achievement.entity.AchStage
import com.minovex.bussiness.achievement.popup.AchievementCardRoot
import com.minovex.bussiness.achievement.popup.BaseAchPopupWindow

import happy.paint.coloring.color.number.R

import achievement2.AchDataHandlerImpl
import achievement3.AchievementV2DetailFragment
import analytics2.ScreenTracker
import app.analytics.AchBtnClickEvent
import app.analytics.AchDlgShowEvent
import app.binding.PopupAchievementCardV3Binding
import app.achievement.AchievementCompatProgress
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.getStandardInterpolator
import anim.getDrawableRes
import anim.getStringRes
import anim.setAutoSizeTextSp
import anim.setConstraintHeight
import anim.setConstraintMargin
import anim.setMarginEnd
import anim.setMarginStart
import anim.setPaddingAll
import anim.setTextSizeSp
import anim.setTopMargin
import app.altevel.lazyNone
import app.altevel.toPx
import app.altevel.toPxInt
import ui.AnimatorAdapter

/**
 * 成就弹窗 - 显示成就信息
 * 
 * 主要功能：
 * 1. 显示成就名称、描述、勋章图标和领取按钮
 * 2. 展示浮动动画（上下浮动）
 * 3. 支持闪烁动画（shimmer）
 * 4. 根据成就类型显示不同样式
 * 5. 点击卡片后关闭弹窗并打开成就页面
 */
class AchievementFloatDialog(
    private val activity: FragmentActivity,
    val entity: AchievementCompatProgress
) : BaseAchPopupWindow(activity) {
    
    // 视图绑定
    private val binding = PopupAchievementCardV3Binding.inflate(LayoutInflater.from(activity), null, false)

    // 当前实体对应的成就阶段
    private val achStage: AchStage? by lazyNone {
        // Null whenever the entity is not an AchStage, so every property derived from it falls
        // back to its null case.
        entity as? AchStage
    }
    
    // 判断是否为日常成就模块
    private val isNormalModule: Boolean by lazyNone {
        // True only when AchDataHandlerImpl.isDailyType accepts the parent's moduleType; this
        // hides the claim button and shows the daily tag.
        AchDataHandlerImpl.isDailyType(achStage?.parent?.moduleType)
    }
    
    // 判断成就模块类型（影响背景和图标尺寸）
    private val isDailyModule: Boolean by lazyNone {
        // True when isWeeklyOrBadgeType accepts the parent's moduleType; this selects the default
        // background and shrinks the medal on phones.
        AchDataHandlerImpl.isWeeklyOrBadgeType(achStage?.parent?.moduleType)
    }
    
    // 成就样式等级（不同等级对应不同背景和颜色）
    private val achStyleLevel: Int by lazyNone {
        // Index parsed from the stage's uiStyle; it picks both the background drawable and the
        // button tint.
        AchDataHandlerImpl.parseStyleIndex(achStage?.uiStyle)
    }
    
    // 浮动弹窗背景
    private val floatBgRes: Drawable? by lazyNone {
        // The default shape, kept for the module cases and for style level 0.
        val bg = getDrawableRes(R.drawable.shape_ach_float_bg_v3)
        // The branches are checked in order, so the two weekly checks win over the module flags
        // and the style level.
        when {
            // 1. 悠闲周成就
            AchDataHandlerImpl.isRelaxedWeeklyItem(achStage?.parent) -> {
                // Relaxed weekly items reuse the level 1 drawable.
                getDrawableRes(R.drawable.ach_float_level1)
            }
            // 2. 周成就
            AchDataHandlerImpl.isWeeklyItem(achStage?.parent) -> {
                // Weekly items reuse the level 4 drawable.
                getDrawableRes(R.drawable.ach_float_level4)
            }
            // 3. 特定模块使用默认背景
            isDailyModule || isNormalModule -> bg
            // 4. 根据样式等级显示对应背景
            achStyleLevel == 0 -> bg
            else -> getDrawableRes(activity.resources.getIdentifier("ach_float_level${achStyleLevel}", "drawable", activity.packageName))
        }
    }

    /**
     * 更新领取按钮
     * 显示"领取"按钮，并根据成就类型设置不同颜色
     */
    private fun updateClaimButton() {
        // 没有奖励或为日常成就时不显示按钮
        if (achStage?.compatRewards.isNullOrEmpty() || isNormalModule) {
            // No rewards (null or empty) or isNormalModule leaves the button hidden.
            return
        }
        binding.actionButton.isVisible = true
        // Same precedence as floatBgRes: relaxed weekly, then weekly, then style level.
        val buttonColorHex = when {
            // 1. 悠闲周成就
            AchDataHandlerImpl.isRelaxedWeeklyItem(achStage?.parent) -> "#7ABB95"
            // 2. 周成就
            AchDataHandlerImpl.isWeeklyItem(achStage?.parent) -> "#DD9662"
            // 3. 根据样式等级设置按钮颜色
            else -> when (achStyleLevel) {
                // Any level outside 0..4 falls to else and gets the same tint as level 0, so style
                // 7 looks like style 0.
                0 -> "#EAB982" 
                1 -> "#7ABB95" 
                2 -> "#68A3CA" 
                3 -> "#A096ED" 
                4 -> "#DD9662" 
                else -> "#EAB982" 
            }
        }
        // The hex string is parsed at call time and applied as the button's background tint.
        binding.actionButton.setBgTintColor(Color.parseColor(buttonColorHex))
    }

    /**
     * 更新日常成就标签
     * 根据成就类型显示早间、夜间或全天标签
     */
    private fun updateDailyTag() {
        // The tag only appears for isNormalModule cards.
        if (!isNormalModule) {
            return
        }
        binding.rightIcon.isVisible = true
        // Any compatType other than the morning and night keys, including null, gets the all-day
        // tag.
        val tagImageRes = when (achStage?.parent?.compatType) {
            "DAILY_MORNING_FINISH" -> R.drawable.ach_daily_morning_tag
            "DAILY_NIGHT_FINISH" -> R.drawable.ach_daily_night_tag
            else -> R.drawable.ach_daily_all_tag
        }
        binding.rightIcon.setImageResource(tagImageRes)
    }

    /**
     * 加载成就图标
     */
    private fun loadMedal() {
        // A missing medal loads an empty string, so Glide gets a model but no image.
        val iconUrl = entity.compatMedal ?: ""
        Glide.with(binding.leftIcon)
            .load(iconUrl)
            .override(500)
            .into(binding.leftIcon)
        // Resizing below applies only when isDailyModule is set and App.isTablet() returns false.
        if (!isDailyModule || !!App.isTablet()) {
            return
        }
        // Posted so the icon has been laid out and its width is known.
        binding.shimmerLayout.post {
            val iconWidth = binding.leftIcon.width.toFloat()
            val iconSize = iconWidth * 0.94f
            binding.leftIcon.setLayoutSize(iconSize, iconSize)
            // For a 200 px icon: iconSize is 188, marginFix is 12, and the shimmer layout's start
            // margin grows by 12.
            val marginFix = (iconWidth - iconSize).toInt()
            binding.shimmerLayout.setMarginStart(binding.shimmerLayout.marginStart + marginFix)
        }
    }

    /**
     * 更新描述文本
     * 根据成就类型显示不同的描述内容
     */
    private fun updateDescription() {
        var descText = ""
        // Repeatable daily items (repeatCount above 1) show an earned-times badge instead of the
        // progress text.
        if (isNormalModule && (achStage?.parent?.repeatCount ?: 0) > 1) {
            binding.descriptionText.setTextColor(Color.parseColor("#8F6941"))
            binding.descriptionText.setBackgroundResource(R.drawable.shape_ach_daily_times_desc_bg)
            // Padding is chosen by App.pickByDeviceLevel from three per-level values and then
            // converted with toPxInt.
            val paddingHorizontal = App.pickByDeviceLevel(6, 8, 12).toPxInt()
            val paddingVertical = App.pickByDeviceLevel(2, 4, 5).toPxInt()
            binding.descriptionText.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
            descText = String.format(
                getStringRes(R.string.achievement_v2_earned_times),
                achStage?.parent?.repeatCount ?: 0
            )
            binding.descriptionText.text = descText
            // Returns early so the progress description below does not overwrite the badge text.
            return
        }
        try {
            // Strips the "%2$s/%3$s" counter and fills "%1$s" with the stage's maximum value. For
            // example, "Color %1$s pictures %2$s/%3$s" with a maximum of 10 becomes "Color 10
            // pictures ".
            val unfinishedDesc = achStage?.parent?.descriptionUnfinished ?: ""
            descText = unfinishedDesc
                .replace("%2\$s/%3\$s", "")
                .replace("%1\$s", achStage?.getCurStageMaxValue().toString())
            binding.descriptionText.text = descText
        } catch (_: Throwable) {
            // On any failure, the raw template is shown unchanged.
            binding.descriptionText.text = achStage?.parent?.descriptionUnfinished ?: ""
        }
    }

    /**
     * 开始闪烁动画
     */
    private fun startShimmer() {
        // Shimmer is skipped while HomeActivity reports animations blocked or the screen paused.
        if (HomeActivity.isAnimationBlocked() || HomeActivity.isPaused()) {
            return
        }
        binding.shimmerLayout.setShimmerAnimationDuration(1800)
        binding.shimmerLayout.setShimmerAngle(45)
        binding.shimmerLayout.startShimmerAnimation()
    }

    /**
     * 浮动动画
     * @param moveDown true-向上移动，false-向下移动
     */
    private fun animateFloat(moveDown: Boolean) {
        // The same guard ends the float loop once animations become blocked or the screen pauses.
        if (HomeActivity.isAnimationBlocked() || HomeActivity.isPaused()) {
            return
        }
        // Alternates the icon between -5 and +5 translationY, each leg taking 1800 ms.
        val targetTranslationY = if (moveDown) -5f else 5f
        binding.leftIcon.animate()
            .translationY(targetTranslationY)
            .setDuration(1800L)
            .setInterpolator(getStandardInterpolator())
            .setListener(object : AnimatorAdapter() {
                // Each finished leg starts the opposite leg, which gives the continuous bobbing.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animateFloat(!moveDown)
                }
            })
            .start()
    }

    /**
     * 关闭弹窗
     */
    override fun dismiss() {
        // The listener is cleared before cancel, so the cancelled animation's end callback cannot
        // start another leg.
        binding.shimmerLayout.stopShimmerAnimation()
        binding.leftIcon.animate().setListener(null).cancel()
        // Clears any legacy view animation as well before the base class closes the window.
        binding.leftIcon.clearAnimation()
        super.dismiss()
    }

    /**
     * 计算顶部边距
     */
    override fun getMarginTop(): Int {
        // Top offset is 28 converted units on tablets and 8 otherwise, plus statusBarHeight, minus
        // the base class's margin.
        return if (App.isTablet()) {
            28.toPxInt() + statusBarHeight - margin
        } else {
            8.toPxInt() + statusBarHeight - margin
        }
    }

    /**
     * 设置内容视图
     * 初始化所有UI元素和点击事件
     */
    override fun setupContentView() {
        // For a non-AchStage entity, it returns before super.setupContentView, so nothing is
        // filled or tracked.
        val stage = entity as? AchStage ?: return
        super.setupContentView()

        // 设置背景
        binding.overlayView.background = floatBgRes

        // 设置标题文本
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            // RTL locales format the title string with "New"; other locales use the resource text
            // as is.
            binding.rewardText.text = getStringRes(R.string.ach_float_title).format("New")
        } else {
            binding.rewardText.text = getStringRes(R.string.ach_float_title)
        }

        // 设置成就名称
        binding.titleText.text = entity.compatName ?: getStringRes(R.string.ach_float_big_title)

        // 加载图标
        loadMedal()

        // 更新按钮和标签
        updateDailyTag()
        // The tag is set before the button and description; each helper checks its own conditions,
        // so the order only groups the view updates.
        updateClaimButton()
        updateDescription()

        // 开始动画
        animateFloat(true)
        // The float loop and shimmer both start here and run until dismiss or until their guards
        // return.
        startShimmer()

        // 设置点击事件
        binding.cardRoot.clickWithTrigger {
            // The dismiss listener is cleared first, so the detail page opening is not followed by
            // that listener's dismissal handling.
            getActivity()?.let { safeActivity ->
                setOnDismissListener(null)
                dismiss()
                AchBtnClickEvent()
                    .setBtnName("ach_dlg_btn")
                    .setType(AchDataHandlerImpl.getPeriodKey(stage.parent?.moduleType))
                    .setAchId0(stage.parent?.id)
                    .setSource("ach_achieve_dlg")
                    .setStatus(stage.eventStatus)
                    .setDetail(stage.eventDetail)
                    .send()
                // The cast cannot fail here because setupContentView already returned for any
                // non-AchStage entity.
                AchievementV2DetailFragment.show(safeActivity, entity as AchStage, "ach_achieve_dlg", null)
            }
        }

        // 发送埋点事件
        AchDlgShowEvent()
            .setDlgName("ach_achieve_dlg")
            .setType(AchDataHandlerImpl.getPeriodKey(stage.parent?.moduleType))
            .setAchId0(stage.parent?.id)
            .setDetail(stage.eventDetail)
            .setTiming("auto")
            .setSource(ScreenTracker.currentScreen)
            .send()
    }

    /**
     * 创建内容视图
     */
    override fun createContentView(): View {
        // The inflated binding root is the popup's whole content.
        return binding.root
    }

    /**
     * 获取卡片根布局
     */
    override fun getCardRoot(): AchievementCardRoot {
        // Exposes the card root to the base popup, which click and layout handling use.
        return binding.cardRoot
    }

    /**
     * 应用平板布局配置
     * 根据设备类型调整UI尺寸和间距
     */
    override fun applyTabletLayout() {
        // Base sizing runs first, and the values below override it.
        super.applyTabletLayout()
        binding.overlayView.setConstraintHeight(126.toPxInt())
        binding.rewardText.setMarginStart(8.toPxInt())
        binding.rewardText.setConstraintMargin(28.toPxInt())
        binding.rewardText.setTextSizeSp(18f)
        binding.titleText.setAutoSizeTextSp(24)
        binding.descriptionText.setTextSizeSp(18f)
        binding.titleText.setTopMargin(4.toPxInt())
        binding.descriptionText.setTopMargin(4.toPxInt())
        // The medal is square: 126 converted units on tablets, against 150 in applyPadLayout.
        binding.leftIcon.setLayoutSize(126.toPxInt(), 126.toPxInt())
        binding.shimmerLayout.setMarginStart(6.toPxInt())
        binding.rewardText.setMarginEnd(12.toPxInt())
        binding.actionButton.setLayoutSize(height = 40.toPxInt())
        binding.actionButton.setMarginEnd(16.toPxInt())
        binding.actionButton.setAutoSizeTextSp(20)
        binding.actionButton.setPaddingAll(16.toPxInt())
        // Caps the button width so long labels shrink through auto-size rather than widening the
        // card.
        binding.actionButton.maxWidth = 100.toPxInt()
    }

    /**
     * 应用手机布局配置
     * 根据设备类型调整UI尺寸和间距
     */
    override fun applyPhoneLayout() {
        // Phones change only text sizes and the button cap; margins and icon size keep the base or
        // layout values.
        super.applyPhoneLayout()
        binding.rewardText.setTextSizeSp(12f)
        binding.titleText.setAutoSizeTextSp(15)
        binding.descriptionText.setTextSizeSp(12f)
        binding.actionButton.maxWidth = 80.toPxInt()
        binding.actionButton.setAutoSizeTextSp(16)
    }

    /**
     * 应用PAD布局配置
     * 根据设备类型调整UI尺寸和间距
     */
    override fun applyPadLayout() {
        // Same set of adjustments as applyTabletLayout, with larger values throughout.
        super.applyPadLayout()
        binding.overlayView.setConstraintHeight(150.toPxInt())
        binding.rewardText.setMarginStart(8.toPxInt())
        binding.rewardText.setConstraintMargin(28.toPxInt())
        binding.rewardText.setTextSizeSp(20f)
        binding.titleText.setAutoSizeTextSp(28)
        binding.descriptionText.setTextSizeSp(20f)
        binding.titleText.setTopMargin(4.toPxInt())
        binding.descriptionText.setTopMargin(4.toPxInt())
        binding.leftIcon.setLayoutSize(150.toPxInt(), 150.toPxInt())
        binding.shimmerLayout.setMarginStart(12.toPxInt())
        binding.rewardText.setMarginEnd(22.toPxInt())
        binding.actionButton.setLayoutSize(height = 56.toPxInt())
        binding.actionButton.setMarginEnd(24.toPxInt())
        binding.actionButton.setAutoSizeTextSp(24)
        binding.actionButton.setPaddingAll(20.toPxInt())
        binding.actionButton.maxWidth = 164.toPxInt()
    }
}
