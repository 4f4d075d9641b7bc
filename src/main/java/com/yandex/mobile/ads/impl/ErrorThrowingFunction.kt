package com.yandex.mobile.ads.impl

// Rethrows the playback error it is given.
private object ErrorThrowingFunction : (PlaybackError) -> Nothing {
    /**
     * Returning Nothing lets a call fit any expression type, since it never completes normally.
     */
    override fun invoke(it: PlaybackError): Nothing {
        throw it
    }
}
