package com.minovex.base.baseutils

import android.content.Context
import android.media.AudioManager

/** The media (music) stream's volume, which the app's music and sounds play on. */
object VolumeUtils {

    private fun audio(context: Context) = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @JvmStatic
    fun getVolume(context: Context): Int = audio(context).getStreamVolume(AudioManager.STREAM_MUSIC)

    /** 0..100; 0 when the stream has no steps. */
    @JvmStatic
    fun getVolumePercent(context: Context): Int {
        val max = audio(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        return if (max <= 0) 0 else getVolume(context) * 100 / max
    }
}
