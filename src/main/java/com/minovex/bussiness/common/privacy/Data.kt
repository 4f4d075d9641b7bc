/*
 * Privacy lookup payload holding optional geography, an IP string and whether agreement is
 * required.
 */
package com.minovex.bussiness.common.privacy

import androidx.annotation.Keep
import com.minovex.base.baseutils.Inflatable

@Keep
data class Data(
    val geography: Geography?,
    val ip: String,
    val needPrivacyAgreement: Boolean
) : Inflatable
