package com.minovex.bussiness.preview

import android.content.Context
import android.util.AttributeSet
import anim.setLayoutSize
import app.altevel.toPxFloat
import com.minovex.App
import com.minovex.bussiness.common.ui.CommonShadowBtn

class LikeNavIcon @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CommonShadowBtn(context, attrs) {

    override fun initView(attrs: AttributeSet?) {
        super.initView(attrs)
        // Icon edge in px follows App.resolveDeviceLevel(); any value other than "small" or "large" falls
        // back to 40.
        val size = when (App.resolveDeviceLevel()) {
            "small" -> toPxFloat(44)
            "large" -> toPxFloat(48)
            else -> toPxFloat(40)
        }
        imageView?.setLayoutSize(size, size)
    }

}
