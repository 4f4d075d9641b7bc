/*
 * Carries the client side of an elliptic-curve Diffie–Hellman exchange on the secp256r1 curve. A
 * locally generated key pair and a server public key, rebuilt from text through Base64Codec and
 * X.509 decoding, combine into a shared secret wrapped as an AES key. Generation and agreement
 * failures become null. parsePublicKey can still throw.
 */
package app.util

import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import pp.Base64Codec

interface KeyExchange {

    fun generateKeyPair(): KeyPair?

    fun randomBytes(size: Int): ByteArray

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun parsePublicKey(publicKey: String): PublicKey?

    fun deriveSharedSecret(serverPublicKey: PublicKey, clientKeyPair: KeyPair): SecretKey?

    fun encodeHandshake(timestamp: Long, applicationId: String): String

    companion object Default : KeyExchange {

        private val secureRandom: SecureRandom by lazy(::SecureRandom)

        override fun randomBytes(size: Int): ByteArray =
            ByteArray(size).also(secureRandom::nextBytes)

        /**
         * Any provider or curve error yields null instead of an exception.
         */
        override fun generateKeyPair(): KeyPair? = runCatching {
            KeyPairGenerator.getInstance("EC").apply {
                initialize(java.security.spec.ECGenParameterSpec("secp256r1"))
            }.genKeyPair()

        }.getOrNull()

        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        override fun parsePublicKey(publicKey: String): PublicKey? {
            // The first nine characters are a prefix; the rest is the encoded key.
            if (publicKey.length <= 9) return null
            // Input of nine characters or fewer, or an undecodable suffix, returns null; malformed
            // DER instead throws from generatePublic.
            val der = Base64Codec.decode(publicKey.substring(9)) ?: return null
            return KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(der))
        }

        /**
         * The private key initialises the agreement, and one final doPhase applies the peer key;
         * errors such as mismatched curves yield null.
         */
        override fun deriveSharedSecret(serverPublicKey: PublicKey, clientKeyPair: KeyPair): SecretKey? = runCatching {
            javax.crypto.KeyAgreement.getInstance("ECDH").apply {
                init(clientKeyPair.private)
                doPhase(serverPublicKey, true)
            }.generateSecret().let { SecretKeySpec(it, "AES") }
        }.getOrNull()

        /**
         * For example, timestamp 5 and id "x" encode as [5,"x"].
         */
        override fun encodeHandshake(timestamp: Long, applicationId: String): String =
            JSONArray().apply { put(timestamp); put(applicationId) }.toString()
    }
}
