/*
 * Wraps a native library named "crypt" so that byte arrays, files and streams can be encrypted or
 * decrypted. Encryption gzips the plain bytes and hands them to the native dataEncryptByte.
 * Decryption runs the native dataDecryptByte and gunzips the result only when it begins with the
 * gzip magic bytes. Empty input is returned as is and never reaches native code. File helpers read
 * whole files into memory and write results over the destination path.
 */
package com.minovex.color.crypt

import androidx.annotation.Keep
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

@Keep
object DataLib {
    /**
     * Runs once, on the first use of the object, so the library is loaded before any external
     * function is called.
     */
    init {
        System.loadLibrary("crypt")
    }

    /**
     * A null from native code becomes null here; a non-null result that is not gzip, or fails to
     * gunzip, is returned unchanged.
     */
    fun decryptByte(source: ByteArray): ByteArray? {
        if (source.isEmpty()) {
            return source
        }

        val decryptedOuter = dataDecryptByte(source) ?: return null

        return extractImageFromGzip(decryptedOuter)
    }

    /**
     * A missing or unreadable path gives null rather than an exception; the whole file is held in
     * memory.
     */
    fun decryptFile(path: String): ByteArray? {
        val file = File(path)
        if (!file.exists() || !file.canRead()) {
            return null
        }

        return decryptByte(fileToByteArray(file))
    }

    /**
     * Same pipeline as decryptByte, but the stream is read to its end first; it is not closed
     * here, so the caller keeps ownership of it.
     */
    fun decryptStream(inputStream: InputStream): ByteArray? {
        val source = inputStreamToByteArray(inputStream)
        if (source.isEmpty()) {
            return source
        }
        val decryptedOuter = dataDecryptByte(source) ?: return null

        return extractImageFromGzip(decryptedOuter)
    }

    fun decryptTest(content: String): ByteArray? {
        val bytes = content.toByteArray(Charsets.UTF_8)
        return decryptByte(bytes)
    }

    @Throws(IOException::class)
    fun encryptByte(source: ByteArray): ByteArray {
        if (source.isEmpty()) {
            return source
        }
        return dataEncryptByte(compressToGzip(source))
    }

    @Throws(IOException::class)
    fun encryptFile(path: String) {
        // Encrypts the file in place, overwriting the source path.
        return encryptFile(path, path)
    }

    /**
     * Unlike encryptFile, the bytes are encrypted without gzip compression; a missing, unreadable
     * or empty source leaves destPath untouched.
     */
    fun encryptPicFile(path: String, destPath: String) {
        val file = File(path)
        if (file.exists() && file.canRead()) {
            val source = fileToByteArray(file)

            if (source.isEmpty()) {
                return
            }

            val encryptedBytes = dataEncryptByte(source)

            byteArrayToFile(encryptedBytes, destPath)
        }
    }

    @Throws(IOException::class)
    fun encryptFile(path: String, destPath: String) {
        val file = File(path)
        if (file.exists() && file.canRead()) {
            val source = fileToByteArray(file)

            if (source.isEmpty()) {
                return
            }

            val encryptedBytes = dataEncryptByte(compressToGzip(source))

            byteArrayToFile(encryptedBytes, destPath)
        }
    }


    private fun fileToByteArray(file: File): ByteArray {
        // The buffer is sized from file.length() as an Int, and it is filled by a single read
        // call.
        val originalImageBytes = ByteArray(file.length().toInt())
        FileInputStream(file).use { fis ->
            fis.read(originalImageBytes)
        }
        return originalImageBytes
    }

    /**
     * Returns false only when an existing destination is not writable; otherwise the file is
     * created or truncated and overwritten.
     */
    private fun byteArrayToFile(byteArray: ByteArray, filePath: String): Boolean {
        val targetFile = File(filePath)

        // File.canWrite is false for a path that does not exist, so it is only checked for an
        // existing destination; a missing one is created.
        if (targetFile.exists() && !targetFile.canWrite()) {
            return false
        }

        FileOutputStream(filePath).use { fos ->
            fos.write(byteArray)
        }

        return true
    }

    @Throws(IOException::class)
    private fun compressToGzip(byteArray: ByteArray): ByteArray {
        if (byteArray.isEmpty()) {
            return byteArray
        }
        val byteArrayOutputStream = ByteArrayOutputStream()
        // The gzip stream must be closed by use before toByteArray, because closing writes the
        // gzip trailer.
        GZIPOutputStream(byteArrayOutputStream).use { gzipOutputStream ->
            gzipOutputStream.write(byteArray)
        }
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * A gzip payload that throws while inflating is logged and returned still compressed.
     */
    private fun extractImageFromGzip(gzipData: ByteArray): ByteArray {
        if (!isGzipData(gzipData)) {
            return gzipData
        }

        return try {
            ByteArrayInputStream(gzipData).use { byteArrayInputStream ->
                GZIPInputStream(byteArrayInputStream).use { gzipInputStream ->
                    inputStreamToByteArray(gzipInputStream)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            gzipData
        }
    }

    // GZIP streams start with the magic bytes 0x1F 0x8B
    private fun isGzipData(byteArray: ByteArray): Boolean {
        return byteArray.size >= 2 &&
                byteArray[0] == 0x1F.toByte() &&
                byteArray[1] == 0x8B.toByte()
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; it does not close the stream.
     */
    private fun inputStreamToByteArray(inputStream: InputStream): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var bytesRead: Int
        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead)
        }
        return byteArrayOutputStream.toByteArray()
    }

    private external fun dataEncryptByte(data: ByteArray): ByteArray
    private external fun dataDecryptByte(data: ByteArray): ByteArray?
    private external fun dataDecrypt(path: String): ByteArray?
    private external fun dataEncrypt(path: String): Int

}
