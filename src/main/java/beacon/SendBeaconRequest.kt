/*
 * Wraps a beacon's URL, headers and payload as a request value. The cookieStorage constructor
 * argument is not stored, and create always passes null for it. Equality and hashing use only the
 * three stored fields.
 */
package beacon

import android.net.Uri
import cookie.CookieStorage
import org.json.JSONObject

internal class SendBeaconRequest(
    val url: Uri,
    private val headers: Map<String, String>,
    private val payload: JSONObject?,
    cookieStorage: CookieStorage?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendBeaconRequest) return false

        if (url != other.url) return false
        if (headers != other.headers) return false
        if (payload != other.payload) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + (payload?.hashCode() ?: 0)
        // This final multiply adds no new field, so the hash still depends only on url, headers
        // and payload, in line with equals.
        result = 31 * result
        return result
    }

    override fun toString(): String {
        // Always prints cookieStorage as null, which matches the null that create passes.
        return "SendBeaconRequest(" +
                "url=" + url +
                ", headers=" + headers +
                ", payload=" + payload +
                ", cookieStorage=null" +
                ")"
    }


    companion object {
        fun create(beaconItem: BeaconItem): SendBeaconRequest {
            beaconItem.cookieStorage
            return SendBeaconRequest(
                beaconItem.url,
                beaconItem.headers,
                beaconItem.payload,
                null
            )
        }
    }
}
