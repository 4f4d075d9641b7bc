/*
 * Bridges a coroutine Deferred to a Guava ListenableFuture through CallbackToFutureAdapter. The
 * completion of the Deferred flows to the future, and cancelling the future flows back to the
 * Deferred.
 */
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

/**
 * The future completes with the Deferred's value or its failure; cancelling the future cancels the
 * Deferred.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> =
    CallbackToFutureAdapter.getFuture { completer ->
        invokeOnCompletion { cause ->
            when (cause) {
                // A null cause means the Deferred finished normally, so getCompleted returns its
                // value without throwing.
                null -> completer.set(getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        // Runnable::run cancels the Deferred on whatever thread cancelled the future.
        completer.addCancellationListener({ cancel() }, Runnable::run)
        "Deferred.asListenableFuture"
    }
