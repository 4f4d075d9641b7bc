/*
 * Routes a BusinessGlideUrl to one of two Glide loaders. Local models are opened through
 * FileModelLoader as a File built from the path string. GlideUrl models go to EncryptedUrlLoader.
 * An empty path, any other model type, or an exception while building yields null load data. The
 * nested factory creates fresh instances of both delegates each time Glide asks it to build the
 * loader.
 */
package app.image

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.File
import java.io.InputStream

class BusinessModelLoader(
    private val okHttpUrlLoader: EncryptedUrlLoader,
    private val glideFileLoader: FileModelLoader,
) : ModelLoader<BusinessGlideUrl, InputStream> {

    override fun buildLoadData(
        model: BusinessGlideUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // A null model means the address was null, so no load is attempted.
        val o: Any? = model.model ?: return null

        return try {
            // local is checked first because local models are kept as strings; the GlideUrl branch
            // only sees remote addresses.
            if (model.local) {
                if (o is String && o.isNotEmpty()) {
                    glideFileLoader.buildLoadData(File(o), width, height, options)
                } else {
                    return null
                }
            }  else if (o is GlideUrl) {
                okHttpUrlLoader.buildLoadData(o, width, height, options)
            } else {
                return  null
            }

        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Every BusinessGlideUrl is accepted here; unusable ones are turned away by returning null
     * load data instead.
     */
    override fun handles(model: BusinessGlideUrl): Boolean = true

    // 对应的Factory
    class BusinessModelLoaderFactory : ModelLoaderFactory<BusinessGlideUrl, InputStream> {
        /**
         * The encrypted loader is given EncryptedUrlLoader.Factory.defaultClient() rather than a
         * client taken from multiFactory.
         */
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<BusinessGlideUrl, InputStream> {
            // 所有依赖的创建都在这里统一管理
            val encryptedUrlLoader = EncryptedUrlLoader(EncryptedUrlLoader.Factory.defaultClient())
            val fileLoader = FileModelLoader()

            return BusinessModelLoader(encryptedUrlLoader, fileLoader)
        }

        override fun teardown() {}
    }

}
