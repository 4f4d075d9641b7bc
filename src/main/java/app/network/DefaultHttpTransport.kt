/*
 * Sends one HTTP request over HttpURLConnection and turns the outcome into a NetworkResponse.
 * execute sets the method, an Accept header and the caller's headers, writes any body, and then
 * reads the success or error stream depending on the status. createConnection is open, so a
 * subclass can supply the connection.
 */
package app.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal open class DefaultHttpTransport : HttpTransport {

    private fun HttpMethod.toMethodName(): String {
        return when (this) {
            HttpMethod.GET -> "GET"
            HttpMethod.POST -> "POST"
        }
    }

    override fun execute(url: URL, request: NetworkRequest): NetworkResponse {
        try {
            val connection = createConnection(url)
            connection.requestMethod = request.type.toMethodName()
            connection.setRequestProperty("Accept", "application/json")
            request.headers.forEach { (key, value) ->
                connection.addRequestProperty(key, value)
            }
            request.data?.let { data ->
                connection.doOutput = true
                // The body is written as UTF-8. Opening the output stream connects, so the method
                // and headers must be set before this point.
                connection.outputStream.use { stream ->
                    stream.write(data.toByteArray())
                }
            }

            val status = connection.responseCode
            // A 2xx status reads inputStream. Any other status reads errorStream, which may be
            // null.
            val stream = if (HttpTransport.isSuccess(status)) {
                connection.inputStream
            } else {
                connection.errorStream
            }
            // A null stream or a failed read gives an empty body instead of throwing.
            val data =
                runCatching {
                    stream!!.bufferedReader().use { reader ->
                        reader.readText()
                    }
                }.getOrDefault("")
            return NetworkResponse(status, data)
        } catch (e: IOException) {
            // Any I/O failure, during connect, send or read, is reported as status 500 with empty
            // data.
            return NetworkResponse(HttpURLConnection.HTTP_INTERNAL_ERROR)
        }
    }

    open fun createConnection(url: URL): HttpURLConnection {
        return url.openConnection() as HttpURLConnection
    }
}
