/*
 * Options for a request. DEFAULT turns cache-only retrieval off.
 */
package com.almevia.android.ads

data class RequestOptions(
    val onlyRetrieveFromCache: Boolean = false
) {
    companion object {
        val DEFAULT = RequestOptions()
    }
}
