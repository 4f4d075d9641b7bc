/*
 * Callbacks through which share-file and video generation report start, progress, failure, result
 * and cancellation.
 */
package app.preview.share

import java.io.File

interface FileGenerateListener {
    fun onStart()
    fun onProgress(progress: Float, totalProgress: Int)
    fun onFailed()
    fun onFileGenerated(file: File?, success: Boolean)
    fun cancel()
}
