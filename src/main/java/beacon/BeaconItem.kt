/*
 * Models one queued beacon: its URL, headers, optional JSON payload and the time it was added. The
 * row subtype adds a rowId, returns itself from asRow and has no cookie storage.
 */
package beacon

import android.net.Uri
import cookie.CookieStorage
import org.json.JSONObject

internal abstract class BeaconItem(
    val url: Uri,
    val headers: Map<String, String>,
    val payload: JSONObject?,
    private val addTimestamp: Long) {
    abstract val cookieStorage: CookieStorage?

    abstract fun asRow(): RowBeaconItem?

    internal class RowBeaconItem(
        url: Uri,
        headers: Map<String, String>,
        payload: JSONObject?,
        addTimestamp: Long,
        val rowId: Long
    ) : BeaconItem(url, headers, payload, addTimestamp) {
        override val cookieStorage: CookieStorage?
            get() = null

        override fun asRow(): RowBeaconItem {
            return this
        }
    }


    /**
     * Leaves out the payload and cookie storage; this is the only place addTimestamp is read.
     */
    override fun toString(): String {
        return "BeaconItem{" +
                "url=" + url + ", headers=" + headers + ", addTimestamp=" + addTimestamp
    }
}
