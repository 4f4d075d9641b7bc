/*
 * Passes each send straight to a BeaconDispatcher built from the context and configuration, always
 * with true as the last dispatch argument.
 */
package beacon

import android.content.Context
import android.net.Uri
import org.json.JSONObject

internal class BeaconSender(context: Context, configuration: BeaconConfiguration) {
    private val dispatcher: BeaconDispatcher = BeaconDispatcher(context, configuration)

    private companion object

    fun send(url: Uri, headers: Map<String, String>, payload: JSONObject?) {
        dispatcher.dispatch(url, headers, payload, true)
    }
}
