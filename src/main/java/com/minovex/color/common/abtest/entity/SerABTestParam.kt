package com.minovex.color.common.abtest.entity

import androidx.annotation.Keep
import model.UserPostSync

@Keep
data class SerABTestParam(
    val key: String,
    val tag: String? = null,
    val value: String
) : UserPostSync
