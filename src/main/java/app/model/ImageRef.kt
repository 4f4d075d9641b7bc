/*
 * Holds a nullable imageId privately; the class exposes no members.
 */
package app.model

class ImageRef(private val imageId: String?)
