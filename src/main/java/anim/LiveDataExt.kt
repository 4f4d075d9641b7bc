/*
 * Wraps a suspending load in a lifecycle-aware LiveData that reports each phase as a Resource, so
 * observers render loading, success and failure from one stream.
 */
package anim

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resource.EmptyResource
import resource.ErrorResource
import resource.LoadingResource
import resource.Resource
import resource.ResourceBuilder

// 依次发出加载状态、block的结果（或错误），最后发出EmptyResource
fun <T> resourceLiveData(
    context: CoroutineContext = EmptyCoroutineContext,
    timeoutInMs: Long = 5000L,
    successResource: (T) -> ResourceBuilder<T>,
    block: suspend () -> T
): LiveData<Resource> = liveData<Resource>(context, timeoutInMs) {
    try {
        this.emit(LoadingResource())
        var result: T? = null
        // The block runs on Dispatchers.IO, and each emit is called from the liveData scope.
        withContext(Dispatchers.IO) {
            result = block()
        }
        emit(successResource(result as T))
        emit(EmptyResource())
    } catch (e: Exception) {
        // Failures thrown by block or by successResource land here, after LoadingResource was
        // already emitted.
        this.emit(ErrorResource(e))
        this.emit(EmptyResource())
    }
}
