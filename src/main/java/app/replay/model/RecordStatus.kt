/*
 * String status labels for records; DELETE maps to "DELETED".
 */
package app.replay.model

enum class RecordStatus(val value : String) {
    NORMAL("NORMAL"),// 正常
    DELETE("DELETED")// 撤销
}
