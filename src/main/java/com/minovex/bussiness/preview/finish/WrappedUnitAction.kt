/*
 * Adapter that wraps a no-argument action and runs it on invoke.
 */
package com.minovex.bussiness.preview.finish

class WrappedUnitAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
