/*
 * Draws a slogan as separate glyphs that fade in one after another, or, in simple mode, as plain
 * TextView text faded in as a whole. setSlogan lays the text out with a StaticLayout, shrinking
 * the text size for up to three retries when it needs more than maxLine lines. It then rebuilds
 * the text with explicit line breaks and turns it into glyphs with fixed draw positions, which
 * also gives the measured size. animateSlogan then starts one alpha animator per character on a
 * worker HandlerThread. Those animators write into alphas, which onDraw reads to paint each glyph.
 * setSlogan must run before animateSlogan, and release stops the worker thread.
 */
package com.minovex.bussiness.common.ui.slogan

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import app.altevel.lazyNone
import com.minovex.App
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.bussiness.HomeActivity
import com.minovex.journeymap.replay.view.animateAlpha
import anim.getStandardInterpolator
import happy.paint.coloring.color.number.R
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class SloganTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    companion object {

        /**
         * In simple mode this is both the fade length and the value reported to onPrepare.
         */
        const val SPLASH_ANIM_TIME = 3000L

        /**
         * Caps how many 90% shrink steps setSlogan takes; scaleCount counts them per view
         * instance.
         */
        const val MAX_CALCULATOR_COUNT = 3

        /**
         * True when the lowercased language flag resource is not one of the listed codes; computed
         * once per process.
         */
        private val simpleLanguageLazy =
            lazyNone {
                return@lazyNone App.instance().getString(R.string.pbn_language_flag).lowercase() !in listOf(
                "ja", "uk", "zh", "ko", "vi", "ru", "th", "ro", "ho")
            }

        val isSimpleLanguage: Boolean by simpleLanguageLazy
    }


    /**
     * Created on demand by ensureWorker; animators started on this thread use its looper.
     */
    private var workerHandler: Handler? = null
    private var workerThread: HandlerThread? = null

    /**
     * The start delay of character i is the sum of max(startDelay - k * charStepDelay,
     * minCharDelay) over k = 0..i. For example, characters 0, 1 and 2 start at 80, 159 and 237 ms,
     * and from character 40 on each one adds 40 ms.
     */
    private val minCharDelay = 40L
    private val startDelay = 80L
    private val charStepDelay = 1L

    private var baseWidth = 0f
    private var baseHeight = 0f
    private var lineHeight = 0f
    /**
     * Holds the line-broken copy built by setSlogan, not the TextView's own text.
     */
    private var text: CharSequence = ""
    /**
     * onDraw paints glyphs only after animateSlogan sets this in non-simple mode; setSlogan clears
     * it.
     */
    private var isReady = false
    private var scaleCount = 0

    private val glyphs = mutableListOf<SloganStr>()

    /**
     * One alpha per character of text. Animator callbacks on the worker thread write it and onDraw
     * on the UI thread reads it, so every access locks on the list.
     */
    private val alphas = mutableListOf<Int>()

    private val animDuration = 400L

    /**
     * Starts from the TextView's size, color and typeface; the setTextColor and setTextSize
     * overrides keep it in step.
     */
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = this@SloganTextView.textSize
        color = this@SloganTextView.currentTextColor
        textAlign = Paint.Align.LEFT
        typeface = this@SloganTextView.typeface
    }

    /**
     * The fade targets the text color's own alpha, so translucent colors stay translucent.
     */
    private var maxAlpha = Color.alpha(currentTextColor)

    private var simpleAnimation: Boolean = HomeActivity.isLowMemory

    /**
     * Recreates the thread when it has died or when release has cleared it.
     */
    private fun ensureWorker() {
        if (workerThread?.isAlive != true || workerHandler == null) {
            workerThread = HandlerThread("slogan_thread").also { it.start() }
            workerHandler = Handler(workerThread!!.looper)
        }
    }

    private fun prepareSlogan(onPrepare: ((Long) -> Unit)?, end: (() -> Unit)?) {
        // Clearing first makes every glyph draw at alpha 0 until its animator writes a value.
        synchronized(alphas) { alphas.clear() }
        ensureWorker()
        workerHandler?.post {
            scheduleCharAnimations(onPrepare, end)
        }
    }

    /**
     * Runs on the worker thread. Each character gets its alpha slot before its animator starts, so
     * updateCharAlpha finds its index.
     */
    private fun scheduleCharAnimations(onPrepare: ((Long) -> Unit)?, end: (() -> Unit)?) {
        var animationStartDelay = 0L
        val endIndex = text.lastIndex
        for (i in 0 until text.length) {
            synchronized(alphas) { alphas.add(0) }
            animationStartDelay += maxOf(startDelay - i * charStepDelay, minCharDelay)
            // Posts the total run time (last start delay plus animDuration) to the UI thread.
            if (i == endIndex) {
                post {
                    notifyAnimationStart(onPrepare, animationStartDelay)
                }
            }
            // Only the last character's animator ends the sequence, and end is posted to the UI
            // thread.
            startCharAnimator(i, animationStartDelay) {
                if (i == endIndex) {
                    post {
                        runCallback(end)
                    }
                }
            }
        }
    }

    private fun runCallback(callback: (() -> Unit)?) {
        callback?.invoke()
    }

    private fun notifyAnimationStart(function: ((Long) -> Unit)?, animationStartDelay: Long) {
        function?.invoke(animationStartDelay + animDuration)
    }

    private fun addGlyph(line: Ref.IntRef, startX: Ref.FloatRef, startY: Ref.FloatRef, ch: Int) {
        val cp = Character.toChars(ch)
        val strFromCp = String(cp)
        val strWidth = paint.measureText(strFromCp)
        if (strFromCp == "\n") {
            line.element++
            startX.element = 0f
            startY.element =
                lineHeight * (line.element + 1) - abs(paint.fontMetrics.bottom)
        } else {
            glyphs.add(SloganStr(strFromCp, strWidth, startX.element, startY.element))
            startX.element += paint.measureText(strFromCp)
        }
    }

    private fun startCharAnimator(
        index: Int, animationStartDelay: Long, end: (() -> Unit)?,
    ) {
        // Inside apply, duration, interpolator and startDelay resolve to the animator's
        // properties, not the view's fields.
        ValueAnimator.ofInt(0, maxAlpha).apply {
            duration = animDuration
            interpolator = LinearInterpolator()
            addUpdateListener {
                updateCharAlpha(index, it)
            }
            if (end != null) {
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            end.invoke()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    }
                )
            }
            startDelay = animationStartDelay
            start()
        }
    }

    private fun updateCharAlpha(
        index: Int, it: ValueAnimator
    ) {
        synchronized(alphas) {
            // Skips the write when alphas was cleared by reset or prepareSlogan while animators
            // were still running.
            if (index < alphas.size) {
                alphas[index] = it.animatedValue as Int
            }
        }
        // postInvalidate because this runs on the worker thread.
        postInvalidate()
    }

    fun animateSlogan(onPrepare: ((Long) -> Unit)? = null, end: (() -> Unit)? = null) {
        // Simple mode reports SPLASH_ANIM_TIME right away and fades the whole view with
        // animateAlpha; end runs from its callback.
        if (simpleAnimation) {
            onPrepare?.invoke(SPLASH_ANIM_TIME)
            animateAlpha(0f, 1f, SPLASH_ANIM_TIME, animDuration, getStandardInterpolator()) { end?.invoke() }
        } else {
            isReady = true
            prepareSlogan(onPrepare, end)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isReady) {
            return
        }
        for ((index, glyph) in glyphs.withIndex()) {
            paint.alpha = synchronized(alphas) {
                // A glyph without an alpha entry yet is drawn fully transparent.
                alphas.getOrElse(index) {
                    0
                }
            }
            canvas.drawText(glyph.str, glyph.startX, glyph.startY, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (simpleAnimation) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        paint.textSize = textSize
        // With wrap_content on either axis, both dimensions become the glyph size from setSlogan.
        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            // 宽或高为 wrap_content 时，使用计算出的文本尺寸
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(baseWidth.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(baseHeight.toInt(), MeasureSpec.EXACTLY)
            )
        } else if (widthSize > baseWidth && heightSize > baseHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(baseWidth.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(baseHeight.toInt(), MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * Drops pending worker posts and stops the thread; a later animateSlogan starts a new one
     * through ensureWorker.
     */
    fun release() {
        workerHandler?.removeCallbacksAndMessages(null)
        workerThread?.quitSafely()
        workerHandler = null
        workerThread = null
    }

    /**
     * A null face is ignored, and failures are swallowed by runCatching. Glyph positions are not
     * measured again here; setSlogan must run again to use the new face.
     */
    fun setMyTypeface(tf: Typeface?) {
        if (tf == null) {
            return
        }
        runCatching {
            typeface = tf
            paint.typeface = tf
            requestLayout()
        }
    }

    /**
     * Only the glyph paint gets the shadow (radius 5, no offset).
     */
    fun setShadowLayer(color: Int) {
        paint.setShadowLayer(5f, 0f, 0f, color)
        invalidate()
    }

    /**
     * onMeasure branches on this flag, so layout is requested again.
     */
    fun setSimpleAnimation(isSimpleAnimation: Boolean) {
        this.simpleAnimation = isSimpleAnimation
        requestLayout()
    }

    fun setSlogan(textMaxWidth: Int, text: CharSequence, maxLine: Int = -1, needAutoScale: Boolean = true) {
        isReady = false
        val trimText = text.trim()
        val myStaticLayout = StaticLayout.Builder.obtain(
            trimText, 0, trimText.length, TextPaint(paint), textMaxWidth
        ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
        // On API 29 and above, mid-level memory devices get high-quality line breaks and others
        // get balanced ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if(MemoryUtil.isMidLevel){
                myStaticLayout.setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
            }else{
                myStaticLayout.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED)
            }
        }
        val layout = myStaticLayout.build()
        // Each retry scales the size by 0.9, so 40px becomes 36, 32.4 and then 29.16. After three
        // retries the text is laid out as is, even if it is too long.
        if (needAutoScale && maxLine != -1 && layout.lineCount > maxLine) {
            if (scaleCount < MAX_CALCULATOR_COUNT) {
                scaleCount++
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.90f)
                setSlogan(textMaxWidth, text, maxLine)
                return
            }
        }
        if (simpleAnimation) {
            // Assigns the current gravity back to itself.
            gravity = gravity
            alpha = 0f
            setMaxLines(if (maxLine != -1) maxLine else Int.MAX_VALUE)
            ellipsize = TextUtils.TruncateAt.END
            setText(text)
            return
        }
        val myLineList = mutableListOf<SloganLine>()
        val newText = StringBuilder().also { builder ->
            var maxWidth = 0f
            // Lines past maxLine are dropped, not ellipsized.
            val lineCount = minOf(layout.lineCount, if (maxLine != -1) maxLine else layout.lineCount)
            for (i in 0 until lineCount) {
                val width = layout.getLineWidth(i)
                if (width > maxWidth) {
                    maxWidth = width
                }
                val lineStr = trimText.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString()
                myLineList.add(
                    SloganLine(
                        i, lineStr, width,
                        lineHeight - abs(paint.fontMetrics.bottom)
                    )
                )
                builder.append(lineStr)
                // A line that already contains a hard break gets no second newline.
                if (i < layout.lineCount - 1) {
                    if (!lineStr.contains("\n")) {
                        builder.append("\n")
                    }
                }
            }
            // Line height is the font's bottom minus top, and baseHeight stacks one such line per
            // kept line.
            lineHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
            // Adds 10px to the widest line, or to the layout width when every line measures zero.
            baseWidth = (if (maxWidth == 0f) layout.width.toFloat() else maxWidth) + 10
            baseHeight = lineHeight * lineCount
        }.toString()
        this.text = newText
        glyphs.clear()
        val line = Ref.IntRef()
        val startX = Ref.FloatRef()
        val startY = Ref.FloatRef()
        // First baseline is one line height minus the descent below the baseline, for example 50 -
        // 10 = 40.
        startY.element = lineHeight - abs(paint.fontMetrics.bottom)
        // Iterating code points keeps surrogate pairs together as one glyph.
        this.text.codePoints().forEach {
            addGlyph(line, startX, startY, it)
        }
        requestLayout()
    }

    override fun setTextColor(color: Int) {
        // Keeps the fade target and the glyph paint in step with the TextView color.
        maxAlpha = Color.alpha(color)
        paint.color = color
        super.setTextColor(color)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        // The TextView's textSize is in pixels, so the paint copies the resolved value.
        paint.textSize = textSize
    }

    fun reset() {
        // After this, updateCharAlpha's bounds check drops further writes, so glyphs stay at alpha
        // 0 until animateSlogan runs again.
        synchronized(alphas) { alphas.clear() }
    }

}
