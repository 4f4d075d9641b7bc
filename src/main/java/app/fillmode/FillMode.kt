/*
 * Lists fill styles, each with a lowercase string key.
 */
package app.fillmode

enum class FillMode(val mode: String) {
    EXP("exp"),

    FULL("full"),

    /**
     * 空白填色风格
     */
    BLANK("blank");

}
