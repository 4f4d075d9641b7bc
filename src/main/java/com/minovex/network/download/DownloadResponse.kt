/*
 * Failures set only url and message; successes set the file location.
 */
package com.minovex.network.download

import androidx.annotation.Keep

@Keep
class DownloadResponse(val url: String, val fileDir:String? = null, val fileName: String? = null, val isSuccess:Boolean = false, val message: String = "") {
}
