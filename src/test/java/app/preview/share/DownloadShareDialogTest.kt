package app.preview.share

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import app.database.DatabaseHolder
import beltavo.ColorPageHelper
import beltavo.StoragePaths
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.SplashView
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.dialog.preview.PreviewDialog
import contentserver.ContentServer
import happy.paint.coloring.color.number.Host
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaCodecList
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * A finished picture's preview opens the download/share page; its picture button draws the
 * picture's card and its video button makes the time-lapse video from the recorded fills.
 * Each case runs in its own class (its own JVM): the share folder is fixed on first use.
 */
abstract class DownloadShareJob {

    lateinit var activity: HomeActivity
    lateinit var gallery: GalleryStandIn

    @Before
    fun startHome() {
        // the app probes the codec list once, so the device's encoder is there before the home starts
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 320))
            .setIsEncoder(true).setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build()
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true).setCapabilities(caps).build()
        )
        gallery = Robolectric.setupContentProvider(GalleryStandIn::class.java, MediaStore.AUTHORITY)
        activity = HomeScreen.start()
        HomeScreen.idleUntil("the splash has passed") { SplashView.featureGate.isEnabled }
        // the page's animations run on: frames follow the clock instead of moving it on
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun noCrash() = Host.assertNoCrash()

    /** Small clock steps: the card and the video are made in real time while their progress runs. */
    fun settle(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
            Thread.sleep(8)
        }
        Host.assertNoCrash()
        assertTrue(what, done())
    }

    /** Taps a media button: the fly-in (0.6 s) and the wait before the card is drawn (1 s) pass quickly. */
    fun tap(button: View, what: String, done: () -> Boolean) {
        val start = SystemClock.uptimeMillis()
        button.performClick()
        HomeScreen.idleUntil("the fly-in has ended") { SystemClock.uptimeMillis() - start >= 1550 }
        settle(what, done)
    }

    private inline fun <reified T> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /** A finished picture in My Gallery, with the thumbnail the colouring page saved, tapped. */
    fun openFinishedPicture(): PreviewDialog {
        val detail = ImgDetailEntity(
            "s1", "line", "size", "color", 0L, 0L, "", coloredNumbers = arrayListOf(0, 1),
            progress = 100f, categories = listOf("animal")
        )
        runBlocking(Dispatchers.IO) { DatabaseHolder.instance.database.imgDetailDao().insertOne(detail) }
        val thumb = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        FileOutputStream(StoragePaths.thumbFile("s1")).use { thumb.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // and the picture's regions, as the content server ships them
        File(StoragePaths.projectDir("s1"), "re").writeText(
            """{"s":{"w":200,"h":100},"re":[
              {"n":0,"b":0,"c":{"x":50,"y":50,"s":100},"p":"M0 0H100V100H0Z"},
              {"n":1,"b":1,"c":{"x":150,"y":50,"s":100},"p":"M100 0H200V100H100Z"}],
              "co":["#FF0000|0","#00FF00|1"]}"""
        )

        ColorPageHelper.instance.startActivity(activity, detail.copy(), "gallery_scr", progress = 100f)
        settle("the preview shows the picture") { shown<PreviewDialog>()?.getPreviewImage()?.drawable != null }
        return shown<PreviewDialog>()!!
    }

    fun shareDialog(): DownloadShareDialog {
        settle("the save/share page is ready") { shown<DownloadShareDialog>()?.mBinding?.ivPicture?.isEnabled == true }
        return shown<DownloadShareDialog>()!!
    }
}

@RunWith(RobolectricTestRunner::class)
class DownloadShareDialogTest : DownloadShareJob() {

    @Test
    fun downloadSavesThePictureCardAndTheTimeLapseVideoIntoTheGallery() {
        openFinishedPicture().mBinding.btnDownload.performClick()
        val page = shareDialog()

        tap(page.mBinding.ivPicture, "the gallery holds the card") { gallery.saved.isNotEmpty() }
        val (card, jpeg) = gallery.saved.single()
        assertEquals("image/jpeg", card.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals(0xFF.toByte(), jpeg[0])
        assertEquals(0xD8.toByte(), jpeg[1])

        settle("the buttons are back") { page.mBinding.ivVideo.isEnabled }
        tap(page.mBinding.ivVideo, "the gallery holds the video") { gallery.saved.size == 2 }
        val (row, bytes) = gallery.saved[1]
        assertEquals("video/mp4", row.getAsString(MediaStore.Video.Media.MIME_TYPE))
        assertEquals("s1_video.mp4", row.getAsString(MediaStore.Video.Media.DISPLAY_NAME))
        assertTrue(bytes.isNotEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
class DownloadShareDialogShareTest : DownloadShareJob() {

    @Test
    fun shareSendsThePictureCardAndTheVideoThroughTheFileProvider() {
        openFinishedPicture().mBinding.btnShare.performClick()
        val page = shareDialog()

        tap(page.mBinding.ivPicture, "the share intent went out") { shadowOf(activity).peekNextStartedActivity() != null }
        assertSent("image/*")
        settle("the buttons are back") { page.mBinding.ivVideo.isEnabled }
        tap(page.mBinding.ivVideo, "the video's share intent went out") { shadowOf(activity).peekNextStartedActivity() != null }
        assertSent("video/*")
    }

    /** The started share: ACTION_SEND of [type] with a readable content uri of the app's FileProvider. */
    private fun assertSent(type: String) {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals(type, intent.type)
        val uri = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("${activity.packageName}.fileprovider", uri.authority)
        assertTrue(activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.isNotEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
class DownloadShareDialogCancelTest : DownloadShareJob() {

    @Test
    fun cancellingTheVideoDuringItsFlyInSavesNothing() {
        openFinishedPicture().mBinding.btnDownload.performClick()
        val page = shareDialog()
        // the video an earlier visit made is kept and reused
        StoragePaths.videoFile("s1").writeBytes(ByteArray(64) { 1 })

        page.mBinding.ivVideo.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // a third of the fly-in
        page.mBinding.ivTab2.performClick() // the user taps the progress icon to cancel
        settle("the buttons are back") { page.mBinding.ivVideo.isEnabled }
        assertTrue("the cancelled video is not saved", gallery.saved.isEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DownloadShareDialogSyncedTest : DownloadShareJob() {

    @Test
    fun aPictureSyncedWithoutItsFillsKeepsItsFullPictureAtHighQuality() {
        // finished on another device of the account: the pulled record has the coloured picture, no fills
        val detail = ImgDetailEntity(
            "p1001", "", "", "", 0L, 0L, "", progress = 100f, categories = listOf("animal"),
            compete_url = ContentServer.start().baseUrl() + "/files/p1001/colored.png", syncState = "synced"
        )
        runBlocking(Dispatchers.IO) { DatabaseHolder.instance.database.imgDetailDao().insertOne(detail) }
        ColorPageHelper.instance.startActivity(activity, detail.copy(), "gallery_scr", progress = 100f)
        val preview = { activity.supportFragmentManager.fragments.filterIsInstance<PreviewDialog>().lastOrNull() }
        settle("the preview shows the picture") { preview()?.getPreviewImage()?.drawable != null }
        preview()!!.mBinding.btnDownload.performClick()
        val page = shareDialog()

        // the picture is fetched at 1024 and kept as the picture's thumb JPEG before the card is drawn
        tap(page.mBinding.ivPicture, "the gallery holds the card") { gallery.saved.isNotEmpty() }
        val best = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        assertEquals(quantTables(best.toByteArray()), quantTables(StoragePaths.thumbFile("p1001").readBytes()))
    }

    /** The quantization tables of a JPEG (its DQT segments): what its quality set. */
    private fun quantTables(jpeg: ByteArray): List<List<Byte>> {
        val tables = mutableListOf<List<Byte>>()
        var at = 2
        while (at + 4 <= jpeg.size && jpeg[at + 1] != 0xDA.toByte()) { // up to the image data
            val length = (jpeg[at + 2].toInt() and 0xFF shl 8) or (jpeg[at + 3].toInt() and 0xFF)
            if (jpeg[at + 1] == 0xDB.toByte()) tables.add(jpeg.copyOfRange(at + 4, at + 2 + length).toList())
            at += 2 + length
        }
        return tables
    }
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
