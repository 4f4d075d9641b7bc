/*
 * A recycler list item that puts a month title string into the monthText view of item_daily_title.
 * On devices whose level is not "phone", it adds a start margin from DailyTitlePadding.
 */
package com.minovex.bussiness.daily.ui

import android.content.Context
import anim.setMarginStart
import app.binding.MonthTitleBinding
import com.minovex.App
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import happy.paint.coloring.color.number.R

class DailyTitleItem(data: String, context: Context) :
    BindingItem<String, MonthTitleBinding>(
        data,
        6,
        context,
    ){

    /**
     * Computed once on the first use of titlePadding and reused on every later bind of this item.
     */
    private val paddingProvider by lazy (DailyTitlePadding(context))

    override fun bindItem(binding: MonthTitleBinding?, realData: String?, position: Int) {
        //非 phone 设备调整标题起始边距
        if (App.resolveDeviceLevel() != "phone") {
            binding?.monthText?.setMarginStart(titlePadding)
        }
        binding?.monthText?.text = realData
    }

    private val titlePadding: Int
        get() = paddingProvider

    override fun getLayoutId(): Int {
        return R.layout.item_daily_title
    }

}
