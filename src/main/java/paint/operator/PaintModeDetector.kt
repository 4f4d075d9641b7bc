package paint.operator

import com.minovex.paintcolor.config.PaintMode
import java.io.File

/**
 * 涂色模式检测
 */
object PaintModeDetector {

    /**
     * 根据给定的目录检测涂色模式
     * @param dir 涂色图目录
     * @return 涂色模式 [PaintMode]
     */
    fun detectPaintMode(dir: File): PaintMode {
        if (!dir.isDirectory) {
            return PaintMode.PDF
        }

        // listFiles returns null on an I/O error, which falls back to PDF.
        val files = dir.listFiles() ?: return PaintMode.PDF
        // The first matching entry wins, and listing order is unspecified.
        for (file in files) {
            // 判断是否为 SVG 模式
            if (file.name == "re") {
                return PaintMode.SVG
            }
            // 判断是否为 Vector 模式
            if (file.name.contains("vector") || file.name == "v") {
                return PaintMode.VECTOR
            }
        }

        // 默认为 PDF 模式
        return PaintMode.PDF
    }

}
