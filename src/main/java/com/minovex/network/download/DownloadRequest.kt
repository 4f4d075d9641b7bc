/*
 * fileDir is created if absent; fileName replaces any existing file.
 */
package com.minovex.network.download

import androidx.annotation.Keep

@Keep
class DownloadRequest(val url: String, val fileDir:String, val fileName: String)
