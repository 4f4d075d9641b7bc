/*
 * Runs a three-page onboarding splash: each page loads a full-screen background bitmap on the IO
 * dispatcher, then sets a title with one coloured phrase, checks the matching radio indicator and
 * wires the container and start button to advance. Init starts page 1, and each page's click
 * handler reports to the page listener and starts the next page, so pages only move forward from 1
 * to 3. currentPage is shared with the rotation observer, which reloads the current page's
 * background while the view is attached. Touches on the container scale it and fade the animation
 * view out and back in.
 */
package com.minovex.bussiness

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil

import anim.getSkinColor
import anim.setPressEffect
import anim.clickWithTrigger

import app.analytics.BtnClickEvent
import app.analytics.ScrShowEvent
import app.binding.ViewGuideSplashBinding
import app.dataclear.AppScopes
import app.image2.ImageLoader
import app.altevel.launchCatching
import app.library.LibraryFragment
import app.screen.ScreenOrientation

import happy.paint.coloring.color.number.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions

@SuppressLint("ClickableViewAccessibility")
class GuideSplashView constructor(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs) {
    /**
     * Inflated with attachToParent true, so the layout's root becomes a child of this FrameLayout.
     */
    private val binding = ViewGuideSplashBinding.inflate(LayoutInflater.from(context), this, true)
    private val screenRotatedObserver = Observer<Int> { onScreenRotated(it) }
    private val tag = "GuideSplashView"

    /**
     * Removes the root from the activity's skin views only when the context is a HomeActivity, and
     * drops both images and the background so the bitmaps are no longer held here; observer
     * removal is left to onDetachedFromWindow.
     */
    fun recycle() {
        (context as? HomeActivity)?.removeSkinView(binding.root)
        binding.ivFg.setImageDrawable(null)
        binding.ivBg.setImageDrawable(null)
        binding.animView.cancelAnimation()
        binding.clRoot.background = null
    }

    /**
     * Receives the 1-based page being left and whether it is the last page; only page 3 passes
     * true. With no listener set, clicks still advance the pages.
     */
    private var pageListener: ((Int, Boolean) -> Unit)? = null

    fun setPageListener(callback: (Int, Boolean) -> Unit) {
        pageListener = callback
    }

    // Consumes clicks so they don't reach the views underneath.
    private fun onRootClick(v: View) {
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.flContainer.animate()
                    .setDuration(200)
                    .scaleX(0.85f)
                    .scaleY(0.85f)
                    .start()
                binding.animView.animate()
                    .withStartAction(null)
                    .withEndAction { resetAnimation() }
                    .setDuration(200)
                    .alpha(0f)
                    .start()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                binding.flContainer.animate()
                    .setDuration(200)
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
                binding.animView.animate()
                    .withStartAction {
                        playAnimationIfIdle()
                    }
                    .withEndAction(null)
                    .setDuration(200)
                    .alpha(1f)
                    .start()
            }
        }
        return false
    }

    private fun resetAnimation() {
        binding.animView.cancelAnimation()
        binding.animView.progress = 0f
    }

    private fun playAnimationIfIdle() {
        // Skipped on low memory, and skipped while already playing so playAnimation is not called
        // twice.
        if (!binding.animView.isAnimating && !HomeActivity.isLowMemory) {
            binding.animView.playAnimation()
        }
    }

    init {
        setOnClickListener(::onRootClick)
        binding.btnStart.setPressEffect()
        binding.flContainer.setOnTouchListener(::onTouch)
        // Fades from transparent through 80% (204/255) to opaque in the skin's bg_01 colour; for
        // example 0xFFF5F5F5 gives 0x00F5F5F5, 0xCCF5F5F5 and 0xFFF5F5F5.
        val gradient = GradientDrawable()
        val bgColor = getSkinColor(R.color.bg_01)
        val r = Color.red(bgColor)
        val g = Color.green(bgColor)
        val b = Color.blue(bgColor)
        gradient.colors = intArrayOf(
            Color.argb(0, r, g, b),
            Color.argb(204, r, g, b),
            Color.argb(255, r, g, b),
        )
        binding.vDivider.background = gradient
        // Loading starts from the constructor, before the view is attached.
        startPage1()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observed only while attached; the removal in onDetachedFromWindow is its pair.
        ScreenOrientation.observeForever(screenRotatedObserver)
    }

    override fun onDetachedFromWindow() {
        ScreenOrientation.removeObserver(screenRotatedObserver)
        ImageLoader.clearImage(binding.ivFg)
        binding.animView.cancelAnimation()
        super.onDetachedFromWindow()
    }

    private var currentPage = 0
    /**
     * The orientation value is ignored; the page's loader is rerun because App.pickByOrientation
     * picks the resource and the size comes from ScreenUtil. The result replaces ivFg without a
     * crossfade, and a failed load (null) clears the image.
     */
    private fun onScreenRotated(type: Int) {
        AppScopes.appScope.launchCatching {
            val bitmap = when (currentPage) {
                PAGE_1 -> {
                    loadPage1Background()
                }

                PAGE_2 -> {
                    loadPage2Background(false)
                }

                PAGE_3 -> {
                    loadPage3Background()
                }

                else -> null
            }
            binding.ivFg.setImageBitmap(bitmap)
        }
    }

    private fun showPage(
        page: Int,
        btoName: String,
        source: String,
        bgBitmap: Bitmap?,
        strRes: Int,
        highlightStrRes: Int,
        onClick: View.OnClickListener
    ) {
        // Set first so a rotation during this page reloads the right background.
        currentPage = page
        // The page's own action runs before the analytics click event is sent.
        val onClickNew = View.OnClickListener {
            onClick.onClick(it)
            //region 点击事件
            BtnClickEvent()
                .setPicId("void")
                .setBtnName(btoName)
                .setSource(source)
                .send()
            //endregion
        }
        ScrShowEvent()
            .setScrName(source)
            .setSource("void").send()
        // Page 3 stops the animation; pages 1 and 2 use the same idle and low-memory check as
        // playAnimationIfIdle.
        if (page == PAGE_3) {
            binding.animView.cancelAnimation()
        } else {
            if (!binding.animView.isAnimating && !HomeActivity.isLowMemory) {
                binding.animView.playAnimation()
            }
        }

        // The highlight is passed as a format argument, then found again by indexOf so its first
        // occurrence can be coloured. E.g. "Color to %1$s" with "Relax" gives "Color to Relax",
        // hlIndex 9, span 9 to 14; if it isn't found (-1) the plain string is used.
        val highlight = resources.getString(highlightStrRes)
        val spanStr = resources.getString(
            strRes, highlight
        )
        val hlIndex = spanStr.indexOf(highlight)
        var title: CharSequence = spanStr
        if (hlIndex != -1) {
            val spannable = SpannableString(spanStr)
            spannable.setSpan(
                ForegroundColorSpan(getSkinColor(R.color.primary_01)),
                hlIndex,
                hlIndex + highlight.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            title = spannable
        }
        binding.tvTitle.text = title
        // Pages are 1-based, so page 1 checks child 0; a missing or non-RadioButton child is left
        // alone.
        binding.rgOptions.getChildAt(page - 1).let {
            if (it is RadioButton) {
                it.isChecked = true
            }
        }
        // Listeners are replaced on every page, so a click only runs the current page's action.
        binding.flContainer.clickWithTrigger { onClickNew.onClick(it) }
        binding.btnStart.clickWithTrigger { onClickNew.onClick(it) }
        // Pages 2 and 3 crossfade: the previous foreground moves to ivBg at full alpha and fades
        // out over 500 ms while the new bitmap and the title fade in over 1000 ms. Page 1 shows at
        // once.
        if (page != PAGE_1) {
            binding.tvTitle.alpha = 0f
            binding.ivBg.alpha = 1f
            binding.ivFg.alpha = 0f
            binding.ivBg.setImageDrawable(binding.ivFg.drawable)
            binding.ivFg.setImageBitmap(bgBitmap)
            binding.tvTitle.animate().setDuration(1000).alpha(1f).start()
            binding.ivBg.animate().setDuration(500).alpha(0f).start()
            binding.ivFg.animate().setDuration(1000).alpha(1f).start()
        } else {
            binding.ivFg.setImageBitmap(bgBitmap)
        }

        // On the last page the start button fades in and the container fades out.
        if (page == PAGE_3) {
            binding.btnStart.visibility = VISIBLE
            binding.btnStart.animate()
                .setDuration(300)
                .alpha(1f)
                .start()
            binding.flContainer.animate()
                .setDuration(300)
                .alpha(0f)
                .start()
        }
    }

    /**
     * After page 1 is shown, page 2's image is preloaded so the later submit in startPage2 can be
     * served from the cache.
     */
    private fun startPage1() {
        AppScopes.appScope.launchCatching {
            val bitmap = loadPage1Background()
            showPage(
                PAGE_1,
                "splash_next_btn",
                "splash_1_scr",
                bitmap,
                R.string.guide_splash_slogan_1,
                R.string.guide_splash_slogan_1_highlight
            ) {
                pageListener?.invoke(1, false)
                startPage2()
            }
            loadPage2Background(true)
        }
    }

    /**
     * get() blocks until decoding ends, hence the IO dispatcher; RGB_565 halves memory against
     * ARGB_8888. Any failure becomes null.
     */
    private suspend fun loadPage1Background(): Bitmap? {
        return withContext(Dispatchers.IO) {
            runCatching {
                Glide.with(binding.ivFg)
                    .asBitmap()
                    .priority(Priority.IMMEDIATE)
                    .apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                    .load(App.pickByOrientation(R.drawable.splash_img_1, R.drawable.splash_img_1_landscape))
                    .submit(ScreenUtil.width, ScreenUtil.height)
                    .get()
            }.getOrNull()
        }
    }

    private fun startPage2() {
        AppScopes.appScope.launchCatching {
            val bitmap = loadPage2Background(false)
            showPage(
                PAGE_2,
                "splash_next_btn",
                "splash_2_scr",
                bitmap,
                R.string.guide_splash_slogan_2,
                R.string.guide_splash_slogan_2_highlight
            ) {
                pageListener?.invoke(2, false)
                startPage3()
            }
        }
    }

    /**
     * With onlyCache true the request is only preloaded and null is returned; otherwise the
     * decoded bitmap is returned, or null on failure.
     */
    private suspend fun loadPage2Background(onlyCache: Boolean): Bitmap? {
        return withContext(Dispatchers.IO) {
            runCatching {
                if (onlyCache) {
                    // Only warms the cache; no bitmap is returned.
                    Glide.with(binding.ivFg)
                        .asBitmap()
                        .priority(Priority.IMMEDIATE)
                        .load(App.pickByOrientation(R.drawable.splash_img_2, R.drawable.splash_img_2))
                        .preload(ScreenUtil.width, ScreenUtil.height)
                    null
                } else {
                    Glide.with(binding.ivFg)
                        .asBitmap()
                        .priority(Priority.IMMEDIATE)
                        .load(App.pickByOrientation(R.drawable.splash_img_2, R.drawable.splash_img_2))
                        .submit(ScreenUtil.width, ScreenUtil.height)
                        .get()
                }
            }.getOrNull()
        }
    }

    /**
     * The last page has no next page; its click only notifies the listener with isLast true.
     */
    private fun startPage3() {
        AppScopes.appScope.launchCatching {
            val bitmap = loadPage3Background()
            showPage(
                PAGE_3,
                "splash_get_start_btn",
                "splash_3_scr",
                bitmap,
                R.string.guide_splash_slogan_3,
                R.string.guide_splash_slogan_3_highlight
            ) {
                pageListener?.invoke(3, true)
            }
        }
    }

    /**
     * Uses the library scene bitmap instead of a drawable; any exception becomes null, which
     * leaves ivFg empty.
     */
    private suspend fun loadPage3Background(): Bitmap? {
        return withContext(Dispatchers.IO) {
            runCatching {
                LibraryFragment.createSceneBitmap(adapt = true)
            }.getOrNull()
        }
    }

    /**
     * Page numbers are 1-based to match the listener arguments and the radio index offset.
     */
    companion object {
        const val PAGE_1 = 1
        const val PAGE_2 = 2
        const val PAGE_3 = 3
        const val PAGE_COUNT = 3
    }
}
