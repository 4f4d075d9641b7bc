/*
 * Pairs an event with the millisecond clock reading taken when the analyzer thread handled it.
 */
package app.galmevan

data class MessageData(val type: EventType, val timeStamp: Long) {
    override fun toString(): String = "NumMessageData(type=$type, timeStamp=$timeStamp)"
}
