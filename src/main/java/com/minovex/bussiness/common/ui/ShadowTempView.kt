package com.minovex.bussiness.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A shadow drawn behind content for the time of an effect; like CommonShadowView it keeps its
 * opacity when TouchFeedbackHelper dims the other children.
 */
class ShadowTempView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs)
