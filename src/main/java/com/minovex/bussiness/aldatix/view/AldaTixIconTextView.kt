/*
 * A fixed, non-interactive label styled as a button: transparent background, one line of
 * extra-bold text from a string resource, an icon drawable and a semi-transparent white text
 * color, with the text size picked by device level.
 */
package com.minovex.bussiness.aldatix.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import anim.getStringRes
import anim.setTextSizeSp
import com.minovex.App
import com.minovex.bussiness.common.ui.button.MinovexMaterialButton
import happy.paint.coloring.color.number.R

class AldaTixIconTextView: MinovexMaterialButton {

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        setBackgroundColor(Color.TRANSPARENT)

        maxLines = 1
        // Long text stays on one line and is cut with an ellipsis at the end.
        ellipsize = TextUtils.TruncateAt.END
        // Disabled, so taps are not handled; the text color is set explicitly just below.
        isEnabled = false

        paint.typeface = ResourcesCompat.getFont(App.instance(), R.font.nunito_extrabold800)

        gravity = Gravity.CENTER
        text = getStringRes(R.string.category_aldatix_name)
        setTextColor(ContextCompat.getColor(context, R.color.white_alpha_0_8))

        icon = ResourcesCompat.getDrawable(resources, R.drawable.zen_life_logo, null)

        mIsCommonAdapter = false


        // "large" gives 18sp, "small" gives 16sp, and any other value, such as "phone", falls back
        // to 14sp.
        when(App.resolveDeviceLevel()){
            "large" -> {
                setTextSizeSp(18f)
            }
            "small" -> {
                setTextSizeSp(16f)
            }
            else -> setTextSizeSp(14f)
        }

    }
}
