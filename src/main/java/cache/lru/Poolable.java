/*
 * Declares recycle, which GroupedLinkedMap calls on the keys it drops.
 */
package cache.lru;

/**
 * 可复用的对象
 */
interface Poolable {
    void recycle();
}
