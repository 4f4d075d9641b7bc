/*
 * Provides AES-GCM with a 128-bit tag through the DEFAULT companion. decryptWithKey Base64-decodes
 * a key and passes it to decrypt. decrypt Base64-decodes the payload, reads its first 12 bytes as
 * the IV and the rest as ciphertext plus tag, and can drop leading plaintext bytes. encrypt seals
 * a string with a caller-supplied key, IV and associated data, and returns only the cipher output,
 * without the IV in front.
 */
package app.network

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import pp.Base64Codec

interface AesGcmCipher {
    /**
     * 解密数据
     * @param password 密钥
     * @param data 数据
     * @param isBackend 为 true 时去掉解密结果的前 16 个字节
     * @return 解密后的数据
     */
    fun decrypt(password: ByteArray?, data: String, isBackend: Boolean): ByteArray?
    fun decryptWithKey(key: String, data: String, isBackend: Boolean): ByteArray?
    fun encrypt(key: SecretKey, data: String, iv: ByteArray, aad: ByteArray): ByteArray?

    companion object DEFAULT : AesGcmCipher {
        // A missing key or payload returns null. A payload shorter than 12 bytes, or one with a
        // bad tag, makes the cipher throw instead.
        private fun decryptAes(password: ByteArray?, encrypted: ByteArray?): ByteArray? {
            if (password == null || encrypted == null) {
                return null
            }
            val key: SecretKeySpec = SecretKeySpec(password, "AES")
            // 前 12 个字节为 IV
            val ivParams = GCMParameterSpec(128, encrypted, 0, 12)
            val cipher: Cipher? = Cipher.getInstance("AES/GCM/NoPadding")
            cipher?.init(Cipher.DECRYPT_MODE, key, ivParams)
            // Decrypts only the bytes from index 12 onward, so the IV is skipped.
            return cipher?.doFinal(encrypted, 12, encrypted.size - 12)
        }

        private fun encryptAes(key: SecretKey, data: ByteArray, iv: ByteArray, aad: ByteArray): ByteArray? {
            val ivParams = GCMParameterSpec(128, iv)
            val cipher: Cipher? = Cipher.getInstance("AES/GCM/NoPadding")
            cipher?.init(Cipher.ENCRYPT_MODE, key, ivParams)
            // Associated data must be supplied before doFinal.
            cipher?.updateAAD(aad)
            return cipher?.doFinal(data)
        }

        override fun decrypt(password: ByteArray?, data: String, isBackend: Boolean): ByteArray? {
            val decoded = Base64Codec.decode(data)
            val bytes = decryptAes(password, decoded) ?: return null
            // With isBackend set, 40 plaintext bytes become bytes 16 through 39, which is 24
            // bytes. Fewer than 16 bytes makes copyOfRange throw.
            return if (isBackend) bytes.copyOfRange(16, bytes.size) else bytes
        }

        override fun encrypt(key: SecretKey, data: String, iv: ByteArray, aad: ByteArray): ByteArray? {
            // The string is encoded as UTF-8, the Kotlin default.
            return encryptAes(key, data.toByteArray(), iv, aad)
        }

        override fun decryptWithKey(key: String, data: String, isBackend: Boolean): ByteArray? {
            val secretKey = Base64Codec.decode(key)
            return decrypt(secretKey, data, isBackend)
        }
    }
}
