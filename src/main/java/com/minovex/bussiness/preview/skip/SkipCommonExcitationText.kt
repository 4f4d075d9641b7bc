/*
 * Carries a plain title and description as an Inflatable ExcitationText.
 */
package com.minovex.bussiness.preview.skip

import com.minovex.base.baseutils.Inflatable

data class SkipCommonExcitationText(
    var title: String = "",
    var desc: CharSequence = ""
) : Inflatable, ExcitationText
