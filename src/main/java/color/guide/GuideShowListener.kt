/*
 * Declares a callback that reports whether a guide was shown.
 */
package color.guide

interface GuideShowListener {
    fun onGuideShown(hasShowGuide: Boolean)
}
