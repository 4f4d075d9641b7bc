/*
 * Immutable pair of a gate keeper name and its boolean value.
 */
package db

data class GateKeeper(
    val name: String,
    val value: Boolean,
)
