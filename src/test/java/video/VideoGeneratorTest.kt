package video

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import android.os.Looper
import app.preview.template.VideoLogoRenderer
import com.minovex.paintcolor.entity.ParamsData
import encoding.EncodeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import paint.style.ColorSize
import java.io.File

/**
 * The time-lapse video of a finished picture: the picture's project folder is loaded, each region
 * is replayed in the order it was colored and every frame goes to the encoder (the ovideo
 * stand-in), which writes the file at the save path.
 */
@RunWith(RobolectricTestRunner::class)
class VideoGeneratorTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private val events = mutableListOf<String>()

    private val callback = object : VideoGenerateCallback {
        override fun onStart() {
            events.add("start")
        }

        override fun onError(code: Int, msg: String) {
            events.add("error $code")
        }

        override fun onProgress(progress: Int, totalCount: Int) {
            events.add("frame $progress/$totalCount")
        }

        override fun onComplete() {
            events.add("complete")
        }
    }

    @Before
    fun registerCodecs() {
        // A decoder for the same type comes first: the codec probe must skip it.
        ShadowMediaCodecList.addCodec(codec("test.avc.decoder", false, CodecCapabilities.COLOR_FormatYUV420Planar))
        // Surface input is not accepted, so the first YUV420 format after it is chosen.
        ShadowMediaCodecList.addCodec(codec("test.avc.encoder", true,
            CodecCapabilities.COLOR_FormatSurface, CodecCapabilities.COLOR_FormatYUV420SemiPlanar))
    }

    private fun codec(name: String, encoder: Boolean, vararg formats: Int) =
        MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(encoder).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 320))
                .setIsEncoder(encoder).setColorFormats(formats).build()
        ).build()

    /** Two regions, numbers 0 and 1, in the picture format of the content server ("re"). */
    private fun project(): File = tmp.newFolder("t1").apply {
        File(this, "re").writeText(
            """{"s":{"w":200,"h":100},"re":[
              {"n":0,"b":0,"c":{"x":50,"y":50,"s":100},"p":"M0 0H100V100H0Z"},
              {"n":1,"b":1,"c":{"x":150,"y":50,"s":100},"p":"M100 0H200V100H100Z"}],
              "co":["#FF0000|0","#00FF00|1"]}"""
        )
    }

    private fun config() = EncodeConfig().apply {
        setSize(ColorSize(512, 512))
        setLogoBitmap(VideoLogoRenderer.createVideoLogoBitmap(RuntimeEnvironment.getApplication(), false))
    }

    /** Runs the main looper while the loading and encoding coroutines do their work. */
    private fun settle(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun finishedPictureBecomesAVideoOfOneFramePerColoredRegion() {
        // region 1 was colored first, then region 0
        val generator = VideoGenerator(ParamsData("t1", project(), arrayListOf(1, 0)), config())
        val out = File(tmp.root, "t1.mp4")
        generator.generate(out.absolutePath, callback)
        settle { "complete" in events || events.any { it.startsWith("error") } }

        // the blank first frame, then one frame per colored region
        assertEquals(listOf("start", "frame 0/3", "frame 1/3", "frame 2/3", "complete"), events)
        val lines = out.readLines()
        assertTrue(lines[0], lines[0].contains("codec=test.avc.encoder format=${CodecCapabilities.COLOR_FormatYUV420SemiPlanar}"))
        assertEquals(listOf("frame 0 bitmap", "frame 1 bitmap", "frame 2 bitmap"), lines.drop(1))
    }

    @Test
    fun aPictureThatCannotBeLoadedReportsAnError() {
        val generator = VideoGenerator(ParamsData("gone", File(tmp.root, "gone"), arrayListOf(0)), config())
        generator.generate(File(tmp.root, "gone.mp4").absolutePath, callback)
        settle { events.isNotEmpty() }

        assertEquals(listOf("error 500"), events)
    }
}
