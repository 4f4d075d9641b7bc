/*
 * Turns an image address into the model Glide loads and the key Glide compares. The model is fixed
 * at construction. Null, empty or local-looking addresses stay plain strings. Other addresses
 * become a GlideUrl, with http upgraded to https and an "Accept: image/jpeg" header added when
 * useJpg is set. local repeats the path test so BusinessModelLoader can choose between the file
 * and network loaders.
 */
package app.image

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/**
 * 统一的 GlideUrl 处理器，根据URL内容自动选择合适的加载方式
 */
class BusinessGlideUrl(private val url: String?, private val useJpg: Boolean) {
    /**
     * Evaluated once in the initializer, so changing nothing later can alter which loader path a
     * given instance takes.
     */
    val model: Any? = if (url.isNullOrEmpty() || isLocalPath(url)) {
        // 空地址或本地文件
        url
    } else {
        // The JPEG header needs both the flag and an address beginning with "http". A non-http
        // remote address gets a plain GlideUrl even when useJpg is true.
        if(useJpg && url.startsWith("http")) {
            // 远程URL，使用OkHttp加载
            val request = LazyHeaders.Builder()
                .addHeader("Accept", "image/jpeg")  // 表示优先接受 JPG 格式
                .build()

            GlideUrl(normalizeUrl(url), request)
        }else{
            // 远程URL，使用OkHttp加载
            GlideUrl(normalizeUrl(url))
        }
    }

    val local : Boolean = isLocalPath(url)


    private fun isLocalPath(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false

        return !(path.startsWith("http://") || path.startsWith("https://") ||
                path.startsWith("ftp://") || path.startsWith("file://") ||
                path.startsWith("content://") || path.startsWith("android.resource://")) &&
                (!path.contains("://") || !path.contains(".")) &&
                (path.startsWith("/") || path.contains("/") || path.contains("\\"))
    }


    private fun normalizeUrl(url: String?): String? {
        val ret = url?.trim()
        if(ret == null || ret.startsWith("https://")) {
            return ret
        } else if (ret.startsWith("http://")) {
            return ret.replaceFirst("http://", "https://")
        }
        return ret
    }


    /**
     * Compares the raw, unnormalized url together with useJpg, so instances built from the same
     * address and flag are equal and share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false

        val otherUrl = when (other) {
            is BusinessGlideUrl -> other.url
            else -> return false
        }

        return url == otherUrl && useJpg == other.useJpg
    }

    override fun hashCode(): Int {
        return url.hashCode() * 31 + useJpg.hashCode()
    }

    override fun toString(): String {
        return "BusinessGlideUrl(url='$url', isJpg=$useJpg)"
    }
}
