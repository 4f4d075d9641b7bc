package app.event

import android.content.Intent
import android.net.Uri
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.common.dialog.preview.DeeplinkPreviewDialog
import contentserver.ContentServer
import happy.paint.coloring.color.number.Host
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A clam://paint link with alert=1 that starts HomeActivity shows the picture's preview dialog over the library. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Test
    fun paintLinkWithAlertShowsThePreview() {
        SharedPrefs.putBoolean("pre_privacy_show", true) // consent given at an earlier start
        ContentServer.start()
        Host.setUp()
        val link = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .setData(Uri.parse("clam://paint?type=library&id=p1003&category=animal&alert=1"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        HomeScreen.idleUntil("the preview of p1003 shows over the library") {
            home.inLibrary() && home.supportFragmentManager.fragments.any { it is DeeplinkPreviewDialog && it.isResumed }
        }
        Host.assertNoCrash()
    }
}
