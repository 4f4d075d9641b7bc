/*
 * Shows a quote that stays the same for a whole day: a slogan with an attribution line beneath it
 * that fades in during the slogan's animation. setSlogan takes today's stored quote from
 * preferences, or picks a new one from the current A/B test group and saves it with the day. It
 * then sizes the views for the device level and starts the animation after the next layout pass.
 * setMaxWidth must run first, because applySlogan wraps the slogan to maxWidth. When no quote is
 * found the view hides itself and calls endCallback at once.
 */
package com.minovex.bussiness.splash

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.minovex.App
import com.minovex.base.baseutils.PrefsHelper
import com.minovex.base.baseutils.ScreenUtils
import com.minovex.bussiness.abtest.AbTestGroup
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.common.ui.slogan.SloganTextView
import com.minovex.journeymap.replay.view.ViewHelper
import dimens.DimenUtils
import fonts.FontHolder
import happy.paint.coloring.color.number.R
import kotlin.random.Random
import views.ViewUtils

class CelebritySloganView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayoutCompat(context, attrs, defStyle) {


    companion object {
        const val SP_KEY_CELEBRITY_TEXT = "sp_key_celebrity_text"
        /**
         * Separates the day number from the plan key in the stored value, as in
         * 123**slogan_pond_a_3 for day 123.
         */
        const val SPLIT = "**"
    }


    /**
     * Padding per device level, also subtracted on both sides from the screen width in
     * setMaxWidth.
     */
    private val marginH by DimenUtils.lazyValue {
        when (App.resolveDeviceLevel()) {
            "large" -> DimenUtils.dp(88)
            "small" -> DimenUtils.dp(56)
            else -> DimenUtils.dp(24)
        }
    }


    private val sloganView by DimenUtils.lazyValue {
        SloganTextView(context).also {
            it.setTextColor(Color.WHITE)
        }
    }

    private val textView by DimenUtils.lazyValue {
        AppCompatTextView(context).also {
            it.setTextColor(ViewUtils.color(R.color.white_alpha_0_8))
            it.maxLines = 1
            it.gravity = Gravity.END
            it.alpha = 0f
        }
    }

    private var maxWidth = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.START
        addView(sloganView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        if (SloganTextView.isCustomFontEnabled()) {
            sloganView.setMyTypeface(FontHolder.typeface())
            textView.typeface = FontHolder.typeface()
        }
    }


    /**
     * Applies text sizes and view height per device level; runs only when a quote will be shown.
     */
    private fun adjustView() {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                ViewUtils.setTextSize(sloganView, 48f)
                ViewUtils.setTextSize(textView, 28f)
                ViewUtils.setHeight(this, DimenUtils.dp(80))
            }
            "small" -> {
                ViewUtils.setTextSize(sloganView, 36f)
                ViewUtils.setTextSize(textView, 24f)
                ViewUtils.setHeight(this, DimenUtils.dp(56))
            }
            else -> {
                ViewUtils.setTextSize(sloganView, 28f)
                ViewUtils.setTextSize(textView, 20f)
                ViewUtils.setHeight(this, DimenUtils.dp(32))
            }
        }
        ViewUtils.setHorizontalPadding(this, marginH)
        ViewUtils.setTopMargin(textView, DimenUtils.dp(12))
    }

    /**
     * record the target slogan.
     */
    private fun getLocalTextData(): Pair<String, String>? {
        return try {
            val textKey = PrefsHelper.getString(SP_KEY_CELEBRITY_TEXT, "")
            // 这个是第一次展示
            if (textKey.isEmpty()) {
                val planTextKey = getPlanTextKey() ?: return null
                val text = splitQuote(planTextKey) ?: return null
                saveShownPlan(planTextKey)
                text
            } else {
                val split = textKey.split(SPLIT, limit = 2)
                val timeStamp = split.getOrNull(0) ?: return null
                // 同一天
                if (UserTimestamp.currentDay() == timeStamp.toInt()) {
                    splitQuote(split[1]) ?: return null
                } else {
                    val planTextKey = getPlanTextKey() ?: return null
                    val text = splitQuote(planTextKey) ?: return null
                    saveShownPlan(planTextKey)
                    text
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private fun getPlanTextKey(): String? {
        // Group a draws 1 to 10; nextInt(2, 10) excludes 10, so group b draws 2 to 9. Any other
        // group gets no quote.
        val planTextKey = when (AbTestGroup.currentGroup()) {
            "slogan_pond_a" -> "slogan_pond_a_${Random.Default.nextInt(10) + 1}"
            "slogan_pond_b" -> "slogan_pond_b_${Random.Default.nextInt(2, 10)}"
            else -> null
        }
        if (planTextKey == null || planTextKey.isEmpty()) {
            return null
        }
        return planTextKey
    }

    /**
     * The text splits at the first em dash, which stays on the attribution: "A—B" gives ("A",
     * "—B"). Text without a dash yields no quote.
     */
    private fun splitQuote(splitText: String): Pair<String, String>? {
        val text = ViewUtils.cleanText(splitText)
        if (text.isEmpty()) return null
        val split = "—"
        val splitIndex = text.indexOf(split)
        if (splitIndex == -1) return null
        val sloganStr = text.substring(0, splitIndex)
        val quoteStr = text.substring(splitIndex)
        return sloganStr to quoteStr
    }

    private fun saveShownPlan(planKey: String) {
        PrefsHelper.putString(
            SP_KEY_CELEBRITY_TEXT,
            UserTimestamp.currentDay().toString() + SPLIT + planKey
        )
    }


    var endCallback: (() -> Unit)? = null

    private fun applySlogan(pair: Pair<String, String>) {
        // The slogan is wrapped to maxWidth and limited to three lines.
        sloganView.setSlogan(maxWidth, pair.first, 3, false)
        textView.text = pair.second
        sloganView.animateSlogan(
            {
                // The fade starts 600 ms before the time the slogan animation passes in, so it
                // ends right then: 2000 gives a delay of 1400.
                textView.animate().alpha(1f).setDuration(600)
                    .setStartDelay(it - 600)
                    .start()
            },
            endCallback
        )
    }

    override fun onDetachedFromWindow() {
        textView.clearAnimation()
        super.onDetachedFromWindow()
    }

    fun setMaxWidth() {
        maxWidth = ScreenUtils.screenWidth() - marginH * 2
        ViewHelper.setWidthLimit(this, maxWidth)
    }


    fun setSlogan() {
        val text = getLocalTextData()
        // endCallback still runs when hidden, so the caller moves on without the animation.
        if (text == null || text.first.isEmpty() || text.second.isEmpty()) {
            visibility = GONE
            endCallback?.invoke()
        } else {
            adjustView()
            // post lets the sizes set by adjustView be laid out before the slogan is wrapped and
            // animated.
            post {
                applySlogan(text)
            }
        }
    }

}
