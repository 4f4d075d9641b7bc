package com.minovex.business.color

import android.content.Context
import android.util.ArrayMap
import app.binding.InputFieldBinding
import app.database.Converters
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import happy.paint.coloring.color.number.R

class AchBehaviorItem(data: UserAchBehaviorEntity?, context: Context?): BindingItem<UserAchBehaviorEntity, InputFieldBinding>(data, context){
    override fun getLayoutId(): Int {
        return R.layout.item_ach_behavior
    }

    /**
     * Holds the binding from the latest bindItem; saveCount reads the edited value from it while
     * its root is tagged with this item. A recycled view first saves the row it showed before.
     */
    private var binding: InputFieldBinding? = null
    override fun bindItem(b: InputFieldBinding?, realData: UserAchBehaviorEntity?, position: Int) {
        (b?.root?.tag as? AchBehaviorItem)?.saveCount()
        b?.root?.tag = this
        binding = b
        b?.errorText?.setText(realData?.key ?: "")
        // A null count shows as the text "null".
        b?.inputField?.setText(realData?.count.toString())
        b?.hintText?.setText(Converters.idsToString(realData?.ids?: arrayListOf()))
        b?.helperText?.setText(Converters.reachInfoToString(realData?.reachAchInfo?: ArrayMap()))
    }


    fun saveCount(){
        // Non-numeric input, or an item whose view now shows another row, leaves realData.count
        // unchanged.
        runCatching {
            binding?.takeIf { it.root.tag === this }?.let {
                data.count = it.inputField.text.toString().toInt()
            }
        }

    }

}
