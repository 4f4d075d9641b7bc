package com.minovex.base.baseutils

import java.security.MessageDigest

object DigestUtil {
    /** MD5 of the UTF-8 text, as 32 lower-case hex digits. */
    @JvmStatic
    fun getStrMd5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
