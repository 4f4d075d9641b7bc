/*
 * Launches home the way a new process would, with a startCheck url extra, and works the debug
 * start dialog it adds under the "startCheck" tag. Ticking the all-debug box, entering 3 use days
 * and pressing OK must close the dialog, turn FlagHolder on and make UserTimestamp.recalcUseDays()
 * return 3. The flag is switched off again afterwards so the setting does not outlast this test.
 */
package app.debug3

import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import app.flags.FlagHolder
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.SplashView
import com.minovex.bussiness.common.timestamp.UserTimestamp
import contentserver.ContentServer
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import happy.paint.coloring.color.number.Host
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A launch with url=startCheck://… opens the debug start options before home; OK applies them. */
@RunWith(RobolectricTestRunner::class)
class StartCheckLaunchTest {

    @Test
    fun startCheckLaunchShowsTheStartOptionsAndOkAppliesThem() {
        Host.setUp()
        ContentServer.start()
        SplashView.setEnterFlag(false) // as in a new process: home not entered yet
        val launch = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("url", "startCheck://qa")
        val home = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
        // Idling runs the posted work, such as the fragment commit that adds the dialog, before
        // the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // The cast throws if no fragment has this tag, so a launch that shows no dialog fails
        // here.
        val options = home.supportFragmentManager.findFragmentByTag("startCheck") as DebugDialogFragment
        val dialog = options.dialog!!
        assertTrue(dialog.isShowing)
        dialog.findViewById<CheckBox>(R.id.allDebug)!!.isChecked = true
        dialog.findViewById<EditText>(R.id.editUseDay)!!.setText("3")
        dialog.findViewById<android.view.View>(R.id.btnOk)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        try {
            assertFalse(dialog.isShowing)
            assertTrue(FlagHolder.isEnabled())
            assertEquals(3, UserTimestamp.recalcUseDays())
        } finally {
            FlagHolder.setEnabled(false)
        }
    }
}
