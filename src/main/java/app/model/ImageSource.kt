/*
 * Pairs a nullable imageId with a nullable Rect named from.
 */
package app.model

import android.graphics.Rect

class ImageSource(val imageId: String?, val from: Rect?)
