/*
 * Callbacks from replay playback: totals once prepared, per-frame progress and actions, seeks with
 * filled blocks, and state changes.
 */
package app.replay.player

import app.journey2.ActionParams
import app.journey2.BehaviorAction

interface VideoListener {
    fun seek(filledBlocks: IntArray)
    fun progress(currentFrame: Int, currentTime: Long)
    fun frameChange(action: BehaviorAction, params: ActionParams)
    fun state(state: String)
    fun prepareComplete(totalFrame: Int, totalTime: Long)
}
