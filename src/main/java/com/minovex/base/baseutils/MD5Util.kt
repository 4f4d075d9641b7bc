/*
 * Hashes a file with MD5 by streaming it through an 8 KB buffer, so large files are never held in
 * memory whole; fileMd5 only formats those bytes as hex.
 */
package com.minovex.base.baseutils

import java.io.File
import java.security.MessageDigest

object MD5Util {

    fun getFileMD5Bytes(file: File): ByteArray {
        val digest = MessageDigest.getInstance("MD5")
        // use closes the stream even if a read throws; a missing file throws here.
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                // read returns -1 at end of stream; 0-byte reads just loop.
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest()
    }

    /** Lower-case hex, 32 characters. */
    fun fileMd5(file: File): String = getFileMD5Bytes(file).joinToString("") { "%02x".format(it) }
}
