/*
 * Converts hex text or raw bytes to base-62 strings through BaseXEncoder; hex that fails to decode
 * yields an empty string.
 */
package app.codec

// 函数：将十六进制字符串转换为Base62编码
fun hexToBase62(hexString: String): String {
    val decoded = HexDecoder.decode(hexString)
    if (null == decoded) {
        return ""
    }
    return bytesToBase62(decoded)
}

// 函数：将字节数组转换为Base62编码
fun bytesToBase62(byteArray: ByteArray): String {
    val stringBytes = BaseXEncoder.defaultEncoder()
    val base62Bytes = stringBytes.encode(byteArray)
    return String(base62Bytes)
}
