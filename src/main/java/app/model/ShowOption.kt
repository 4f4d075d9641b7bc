/*
 * Only show becomes a property; imgId is accepted but never stored.
 */
package app.model

class ShowOption(
    val show: Boolean,
    imgId: String? = null
)
