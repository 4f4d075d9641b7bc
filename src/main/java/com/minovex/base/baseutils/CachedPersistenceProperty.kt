package com.minovex.base.baseutils

internal class CachedPersistenceProperty<T>(persistence: KeyValueStore<T>, key: String?) :
    PersistenceProperty<T>(
        persistence,
        key
    ) {
    /**
     * Starts as UnsetMarker rather than null, so a stored null is cached too and not read again.
     */
    @Volatile
    private var cachedValue: Any? = UnsetMarker

    /**
     * Returns the value of the property, reading it from the persistence only on first access.
     *
     * @param persistence the store the value is read from
     * @param key the property we are getting for.
     * @return the property value.
     */
    override fun read(persistence: KeyValueStore<T>, key: String): T {
        synchronized(this) {
            // Checked under the lock, so concurrent first reads load from persistence only once.
            if (cachedValue == UnsetMarker) {
                cachedValue = persistence[key]
            }
            return cachedValue as T
        }
    }

    /**
     * Sets the value of the property to a new value and caches it.
     *
     * @param persistence the store the value is written to
     * @param key the property we are setting for.
     * @param value the new value
     */
    override fun write(persistence: KeyValueStore<T>, key: String, value: T) {
        synchronized(this) {
            // Persisted first: if the store throws, the cache keeps its old value.
            persistence[key] = value
            cachedValue = value
        }
    }
}
