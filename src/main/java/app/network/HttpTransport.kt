/*
 * Defines sending a NetworkRequest to a URL. isSuccess accepts statuses 200 through 299.
 */
package app.network

import java.net.URL

internal interface HttpTransport {
    fun execute(url: URL, request: NetworkRequest): NetworkResponse
    companion object DEFAULT {
        fun isSuccess(status: Int): Boolean = status in 200 until 300
    }
}
