package com.minovex.paintcolor.error

/**
 * Why a picture could not be set up for coloring; MSG is the exception message.
 */
enum class ColorInitError(val MSG: String) {
    UNKNOWN_PAINTER("unknown painter"),
    MISS_SOURCE_ERROR("miss source"),
    MISS_REGION("miss region"),
    MISS_DETAIL("miss detail"),
    REGION_PARSE_ERROR("region parse error"),
    PDF_ORIGIN_ERROR("pdf origin error"),
    PARSE_VECTOR_ERROR("parse vector error"),
    COLOR_DATA_ERROR("color data error"),
    COLORED_EMPTY_ERROR("colored empty error"),
}
