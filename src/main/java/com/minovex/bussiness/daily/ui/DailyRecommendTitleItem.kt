/*
 * A recycler list item that binds a title string into the item_daily_recommend_title layout. On
 * devices whose level is not "phone", the text gets a start margin from
 * DailyRecommendTitlePadding. The root's top margin is 0 for the first title and 24dp for the
 * others.
 */
package com.minovex.bussiness.daily.ui

import android.content.Context
import anim.setMarginStart
import anim.setTopMargin
import app.binding.AbstractCardTextBinding
import com.minovex.App
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import happy.paint.coloring.color.number.R
import app.altevel.toPxInt

class DailyRecommendTitleItem(data: String, context: Context, private val firstTitle: Boolean) :
    BindingItem<String, AbstractCardTextBinding>(
        data,
        6,
        context,
    ){

    /**
     * The provider is a () -> Int, so lazy runs it once on the first read of titlePadding and
     * keeps the pixel value for this item.
     */
    private val paddingProvider by lazy(DailyRecommendTitlePadding(context))

    override fun bindItem(binding: AbstractCardTextBinding?, realData: String?, position: Int) {
        if (App.resolveDeviceLevel() != "phone") {
            binding?.textView?.setMarginStart(titlePadding)
        }
        if (firstTitle) {
            binding?.rootLayout?.setTopMargin(0)
        } else {
            binding?.rootLayout?.setTopMargin(24.toPxInt())
        }
        binding?.textView?.text = realData
    }

    private val titlePadding: Int
        get() = paddingProvider


    override fun getLayoutId(): Int {
        return R.layout.item_daily_recommend_title
    }

}
