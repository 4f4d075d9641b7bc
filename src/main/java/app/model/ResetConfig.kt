/*
 * Holds one read-only flag, directReset, which defaults to false.
 */
package app.model

class ResetConfig(
    val directReset: Boolean = false
)
