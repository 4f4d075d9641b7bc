package pp

import android.util.Base64

object Base64Codec {

    /** Standard Base64 (with or without padding and line breaks); null when the text is not. */
    fun decode(text: String): ByteArray? = try {
        Base64.decode(text, Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        null
    }
}
