/*
 * Events that a video generation run reports to its caller.
 */
package video

interface VideoGenerateCallback {
    fun onStart()
    fun onError(code: Int, msg: String)
    fun onProgress(progress: Int, totalCount: Int)
    fun onComplete()
}
