/*
 * Callable that does nothing, for places that need a no-argument action.
 */
package com.minovex.bussiness.preview.finish

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
