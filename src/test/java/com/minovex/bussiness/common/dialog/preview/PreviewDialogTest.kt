package com.minovex.bussiness.common.dialog.preview

import android.os.Looper
import android.view.View
import app.database.DatabaseHolder
import app.dialog.BaseDialog
import app.dialog2.CommonBottomDialog
import beltavo.ColorPageHelper
import beltavo.StoragePaths
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.color.entity.ImgDetailEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import happy.paint.coloring.color.number.Host
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * A started picture tapped in My Gallery opens the preview; its buttons continue, restart or
 * delete the picture.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewDialogTest {

    private lateinit var home: ActivityController<HomeActivity>
    private val activity: HomeActivity get() = home.get()

    @Before
    fun startHome() {
        Host.setUp()
        contentserver.ContentServer.start()
        // what utilcodex's own start-up provider (UtilsFileProvider) does in the app
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication())
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        settle { false }
    }

    @After
    fun noCrash() = Host.assertNoCrash()

    private fun settle(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
    }

    private inline fun <reified T> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /** A picture half coloured, as the colouring page leaves it: its record and project folder. */
    private fun startedPicture(): ImgDetailEntity {
        val detail = ImgDetailEntity(
            "p1", "line", "size", "color", 0L, 0L, "", coloredNumbers = arrayListOf(0, 1),
            progress = 50f, categories = listOf("animal")
        )
        db { dao().insertOne(detail) }
        File(StoragePaths.projectDir("p1"), "p").writeText("progress")
        return detail
    }

    /** The gallery cell's call (MyGalleryFragment: source gallery_scr, a tap). */
    private fun openFromGallery(detail: ImgDetailEntity): PreviewDialog {
        ColorPageHelper.instance.startActivity(activity, detail.copy(), "gallery_scr", progress = detail.progress)
        settle { shown<PreviewDialog>()?.hasBinding() == true }
        return shown<PreviewDialog>()!!
    }

    private fun confirm() {
        settle { shown<CommonBottomDialog>() != null }
        shown<CommonBottomDialog>()!!.mBinding.sureButton.performClick()
    }

    @Test
    fun deleteRemovesTheRecordAndFilesAndClosesThePreview() {
        val dialog = openFromGallery(startedPicture())
        assertEquals(View.VISIBLE, dialog.mBinding.btnContinue.visibility)
        assertEquals(View.VISIBLE, dialog.mBinding.ivDelete.visibility)

        dialog.mBinding.ivDelete.performClick()
        confirm()
        settle { shown<PreviewDialog>() == null }

        // flagged deleted: the app no longer reads it
        assertEquals(null, db { dao().findById("p1") })
        assertFalse(File(StoragePaths.projectFolder("p1"), "p").exists())
        assertEquals(null, shown<PreviewDialog>())
    }

    @Test
    fun restartResetsTheProgressBeforeColouringStartsAgain() {
        val dialog = openFromGallery(startedPicture())

        dialog.mBinding.ivRetry.performClick()
        confirm()
        settle { db { dao().findById("p1") }?.progress == 0f }

        val saved = db { dao().findById("p1") }!!
        assertEquals(0f, saved.progress)
        assertTrue(saved.coloredNumbers.isEmpty())
        assertEquals("none", saved.syncState)
        // the colouring page it then opens is for the colouring tests; its start ends with the home screen
        home.destroy()
    }

    /** The picture records, read and written off the main thread as Room requires. */
    private fun <T> db(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun dao() = DatabaseHolder.instance.database.imgDetailDao()
}
