/*
 * Describes an HTTP call by method, headers and optional body, with value equality so two requests
 * built from equal parts compare and hash alike.
 */
package app.network

class NetworkRequest(
    val type: HttpMethod,
    val headers: Map<String, String>,
    val data: String?
) {
    /**
     * Value equality over method, headers and body; hashCode uses the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkRequest) return false

        if (type != other.type) return false
        if (headers != other.headers) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + headers.hashCode()
        // A null body hashes as 0, which agrees with equals treating two null bodies as equal.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetworkRequest(type=$type, headers=$headers, data=$data)"
    }
}
