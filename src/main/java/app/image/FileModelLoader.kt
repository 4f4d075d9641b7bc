package app.image

import a9.o_2
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import com.minovex.color.crypt.DataLib
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import o9.d_2
import u8.a_2
import u8.h_2

class FileModelLoader : o_2<File, InputStream> {
    override fun a(
        model: File,
        width: Int,
        height: Int,
        options: h_2
    ): o_2.a_2<InputStream>? {
        return o_2.a_2<InputStream>(d_2(model), FileDataFetcher(model))
    }

    override fun b(model: File): Boolean = true

    private class FileDataFetcher(private val file: File) : DataFetcher<InputStream> {
        private var stream: InputStream? = null

        private var decryptedStream : ByteArrayInputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                // The raw stream is kept in a field so cleanup can still close it when decryption
                // throws.
                stream = FileInputStream(file)
                // The whole file is decrypted into memory, and consumers only ever see the
                // plaintext bytes.
                val decrypt = DataLib.decryptStream(stream!!)
                decryptedStream =ByteArrayInputStream(decrypt)
                callback.onDataReady(decryptedStream)
            } catch (e: Exception) {
                // Open and decrypt failures both go to onLoadFailed and never reach the caller.
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {
            // Each close is wrapped separately, so a failure closing one stream still lets the
            // other close.
            runCatching { stream?.close() }
            runCatching {decryptedStream?.close() }
        }

        override fun cancel() {
        }

        override fun getDataClass(): Class<InputStream> = InputStream::class.java
        override fun getDataSource(): a_2 = a_2.LOCAL
    }


}
