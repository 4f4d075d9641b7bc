/*
 * Lists the lifecycle events a timed action or scene can report.
 */
package app.trace

/**
 * 监测的动作类型
 */
enum class RecordAction constructor(val value: String) {
    START("start"),
    PAUSE("pause"),
    RESUME("resume"),
    CANCEL("cancel"),
    SUCCESS("success"),
    FAIL("fail");
}
