/*
 * fromSync is fixed at construction; enabled is mutable and starts true.
 */
package app.model

class SyncFlag(
    val fromSync: Boolean
) {
    var enabled = true
}
