/*
 * Suspending step that maps a chain's request and target size to a nullable Response.
 */
package interceptor

import request.Request
import request.Response
import size.TargetSize

interface Interceptor {

    suspend fun intercept(chain: Chain): Response?

    interface Chain {

        fun getRequest(): Request

        fun getSize(): TargetSize
    }
}
