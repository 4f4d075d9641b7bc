/*
 * Keeps a private read-only skipWeek flag set at construction.
 */
package app.model

class WeekOption(
    private val skipWeek: Boolean
)
