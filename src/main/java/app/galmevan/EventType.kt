/*
 * Events the fill analyzer receives; six are timed, and the rest are counted.
 */
package app.galmevan

enum class EventType {
    USE_HINT,
    MANUAL_SELECT_NUM,
    AUTO_SELECT_NUM,
    LONG_PRESS_SELECT_NUM,
    BREAK,
    LEAVE,
    NUM_START,
    TRANSFORM_START,
    TRANSFORM_END,
    FILL,
    NUM_END,
    BACK,
}
