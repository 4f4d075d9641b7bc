package cache.lru

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Bitmaps kept for reuse up to a byte budget, grouped by size and config; the least recently used
 * group gives up its bitmaps first. The companion decodes and creates bitmaps for the coloring
 * code, through one shared pool.
 */
class BitmapPool(private val maxBytes: Long) {

    private class Key(private val pool: KeyPool) : Poolable {
        var width = 0
        var height = 0
        var config: Bitmap.Config? = null

        override fun recycle() = pool.release(this)
        override fun equals(other: Any?) =
            other is Key && other.width == width && other.height == height && other.config == config
        override fun hashCode() = (width * 31 + height) * 31 + (config?.hashCode() ?: 0)
    }

    private class KeyPool : ObjectPool<Key>() {
        override fun create() = Key(this)

        fun get(width: Int, height: Int, config: Bitmap.Config?): Key =
            acquire().also { it.width = width; it.height = height; it.config = config }
    }

    private val keyPool = KeyPool()
    private val groups = GroupedLinkedMap<Key, Bitmap>()
    private var currentBytes = 0L

    /** A cleared bitmap of that size and config, taken from the pool when one is there. */
    @Synchronized
    fun obtain(width: Int, height: Int, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
        val w = width.coerceAtLeast(1)
        val h = height.coerceAtLeast(1)
        val pooled = groups.get(keyPool.get(w, h, config))
        if (pooled != null) {
            currentBytes -= pooled.allocationByteCount
            pooled.eraseColor(0)
            return pooled
        }
        return Bitmap.createBitmap(w, h, config)
    }

    /** Keeps a bitmap for a later [obtain]; the oldest ones are recycled past the budget. */
    @Synchronized
    fun put(bitmap: Bitmap) {
        if (bitmap.isRecycled || !bitmap.isMutable || bitmap.allocationByteCount > maxBytes) {
            bitmap.recycle()
            return
        }
        groups.put(keyPool.get(bitmap.width, bitmap.height, bitmap.config), bitmap)
        currentBytes += bitmap.allocationByteCount
        while (currentBytes > maxBytes) {
            val removed = groups.removeLast() ?: break
            currentBytes -= removed.allocationByteCount
            removed.recycle()
        }
    }

    @Synchronized
    fun clear() {
        while (true) {
            val removed = groups.removeLast() ?: break
            removed.recycle()
        }
        currentBytes = 0
    }

    companion object {
        val instance: BitmapPool by lazy { BitmapPool(32L * 1024 * 1024) }

        fun decodeFile(path: String, options: BitmapFactory.Options?): Bitmap? =
            BitmapFactory.decodeFile(path, options)

        fun resize(src: Bitmap, width: Int, height: Int): Bitmap =
            Bitmap.createScaledBitmap(src, width, height, true)

        fun getBitmap(width: Int, height: Int, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap =
            instance.obtain(width, height, config)

        fun getMaskBitmap(width: Int, height: Int): Bitmap = instance.obtain(width, height)
    }
}
