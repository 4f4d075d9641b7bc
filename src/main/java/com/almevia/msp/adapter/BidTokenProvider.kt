/*
 * Wraps the callback-based BidTokenProvider.fetch in a suspend call that returns the token it
 * receives.
 */
package com.almevia.msp.adapter

import com.almevia.msp.api.AdRequest
import com.almevia.msp.util.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun BidTokenProvider.fetchAsync(request: AdRequest): String =
    suspendCancellableCoroutine<String> { c ->
        Logger.verbose("${this::class.java.simpleName} start to fetch bid token")
        fetch(request) {
            Logger.verbose("${this::class.java.simpleName} bid token received: $it")
            // The coroutine stays suspended until fetch invokes this callback.
            c.resume(it)
        }
    }
