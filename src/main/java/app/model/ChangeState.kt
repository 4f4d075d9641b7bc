/*
 * Immutable holder for one Boolean, changed, fixed at construction time.
 */
package app.model

class ChangeState(
    val changed: Boolean
)
