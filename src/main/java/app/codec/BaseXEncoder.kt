/*
 * Encodes bytes as base-62 symbols by treating the input as one big-endian number and converting
 * it with repeated long division. encode runs convertBase from base 256 to 62, which gives digit
 * values 0..61 with the most significant first, and lookup then swaps each digit for its alphabet
 * symbol. Leading zero bytes survive as leading zero digits. Instances come only from the
 * companion, whose two factories both use the built-in 62-symbol alphabet.
 */
package app.codec

import java.io.ByteArrayOutputStream
import kotlin.math.ceil
import kotlin.math.ln

class BaseXEncoder private constructor(private val alphabet: ByteArray) {
    // Maps each alphabet character back to its index.
    private val decodeTable by lazy(LazyThreadSafetyMode.NONE) {
        ByteArray(256).apply {
            for (index in alphabet.indices) {
                this[alphabet[index].toInt()] = (index and 0xFF).toByte()
            }
        }
    }

    /**
     * Each pass divides the whole buffer by targetBase. The quotient is kept without leading
     * zeros, and the remainder becomes the next least significant digit. Passes stop when the
     * quotient is empty, and the digits are then reversed. Example: bytes [1, 0] (256) give
     * remainder 8 and quotient [4], then remainder 4, so the result is [4, 8].
     */
    private fun convertBase(message: ByteArray, sourceBase: Int, targetBase: Int): ByteArray {
        val outputByteStream = ByteArrayOutputStream(
            calcOutputLength(
                message.size, sourceBase, targetBase
            )
        )
        var buffer: ByteArray = message
        var childByteStream: ByteArrayOutputStream
        var remainder: Int
        var newValue: Int
        while (buffer.isNotEmpty()) {
            childByteStream = ByteArrayOutputStream(buffer.size)
            remainder = 0
            for (b in buffer) {
                newValue = remainder * sourceBase + (b.toInt() and 0xFF)
                remainder = newValue % targetBase
                val v = (newValue - remainder) / targetBase
                if (childByteStream.size() > 0 || v > 0) {
                    childByteStream.write(v)
                }
            }
            outputByteStream.write(remainder)
            buffer = childByteStream.toByteArray()
        }
        // Adds one zero digit per leading zero byte, except the last byte, whose value the
        // division already emitted; an empty message returns an empty array.
        for (index in 0 until message.size - 1) {
            if (message[index].toInt() != 0) {
                break
            }
            outputByteStream.write(0)
        }
        return outputByteStream.toByteArray().reverse()
    }

    /**
     * Only sets the stream's starting capacity, at about 1.34 digits per byte for 256 to 62, so 16
     * bytes give ceil(21.5) = 22.
     */
    private fun calcOutputLength(inputLength: Int, sourceBase: Int, targetBase: Int): Int {
        val s = ln(sourceBase.toDouble()) / ln(
            targetBase.toDouble()
        )
        return ceil(s * inputLength).toInt()
    }

    /**
     * Returns a new reversed copy and leaves the receiver as it was.
     */
    private fun ByteArray.reverse(): ByteArray {
        val output = ByteArray(size).apply {
            for (index in this.indices) {
                this[this.size - index - 1] = this@reverse[index]
            }
        }
        return output
    }

    private fun ByteArray.lookup(dictionary: ByteArray): ByteArray {
        return ByteArray(this.size).apply {
            for (i in this.indices) {
                this[i] = dictionary[this@lookup[i].toInt()]
            }
        }
    }

    /***************************************************************************
     * Functions for encoding
     */
    fun encode(message: ByteArray): ByteArray {
        return convertBase(message, 256, 62).lookup(alphabet)
    }

    private object Alphabets {
        private val EMPTY = byteArrayOf()
        val BASE62_ALPHABET = byteArrayOf(
            48, 49, 50, 51, 52, 53, 54, 55,
            56, 57, 97, 98, 99, 100, 101, 102,
            103, 104, 105, 106, 107, 108, 109,
            110, 111, 112, 113, 114, 115, 116,
            117, 118, 119, 120, 121, 122, 65,
            66, 67, 68, 69, 70, 71, 72,
            73, 74, 75, 76, 77, 78, 79,
            80, 81, 82, 83, 84, 85, 86,
            87, 88, 89, 90
        )

        fun getEmptyBytes(): ByteArray {
            return EMPTY
        }
    }

    /***************************************************************************
     * Builder, which is the only way to build BaseXEncoder.
     */
    companion object {
        fun defaultEncoder(): BaseXEncoder {
            return newEncoder()
        }

        fun newEncoder(): BaseXEncoder {
            return BaseXEncoder(Alphabets.BASE62_ALPHABET)
        }
    }
}
