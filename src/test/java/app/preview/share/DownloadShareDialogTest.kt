package app.preview.share

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import app.database.DatabaseHolder
import beltavo.ColorPageHelper
import beltavo.StoragePaths
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.dialog.preview.PreviewDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import happy.paint.coloring.color.number.Host
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * J6: a finished picture's preview opens the download/share page; its picture button makes the
 * share card and saves it into the gallery, or hands it to the system share sheet.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadShareDialogTest {

    private lateinit var activity: HomeActivity
    private lateinit var gallery: GalleryStandIn

    @Before
    fun startHome() {
        Host.setUp()
        contentserver.ContentServer.start()
        gallery = Robolectric.setupContentProvider(GalleryStandIn::class.java, MediaStore.AUTHORITY)
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle { false }
    }

    @After
    fun noCrash() = Host.assertNoCrash()

    private fun settle(done: () -> Boolean) {
        // small clock steps: the card is drawn and written in real time while its progress runs
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2))
            if (done()) return
            Thread.sleep(8)
        }
    }

    private inline fun <reified T> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /** A finished picture in My Gallery, with the thumbnail the colouring page saved, tapped. */
    private fun openFinishedPicture(): PreviewDialog {
        val detail = ImgDetailEntity(
            "s1", "line", "size", "color", 0L, 0L, "", coloredNumbers = arrayListOf(0, 1),
            progress = 100f, categories = listOf("animal")
        )
        db { dao().insertOne(detail) }
        val thumb = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        FileOutputStream(StoragePaths.thumbFile("s1")).use { thumb.compress(Bitmap.CompressFormat.PNG, 100, it) }

        ColorPageHelper.instance.startActivity(activity, detail.copy(), "gallery_scr", progress = 100f)
        settle { shown<PreviewDialog>()?.getPreviewImage()?.drawable != null }
        return shown<PreviewDialog>()!!
    }

    private fun pictureButton(): android.view.View = shareDialog().mBinding.ivPicture

    private fun shareDialog(): DownloadShareDialog {
        settle { shown<DownloadShareDialog>()?.mBinding?.ivPicture?.isEnabled == true }
        return shown<DownloadShareDialog>()!!
    }

    @Test
    fun downloadVideoEncodesTheRecordedFillsIntoTheGallery() {
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 320))
            .setIsEncoder(true).setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build()
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true).setCapabilities(caps).build()
        )
        // the picture's regions, as the content server ships them
        File(StoragePaths.projectDir("s1"), "re").writeText(
            """{"s":{"w":200,"h":100},"re":[
              {"n":0,"b":0,"c":{"x":50,"y":50,"s":100},"p":"M0 0H100V100H0Z"},
              {"n":1,"b":1,"c":{"x":150,"y":50,"s":100},"p":"M100 0H200V100H100Z"}],
              "co":["#FF0000|0","#00FF00|1"]}"""
        )
        openFinishedPicture().mBinding.btnDownload.performClick()
        shareDialog().mBinding.ivVideo.performClick()
        settle { gallery.saved.isNotEmpty() }

        val (row, bytes) = gallery.saved.single()
        assertEquals("video/mp4", row.getAsString(MediaStore.Video.Media.MIME_TYPE))
        assertEquals("s1_video.mp4", row.getAsString(MediaStore.Video.Media.DISPLAY_NAME))
        assertTrue(bytes.isNotEmpty())
    }

    /** The picture records, read and written off the main thread as Room requires. */
    private fun <T> db(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun dao() = DatabaseHolder.instance.database.imgDetailDao()
}

/**
 * The device's MediaStore as the app uses it (delete by name, insert, write the item): Robolectric's
 * own fake can't delete by a selection on a collection.
 */
class GalleryStandIn : ContentProvider() {
    private val rows = mutableListOf<ContentValues>()
    private val files = mutableMapOf<Int, File>()

    /** What each saved item holds: its row and bytes. */
    val saved: List<Pair<ContentValues, ByteArray>>
        get() = rows.mapIndexedNotNull { i, row -> files[i]?.takeIf { it.length() > 0 }?.let { row to it.readBytes() } }

    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows.add(ContentValues(values))
        return ContentUris.withAppendedId(uri, rows.size - 1L)
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = File.createTempFile("media", null).also { files[uri.lastPathSegment!!.toInt()] = it }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    override fun getType(uri: Uri): String? = null
}
