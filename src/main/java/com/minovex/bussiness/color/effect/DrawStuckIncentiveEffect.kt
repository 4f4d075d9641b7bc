/*
 * Tracks how long the player has been stuck on each color number and plays a short celebration
 * over a small region once it is filled after a configured number of seconds. The constructor
 * gives a stopwatch to each number that still has small, uncolored regions. switchNumber pauses
 * the old stopwatch and swaps in the new one, onPause and onResume pause and resume it, and
 * onRegionColored checks the elapsed time before calling start on it again. When the effect fires,
 * playEffect inflates an overlay and picks the "a", "d" or "e" variant from the A/B value. It runs
 * every animator in one AnimatorSet and removes the overlay when the set ends.
 */
package com.minovex.bussiness.color.effect

import app.abtest2.AbTestHelper
import android.animation.Animator
import android.animation.AnimatorSet
import android.graphics.Color
import android.graphics.Point
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.util.keyIterator
import androidx.core.view.isVisible
import anim.configureAnimator
import anim.createFloatAnimator
import anim.playLottieAnimator
import app.binding.DrawStuckIncentiveBinding
import beltavo.AnalyticsEvent
import beltavo.SoundManager
import app.colorpanel.ColorPanelData
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.entity.ViewTag
import com.minovex.paintcolor.view.NormalImageView
import com.minovex.paintcolor.view.PaintColorView
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R
import app.codec.Stopwatch
import java.util.concurrent.TimeUnit
import app.altevel.toPxFromFloat
import kotlin.math.max
import logging.AppLogger

/**
 * 染色卡点动效
 */
class DrawStuckIncentiveEffect(
    private val imgDetail: ImgDetailEntity,
    private val paintView: PaintColorView
) {

    /**
     * 当前色号的卡点计时器, 计时达到配置的秒数时触发动效.
     * 切换色号时暂停, 并换成新色号的计时器.
     */
    private var stuckTimer: Stopwatch? = null

    /**
     * 各色号的计时器, 只记录含有小色块的色号
     */
    private val timers = SparseArray<Stopwatch>()

    /**
     * 当前颜色号
     */
    private var currentNumber = 0

    /**
     * 一次进入播放界面之后播放引导动效的次数
     */
    var sessionCount = 0
        private set

    private var currentAnimator: Animator? = null

    /**
     * Looked up once at construction; if it is missing or is not an EffectNormalView,
     * tryShowEffect returns false every time.
     */
    private val effectView = paintView.findViewByTag(ViewTag.CUSTOM) as? EffectNormalView

    /**
     * 当前界面中出现的次数, 用于显示
     */
    private var stuckCount = 0

    /**
     * 整个图总共出现过多少次, 持久化保存
     */
    private var stuckTotal = 0

    /**
     * 由外部设置, 供特效绘制使用
     */
    private var drawScale = 0f

    /**
     * Only numbers with at least one small, not yet colored region get a stopwatch, so switching
     * to any other number leaves stuckTimer null and disables the effect there. The null check
     * keeps the first stopwatch when several regions share one number. forceShow is read only at
     * this point.
     */
    init {
        val coloredRegions = paintView.coloredRegions ?: emptyList()
        paintView.colorData?.allRegions?.forEach { region ->
            if (timers[region.n] == null) {
                if (forceShow == true) {
                    timers.put(region.n, Stopwatch())
                } else {
                    if (region.b !in coloredRegions && isSmallRegion(region)) {
                        timers.put(region.n, Stopwatch())
                    }
                }
            }
        }
        // Numbers are logged 1-based, the same way currentNumber is stored.
        AppLogger.info(TAG, "init: 有小色块的色号", {
            timers.keyIterator().asSequence().joinToString { (it + 1).toString() }
        })
        // The per-image total is restored from preferences; a null id gives 0.
        stuckTotal = loadCount(imgDetail.id)
    }

    /**
     * The larger side of sRectF decides. With the defaults, a 40×20 region is small only if c.s
     * exists and is below 5, because 40 < 50 but 40 is not < 25. A 20×10 region is small even
     * without c, since 20 < 25.
     */
    private fun isSmallRegion(it: RegionInfo): Boolean {
        val sRectF = it.sRectF
        val maxWidth = max(sRectF.width(), sRectF.height())
        val regionScale = it.c?.s
        return if (maxWidth < regionSizeLimit && regionScale != null && regionScale < centerScaleLimit) {
            true
        } else {
            maxWidth < smallRegionLimit
        }
    }

    /**
     * Returns false when there is no A/B record, no effect view or no active stopwatch. Unless
     * forceShow is set, the filled region must be small and the elapsed time must reach
     * record.second seconds; for a record of ("a", 30), that means 30000 ms. The stopwatch is only
     * read here.
     */
    private fun tryShowEffect(position: Point, region: RegionInfo, colorPanelData: ColorPanelData): Boolean {

        val record = stuckRecord ?: return false

        val view = effectView ?: return false

        val timer = stuckTimer ?: return false

        val time = timer.getElapsedMillis()

        if (forceShow == false) {
            if (!isSmallRegion(region)) {
                AppLogger.debug(TAG, "showDrawStuckIncentiveEffectIfNeed:", currentNumber, "非小色块")
                return false
            }

            AppLogger.debug(TAG, "showDrawStuckIncentiveEffectIfNeed:", currentNumber, "卡点时间", time)

            if (time < TimeUnit.SECONDS.toMillis(record.second)) {
                return false
            }
        }

        // The overlay starts from the region's color animation callback. If that callback gives no
        // region view, the effect view is flashed instead. True is returned once the effect is
        // requested, before anything plays.
        paintView.blockColorAnimation(region.b, -1) { regionView ->
            playEffect(view, position, colorPanelData, regionView ?: view)
        }

        return true
    }

    /**
     * Every call raises the on-screen, session and persisted counters and saves the total before
     * building the overlay. Cancelling the previous set makes Animator report onAnimationEnd, so
     * the previous overlay is removed through the listener below.
     */
    private fun playEffect(
        effectView: EffectNormalView,
        position: Point,
        colorPanelData: ColorPanelData,
        regionView: View
    ): AnimatorSet {
        stuckCount++
        sessionCount++
        stuckTotal++
        saveCount(imgDetail.id, stuckTotal)
        currentAnimator?.cancel()
        AnalyticsEvent.DRAW_STUCK_INCENTIVE.report()
        SoundManager.getInstance().playDrawStuckEffect()
        val binding = DrawStuckIncentiveBinding.inflate(LayoutInflater.from(paintView.context))
        // 按设备等级调整缩放
        val scaleRate = App.pickByDeviceLevel(1f, 1.25f, 1.5f)
        // scaleRate changes text sizes only on tablets, but it always scales effectThree and the
        // tail's starting offset.
        if (App.isTablet()) {
            binding.hintTail.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.hintTail.textSize * scaleRate)
            binding.hintTexts.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.hintTexts.textSize * scaleRate)
            binding.hintSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.hintSubtitle.textSize * scaleRate)
        }

        // 获取当前颜色的 HSV
        val hsv = floatArrayOf(0f, 0f, 0f)

        // A null panel color falls back to white.
        Color.colorToHSV(colorPanelData.color ?: Color.WHITE, hsv)

        // Hue is kept. Saturation is mapped into 0.5–0.95 unless the hue is exactly 0, and value
        // is mapped into 0.2–0.85. Pure blue (240, 1, 1) becomes (240, 0.95, 0.85), and white (0,
        // 0, 1) becomes (0, 0, 0.85), a light grey.
        val textColorHSV =
            floatArrayOf(hsv[0],
                if (hsv[0] == 0f) hsv[1] else 0.5f + 0.45f * hsv[1],
                hsv[2] * 0.65f + 0.2f
            )

        // "e" uses a like animation with a "×N" subtitle from the second play on; "d" and every
        // other value use the star and halo animations, each with its own tail string.
        when (stuckRecord?.first) {
            "e" -> {
                if (stuckCount == 1) {
                    binding.hintSubtitle.isVisible = false
                } else {
                    binding.hintSubtitle.isVisible = true
                    binding.hintSubtitle.text = "×$stuckCount"
                    binding.hintSubtitle.setTextColor(Color.HSVToColor(textColorHSV))
                }

                binding.effectThree.scaleX = scaleRate
                binding.effectThree.scaleY = scaleRate

                binding.effectThree.setAnimation("lottie/good/lottie_like.json")
                binding.effectThree.imageAssetsFolder = "lottie/good/images"
            }
            "d" -> {
                binding.hintTail.setText(R.string.finish_statistics_text_good)
            }
            else -> {
                binding.hintTail.setText(R.string.draw_stuck_incentive)
            }
        }

        // 默认第一次卡点不显示 × 1
        if (stuckRecord?.first != "e") {
            // On the first play in the non-"e" variants, the count is hidden and the star and halo
            // are shifted left by half the tail's width. The shift has to wait for layout when
            // that width is not known yet.
            if (stuckCount == 1) {
                binding.hintTexts.isVisible = false

                val tailTextLayoutChange =
                    object : View.OnLayoutChangeListener {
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
                            val tailEffect = binding.hintTail
                            binding.effectTwo.translationX = -tailEffect.width / 2f
                            binding.effectOne.translationX = -tailEffect.width / 2f
                        }
                    }

                if (!binding.hintTail.isLaidOut || binding.hintTail.isLayoutRequested) {
                    binding.hintTail.addOnLayoutChangeListener(tailTextLayoutChange)
                } else {
                    tailTextLayoutChange.onLayoutChange(binding.hintTail, 0, 0, 0, 0, 0, 0, 0, 0)
                }
            } else {
                binding.hintTexts.isVisible = true
                binding.hintTexts.text = stuckCount.toString()
            }

            binding.hintTail.setTextColor(Color.HSVToColor(textColorHSV))

            binding.effectTwo.setAnimation("lottie/lottile_yellow_star/data.json")
            binding.effectTwo.imageAssetsFolder = "lottie/lottile_yellow_star/images"
            binding.effectOne.setAnimation("lottie/lottie_yellow_halo_2/data.json")
            binding.effectOne.imageAssetsFolder = "lottie/lottie_yellow_halo_2/images"
        }

        val interpolator = LinearInterpolator()

        val set = AnimatorSet()


        // The region flashes: alpha rises from 0.01 to 0.4 over 0–600 ms, then falls to 0 over
        // 600–1200 ms.
        val regionAlphaAnimator1 = regionView
            .createFloatAnimator(property = View.ALPHA, 0.01f, 0.4f)
            .configureAnimator(duration = 600L, startOffsetTime = 0, interpolator = interpolator)

        val regionAlphaAnimator2 = regionView
            .createFloatAnimator(property = View.ALPHA, 0.4f, 0f)
            .configureAnimator(duration = 600L, startOffsetTime = 600L, interpolator = interpolator)

        System.currentTimeMillis()
        // Timeline for "e": the like animation runs for 1700 ms. The subtitle fades in and grows
        // to 1.1 between 200 and 300 ms, settles to 1 by 500 ms, and fades out between 1400 and
        // 1700 ms.
        val lottieAnimators: List<Animator> = if (stuckRecord?.first == "e") {

            binding.hintSubtitle.alpha = 0f
            binding.hintSubtitle.scaleX = 0f
            binding.hintSubtitle.scaleY = 0f

            val lottieAnimator1 = binding.effectThree.playLottieAnimator(
                duration = 1700,
                startOffsetTime = 0,
                needStart = true
            )

            val subtitleAnimators = listOf(
                binding.hintSubtitle
                    .createFloatAnimator(property = View.SCALE_X, 0f, 1.1f)
                    .configureAnimator(duration = 100L, startOffsetTime = 200L, interpolator = interpolator),
                binding.hintSubtitle
                    .createFloatAnimator(property = View.SCALE_Y, 0f, 1.1f)
                    .configureAnimator(duration = 100L, startOffsetTime = 200L, interpolator = interpolator),

                binding.hintSubtitle
                    .createFloatAnimator(property = View.SCALE_X, 1.1f, 1f)
                    .configureAnimator(duration = 200L, startOffsetTime = 300L, interpolator = interpolator),
                binding.hintSubtitle
                    .createFloatAnimator(property = View.SCALE_Y, 1.1f, 1f)
                    .configureAnimator(duration = 200L, startOffsetTime = 300L, interpolator = interpolator),

                binding.hintSubtitle
                    .createFloatAnimator(property = View.ALPHA, 0f, 1f)
                    .configureAnimator(duration = 100L, startOffsetTime = 200L, interpolator = interpolator),
                binding.hintSubtitle
                    .createFloatAnimator(property = View.ALPHA, 1f, 0f)
                    .configureAnimator(duration = 300L, startOffsetTime = 1400L, interpolator = interpolator)
            )

            listOf(regionAlphaAnimator1, regionAlphaAnimator2, lottieAnimator1) + subtitleAnimators

        } else {

            // The tail starts lower, by 12f passed through toPxFromFloat and multiplied by
            // scaleRate, and fully transparent. It slides up and fades in between 200 and 500 ms.
            binding.hintTail.translationY = 12f.toPxFromFloat() * scaleRate
            binding.hintTail.alpha = 0f

            binding.hintTexts.alpha = 0f

            val tailEffectTranslationYAnim = binding.hintTail
                .createFloatAnimator(property = View.TRANSLATION_Y, 0f)
                .configureAnimator(duration = 300L, startOffsetTime = 200, interpolator = interpolator)

            val tailEffectAlphaAnim1 = binding.hintTail
                .createFloatAnimator(property = View.ALPHA, 1f)
                .configureAnimator(duration = 300L, startOffsetTime = 200L, interpolator = interpolator)

            // The count text, halo and star start at 200 ms on the first play and at 300 ms after
            // that. Both texts fade out between 1500 and 2100 ms, so 2100 ms is the longest timing
            // set here.
            val titleDelay = if (stuckCount == 1) 200L else 300L

            val halo1AppearTime = titleDelay

            val titleEffectAlphaAnim1 = binding.hintTexts
                .createFloatAnimator(property = View.ALPHA, 1f)
                .configureAnimator(duration = 400L, startOffsetTime = halo1AppearTime, interpolator = interpolator)

            val lottieAnimator1 = binding.effectOne.playLottieAnimator(
                duration = 800,
                startOffsetTime = halo1AppearTime,
                needStart = true
            )

            val lottieAnimator2 = binding.effectTwo.playLottieAnimator(
                duration = 1300,
                startOffsetTime = halo1AppearTime,
                needStart = true
            )

            val tailEffectAlphaAnim2 = binding.hintTail
                .createFloatAnimator(property = View.ALPHA, 0f)
                .configureAnimator(duration = 600L, startOffsetTime = 1500, interpolator = interpolator)

            val titleEffectAlphaAnim2 = binding.hintTexts
                .createFloatAnimator(property = View.ALPHA, 0f)
                .configureAnimator(duration = 600L, startOffsetTime = 1500, interpolator = interpolator)

            listOf(
                regionAlphaAnimator1, regionAlphaAnimator2,
                tailEffectTranslationYAnim, tailEffectAlphaAnim1,
                titleEffectAlphaAnim1,
                lottieAnimator1,
                lottieAnimator2,
                tailEffectAlphaAnim2,
                titleEffectAlphaAnim2,
            )
        }

        // Every animator starts at once and is staggered only by its start offset, so the set ends
        // when the latest one ends.
        set.playTogether(lottieAnimators)

        val drawer = DrawStuckEffectDrawer(position, binding, this)

        // The overlay view joins paintView at once, but the drawer is registered only after the
        // root has been laid out.
        paintView.addView(binding.root)

        val action = { effectView.addEffectDrawer(drawer) }

        if (!binding.root.isLaidOut || binding.root.isLayoutRequested) {
            // The listener removes itself so it runs once. By the time layout happens,
            // currentAnimator is normally this set, so the drawer is added unless a newer play has
            // replaced it.
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    v.removeOnLayoutChangeListener(this)
                    if (currentAnimator == set) {
                        action()
                    }
                }
            })
        } else if (currentAnimator == set) {
            action()
        }

        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // End also follows cancel, so the overlay is detached from skin handling, the effect
            // view and paintView either way.
            override fun onAnimationEnd(animation: Animator) {
                (paintView.context as? BaseSkinActivity)?.removeSkinView(binding.root)
                effectView.removeEffectDrawer(drawer)
                paintView.removeView(binding.root)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // Recorded before start so that the next playEffect can cancel this set.
        currentAnimator = set
        set.start()
        return set
    }


    /**
     * 填完色之后调用
     */
    fun onRegionColored(position: Point, region: RegionInfo, colorPanelData: ColorPanelData): Boolean {
        // The check comes before start, so the time measured is the time stuck since the last fill
        // or switch.
        val res = tryShowEffect(position, region, colorPanelData)
        stuckTimer?.start()
        return res
    }

    fun onPause() {
        stuckTimer?.pause()
        AppLogger.info(TAG, "onPause:", currentNumber, stuckTimer?.getElapsedMillis())
    }

    fun onResume() {
        AppLogger.info(TAG, "onResume:", currentNumber, stuckTimer?.getElapsedMillis())
        stuckTimer?.resume()
        // sessionCount therefore counts plays since the last resume.
        sessionCount = 0
    }

    /**
     * 切颜色号/滑动到其他颜色号
     */
    fun switchNumber(number: Int) {
        // number is the 0-based key into timers, while currentNumber keeps number + 1 for logging.
        // The old stopwatch is paused and kept, so time stuck on a number adds up across switches
        // and time spent on other numbers is not counted.
        stuckTimer?.pause()
        AppLogger.info(TAG, "switchNumber: 前", currentNumber, stuckTimer?.getElapsedMillis())
        currentNumber = number + 1
        stuckTimer = timers[number]
        AppLogger.info(TAG, "switchNumber: 后", currentNumber, stuckTimer?.getElapsedMillis())
        stuckTimer?.resume()
    }

    fun updateDrawScale(scale: Float) {
        drawScale = scale
    }

    companion object {

        private const val TAG = "DrawStuckIncentiveEffec"

        /**
         * When true, every number gets a stopwatch at construction, and tryShowEffect skips the
         * size and time checks.
         */
        var forceShow = false

        /**
         * Parsed once per process from the "color_playing_stuck_effect" value: the first match of
         * a, d or e, a comma and digits. For example, "e,20" gives ("e", 20L). A missing value or
         * no match gives null, which blocks the effect. Digits too large for Long make toLong
         * throw.
         */
        val stuckRecord by lazy {
            AbTestHelper.getString("color_playing_stuck_effect")?.let { abTest ->
                Regex("([ade]),(\\d+)").find(abTest)?.let { regex ->
                    regex.groupValues[1] to regex.groupValues[2].toLong()
                }
            }
        }

        /**
         * Sides are compared in sRectF units. These limits are read by isSmallRegion, so a change
         * after construction affects the fill check but not which numbers already have a
         * stopwatch.
         */
        var smallRegionLimit = 25f

        var regionSizeLimit = 50f

        var centerScaleLimit = 5f

        /**
         * The regex only captures a, d or e, so this is true exactly when stuckRecord is not null.
         */
        fun isStuckRecordValid(): Boolean =
            when (stuckRecord?.first) {
                "a" -> true
                "d" -> true
                "e" -> true
                else -> false
            }


        fun loadCount(id: String?): Int {
            return if (id != null) {
                SharedPrefs.getInt(keyFor(id), 0)
            } else {
                0
            }
        }

        /**
         * The key combines TAG and the image id, so each image keeps its own total.
         */
        private fun keyFor(id: String): String {
            return "${TAG}_$id"
        }

        fun saveCount(id: String, count: Int) {
            SharedPrefs.putInt(keyFor(id), count)
        }

    }
}
