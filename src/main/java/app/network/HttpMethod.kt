/*
 * Lists the HTTP verbs a request can use. DefaultHttpTransport maps each one to its method name.
 */
package app.network

enum class HttpMethod {
    GET,
    POST
}
