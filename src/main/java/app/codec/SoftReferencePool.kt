/*
 * Caches at most one lazily created value behind a soft reference. acquire returns the cached
 * value if checker accepts it; otherwise it recycles that value and builds a new one with creator,
 * returning null if creation yields null or throws, and reports any throw. release drops the cache
 * and hands its value to recycler. A value still held when the reference is finalized is recycled
 * then.
 */
package app.codec

import java.lang.ref.SoftReference
import logging.AppLogger

open class SoftReferencePool<T>(
    private val creator: () -> T,
    private val checker: (T) -> Boolean,
    private val recycler: (T) -> Unit
) {
    private var cachedRef: PooledRef? = null

    fun acquire(): T? {
        var target = cachedRef?.get()
        if (target != null && !checker(target)) {
            AppLogger.debug("CustomReference", "invalid: $target")
            // Clears the held value before recycling, so finalize cannot recycle it a second time.
            cachedRef?.setValue(null)
            recycler(target)
            target = null
        }
        if (null == target) {
            try {
                target = creator()
                if (target == null) {
                    return null
                }
                AppLogger.debug("CustomReference", "create: $target")
                cachedRef = PooledRef(target)
            } catch (e: Throwable) {
                ExceptionReporter.reportException(e)
                return null
            }
        }
        return target
    }

    fun release() {
        cachedRef?.let { ref ->
            cachedRef = null
            ref.get()?.let { value ->
                AppLogger.debug("CustomReference", "recycle: $value")
                ref.setValue(null)
                recycler(value)
            }
        }
    }

    private inner class PooledRef(reference: T) : SoftReference<T>(reference) {
        private var value: T? = reference
        /**
         * Recycles only a value that setValue has not cleared.
         */
        protected fun finalize() {
            value?.let {
                AppLogger.debug("CustomReference", "finalize: $it")
                recycler(it)
            }
        }

        fun setValue(newValue: T?) {
            this.value = newValue
        }
    }

    private companion object
}
