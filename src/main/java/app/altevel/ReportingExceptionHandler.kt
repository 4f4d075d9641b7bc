/*
 * Handles uncaught coroutine exceptions by printing the stack trace and passing the exception to
 * ExceptionReporter. Its companion object is itself a handler keyed by CoroutineExceptionHandler,
 * so the bare class name works as a context element, as launchCatching uses it.
 */
package app.altevel

import app.codec.ExceptionReporter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

open class ReportingExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    // callers pass CoroutineExceptionHandler's key; the companion is the shared instance
    companion object : ReportingExceptionHandler(CoroutineExceptionHandler)

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        ExceptionReporter.reportException(exception)
    }
}
