/*
 * Keeps one app-wide music state. A URL set as pending waits until playPending takes it, and any
 * other URL goes straight to BackgroundMusic. Each play, pause and resume also updates the bound
 * button, so a button bound later reads the current playback state. release clears both the
 * pending URL and the button before it stops the music.
 */
package com.minovex.bussiness.core.music

import app.bgm.BackgroundMusic
import com.minovex.bussiness.common.uikit.MusicImageButton
import com.minovex.bussiness.common.uikit.MusicImageButton.UIState

/**
 * The story screen's music, played through the app's BackgroundMusic: a track played at once or
 * held back (pending) until the screen resumes, and the music button that shows its state.
 */
class MusicPlayer private constructor() {
    private var pendingMusic: String? = null
    private var button: MusicImageButton? = null

    fun setMusic(url: String?, pending: Boolean) {
        if (pending) pendingMusic = url else play(url)
    }

    fun hasPendingMusic(): Boolean = pendingMusic != null

    fun playPending() {
        val url = pendingMusic
        // The URL is cleared before playing, so a second call finds nothing pending and plays
        // nothing.
        pendingMusic = null
        play(url)
    }

    fun isPlaying(): Boolean = BackgroundMusic.instance.isAnyPlaying()

    fun resume() {
        BackgroundMusic.instance.resume()
        button?.setUIState(UIState.READY_PLAYING)
    }

    fun pause() {
        BackgroundMusic.instance.pause()
        button?.setUIState(UIState.READY_NOT_PLAY)
    }

    fun release() {
        pendingMusic = null
        button = null
        BackgroundMusic.instance.stop()
    }

    fun bindButton(button: MusicImageButton) {
        this.button = button
        button.setUIState(if (isPlaying()) UIState.READY_PLAYING else UIState.READY_NOT_PLAY)
    }

    private fun play(url: String?) {
        // A null or empty URL is ignored, and the button keeps its state.
        if (url.isNullOrEmpty()) return
        BackgroundMusic.instance.playMusic(null, url, true)
        button?.setUIState(UIState.READY_PLAYING)
    }

    companion object {
        val instance by lazy { MusicPlayer() }
    }
}
