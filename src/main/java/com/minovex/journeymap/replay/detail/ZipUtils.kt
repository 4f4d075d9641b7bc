/*
 * Extracts a zip archive, with an optional password, into a destination folder using zip4j, and
 * returns false instead of throwing ZipException.
 */
package com.minovex.journeymap.replay.detail

import java.io.File
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException

object ZipUtils {

    fun extractZip(zipFile: File, dest: String, password: CharArray?): Boolean {
        return try {
            val zip = ZipFile(zipFile, password)
            // An invalid archive returns before the destination is created.
            if (!zip.isValidZipFile) { return false }
            File(dest).apply {
                // mkdir creates only the last folder level.
                if (!exists()) { mkdir() }
            }
            zip.extractAll(dest)
            true
        } catch (e: ZipException) {
            e.printStackTrace()
            false
        }
    }

}
