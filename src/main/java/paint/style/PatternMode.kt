/*
 * Lists the two render modes a PatternTexture can carry.
 */
package paint.style

enum class PatternMode {
    REPEAT,
    FULL_FILL
}
