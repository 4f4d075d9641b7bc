/*
 * Builds the text and styling for the completion screen. buildFinishTime turns an image's
 * categories and its recorded cost time into a sentence with a highlighted mood keyword, using
 * formatCostTime for the duration and isEnglish to choose between a bold span and a custom
 * typeface span. applyHeading uses the same locale check to swap a heading's font.
 * startShareAnimation and stopShareAnimation pair up to run and halt a looping Lottie drawable on
 * a share icon.
 */
package com.minovex.bussiness.preview.finish

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.minovex.App
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.preview.view.TypefaceSpan
import app.skin.SkinManager
import happy.paint.coloring.color.number.R
import java.util.Locale

object FinishHelper {

    fun buildFinishTime(
        mImgDetailEntity: ImgDetailEntity?,
        mImageEventEntity: ImageEventEntity?
    ): SpannableString {
        val context = App.instance()
        // The keyword comes from the first matching category in the order zen, calm, focus; a null
        // entity, null categories or no match all fall back to the relax string.
        val keywords = if (mImgDetailEntity?.categories != null) {
            when {
                mImgDetailEntity.categories.contains("zen") -> {
                    context.getString(R.string.finish_time_zen)
                }

                mImgDetailEntity.categories.contains("calm") -> {
                    context.getString(R.string.finish_time_calm)
                }

                mImgDetailEntity.categories.contains("focus") -> {
                    context.getString(R.string.finish_time_focus)
                }

                else -> {
                    context.getString(R.string.finish_time_relax)
                }
            } ?: context.getString(R.string.finish_time_relax)
        } else {
            context.getString(R.string.finish_time_relax)
        }
        // With no event, or a cost time flagged as erroneous, the template without a duration is
        // used, so only the keyword is filled in.
        val content =
            if (mImageEventEntity == null || mImageEventEntity.costTimeError()) { //数据不合理，time显示为空
                context.getString(R.string.finish_time_template_err, keywords)
            } else {
                context.getString(
                    R.string.finish_time_template,
                    formatCostTime(mImageEventEntity.cost_time ?: 0),
                    keywords
                )
            }
        // Highlighting covers only the first case-sensitive occurrence of the keyword in the
        // formatted sentence.
        val start = content.indexOf(keywords, ignoreCase = false)
        val end = start + keywords.length
        val span = SpannableString(content)
        if (!isEnglish()) {
            span.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            val typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.courgette_regular),
                Typeface.NORMAL
            )
            span.setSpan(
                TypefaceSpan(typeface),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return span
    }

    fun applyHeading(textView: AppCompatTextView?) {
        textView ?: return
        if (isEnglish()) {
            val typeface = Typeface.create(
                ResourcesCompat.getFont(textView.context, R.font.nunito_semibold600),
                Typeface.NORMAL
            )
            textView.typeface = typeface
        }
    }

    /**
     * Treats time as seconds, rounds minutes down and never shows fewer than one minute: 3725
     * gives 1 hour and 2 minutes, 3600 gives 1 hour and 1 minute, and 45 gives 1 minute.
     */
    fun formatCostTime(time: Int): String {
        val hours = time / 3600
        val minutes = (time % 3600) / 60
        return if (hours > 0) {
            App.instance().getString(
                R.string.finish_time_minute_hour,
                hours.toString(),
                minutes.coerceAtLeast(1).toString()
            )
        } else {
            App.instance().getString(R.string.finish_time_minute, minutes.coerceAtLeast(1).toString())
        }
    }


    /**
     * Only the language code of the default locale is compared, so every English region counts as
     * English.
     */
    fun isEnglish(): Boolean {
        return Locale.getDefault().language == "en"
    }

    /**
     * 开始分享动画。
     */
    fun startShareAnimation(imageView: AppCompatImageView?, userDark: Boolean = false) {
        // The animation plays only when canPlayAnimations returns true.
        if (!MemoryUtil.canPlayAnimations) return
        imageView ?: return
        // The dark asset is chosen when the current skin is not light or the caller forces dark.
        val fileName =
            if (!SkinManager.instance.isLight() || userDark) {
                "ic_share_dark.json"
            } else {
                "ic_share_light.json"
            }
        // The asset is parsed synchronously on the calling thread; if no composition results, the
        // drawable is still started and attached, just without content.
        val composition: LottieComposition? =
            LottieCompositionFactory.fromAssetSync(App.instance(), fileName).value
        val drawable = LottieDrawable()
        if (composition != null) {
            drawable.setComposition(composition)
        }
        drawable.setRepeatCount(LottieDrawable.INFINITE) // Loop
        drawable.start()
        imageView.setImageDrawable(drawable)
    }

    /**
     * 结束分享动画。
     */
    fun stopShareAnimation(imageView: AppCompatImageView?) {
        // Only stops playback; the drawable stays on the view, and a view holding any other
        // drawable is left alone.
        val drawable = imageView?.drawable ?: return
        if (drawable is LottieDrawable) {
            drawable.stop()
        }
    }

}
