/*
 * Delivers either the result or the error of an asynchronous operation.
 */
package com.almevia.android.ads.internal.util

interface Callback<T> {
    fun onSuccess(result: T)

    fun onFailure(e: Throwable)
}
