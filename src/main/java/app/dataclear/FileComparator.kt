package app.dataclear

import com.minovex.base.baseutils.MD5Util
import java.io.File

object FileComparator {

    /** False when either is not a file; otherwise equal lengths and equal MD5 digests. */
    fun isSameContent(first: File, second: File): Boolean {
        if (!first.isFile || !second.isFile || first.length() != second.length()) return false
        return MD5Util.getFileMD5Bytes(first).contentEquals(MD5Util.getFileMD5Bytes(second))
    }
}
