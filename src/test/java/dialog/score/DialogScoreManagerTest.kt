/*
 * Drives the rating dialog inside a started HomeActivity: each test opens it through
 * DialogScoreManager, clicks views inside it and reads what the activity started or which
 * fragments remain. rate picks a star and confirms, and the star chosen decides whether a store
 * page or a mail chooser is expected. After every test, Host.assertNoCrash fails on any uncaught
 * throw it kept.
 */
package dialog.score

import android.content.Intent
import android.os.Looper
import app.dialog2.CommonBottomSheetDialog
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import happy.paint.coloring.color.number.Host
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rating dialog HomeActivity shows after a finished picture: stars decide store or mail. */
@RunWith(RobolectricTestRunner::class)
class DialogScoreManagerTest {

    private lateinit var activity: HomeActivity

    @Before
    fun startHome() {
        activity = HomeScreen.start()
        settle()
    }

    @After
    fun noCrash() = Host.assertNoCrash()

    /**
     * Advances the main looper 20 times by 100 ms, two seconds of fake time, so posted and delayed
     * main-thread work runs before the test reads the screen.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** Opens the dialog as HomeActivity.checkScoreDialog does, taps star [star] (0-based), confirms. */
    private fun rate(star: Int): Intent {
        var closed = false
        DialogScoreManager.instance.showDialog(activity, "day0") { closed = true }
        settle()
        // The newest CommonBottomSheetDialog among the activity's fragments is the one just shown.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CommonBottomSheetDialog>().last()
        val stars = dialog.mBinding.root.findViewById<android.view.ViewGroup>(happy.paint.coloring.color.number.R.id.ll_star)!!
        // Confirm stays disabled until a star is chosen, so no rating can be sent without one.
        assertFalse(dialog.mBinding.sureButton.isEnabled)
        stars.getChildAt(star).performClick()
        assertTrue(dialog.mBinding.sureButton.isEnabled)
        dialog.mBinding.sureButton.performClick()
        settle()
        assertTrue(closed)
        // The Intent that confirming started, taken from Robolectric's record of started
        // activities; it is null if nothing was started.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun fiveStarsOpenTheStorePage() {
        // Index 4 is the fifth star, expected to open the app's store page by its package id.
        val intent = rate(4)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString, intent.dataString!!.contains("id=happy.paint.coloring.color.number"))
    }

    @Test
    fun aTapBesideTheDialogLeavesItOpenUntilAButtonIsChosen() {
        var closed = false
        DialogScoreManager.instance.showDialog(activity, "day0") { closed = true }
        settle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CommonBottomSheetDialog>().last()
        // A click on the dialog's root view stands for a tap beside the panel, after which the
        // fragment must still be attached.
        dialog.mBinding.root.performClick()
        settle()
        assertTrue(dialog in activity.supportFragmentManager.fragments)
        dialog.mBinding.cancelText.performClick()
        settle()
        assertTrue(closed)
        assertFalse(dialog in activity.supportFragmentManager.fragments)
    }

    @Test
    fun fewerStarsOpenAMailChooser() {
        // Index 2 is the third star, expected to lead to mail rather than the store.
        val intent = rate(2)
        assertEquals(Intent.ACTION_CHOOSER, intent.action)
        // The chooser carries the mail Intent in EXTRA_INTENT; message/rfc822 is the MIME type for
        // mail messages.
        val mail = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("message/rfc822", mail.type)
    }
}
