/*
 * Presents the end-of-work message for a hard skip challenge, and does so at most once per view.
 * show accepts only a SkipHardExcitationText and picks colour, picture and subtitle for epic or
 * normal challenges. It builds the title from a random description, with one fragment tinted in
 * the subtitle colour by highlightFirstMatch. When animation is requested, the button row fades in
 * and settles from 115% scale, and the title follows from 105%.
 */
package com.minovex.bussiness.preview.skip

import android.animation.AnimatorSet
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import anim.configureAnimator
import anim.createFloatAnimator
import anim.getEaseInOutQuadInterpolator
import anim.getSkinColor
import com.minovex.bussiness.preview.finish.FinishHelper
import app.binding.FinishWorkHardBinding
import happy.paint.coloring.color.number.R
import app.altevel.lazyNone

class FinishWorkHardV2View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseFinishWorkView(context, attrs, defStyle) {

    /**
     * Inflation attaches FinishWorkHardBinding to this view, and all code here reaches the
     * children only through this delegate.
     */
    private val bindingLazy = lazyNone { FinishWorkHardBinding.inflate(LayoutInflater.from(context), this, true)}
    private val binding by bindingLazy


    override fun show(skipText: ExcitationText?, withAnimation: Boolean) {
        if (skipText !is SkipHardExcitationText) return
        // hasShowed is set before any work, so a second call returns early even if the first one
        // ran without animation.
        if (hasShowed) return
        hasShowed = true

        val subtitleColor: Int
        // Epic challenges get their own colour, picture and subtitle string; every other hard
        // challenge uses the standard set.
        if (skipText.isEpicChallenge) {
            subtitleColor = getSkinColor(R.color.challenge_epic_hard_text_color)
            binding.image.setImageResource(R.drawable.challenge_2)
            binding.subtitleText.setText(R.string.skip_epic_challenge_title_4)
        } else {
            subtitleColor = getSkinColor(R.color.challenge_hard_text_color)
            binding.image.setImageResource(R.drawable.challenge_1)
            binding.subtitleText.setText(R.string.skip_challenge_title_4)
        }
        binding.subtitleText.setTextColor(subtitleColor)

        // Candidates are tried in this order: formatted time, cell count, then the literal 1% and
        // 2%; only the first one found in the description is tinted.
        val showText = highlightFirstMatch(
            subtitleColor, skipText.getRandomDescText(),
            FinishHelper.formatCostTime(skipText.time), skipText.cellCount.toString(),
            "1%", "2%"
        )

        binding.titleText.text = showText

        if (withAnimation) {
            with(binding) {
                AnimatorSet().apply {
                    val alpha0 = buttonRow.createFloatAnimator(View.ALPHA, 0f, 1f)
                    val scaleX0 = buttonRow.createFloatAnimator(View.SCALE_X, 1.15f, 1f)
                    val scaleY0 = buttonRow.createFloatAnimator(View.SCALE_Y, 1.15f, 1f)

                    val aniTime = 600L
                    alpha0.configureAnimator(
                        aniTime,
                        0,
                        getEaseInOutQuadInterpolator()
                    )
                    scaleX0.configureAnimator(
                        aniTime, 0,
                        getEaseInOutQuadInterpolator()
                    )
                    scaleY0.configureAnimator(
                        aniTime, 0,
                        getEaseInOutQuadInterpolator()
                    )

                    // Passing aniTime as the second argument ties the title's timing to the 600 ms
                    // used for the button row, so the title's 400 ms animation follows the row's.
                    val alpha1 = titleText.createFloatAnimator(View.ALPHA, 0f, 1f)
                    val scaleX1 = titleText.createFloatAnimator(View.SCALE_X, 1.05f, 1f)
                    val scaleY1 = titleText.createFloatAnimator(View.SCALE_Y, 1.05f, 1f)


                    val aniDuration = 400L
                    alpha1.configureAnimator(
                        aniDuration,
                        aniTime,
                        getEaseInOutQuadInterpolator()
                    )
                    scaleX1.configureAnimator(
                        aniDuration,
                        aniTime,
                        getEaseInOutQuadInterpolator()
                    )
                    scaleY1.configureAnimator(
                        aniDuration,
                        aniTime,
                        getEaseInOutQuadInterpolator()
                    )

                    playTogether(alpha0, scaleX0, scaleY0, alpha1, scaleX1, scaleY1)
                }.start()
            }
        }
    }


    /**
     * Checks the matches in argument order, not by their position in the text, and tints only one
     * span. For "Done 120 cells in 3m" with matches "3m" and "120", the span covers "3m" at
     * indices 18 to 20. With no match, the plain String is returned unchanged.
     */
    private fun highlightFirstMatch(
        highlightColor: Int,
        sourceText: String,
        vararg matchTexts: String
    ): CharSequence {
        for (matchText in matchTexts) {
            val index = sourceText.indexOf(matchText)
            if (index != -1) {
                val spannableString = SpannableString(sourceText)
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later inserted at
                // either edge.
                spannableString.setSpan(
                    ForegroundColorSpan(highlightColor),
                    index,
                    index + matchText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannableString
            }
        }
        return sourceText
    }

}
