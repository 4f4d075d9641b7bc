/*
 * Declares an empty interface whose companion find always returns null.
 */
package support.nullable

interface NullableProvider {

    companion object NullProvider {
        fun find(): NullableProvider? = null
    }
}
