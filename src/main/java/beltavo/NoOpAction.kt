/*
 * A shared zero-argument action whose invoke has no effect.
 */
package beltavo

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
