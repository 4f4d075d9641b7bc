/*
 * Inserts at the index, or appends when the index is at or past the end.
 */
package app.codec

fun <T> MutableList<T>.insertSafely(index: Int, item: T) {
    if (index < this.size) {
        this.add(index, item)
    } else {
        this.add(item)
    }
}
