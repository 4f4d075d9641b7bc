/*
 * Drives a replay preview in a DownloadShareDialog, switching between a replay image view, a
 * helper-driven replay and a video view, and sends play and stop taps to analytics. startReplay
 * runs the helper, then loops the video or retries through a main-thread handler. stopReplay halts
 * it and sets state, which the click handler, pauseIfPlaying and resumeIfPaused read.
 * saveViewParent must run before restoreView, which puts the image view back under the recorded
 * parent.
 */
package app.preview.share

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import anim.clickWithTrigger
import app.analytics.BtnClickEvent
import app.binding.HomeFragmentBinding
import com.minovex.bussiness.preview.ReplayHelper
import com.minovex.bussiness.preview.view.RenveRiaView
import com.minovex.paintcolor.replay.ReplayView

class ReplayController(
    val imgId: String,
    private val replayImageView: ReplayView?,
    private val replayVideoView: RenveRiaView?,
    private val replayHelper: ReplayHelper?,
    private val dialog: DownloadShareDialog
) {
    private var parentView: ViewGroup? = null
    private var layoutParams: ViewGroup.LayoutParams? = null
    companion object {
        const val STATE_PLAYING = 1
        const val STATE_IDLE = 0
        const val STATE_PAUSE = 2
        const val STATE_STOP = 3
    }
    /**
     * Starts idle; only STATE_PAUSE is resumed by resumeIfPaused, so after stopReplay(true) the
     * replay stays stopped.
     */
    private var state:Int = STATE_IDLE

    private var stopRequested: Boolean = false
    private var playRequested: Boolean = false

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Posted when the video view is not ready, so startReplay tries again later.
     */
    private val restoreRunnable = Runnable {
        startReplay()
    }

    private fun startReplay() {
        // Nothing starts while the dialog is not resumed, including retries from restoreRunnable.
        if (!dialog.isResumed) {
            return
        }
        state = STATE_PLAYING
        replayImageView?.alpha = 1F
        // Drops a pending retry so at most one restart is queued.
        handler.removeCallbacks(restoreRunnable)
        replayVideoView?.reset()
        replayHelper?.play {
            replayImageView?.alpha = 0F

            if (replayVideoView?.isReady() == true) {
                replayVideoView.play(false) {
                    startReplay()
                }
            } else {
                // Retries the whole replay after 3000 ms.
                handler.postDelayed(restoreRunnable, 3000)
            }
        }
    }

    fun stopReplay(isStop: Boolean = false) {
        handler.removeCallbacks(restoreRunnable)
        replayHelper?.stop()
        replayImageView?.alpha = 0F
        val curItem = dialog.mBinding.viewPager.currentItem
        // On the first pager page the video view is played with true; on other pages it is reset.
        if (curItem == 0) {
            replayVideoView?.play(true)
        } else {
            replayVideoView?.reset()
        }
        state = if (isStop) STATE_STOP else STATE_PAUSE
    }

    fun bindReplayClick(source: String) {
        stopRequested = false
        playRequested = false
        replayImageView?.clickWithTrigger {
            if (state == STATE_PLAYING) {
                stopReplay()
                // Each analytics event is sent at most once per bindReplayClick call, which resets
                // both flags.
                if (!stopRequested) {
                    BtnClickEvent().setBtnName("stop_btn").setPicId(imgId).setSource(source).send()
                    stopRequested = true
                }
            } else {
                startReplay()
                if (!playRequested) {
                    BtnClickEvent().setBtnName("play_btn").setPicId(imgId).setSource(source).send()
                    playRequested = true
                }
            }
        }
    }

    fun pauseIfPlaying() {
        if (state == STATE_PLAYING) {
            stopReplay()
        }
    }

    fun resumeIfPaused() {
        if (state == STATE_PAUSE) {
            startReplay()
        }
    }

    fun restoreView() {
        replayImageView?.let {
            if (it.parent is ViewGroup) {
                val vp = it.parent as ViewGroup
                vp.removeView(it)
            }
            // The view is added back only if saveViewParent recorded layout params; it goes in at
            // index 0 of the saved parent.
            layoutParams?.let { lp ->
                it.alpha = 1F
                parentView?.addView(it, 0, lp)
            }

            it.setOnClickListener(null)
        }
    }

    fun saveViewParent() {
        replayImageView?.let {
            if (it.parent is ViewGroup) {
                parentView = it.parent as ViewGroup
                layoutParams = it.layoutParams
            }
        }
    }

}
