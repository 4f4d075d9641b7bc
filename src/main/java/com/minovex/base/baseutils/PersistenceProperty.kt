/*
 * Base for property delegates that send each get and set to the subclass's read and write on a
 * KeyValueStore, using the given key or, when it is null, the delegated property's name.
 */
package com.minovex.base.baseutils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

sealed class PersistenceProperty<T>(
        private val persistence: KeyValueStore<T>,
        private val key: String?
) : ReadWriteProperty<Any?, T> {

    abstract fun read(persistence: KeyValueStore<T>, key: String): T
    abstract fun write(persistence: KeyValueStore<T>, key: String, value: T)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return read(persistence, key ?: property.name)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        write(persistence, key ?: property.name, value)
    }

}
