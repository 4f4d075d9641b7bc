/*
 * Callback that updates one item at a position, with optional integer payloads.
 */
package com.minovex.bussiness.common.uikit.recyclerview;

public interface ItemUpdater<T> {
    void update(T item, int position, Integer... payloads);
}
