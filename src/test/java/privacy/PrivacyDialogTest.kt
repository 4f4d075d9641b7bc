package privacy

import android.os.Looper
import app.dialog.DialogManager
import app.dialog2.CommonPrivacyDialog
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J15: at a US user's first start (no geo answer) the home shows the privacy dialog; back can't close it, OK stores the consent. */
@RunWith(RobolectricTestRunner::class)
class PrivacyDialogTest {

    @Test
    fun firstStartAsksForConsentAndOkStoresIt() {
        val home = HomeScreen.start()
        fun dialog() = home.supportFragmentManager.fragments.filterIsInstance<CommonPrivacyDialog>().firstOrNull()
        HomeScreen.idleUntil("the privacy dialog shows over the library") { dialog()?.isResumed == true }
        assertFalse(SharedPrefs.getBoolean("pre_privacy_show", false))

        HomeScreen.pressBack(home) // the dialog can't be cancelled
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("back leaves the privacy dialog open", dialog()?.isResumed == true)

        dialog()!!.mBinding.actionButton.performClick()
        HomeScreen.idleUntil("the privacy dialog closes") { dialog() == null }
        assertTrue("consent is stored for later starts", SharedPrefs.getBoolean("pre_privacy_show", false))
        assertTrue(PrivacyDialog.accepted)
        HomeScreen.idleUntil("the dialog queue is free again") { !DialogManager.hasShowingDialog() }
    }
}
