/*
 * Shows one string resource as a row in item_color_img_loaded, sizing its text by the level
 * App.resolveDeviceLevel() returns.
 */
package app.colorlist

import android.content.Context
import android.util.TypedValue
import app.binding.TextLinearBinding
import com.minovex.App
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import happy.paint.coloring.color.number.R

class LoadedTextItem(data: Int = 0, context: Context, private val textSource: Int)
    : BindingItem<Int, TextLinearBinding>(data, 1, context) {
    private var binding: TextLinearBinding? = null

    override fun getLayoutId(): Int {
        return R.layout.item_color_img_loaded
    }

    override fun bindItem(binding: TextLinearBinding?, realData: Int?, position: Int) {
        // A null binding is ignored; otherwise it is kept in the binding field and given the
        // textSource text.
        binding?.let {
            this.binding = binding
            binding.textView.setText(textSource)
            // 根据屏幕尺寸类型调整字号
            when (App.resolveDeviceLevel()) {
                "small" -> {
                    binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                }
                "large" -> {
                    binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                }
            }
        }
    }

    override fun onThemeUpdate() {
        super.onThemeUpdate()
    }

}
