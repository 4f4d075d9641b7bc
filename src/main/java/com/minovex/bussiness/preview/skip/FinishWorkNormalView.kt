/*
 * Binds the base finish-work view's title and description slots to the slogan view and the
 * description text view held by mBinding.
 */
package com.minovex.bussiness.preview.skip

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.minovex.bussiness.common.ui.slogan.SloganTextView

open class FinishWorkNormalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseFinishWorkNormalView(context, attrs, defStyle) {
    override val titleView: SloganTextView
        get() = mBinding.sloganView

    override val descView: AppCompatTextView
        get() = mBinding.tvDesc
}
