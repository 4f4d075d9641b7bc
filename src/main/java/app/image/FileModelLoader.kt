/*
 * Loads a local file for Glide as an InputStream over the byte array that DataLib.decryptStream
 * returns for it. buildLoadData keys each load by the File and hands Glide a FileDataFetcher.
 * Glide calls loadData on the fetcher and later calls cleanup. The whole result is held in memory
 * before the fetcher reports it ready, and the data source is reported as LOCAL.
 */
package app.image

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import com.minovex.color.crypt.DataLib
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import com.bumptech.glide.signature.ObjectKey

class FileModelLoader : ModelLoader<File, InputStream> {
    override fun buildLoadData(
        model: File,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // ObjectKey uses the File's equality, so the cache key depends on the path alone.
        return ModelLoader.LoadData<InputStream>(ObjectKey(model), FileDataFetcher(model))
    }

    override fun handles(model: File): Boolean = true

    private class FileDataFetcher(private val file: File) : DataFetcher<InputStream> {
        /**
         * Both streams are kept as fields so cleanup can close them once Glide is done with the
         * data.
         */
        private var stream: InputStream? = null

        private var decryptedStream : ByteArrayInputStream? = null

        /**
         * Opening the file and calling decryptStream both sit in the try block, so a failure at
         * either step reaches Glide through onLoadFailed.
         */
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                stream = FileInputStream(file)
                val decrypt = DataLib.decryptStream(stream!!)
                decryptedStream =ByteArrayInputStream(decrypt)
                callback.onDataReady(decryptedStream)
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }

        /**
         * Each close is wrapped on its own so a failure closing one stream still lets the other
         * close.
         */
        override fun cleanup() {
            runCatching { stream?.close() }
            runCatching {decryptedStream?.close() }
        }

        override fun cancel() {
        }

        override fun getDataClass(): Class<InputStream> = InputStream::class.java
        override fun getDataSource(): DataSource = DataSource.LOCAL
    }


}
