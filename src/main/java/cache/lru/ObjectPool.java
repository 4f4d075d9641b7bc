/*
 * Keeps at most 20 released objects in a first-in, first-out queue and hands them back from
 * acquire, calling create only when the queue is empty.
 */
package cache.lru;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 对象池
 * 缓存可重用的对象，减少对象创建
 */
abstract class ObjectPool<T extends Poolable> {
    private final Queue<T> pool = new ArrayDeque<>(20);

    T acquire() {
        T result = this.pool.poll();
        return result == null ? this.create() : result;
    }

    public void release(T object) {
        // 池中最多保留 20 个对象
        if (this.pool.size() < 20) {
            this.pool.offer(object);
        }

    }

    abstract T create();
}
