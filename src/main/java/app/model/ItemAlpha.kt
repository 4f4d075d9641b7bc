/*
 * Immutable pair of a String id and a Float alpha.
 */
package app.model

class ItemAlpha(val id: String, val alpha: Float)
