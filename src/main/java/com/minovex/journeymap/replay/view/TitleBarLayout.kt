/*
 * Inflates a title bar with a title text and a back button, reading the initial title from the
 * Nav_Title styleable attributes. Clicking back runs mBack, which onBack or direct assignment
 * sets; with none set, the click does nothing.
 */
package com.minovex.journeymap.replay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ViewTitleBarBinding
import journey.resources.StyleableRes

class TitleBarLayout : FrameLayout {
    constructor(context: Context) : super(context) {
        setupView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setupView(context, attrs)
    }

    var mBack: (() -> Unit)? = null

    private var binding: ViewTitleBarBinding? = null

    private fun setupView(context: Context, attrs: AttributeSet?) {
        binding = ViewTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
        // With null attrs, as from the one-argument constructor, the array holds no values and the
        // title is set to null.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.Nav_Title)
        try {
            val titleText = typedArray.getString(StyleableRes.Nav_Title_title)
            binding?.navTitle?.text = titleText
            binding?.navBack?.setDefaultTouchListener()
            binding?.navBack?.setOnClickListener {
                mBack?.invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycled in finally so the TypedArray is returned even if the binding setup throws.
            typedArray.recycle()
        }
    }

    fun onBack(back: () -> Unit) {
        mBack = back
    }

    fun setNavBack(icon: Int) {
        binding?.navBack?.setImageResource(icon)
    }

    fun setTitle(title: String?) {
        binding?.navTitle?.text = title
    }

}
