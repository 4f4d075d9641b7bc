/*
 * Runs a timed progress animation while a template item builds its share file, then reports the
 * result to a FileGenerateListener. generate clears the stored file, lets the template's callback
 * store the new one, and animates 0 to 1 over the returned duration, passing each fraction to
 * onProgress. When the animation ends, onFileGenerated gets the stored file, with success true
 * only if one was set.
 */
package app.preview.share

import android.animation.Animator
import android.animation.ValueAnimator
import app.preview.template.BaseTemplateItem
import java.io.File

class FileGenerateAnimator(private val listener: FileGenerateListener) {
    private var animator: ValueAnimator? = null
    /**
     * Set by stopAnimator and cleared on each start; checked in onAnimationEnd because cancelling
     * a ValueAnimator still delivers onAnimationEnd.
     */
    private var finished = false
    private var currentFile: File? = null

    private fun startAnimation(time: Long) {
        // Cancels any earlier animator first, so only the latest one reports.
        stopAnimator()
        this.finished = false
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = time
            addUpdateListener {
                listener.onProgress(it.animatedFraction, 1)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Not reported once stopAnimator() has run
                    if (!finished) {
                        listener.onFileGenerated(currentFile, currentFile != null)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

            })
            start()
        }
    }

    fun cancel() {
        stopAnimator()
        listener.cancel()
    }

    fun generate(templateItem: BaseTemplateItem<*>) {
        currentFile = null
        var duration = templateItem.createShareFile { currentFile = it }
        startAnimation(duration)
    }

    fun stopAnimator() {
        this.finished = true
        animator?.cancel()
        animator = null
    }
}
