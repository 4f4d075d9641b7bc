/*
 * A no-op function object for a dialog button that needs no action.
 */
package com.minovex.bussiness.library.aldatix

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
