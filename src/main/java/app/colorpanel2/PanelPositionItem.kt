/*
 * Binds one orientation choice into a button with a selection mark, sized by view type. Taps are
 * reported with that choice's orientation through callback.
 */
package app.colorpanel2

import android.content.Context
import android.view.View
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.getSkinColor
import anim.getSkinDrawable
import anim.setMarginEnd
import anim.setMarginStartEnd
import anim.setTextSizeSp
import app.binding.ButtonImageBinding
import app.altevel.toPxInt
import beltavo.ThemeColors
import com.minovex.bussiness.color.color_panel.PanelOrientation
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.journeymap.replay.view.setTopMargin
import happy.paint.coloring.color.number.R

class PanelPositionItem(
    data: PanelSwitchData,
    context: Context,
    viewType: Int,
    val callback: ((PanelOrientation) -> Unit)?
) : BindingItem<PanelSwitchData, ButtonImageBinding>(data, viewType, context) {

    override fun bindItem(binding: ButtonImageBinding?, data: PanelSwitchData?, position: Int) {
        // A null data or binding leaves the recycled view exactly as it was.
        data ?: return
        binding ?: return
        binding.actionButton.let { button ->
            button.setIconNormalTintColor(ThemeColors.getTextPrimaryTint())
            button.setTextColor(ThemeColors.getTextSecondaryTint())
        }
        binding.ivSelected.apply {
            // The mark shows only when isSelected is set; GONE, rather than INVISIBLE, keeps it
            // from taking space otherwise.
            if (data.isSelected) {
                visibility = View.VISIBLE
                // The mark colour comes from the skin's primary_01 resource, not from ThemeColors.
                setBackgroundColor(getSkinColor(R.color.primary_01))
            } else {
                visibility = View.GONE
            }
        }

        /******
         * text data
         */
        binding.actionButton.apply {
            text = data.name
            icon = getSkinDrawable(data.icon)
        }
        // View type 1 gives the large layout: 96 for the button height and icon, 20sp text, and a
        // 28 by 28 mark set 60 down. Any other type uses 72, 16sp, a 20 by 20 mark and 44. Every
        // size goes through toPxInt.
        if (viewType == 1) {
            binding.actionButton.apply {
                setLayoutSize(height = 96.toPxInt())
                setTextSizeSp(20.0f)
                iconSize = 96.toPxInt()
            }
            binding.ivSelected.apply {
                setLayoutSize(28.toPxInt(), 28.toPxInt())
            }
            binding.root.apply {
                setMarginStartEnd(16.toPxInt())
            }
            binding.ivSelected.apply {
                setTopMargin(60.toPxInt())
                setMarginEnd(4.toPxInt())
            }
        } else {
            binding.actionButton.apply {
                setLayoutSize(height = 72.toPxInt())
                setTextSizeSp(16.0f)
                iconSize = 72.toPxInt()
            }
            binding.ivSelected.apply {
                setLayoutSize(20.toPxInt(), 20.toPxInt())
            }
            binding.root.apply {
                setMarginStartEnd(10.toPxInt())
            }
            binding.ivSelected.apply {
                setTopMargin(44.toPxInt())
                setMarginEnd(4.toPxInt())
            }
        }


        /******
         * click
         */
        binding.root.apply {
            // Every tap is reported, including a tap on the item that is already selected; nothing
            // here compares it with the current orientation.
            clickWithTrigger {
                callback?.invoke(data.orientation)
            }
        }

    }

    override fun getLayoutId(): Int =
        R.layout.item_panel_switch_position
}
