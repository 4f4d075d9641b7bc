package privacy

import app.dialog2.CommonPrivacyDialog
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J15: at a US user's first start (no geo answer) the home shows the privacy dialog; OK stores the consent. */
@RunWith(RobolectricTestRunner::class)
class PrivacyDialogTest {

    @Test
    fun firstStartAsksForConsentAndOkStoresIt() {
        val home = HomeScreen.start()
        fun dialog() = home.supportFragmentManager.fragments.filterIsInstance<CommonPrivacyDialog>().firstOrNull()
        HomeScreen.idleUntil("the privacy dialog shows over the library") { dialog()?.isResumed == true }
        assertFalse(SharedPrefs.getBoolean("pre_privacy_show", false))

        dialog()!!.mBinding.actionButton.performClick()
        HomeScreen.idleUntil("the privacy dialog closes") { dialog() == null }
        assertTrue("consent is stored for later starts", SharedPrefs.getBoolean("pre_privacy_show", false))
        assertTrue(PrivacyDialog.accepted)
    }
}
