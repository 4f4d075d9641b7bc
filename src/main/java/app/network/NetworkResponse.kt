/*
 * Holds an HTTP status code and body text, and the body defaults to empty. Equality and hashing
 * compare both fields, as a data class would.
 */
package app.network

class NetworkResponse(val code: Int, val data: String = "") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkResponse) return false

        if (code != other.code) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code
        // Combines the code and the body hash with the usual multiplier of 31.
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetworkResponse(code=$code, data=$data)"
    }


}
