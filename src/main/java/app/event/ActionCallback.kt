/*
 * Receives an action code with any number of nullable parameters.
 */
package app.event

interface ActionCallback {
    fun onEvent(action: Int, vararg params: Any?)
}
