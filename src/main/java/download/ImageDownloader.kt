/*
 * Downloads a URL into a file with a blocking OkHttp call and reports success or failure through
 * the optional callback. The body is streamed to the file in 2048-byte chunks, and both streams
 * are closed in finally whatever the outcome.
 */
package download

import android.text.TextUtils
import network.HttpClientProvider
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object ImageDownloader {

    fun download(url: String, file: File, complete: ((Boolean) -> Unit)?) {
        var `in`: InputStream? = null
        var out: FileOutputStream? = null
        try {
            // Removed first, because the stream below opens in append mode and would otherwise add
            // to the old contents.
            if (file.exists()) {
                file.delete()
            }
            val request = Request.Builder().url(url).addHeader("Accept", "image/jpeg").build()
            val response = HttpClientProvider.getInstance().getClient().newCall(request).execute()
            // A response whose message is "error" counts as failed even with a success status.
            if (!response.isSuccessful || TextUtils.equals(response.message, "error")) {
                response.close()
                complete?.invoke(false)
                return
            }

            `in` = response.body!!.byteStream()

            out = FileOutputStream(file, true)
            val buff = ByteArray(2048)
            var len: Int
            while (`in`.read(buff).also { len = it } != -1) {
                out.write(buff, 0, len)
            }

            out.flush()
            complete?.invoke(true)
        } catch (e: Exception) {
            complete?.invoke(false)
        } finally {
            `in`?.close()
            out?.close()
        }
    }
}
