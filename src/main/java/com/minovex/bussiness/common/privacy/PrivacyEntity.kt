/*
 * Privacy response holding a nullable Data payload plus a Status from the base package.
 */
package com.minovex.bussiness.common.privacy

import androidx.annotation.Keep
import com.minovex.base.Status
import com.minovex.base.baseutils.Inflatable

@Keep
data class PrivacyEntity(
    val data: Data?,
    val status: Status
) : Inflatable
