/*
 * A single-line search button whose text size, icon size and height depend on the device level,
 * and whose background tint follows the light or dark skin. init fixes the text, the icon and its
 * white tint, and applies the theme once. Each attach registers with SkinManager so that
 * onThemeUpdate runs again on skin changes, and it also reapplies the sizes; detaching
 * unregisters. A click opens the search screen and hides the enclosing SearchFloatRoot at once,
 * without a fade.
 */
package com.minovex.bussiness.search.bar

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import anim.getColorRes
import anim.getDrawableRes
import anim.setAutoSizeTextSp
import anim.setLayoutSize
import app.altevel.toPxInt
import app.skin.SkinManager
import com.minovex.App
import com.minovex.bussiness.common.ui.button.MinovexMaterialButton
import com.minovex.journeymap.replay.view.clickWithTrigger
import com.minovex.journeymap.replay.view.setPaddingHorizontal
import theme.ThemeUpdatable
import happy.paint.coloring.color.number.R
import search.SearchFragment

class SearchFloatBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : MinovexMaterialButton(context, attrs, defStyle), ThemeUpdatable {

    /**
     * For "large" the text is 20sp, the icon 24 and the height 44, passed through toPxInt. For
     * "small" they are 18sp, 22 and 40. Any other value gets 16sp, 20 and 36.
     */
    private fun applyScaledLayout() {
        val deviceLevel = App.resolveDeviceLevel()
        when {
            deviceLevel == "large" -> {
                setAutoSizeTextSp(20)
                iconSize = 24.toPxInt()
                setLayoutSize(height = 44.toPxInt())
            }

            deviceLevel == "small" -> {
                setAutoSizeTextSp(18)
                iconSize = 22.toPxInt()
                setLayoutSize(height = 40.toPxInt())
            }

            else -> {
                setAutoSizeTextSp(16)
                iconSize = 20.toPxInt()
                setLayoutSize(height = 36.toPxInt())
            }
        }
        // The horizontal padding is the same for every device level.
        setPaddingHorizontal(16.toPxInt())
    }

    init {
        maxLines = 1
        iconPadding = 8.toPxInt()
        ellipsize = TextUtils.TruncateAt.END
        iconGravity = 4

        text = context.getString(R.string.search_float_text)
        setIcon(getDrawableRes(R.drawable.ic_search_svg))
        setIconNormalTintColor(Color.WHITE)
        // This call sets the tint before the view is attached and before the first skin change
        // arrives.
        onThemeUpdate()
        clickWithTrigger {
            SearchFragment.open(context, "bottom_bubble")
            (parent as? SearchFloatRoot)?.dismissNow()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SkinManager.instance.addObserver(this)
        applyScaledLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkinManager.instance.removeObserver(this)
    }

    override fun onThemeUpdate() {
        // A light skin uses black_alpha_0_4; any other skin uses black_alpha_0_6.
        if (SkinManager.instance.isLight()) {
            setBgTintColor(getColorRes(R.color.black_alpha_0_4))
        } else {
            setBgTintColor(getColorRes(R.color.black_alpha_0_6))
        }
    }

}
