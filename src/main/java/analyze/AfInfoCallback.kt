/*
 * Single-method callback that receives the conversion map once Analyze has applied it.
 */
package analyze

fun interface AfInfoCallback {
    fun onConversionDataSuccess(map: Map<String, String>?)
}
