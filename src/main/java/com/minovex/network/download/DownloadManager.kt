/*
 * Downloads one URL into a file on the IO dispatcher, using the shared client from NetworkManager.
 * A failure in the call, the status, the body, creating the file or copying is logged and returned
 * as a failed DownloadResponse rather than thrown, with the response closed on each of these
 * exits.
 */
package com.minovex.network.download

import com.minovex.network.NetworkManager
import java.io.File
import java.io.FileOutputStream
import app.logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

object DownloadManager {

    suspend fun download(downloadRequest: DownloadRequest): DownloadResponse {
        // Request.Builder throws for a URL it cannot parse as http or https; this happens before
        // any try block, so that error reaches the caller.
        val request = Request.Builder().url(downloadRequest.url).build()
        return withContext(Dispatchers.IO) {
            val response = try {
                // execute blocks the thread, hence Dispatchers.IO; an uninitialised NetworkManager
                // also throws here and is caught.
                NetworkManager.okHttpClient.newCall(request).execute()
            } catch (e: Throwable) {
                Logger2.debug("Download Error:newCall(request).execute()", e)
                null
            }
            // When a response exists, its own message is reported; the fixed text is used only
            // when the call threw.
            if (response == null || !response.isSuccessful) {
                response?.close()
                return@withContext DownloadResponse(downloadRequest.url, message = response?.message ?: "Download Error:Unknown Reason")
            }
            val inputStream = try {
                response.body?.byteStream()
            } catch (e: Throwable) {
                Logger2.debug("Download Error:response.body()?.byteStream()", e)
                null
            }
            if (inputStream == null) {
                response.close()
                return@withContext DownloadResponse(downloadRequest.url, message = response.message ?: "Download Error: InputStream is null")
            }

            // Any old file of that name is deleted first because the stream below opens in append
            // mode; the exists check that follows catches a file that could not be created.
            val downloadFile = try {
                val fileDir = File(downloadRequest.fileDir)
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }

                val downloadFile = File(fileDir, downloadRequest.fileName)
                if (downloadFile.exists()) {
                    downloadFile.delete()
                }
                downloadFile.createNewFile()
                downloadFile
            } catch (e: Throwable) {
                Logger2.debug("Download Error:Create Download File Fail", e)
                null
            }

            if (downloadFile == null || !downloadFile.exists()) {
                response.close()
                return@withContext DownloadResponse(downloadRequest.url, message = "Download Error:Create Download File Fail")
            }

            try {
                // response.use closes the body even if copying throws, but a partly written file
                // then stays on disk.
                response.use { FileOutputStream(downloadFile, true).use { inputStream.copyTo(it) } }
                return@withContext DownloadResponse(downloadRequest.url, downloadRequest.fileDir, downloadRequest.fileName, true)
            } catch (e: Throwable) {
                Logger2.debug("Download Error:InputStream copy error  " + e.message, e)
            }

            // Reached only when the copy threw.
            DownloadResponse(downloadRequest.url, message = "Download Error:InputStream copy error")
        }
    }
}
