package app.image

import a9.o_2
import a9.p_2
import a9.s_2
import java.io.File
import java.io.InputStream
import u8.h_2

class BusinessModelLoader(
    private val okHttpUrlLoader: EncryptedUrlLoader,
    private val glideFileLoader: FileModelLoader,
) : o_2<BusinessGlideUrl, InputStream> {

    override fun a(
        model: BusinessGlideUrl,
        width: Int,
        height: Int,
        options: h_2
    ): o_2.a_2<InputStream>? {
        // A null model means there is nothing to load, so no load data is returned.
        val o: Any? = model.model ?: return null

        return try {
            // The local flag, not the value's type, picks the route. A local path must be a
            // non-empty String to become a File.
            if (model.local) {
                if (o is String && o.isNotEmpty()) {
                    glideFileLoader.a(File(o), width, height, options)
                } else {
                    return null
                }
            }  else if (o is a9.h_2) {
                okHttpUrlLoader.a(o, width, height, options)
            } else {
                return  null
            }

        } catch (e: Exception) {
            return null
        }
    }

    override fun b(model: BusinessGlideUrl): Boolean = true

    // 对应的Factory
    class BusinessModelLoaderFactory : p_2<BusinessGlideUrl, InputStream> {
        override fun d(multiFactory: s_2): o_2<BusinessGlideUrl, InputStream> {
            // 所有依赖的创建都在这里统一管理
            val encryptedUrlLoader = EncryptedUrlLoader(EncryptedUrlLoader.Factory.defaultClient())
            val fileLoader = FileModelLoader()

            return BusinessModelLoader(encryptedUrlLoader, fileLoader)
        }
    }

}
