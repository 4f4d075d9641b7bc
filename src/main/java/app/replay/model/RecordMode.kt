/*
 * Numeric codes that separate normal recording from deletion.
 */
package app.replay.model

enum class RecordMode(val value : Int) {
    NORMAL(1), // 正常的录制
    DELETE(10)
}
