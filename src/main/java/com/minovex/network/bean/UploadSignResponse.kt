/*
 * Plain holder; fields may be null, so callers must handle a missing map.
 */
package com.minovex.network.bean

import androidx.annotation.Keep

@Keep
class UploadSignResponse(
    //上传url
    val url: String,
    //cdn访问域名
    val cdn_url: String,
    //上传参数
    val fields: Map<String, String>?
)
