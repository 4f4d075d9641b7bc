/*
 * Turns a contact identifier into a JSON string: the value passed through SignatureUtil.sign goes
 * under a key chosen by its kind, with optout_check set to 1.
 */
package identity.check

import tools.SignatureUtil
import org.json.JSONObject

fun ContactIdentifier.toHashedJson(): String {
    val inputTypeKey = when (this) {
        is ContactIdentifier.Email -> "email_hash"
        is ContactIdentifier.Phone -> "phone_hash"
    }

    val normalizedValue = when (this) {
        is ContactIdentifier.Email ->
            SignatureUtil.sign(value)
        is ContactIdentifier.Phone ->
            SignatureUtil.sign(value)
    }

    val json = JSONObject()
    json.put(inputTypeKey, normalizedValue)
    json.put("optout_check", 1)
    return json.toString()
}
