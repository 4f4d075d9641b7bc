/*
 * Rewrites image URLs to carry an imageView/width/height/ resize segment and snaps grid cell
 * widths to fixed size buckets.
 */
package app.colorlist

import android.content.Context
import android.text.TextUtils
import com.minovex.base.baseutils.ScreenUtil
import happy.paint.coloring.color.number.R

class ImageUrls {
    companion object ImageUrlHelper {

        fun resizeUrlSquare(originUrl: String, size: Int): String {
            return resizeUrl(originUrl, size, size)
        }

        /**
         * 将图片 URL 中的 resize 参数改为指定尺寸。
         * 原 URL 已包含 resize 参数时直接替换。
         */
        fun resizeUrl(originUrl: String, width: Int, height: Int): String {
            if (TextUtils.isEmpty(originUrl)) return originUrl

            val pattern = Regex("imageView/(\\d+)/(\\d+)/")
            val match = pattern.find(originUrl)

            // With a match every imageView segment is replaced: ...imageView/100/100/... asked for
            // 200 by 200 becomes ...imageView/200/200/..., while an equal size returns the input
            // untouched.
            return if (match != null) {
                val existingW = match.groupValues[1].toIntOrNull() ?: 0
                val existingH = match.groupValues[2].toIntOrNull() ?: 0
                // 已经是目标尺寸，直接返回
                if (existingW == width && existingH == height) return originUrl
                // 替换已有的 resize 参数
                originUrl.replace(pattern, "imageView/$width/$height/")
            } else {
                // 在第三个 '/' 后插入 resize 参数
                val sb = StringBuilder(originUrl)
                var count = 0
                var insertIndex = -1
                for (i in originUrl.indices) {
                    if (originUrl[i] == '/') {
                        count++
                        if (count == 3) {
                            insertIndex = i
                            break
                        }
                    }
                }
                if (insertIndex < 0) return originUrl
                sb.insert(insertIndex + 1, "imageView/$width/$height/")
                sb.toString()
            }
        }

        /**
         * 用 bucket 把相近尺寸归并到固定档位
         */
        fun roundToBucket(size: Int): Int = when {
            // Buckets step by 64 from 256 to 640 and each cut-off sits 16 above its bucket, so 300
            // and 273 both give 320, and zero or negative sizes give 256.
            size <= 272 -> 256
            size <= 336 -> 320
            size <= 400 -> 384
            size <= 464 -> 448
            size <= 528 -> 512
            size <= 592 -> 576
            else -> 640
        }

        fun calcGridImageSize(context: Context): Int {
            val horizontalSpace = context.resources.getDimensionPixelOffset(R.dimen.s20)
            val column = if (ScreenUtil.isLarge) 3 else 2
            // For example, a 1080 px wide screen with a 40 px offset and two columns gives 520,
            // which rounds to 512.
            val columnWidth = (ScreenUtil.width - horizontalSpace) / column
            return roundToBucket(columnWidth)
        }
    }
}
