package com.minovex.bussiness.preview.finish

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.database.DatabaseHolder
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.ui.CommonShadowView
import com.minovex.bussiness.common.db.ImageEventEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import happy.paint.coloring.color.number.Host
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.time.Duration

/**
 * Once the last region is filled the colouring page hands the picture to FinishPage, which
 * shows the finish page: the time spent, like, and continue back home.
 */
@RunWith(RobolectricTestRunner::class)
class FinishPageTest {

    private lateinit var activity: HomeActivity

    @Before
    fun startHome() {
        activity = HomeScreen.start()
        settle { false }
    }

    @After
    fun noCrash() = Host.assertNoCrash()

    private fun settle(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(5)
        }
    }

    private fun page(): PicFinishFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<PicFinishFragment>().lastOrNull()

    @Test
    fun finishedPictureShowsTimeSpentLikesAndGoesBackHome() {
        val detail = ImgDetailEntity(
            "f1", "line", "size", "color", 0L, 0L, "", coloredNumbers = arrayListOf(0, 1),
            progress = 100f, categories = listOf("calm")
        )
        db { dao().insertOne(detail) }
        // 125 seconds of colouring, as BeltaVoFragment's event records them
        val event = ImageEventEntity("f1", cost_time = 125)

        // BeltaVoFragment.showFinishResult's call
        FinishPage.show(activity, detail, event, intArrayOf(0, 0, 400, 400), intArrayOf(120, 40, 400), intArrayOf(80, 40, 480))
        settle { page()?.binding != null }
        val b = page()!!.binding!!
        assertEquals("2 min of calm time", b.desc.text.toString())

        b.btnFacebook.performClick()
        settle { db { dao().findById("f1") }?.liked == true }
        assertTrue(db { dao().findById("f1") }!!.liked)

        settle { b.btnDown.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, b.btnDown.visibility) // Continue, the way off the page
        b.btnDown.performClick()
        settle { page() == null }
        assertEquals(null, page())
    }

    /**
     * The page's buttons draw their shadows through CommonShadowView: a shadow drawn at a size and then
     * gone leaves its bitmap to the collector, as views of many sizes come and go.
     */
    @Test
    fun aShadowNoLongerShownLeavesItsBitmapToTheCollector() {
        val drawn = drawShadow()
        repeat(20) {
            if (drawn.get() != null) {
                System.gc()
                Thread.sleep(50)
            }
        }
        assertNull(drawn.get())
    }

    private fun drawShadow(): WeakReference<Bitmap> {
        var drawn: WeakReference<Bitmap>? = null
        val screen = object : Canvas() {
            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
                drawn = WeakReference(bitmap)
            }
        }
        CommonShadowView(activity).apply {
            setArgs(4f, 0f, 2f, 4f, 8f, 10)
            layout(0, 0, 123, 45)
            draw(screen)
        }
        return drawn!!
    }

    /** The picture records, read and written off the main thread as Room requires. */
    private fun <T> db(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun dao() = DatabaseHolder.instance.database.imgDetailDao()
}
