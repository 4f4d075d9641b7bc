package com.minovex.paintcolor.video

import android.graphics.Bitmap
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import app.preview.template.VideoLogoRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The time-lapse video path: the codec probe, then encoder and drawer preparation and frames
 * through the native encoder (here the ovideo stand-in), down to the file at the save path.
 */
@RunWith(RobolectricTestRunner::class)
class NVideoEncoderTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun registerCodecs() {
        // A decoder for the same type comes first: the probe must skip it.
        ShadowMediaCodecList.addCodec(codec("test.avc.decoder", false, CodecCapabilities.COLOR_FormatYUV420Planar))
        // Surface input is not accepted, so the first YUV420 format after it is chosen.
        ShadowMediaCodecList.addCodec(
            codec(
                "test.avc.encoder", true,
                CodecCapabilities.COLOR_FormatSurface, CodecCapabilities.COLOR_FormatYUV420SemiPlanar
            )
        )
    }

    private fun codec(name: String, encoder: Boolean, vararg formats: Int) =
        MediaCodecInfoBuilder.newBuilder()
            .setName(name)
            .setIsEncoder(encoder)
            .setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 320))
                    .setIsEncoder(encoder)
                    .setColorFormats(formats)
                    .build()
            )
            .build()

    @Test
    fun coloredRegionsBecomeFramesOfTheVideoFile() {
        val encoder = NVideoEncoder.create()
        encoder.initProgram()
        assertTrue(encoder.isVideoSupported)
        assertEquals("test.avc.encoder", CodecSupport.codecInfo.name)
        assertEquals(CodecCapabilities.COLOR_FormatYUV420SemiPlanar, CodecSupport.colorFormat)

        val size = intArrayOf(512, 512)
        val bg = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
        val colors = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
        // the app's logo overlay, drawn from its layout at the small video size
        val logo = VideoLogoRenderer.createVideoLogoBitmap(RuntimeEnvironment.getApplication(), false)
        assertEquals(512, logo.width)
        // three regions, each with its panel color: one frame per region after the blank first one
        val frames = encoder.prepareNormalDrawer(bg, colors, size, intArrayOf(1, 0, 2, 0, 3, 1), null, null, logo, false)
        assertEquals(4, frames)

        val video = tmp.newFile("timelapse.mp4")
        assertTrue(encoder.prepareEncoder(size, video.absolutePath))
        for (i in 0 until frames) assertEquals(i, encoder.encodeFrame(bg))
        // a recycled frame never reaches the encoder
        val gone = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { recycle() }
        assertEquals(-1, encoder.encodeFrame(gone))
        assertEquals(-1, encoder.encodeFrame(null))
        assertEquals(frames, encoder.encodeEmptyFrame())
        encoder.release()

        val lines = video.readLines()
        assertTrue(lines[0], lines[0].contains("512x512 codec=test.avc.encoder"))
        assertEquals(frames + 2, lines.size)
    }
}
