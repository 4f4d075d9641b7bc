/*
 * Hands out color ints for the coloring screen, switching between default colors and a paper or
 * dark night palette. refresh() sets the flags from the hour and an A/B string key. Every getter
 * first asks isDefault(): if true it falls back to fixed resources, skin colors or literals,
 * otherwise to the palette values chosen by those flags. Until refresh() runs both flags are
 * false, so every getter returns its default value.
 */
package beltavo

import android.graphics.Color
import android.icu.util.Calendar
import anim.getColorRes
import anim.getSkinColor
import app.abtest2.AbTestHelper
import app.altevel.lazyNone
import app.skin.SkinManager
import happy.paint.coloring.color.number.R

/**
 * 主题颜色类 - 根据夜间模式状态提供对应颜色
 *
 * 使用方式：
 * - ThemeColors.getDividerTint() - 获取分隔线颜色
 * - ThemeColors.getBackgroundColor() - 获取背景色
 * - ThemeColors.getOverlayColor() - 获取遮罩色
 */
object ThemeColors {

    // 夜间模式状态
    private var nightTime = false
    /**
     * At most one of paperNight and darkNight can be true, because paperNight needs key "a" and
     * darkNight needs "b" or "c".
     */
    private var paperNight = false
    private var darkNight = false

    // ========== 夜间模式基础颜色 ==========
    private val primaryBackgroundColor by lazyNone {
        // The -1 branch applies when neither flag is set, a case that the public getters send to
        // their default branch before reading this value.
        when {
            paperNight -> Color.parseColor("#FAF7E8")
            darkNight -> Color.parseColor("#1F2030")
            else -> -1
        }
    }

    private val secondaryBackgroundColor by lazyNone {
        when {
            paperNight -> Color.parseColor("#FFFDF5")
            darkNight -> Color.parseColor("#2D2E40")
            else -> -1
        }
    }

    private val dividerColor by lazyNone {
        when {
            paperNight -> getColorRes(R.color.black_alpha_0_1)
            darkNight -> getColorRes(R.color.white_alpha_0_1)
            else -> -1
        }
    }

    private val textPrimaryColor by lazyNone {
        // Paper night takes the non-dark branch, so it shares the default text color resources.
        if (darkNight) getColorRes(R.color.white_alpha_0_8) else getColorRes(R.color.black_alpha_0_8)
    }

    private val textSecondaryColor by lazyNone {
        if (darkNight) getColorRes(R.color.white_alpha_0_6) else getColorRes(R.color.black_alpha_0_6)
    }

    private val contrastColor by lazyNone {
        // In paper night this gives the same literal as the default branch of getButtonTint, so
        // only dark night changes the button tint.
        if (darkNight) -1 else -16777216
    }

    // ========== 夜间模式开关 ==========
    private val nightModeKey: String? by lazyNone {
        // Keys other than "a", "b" and "c" leave both flags false, so they behave like a null or
        // empty key.
        AbTestHelper.getString("color_playing_night_mode")
    }

    // ========== 对外 API ==========

    /**
     * 分隔线颜色
     */
    fun getDividerTint(): Int =
        if (isDefault()) getColorRes(R.color.black_alpha_0_1) else dividerColor

    /**
     * 背景色
     */
    fun getBackgroundColor(): Int =
        if (isDefault()) -1 else primaryBackgroundColor

    /**
     * 遮罩颜色
     */
    fun getOverlayColor(): Int {
        return if (isDefault()) {
            getColorRes(R.color.black_alpha_0_8)  // 普通模式：黑色 0.8 透明
        } else {
            // Dark night swaps the overlay to the -1 literal; paper night keeps the default
            // overlay resource.
            if (darkNight) {
                -1  // 深夜间模式：白色 Overlay
            } else {
                getColorRes(R.color.black_alpha_0_8)  // 纸夜间：黑色 0.8 透明
            }
        }
    }

    /**
     * 状态栏颜色，默认模式返回 null
     */
    fun getStatusBarColor(): Int? {
        return if (isDefault()) {
            null
        } else {
            // Paper night reuses the paper value of the primary background; dark night gets -1.
            if (paperNight) Color.parseColor("#FAF7E8") else -1
        }
    }

    /**
     * 卡片背景
     */
    fun getCardBackground(): Int =
        if (isDefault()) -1 else secondaryBackgroundColor

    /**
     * Dialog 背景
     */
    fun getDialogBackground(): Int =
        if (isDefault()) -1 else secondaryBackgroundColor

    /**
     * 窗口背景（Window）
     */
    fun getWindowBackground(): Int =
        if (isDefault()) -1 else primaryBackgroundColor

    /**
     * 调色板背景
     */
    fun getPaletteBackground(): Int =
        if (isDefault()) getSkinColor(R.color.bg_coloring_palette) else secondaryBackgroundColor

    /**
     * 调色板填充色
     */
    fun getPaletteTint(): Int =
        if (isDefault()) getSkinColor(R.color.bg_coloring_palette) else secondaryBackgroundColor

    /**
     * 按钮/文字色
     */
    fun getButtonTint(): Int =
        if (isDefault()) -16777216 else contrastColor

    /**
     * 主要文字颜色
     */
    fun getTextPrimaryTint(): Int =
        if (isDefault()) getColorRes(R.color.black_alpha_0_8) else textPrimaryColor

    /**
     * 次要文字颜色
     */
    fun getTextSecondaryTint(): Int =
        if (isDefault()) getColorRes(R.color.black_alpha_0_6) else textSecondaryColor

    /**
     * 刷新夜间模式状态
     */
    fun refresh() {
        // Uses the device's default time zone; night runs from 20:00 up to 05:59.
        val nowTime = Calendar.getInstance()
        nowTime.timeInMillis = System.currentTimeMillis()
        val nowHour = nowTime[Calendar.HOUR_OF_DAY]
        // Example: hour 21 or hour 5 gives true, and hour 6 or hour 19 gives false.
        nightTime = nowHour >= 20 || nowHour < 6
        paperNight = nightModeKey == "a" && nightTime
        // && binds tighter than ||, so key "c" follows the skin's light state at any hour, while
        // key "b" applies only at night.
        darkNight = nightModeKey == "b" && nightTime ||
                nightModeKey == "c" && !SkinManager.instance.isLight()
    }

    /**
     * 是否是默认模式（无夜间模式）
     */
    fun isDefault(): Boolean = nightModeKey.isNullOrEmpty() || (!paperNight && !darkNight)

    /**
     * 是否是深色夜间模式
     */
    fun isDarkThemeOn(): Boolean = darkNight
}
