package com.minovex.base.baseutils

import java.security.MessageDigest

/**
 * String digests: the MD5 of a string's UTF-8 bytes as lowercase hex, the form MD5Util gives for
 * files.
 */
object DigestUtil {
    fun getStrMd5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
