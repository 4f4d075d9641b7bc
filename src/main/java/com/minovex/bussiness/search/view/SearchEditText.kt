/*
 * A search box view that switches between an editable field and a read-only keyword label. Typing
 * drives the clear button's fade and the empty callback. Pressing the keyboard's search action
 * trims the input, logs an analytics event, shows the keyword in the label and hands it to
 * searchCallback. Tapping the label or the clear button goes back to editing through showEditText.
 * The animator and clearHiding fields are shared by both fade directions, so each new fade cancels
 * the one still running.
 */
package com.minovex.bussiness.search.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import anim.setLayoutSize
import anim.fadeAnimator
import anim.getSkinColor
import anim.postDelayedSafely
import anim.postExpandTouchArea
import anim.clickWithTrigger
import anim.setPressEffect
import anim.setTextSizeSp
import app.analytics.SearchBtnClickEvent
import app.binding.SearchEditBinding
import app.altevel.lazyNone
import app.altevel.toPxFloat
import app.altevel.toPxInt
import com.minovex.App
import com.minovex.base.baseutils.KeyboardUtils
import happy.paint.coloring.color.number.R

/**
 * 搜索编辑框组件
 *
 * 功能特性：
 * - 文本输入和清除功能
 * - 键盘管理和搜索触发
 * - 设备级别适配的UI尺寸
 * - 淡入淡出动画效果
 * - 触摸区域自动扩展
 *
 */
class SearchEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val binding: SearchEditBinding by lazyNone {
        // The layout is inflated straight into this FrameLayout, and the first use of binding in
        // init triggers it, so the child views exist from construction onward.
        SearchEditBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * 搜索回调函数
     *
     * 当用户按下搜索键时触发，参数为搜索关键词
     */
    var searchCallback: ((String) -> Unit)? = null

    /**
     * 清空回调函数
     *
     * 当搜索框内容为空时触发
     */
    var emptyCallback: (() -> Unit)? = null

    /** 淡入淡出动画器 */
    private var animator: Animator? = null

    /** 清除按钮是否正在淡出 */
    private var clearHiding = false

    /** 搜索框背景 */
    private val bg by lazyNone {
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            color = ColorStateList.valueOf(getSkinColor(R.color.text_05))
            cornerRadius = toPxFloat(58)
        }
    }

    /** 清除按钮背景 */
    private val clearBg by lazyNone {
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            color = ColorStateList.valueOf(getSkinColor(R.color.bg_01))
            cornerRadius = toPxFloat(58)
        }
    }

    init {
        // 初始化背景
        background = bg

        // 初始化按钮背景
        binding.ivClear.background = clearBg

        // 应用文本大小
        applyTextSizes()

        // 设置图标颜色
        binding.ivSearch.imageTintList = ColorStateList.valueOf(getSkinColor(R.color.text_03))
        binding.ivClear.setColorFilter(getSkinColor(R.color.text_01))

        // 设置点击效果和扩展触摸区域
        binding.ivClear.setPressEffect()
        // The clear icon is small, so its touch area is widened by 8 converted through toPxInt.
        binding.ivClear.postExpandTouchArea(8.toPxInt())

        // 设置自定义光标
        setCursorDrawable(binding.editText)

        // 设置文本变化监听器
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Null and "" both count as empty, so emptyCallback fires on every change that leaves
            // the field empty, including the clear button's setText("").
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    emptyCallback?.invoke()
                    animateClearVisibility(false)
                } else {
                    animateClearVisibility(true)
                }
            }
        })

        // 设置编辑操作监听器
        binding.editText.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // Trimming means "  cat " is searched as "cat", and input of only spaces takes
                    // the empty branch.
                    val input = binding.editText.text.toString().trim()
                    // Empty input is still logged, with key "", and the action is reported as
                    // handled, but the view stays in edit mode and no callback runs.
                    if (input.isEmpty()) {
                        trackSearch("")
                        true
                    } else {
                        trackSearch(input)
                        binding.editText.isVisible = false
                        binding.tvKeyWork.text = input
                        // clearFocus runs the focus listener's else branch, and that branch is
                        // what makes tvKeyWork visible after a search.
                        binding.editText.clearFocus()
                        KeyboardUtils.hideKeyboard(context, binding.editText)
                        searchCallback?.invoke(input)
                        true
                    }
                }
                else -> false
            }
        }

        // 设置焦点变化监听器
        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            try {
                // On gaining focus the label is hidden and the caret moves to the end; for text
                // "cat" the selection becomes 3.
                if (hasFocus) {
                    binding.editText.isVisible = true
                    binding.tvKeyWork.isVisible = false
                    binding.editText.setSelection(binding.editText.text?.length ?: 0)
                } else {
                    // Losing focus shows the label but leaves editText's visibility alone; the
                    // search path hides the field itself before clearing focus.
                    binding.tvKeyWork.isVisible = true
                }
            } catch (e: Throwable) {
            }
        }

        // 设置文本点击监听器
        binding.tvKeyWork.clickWithTrigger {
            showEditText()
        }

        // 设置清除按钮点击监听器
        binding.ivClear.setOnClickListener {
            // The label is hidden first so only the field shows. setText("") then runs
            // afterTextChanged, which fires emptyCallback and starts the clear button's fade-out
            // before focus returns.
            binding.tvKeyWork.isVisible = false
            binding.editText.setText("")
            showEditText()
        }
    }

    /**
     * 应用文本大小
     *
     * 根据设备级别应用相应的UI元素尺寸和文本大小
     */
    private fun applyTextSizes() {
        val level = App.resolveDeviceLevel()
        val iconSize: Int
        val textSizeSp: Float
        // Only the exact strings "large" and "small" pick their sizes; any other value falls
        // through to 18 through toPxInt and 16sp.
        if (level == "large") {
            iconSize = 22.toPxInt()
            textSizeSp = 20f
        } else if (level == "small") {
            iconSize = 20.toPxInt()
            textSizeSp = 18f
        } else {
            iconSize = 18.toPxInt()
            textSizeSp = 16f
        }
        binding.ivClear.setLayoutSize(iconSize, iconSize)
        binding.ivSearch.setLayoutSize(iconSize, iconSize)

        binding.editText.setTextSizeSp(textSizeSp)
        binding.tvKeyWork.setTextSizeSp(textSizeSp)
    }

    /**
     * 显示编辑状态
     *
     * 切换到编辑模式，获取焦点并显示键盘
     */
    private fun showEditText() {
        // The label is not hidden here; the focus listener does that when requestFocus succeeds.
        binding.editText.isVisible = true
        binding.editText.requestFocus()

        KeyboardUtils.showKeyboard(context, binding.editText)
    }

    /**
     * 记录搜索事件
     *
     * 发送搜索按钮点击事件
     *
     * @param key 搜索关键词
     */
    private fun trackSearch(key: String) {
        // Button name and source are fixed literals, so the keyword is the only field that differs
        // between events.
        SearchBtnClickEvent()
            .setBtnName("search_words_btn")
            .setKeyWords(key)
            .setSource("void")
            .send()
    }

    /**
     * 延迟显示键盘
     *
     * 获取焦点后延迟300ms显示键盘
     */
    fun focus() {
        binding.editText.requestFocus()
        // Focus is requested at once, but the keyboard is shown only after 300 ms through
        // postDelayedSafely.
        postDelayedSafely(300) {
            KeyboardUtils.showKeyboard(context, binding.editText)
        }
    }

    /**
     * 关闭软键盘
     *
     * 隐藏软键盘
     */
    fun closeSoftInput() {
        // Detached views skip the keyboard call entirely.
        if (!isAttachedToWindow) {
            return
        }
        KeyboardUtils.hideKeyboard(context, binding.editText)
    }

    /**
     * 恢复状态
     *
     * 若编辑框已获得焦点，延迟150ms显示键盘
     */
    fun resume() {
        if (!isAttachedToWindow) {
            return
        }
        // The keyboard is shown again only if the field still holds focus, after a 150 ms delay.
        if (binding.editText.isFocused) {
            postDelayedSafely(150) {
                KeyboardUtils.showKeyboard(context, binding.editText)
            }
        }
    }

    /**
     * 设置自定义光标
     *
     * 设置自定义光标样式，低版本通过反射设置
     *
     * @param editText 编辑框视图
     */
    @SuppressLint("BlockedPrivateApi")
    private fun setCursorDrawable(editText: EditText) {
        try {
            val shape = ShapeDrawable(RectShape())
            shape.intrinsicWidth = 1.toPxInt()
            shape.intrinsicHeight = 10.toPxInt()
            shape.paint.color = getSkinColor(R.color.text_01)
            // From API 29 the public cursor setter is used. Below that, reflection writes a
            // two-element array into TextView's private field. Any failure is swallowed and leaves
            // the default cursor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                editText.textCursorDrawable = shape
            } else {
                val f = TextView::class.java.getDeclaredField("mCursorDrawable")
                f.isAccessible = true
                f[editText] = arrayOf(shape, shape)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 动画切换清除按钮可见性
     *
     * 使用淡入淡出动画显示或隐藏清除按钮
     *
     * @param show 是否显示清除按钮
     */
    private fun animateClearVisibility(show: Boolean) {
        if (show) {
            // This also runs while a fade-out is in progress (clearHiding true). A show request
            // during the 50 ms hide cancels it and restarts from alpha 0. When the button is
            // already visible and not hiding, each keystroke leaves the running animation alone.
            if (binding.ivClear.visibility != VISIBLE || clearHiding) {
                clearHiding = false
                animator?.cancel()
                binding.ivClear.alpha = 0f
                binding.ivClear.visibility = VISIBLE
                // This is the 100 ms fade that starts from alpha 0; the stored animator lets a
                // later hide or a detach cancel it.
                animator = binding.ivClear.fadeAnimator(duration = 100, interpolator = LinearInterpolator())
            }
        } else {
            // The hide only runs when the button is visible. clearHiding marks the fade as
            // pending, and the end block sets the view to invisible after the 50 ms fade from 1 to
            // 0.
            if (binding.ivClear.visibility == VISIBLE) {
                animator?.cancel()
                clearHiding = true
                animator = binding.ivClear.fadeAnimator(1f, 0f, duration = 50, interpolator = LinearInterpolator()) {
                    binding.ivClear.isVisible = false
                }
            }
        }
    }

    /**
     * 视图从窗口分离时调用
     *
     * 取消淡入淡出动画
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops the stored fade from running on a view no longer in a window.
        animator?.cancel()
    }
}
