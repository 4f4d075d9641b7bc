/*
 * A queued dialog request; show receives the callback to run when the dialog is done.
 */
package app.dialog

data class DialogEvent(
    val level: DialogLevel,
    val order: Int,
    val show: (() -> Unit) -> Unit,
) : Comparable<DialogEvent> {

    /**
     * PriorityQueue polls the smallest, so a negative result puts this first. For example, High(3)
     * against Low(1) gives 1 - 3 = -2, so High comes first. At equal levels, order 5 against order
     * 2 gives 2 - 5 = -3, so order 5 comes first.
     */
    override fun compareTo(other: DialogEvent): Int {
        return if (this.level.value != other.level.value) {
            other.level.value - this.level.value
        } else {
            other.order - this.order
        }
    }
}
