package com.minovex.bussiness.story

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.evlazo.SvgRegionDecoder
import com.minovex.bussiness.core.music.MusicPlayer
import com.minovex.bussiness.story.entity.Scene

/** Plays a story's music for one of its scenes; without a scene or story nothing plays. */
object StoryScenePlayer {
    fun play(scene: Scene?, storyId: String?, music: String?) {
        if (scene == null || storyId == null) return
        MusicPlayer.instance.setMusic(music, false)
    }
}

/** A scene's picture as not yet colored: a grey copy. */
fun Bitmap.toUnfinishedBitmap(): Bitmap {
    val grey = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val paint = Paint()
    paint.colorFilter = SvgRegionDecoder.grayFilter.colorFilter()
    Canvas(grey).drawBitmap(this, 0f, 0f, paint)
    return grey
}
