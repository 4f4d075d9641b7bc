package colorevent

/** What a sync asks of the open coloring page. */
enum class ColorDrawEventType {
    /** The picture being colored got newer progress from the cloud: leave the page. */
    EXIT_COLOR,

    /** The hint count changed from the cloud: show the new count. */
    UPDATE_HINT
}
