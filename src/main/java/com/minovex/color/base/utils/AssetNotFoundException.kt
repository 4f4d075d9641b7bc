/*
 * Exception for a file name that is missing from assets.
 */
package com.minovex.color.base.utils

class AssetNotFoundException(fileName: String) : Exception("资源文件 [$fileName] 在 assets 中不存在！")
