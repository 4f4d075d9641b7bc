/*
 * Reads a detail file by decrypting it with DataLib, reading the bytes as text and parsing the
 * JSON into ZipCenterPlansInfo. It returns null when the file is missing or when any step throws.
 */
package app.paint3

import com.alibaba.fastjson2.JSON
import com.minovex.color.crypt.DataLib
import com.minovex.paintcolor.pdf.entity.ZipCenterPlansInfo
import java.io.ByteArrayInputStream
import java.io.File

object PlansInfoReader {
    fun readPlansInfo(file: File): ZipCenterPlansInfo? {
        var plansInfo: ZipCenterPlansInfo? = null
        if (file.exists()) {
            try {
                val stringData = DataLib.decryptFile(file.absolutePath)
                // Kotlin's bufferedReader defaults to UTF-8.
                val string = ByteArrayInputStream(stringData).bufferedReader().readText()
                plansInfo = JSON.parseObject(string, ZipCenterPlansInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return plansInfo
    }
}
