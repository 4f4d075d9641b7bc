package com.minovex.base.baseutils

/** Where a PersistenceProperty keeps its value, by key. */
interface KeyValueStore<T> {
    operator fun get(key: String): T
    operator fun set(key: String, value: T)
}
