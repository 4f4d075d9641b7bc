package com.minovex.bussiness.setting

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseDialog
import app.dialog.BottomDialogSpec
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import happy.paint.coloring.color.number.R

/**
 * The colour shadow picker of the settings: the texture the coloring page lays over the unpainted
 * regions of the selected number. Picking one stores its key ("a" to "f") and closes the dialog.
 */
class ShadowSettingDialog(
    private val activity: FragmentActivity,
    private val onChanged: () -> Unit
) {

    data class ShadowModule(val key: String, val resId: Int, val selected: Boolean)

    object ShadowBitmaps {
        /** The selected shadow's texture, decoded for the coloring page. */
        fun getDrawableRes(resources: Resources): Bitmap? =
            BitmapFactory.decodeResource(resources, SHADOWS.getValue(getSelectedShadow()))
    }

    companion object {
        private const val KEY = "setting_shadow"

        private val SHADOWS = linkedMapOf(
            "a" to R.drawable.img_setting_hintcolor_a,
            "b" to R.drawable.img_setting_hintcolor_b,
            "c" to R.drawable.img_setting_hintcolor_c,
            "d" to R.drawable.img_setting_hintcolor_d,
            "e" to R.drawable.img_setting_hintcolor_e,
            "f" to R.drawable.img_setting_hintcolor_f
        )

        /** The stored key; "a" until the user picks another, or for a key no longer offered. */
        fun getSelectedShadow(): String =
            SharedPrefs.getString(KEY, "a").takeIf { it in SHADOWS } ?: "a"
    }

    fun show() {
        var dialog: BaseDialog<*>? = null
        val selected = getSelectedShadow()
        val items = SHADOWS.map { (key, resId) ->
            ShadowSettingAdapter(ShadowModule(key, resId, key == selected), activity) { module ->
                SharedPrefs.putString(KEY, module.key)
                dialog?.dismiss()
                onChanged()
            }
        }
        val list = RecyclerView(activity).apply {
            layoutManager = GridLayoutManager(activity, 3)
            adapter = ItemAdapter(activity, items)
        }
        dialog = BottomDialogSpec.Builder().setTitle(activity.getString(R.string.setting_color_shadow))
            .setCustomView(list).build(activity).show()
    }
}
