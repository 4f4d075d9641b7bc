package okio

/**
 * Returns how many bytes the chars in [beginIndex, endIndex) take as UTF-8, without encoding them.
 * For example, "aé€" counts 1 + 2 + 3 = 6 bytes.
 */
fun String.utf8Size(beginIndex: Int = 0, endIndex: Int = length): Long {
    var beginIndex = beginIndex
    var endIndex = endIndex
    require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
    require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
    require(endIndex <= length) { "endIndex > string.length: $endIndex > $length" }

    // Count the bytes needed to encode the range as UTF-8
    var result = 0L
    while (beginIndex < endIndex) {
        val c = this[beginIndex].code

        if (c < 0x80) {
            // Single-byte UTF-8 sequence.
            result++
            beginIndex++
            continue
        }

        val byteCount: Int
        if (c < 0x800) {
            byteCount = 2
            // Double-byte UTF-8 sequences.
        } else if (c < 0xd800 || c > 0xdfff) {
            byteCount = 3
            // Triple-byte UTF-8 sequences.
        } else {
            // A high surrogate at the end of the range reads low as 0, so it counts as one byte.
            val low = (beginIndex + 1).let { if (it < endIndex) (get(it)).code else 0 }
            if (c > 0xdbff || low < 0xdc00 || low > 0xdfff) {
                // Truncated or invalid surrogate pair, counted as a single replacement byte.
                result++
                beginIndex++
                continue
            }
            // A valid surrogate pair encodes to four bytes.
            result += 4
            // Both chars of the pair are consumed together.
            beginIndex += 2
            continue
        }

        result += byteCount.toLong()
        beginIndex++
    }
    return result
}
