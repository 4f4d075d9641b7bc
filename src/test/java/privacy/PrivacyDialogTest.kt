package privacy

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.dialog2.CommonPrivacyDialog
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.common.dialog.preview.DeeplinkPreviewDialog
import contentserver.ContentServer
import happy.paint.coloring.color.number.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import questionnaire.Questionnaire
import java.time.Duration

/** At a US user's first start (no geo answer) the home shows the privacy dialog, again when the home ends under it and a link starts it anew; a link to the running home waits behind it; back can't close it, OK stores the consent. */
@RunWith(RobolectricTestRunner::class)
class PrivacyDialogTest {

    @Test
    fun firstStartAsksForConsentAndOkStoresIt() {
        ContentServer.start()
        Host.setUp()
        // The library's survey is left out: when its answer comes before the home's data it shows first, and the privacy dialog after it.
        Questionnaire.surveyShown = true
        val first = Robolectric.buildActivity(HomeActivity::class.java).setup()
        fun dialog(home: HomeActivity = first.get()) = home.supportFragmentManager.fragments.filterIsInstance<CommonPrivacyDialog>().firstOrNull()
        HomeScreen.idleUntil("the privacy dialog shows at the first start") { dialog()?.isResumed == true }
        first.pause().stop().destroy() // the system ends the home under the dialog

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("clam://paint?type=library&id=p1003&category=animal&alert=1"))
        val running = Robolectric.buildActivity(HomeActivity::class.java, link).setup()
        val home = running.get()
        fun dialog() = dialog(home)
        fun previews() = home.supportFragmentManager.fragments.filter { it is DeeplinkPreviewDialog && it.isResumed }
        HomeScreen.idleUntil("the privacy dialog shows over the library") { dialog()?.isResumed == true }
        assertFalse(SharedPrefs.getBoolean("pre_privacy_show", false))

        // The link again, to the running home: a second home starts over it, hands the link on and ends (SplashView.start).
        running.pause()
        val second = Robolectric.buildActivity(HomeActivity::class.java, link)
        shadowOf(second.get()).setIsTaskRoot(false)
        assertTrue("the second home ends at once", second.create().get().isFinishing)
        running.resume()
        second.destroy()
        assertTrue("the running home is the home again", HomeActivity.isLibraryOpen())
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(25) } // the link's picture loads
        assertTrue("the privacy dialog stays alone", dialog()?.isResumed == true && previews().isEmpty())

        HomeScreen.pressBack(home) // the dialog can't be cancelled
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("back leaves the privacy dialog open", dialog()?.isResumed == true)

        dialog()!!.mBinding.actionButton.performClick()
        HomeScreen.idleUntil("the privacy dialog closes") { dialog() == null }
        assertTrue("consent is stored for later starts", SharedPrefs.getBoolean("pre_privacy_show", false))
        assertTrue(PrivacyDialog.accepted)
        HomeScreen.idleUntil("the link's preview shows next") { previews().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("the preview shows once", 1, previews().size)
    }
}
