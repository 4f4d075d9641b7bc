package app.debug

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import abtest.AbTestClient
import achievement4.AchievementTypes.AchievementRecorder
import androidx.fragment.app.DialogFragment
import app.abtest2.AbTestHelper
import app.database.DatabaseHolder
import app.flags.FlagHolder
import com.drarania.abcenter.util.AbCenterUtil
import beltavo.DebugDialog
import beltavo.StoragePaths
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.business.color.AchDebugActivity
import com.minovex.business.color.DebugActivity
import com.minovex.business.color.FinishDebugActivity
import com.minovex.business.color.VibrationFragment
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.SplashView
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity
import com.minovex.color.common.abtest.debug.AbTestDebugActivity
import com.minovex.journeymap.replay.BehaviorViewActivity
import contentserver.ContentServer
import daily.DailyCalendarFragment
import happy.paint.coloring.color.number.Host
import happy.paint.coloring.color.number.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The debug entries as the app opens them (Settings, the daily tab, the debug settings page). */
@RunWith(RobolectricTestRunner::class)
class DebugEntriesTest {

    /**
     * Permissions are granted only as the manifest requests them. If VIBRATE is not requested,
     * nothing is granted here.
     */
    @Before
    fun install() {
        // VIBRATE is a normal permission: an install grants it when the manifest asks for it
        val app = RuntimeEnvironment.getApplication()
        // orEmpty covers a package whose requestedPermissions is null because it asks for none.
        val asked = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        if (Manifest.permission.VIBRATE in asked) shadowOf(app).grantPermissions(Manifest.permission.VIBRATE)
    }

    @After
    fun resetStatics() {
        FlagHolder.setEnabled(false)
        AbTestClient.isDebugEnabled = false
    }

    /**
     * Runs only the main-looper tasks that are due now. Delayed work needs HomeScreen.idleUntil
     * instead.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The startCheck:// launch with "all debug" ticked: the app's own way to switch the debug flag on. */
    private fun startWithDebugFlag(beforeLaunch: () -> Unit = {}): HomeActivity {
        Host.setUp()
        // a device has an android id (the debug page hands it to the LUID builder)
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        ContentServer.start()
        SplashView.setEnterFlag(false)
        beforeLaunch()
        val launch = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("url", "startCheck://qa")
        val home = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
        idle()
        // The idle() above lets the fragment transaction that shows the "startCheck" dialog run,
        // so findFragmentByTag finds it.
        val options = (home.supportFragmentManager.findFragmentByTag("startCheck") as DialogFragment).dialog!!
        options.findViewById<CheckBox>(R.id.allDebug)!!.isChecked = true
        // The box is ticked before OK, so the OK handler reads it as checked.
        options.findViewById<View>(R.id.btnOk)!!.performClick()
        HomeScreen.idleUntil("the home shows its tabs") { home.findViewById<View>(R.id.nav_tab_daily) != null }
        return home
    }

    /**
     * Consumes the started intent, so the next call sees the activity started after it. If nothing
     * was started, the intent is null and this call fails.
     */
    private fun <T : Activity> started(home: Activity, type: Class<T>): T {
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun versionLongPressAsksForTheReleaseWordAndAWrongOneKeepsDebugShut() {
        val rows = HomeScreen.openSettings(HomeScreen.start()).binding!!
        rows.whatsNewTitle.performLongClick()
        idle()
        // single() fails unless exactly one unlock dialog is attached.
        val unlock = rows.root.let { (it.context as HomeActivity).supportFragmentManager.fragments }
            .filterIsInstance<app.dialog.DebugDialog>().single()
        // a field that says what it asks for, above a labelled confirm button
        HomeScreen.layOut(rows.root.context as HomeActivity)
        val field = unlock.mBinding.inputText
        val confirm = unlock.mBinding.actionButton
        assertTrue(!field.hint.isNullOrEmpty() && confirm.text.isNotEmpty())
        // Both rectangles are in window coordinates after layOut, so the field's bottom edge can
        // be compared with the button's top edge.
        assertTrue(field.width > 0 && bounds(field).bottom <= bounds(confirm).top)
        field.setText("qa")
        confirm.performClick()
        idle()

        // A wrong word closes the dialog, leaves color_debug off and keeps the debug settings row
        // hidden.
        assertFalse(unlock.isAdded)
        assertFalse(SharedPrefs.getBoolean("color_debug", false))
        assertEquals(View.GONE, rows.articleImportTutorialBtn.visibility)
        Host.assertNoCrash()
    }

    @Test
    fun dailyNavLongPressOpensTheDebugDialogWhoseActionsDoTheirWork() {
        // the stand-in's A/B experiment gives users in "de" the calendar page, whose nav icon has the debug long-press
        AbCenterUtil.setCountry(RuntimeEnvironment.getApplication(), "de")
        val home = startWithDebugFlag {
            // the A/B SDK already runs in this process (home opened again) and has the stand-in's answer
            AbTestHelper.init(object : AbTestHelper.ReadyListener { override fun onReady() {} })
            // The listener does nothing. The test waits by polling the flag instead.
            HomeScreen.idleUntil("the A/B config sets the flag") { AbTestHelper.getString("daily_list_calendar") == "a" }
        }
        home.findViewById<View>(R.id.nav_tab_daily)!!.performClick()
        var daily: DailyCalendarFragment? = null
        HomeScreen.idleUntil("the daily tab shows the calendar page") {
            // Only a visible calendar fragment counts. The match is stored inside the wait so the
            // code after the wait can use it.
            daily = home.supportFragmentManager.fragments.filterIsInstance<DailyCalendarFragment>().firstOrNull { it.isVisible }
            daily?.binding != null
        }
        // Each call long-presses again and takes the newest dialog, so every action below works on
        // a fresh dialog.
        fun openDialog(): DebugDialog {
            daily!!.binding!!.navIcon.performLongClick()
            idle()
            return ShadowDialog.getLatestDialog() as DebugDialog
        }

        val rows = openDialog().getBinding()
        // a scrolling list of rows, none over another; the remove-ads switch shows each state
        val list = rows.labelStatus.parent.parent as ScrollView
        // A content child taller than its ScrollView means the rows scroll.
        assertTrue(list.getChildAt(0).height > list.height)
        val placed = listOf(rows.labelStatus, rows.labelNotify, rows.labelPassword, rows.labelName, rows.iconImage, rows.buttonSubmit).map(::bounds)
        // Each rectangle is checked against every earlier one, so six rows give 15 pairs, and each
        // rectangle must be non-empty.
        assertTrue(placed.all { !it.isEmpty } && placed.indices.all { i -> (0 until i).none { Rect.intersects(placed[i], placed[it]) } })
        // The drawable's current state is saved so the check after the tap can show it changed
        // with the selected state.
        val off = rows.iconImage.drawable.current
        rows.iconImage.performClick()
        assertTrue(SharedPrefs.getBoolean("remove_ad_status", false) && rows.iconImage.isSelected)
        assertNotSame(off, rows.iconImage.drawable.current)
        // The second tap turns remove-ads off again before the status row is tapped.
        rows.iconImage.performClick()
        rows.labelStatus.performClick()
        assertEquals(10, SharedPrefs.getInt("lock_topic_pos_key", 0))

        // The count is read first so the wait is relative: a starting count of 2 waits for 5.
        val finished = AchievementRecorder.getCount("PIC_FINISHED")
        openDialog().getBinding().labelNotify.performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        HomeScreen.find(ask.window!!.decorView, EditText::class.java)!!.setText("3")
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        HomeScreen.idleUntil("three pictures counted as finished") { AchievementRecorder.getCount("PIC_FINISHED") == finished + 3 }

        // The folder is created under the color-flow cache. Clear data must remove it and close
        // the dialog.
        val stray = File(StoragePaths.colorFlowDir(), "stray").apply { mkdirs() }
        val dialog = openDialog()
        dialog.getBinding().labelPassword.performClick()
        HomeScreen.idleUntil("clear data removes the stray cache folder") { !stray.exists() }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun debugSettingsOpenFromSettingsWithTheDebugFlagAndReachTheirPages() {
        val home = startWithDebugFlag()
        val rows = HomeScreen.openSettings(home).binding!!
        assertEquals(View.VISIBLE, rows.articleImportTutorialBtn.visibility)
        rows.articleImportTutorialBtn.performClick()
        idle()
        // single() fails unless exactly one DebugActivity is attached to home's fragment manager.
        val page = home.supportFragmentManager.fragments.filterIsInstance<DebugActivity>().single().binding!!

        // the floating button's switch: the code keeps the button off (DebugConfig.isFloatingButtonEnabled)
        page.enableSwitch.isChecked = true
        idle()
        // No window added by the switch holds a "DEBUG" TextView.
        assertTrue(windowViews().none { it is TextView && it.text == "DEBUG" })

        page.tokenLabel.performClick()
        val finish = started(home, FinishDebugActivity::class.java)
        finish.binding.emDash.setText("7")
        // The count is checked right after finish() returns, so the typed 7 is saved by the time
        // finish() completes.
        finish.finish()
        assertEquals(7, SharedPrefs.getInt("complete161_count", 0))

        page.thirdLabel.performClick()
        val ach = started(home, AchDebugActivity::class.java)
        HomeScreen.idleUntil("the achievement rows load") { ach.adapter != null }

        page.secondLabel.performClick()
        val ab = started(home, AbTestDebugActivity::class.java)
        // first() fails if no row shows this key.
        val key = HomeScreen.findAll(ab.window.decorView, TextView::class.java).first { it.text == "zen_life" }
        key.performClick()
        val add = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        HomeScreen.find(add.window!!.decorView, EditText::class.java)!!.setText("7")
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val row = HomeScreen.findAll(ab.window.decorView, TextView::class.java).first { it.text == "---- 7(自定义)" }
        // The checkbox is looked up under the same parent as the row's text, so it belongs to that
        // row.
        HomeScreen.find(row.parent as View, CheckBox::class.java)!!.performClick()
        ab.findViewById<View>(R.id.openSwitch)!!.performClick()
        ab.findViewById<View>(R.id.btnOk)!!.performClick()
        assertEquals("7", AbTestClient.getConfigValue("zen_life"))

        page.thirdNoteLabel.performClick()
        // Only the started intent's class is checked; that activity is not built.
        assertEquals(BehaviorViewActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        page.footerLabel.performClick()
        idle()
        val vibration = home.supportFragmentManager.fragments.filterIsInstance<VibrationFragment>().single().binding!!
        vibration.secondInputField.append("250 ms") // typed into a number field: the letters stay out
        vibration.inputField.setText("100")
        vibration.actionButton.performClick()
        // The shadow vibrator reports 250, so the duration comes from secondInputField, not from
        // the 100 typed into inputField.
        assertEquals(250L, shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator::class.java)).milliseconds)
        Host.assertNoCrash()
    }

    /** The achievement list: a row edited, then scrolled away until its view shows another row, saves its own count. */
    @Test
    fun achDebugListSavesEachRowsOwnCountAfterItsViewIsReused() {
        val home = startWithDebugFlag()
        // 30 rows, debug_row_0 to debug_row_29, with counts 0 to 29.
        val counts = (0 until 30).associate { "debug_row_$it" to it }
        // Saved off the main thread, where Room accepts queries.
        HomeScreen.onIo { counts.forEach { (key, count) -> AchievementRecorder.saveEntity(UserAchBehaviorEntity(key, count, null, "none", 0, 0, null)) } }
        HomeScreen.openSettings(home).binding!!.articleImportTutorialBtn.performClick()
        idle()
        home.supportFragmentManager.fragments.filterIsInstance<DebugActivity>().single().binding!!.thirdLabel.performClick()
        val ach = started(home, AchDebugActivity::class.java)
        HomeScreen.idleUntil("the achievement rows load") { ach.adapter != null }
        HomeScreen.layOut(ach)
        val list = ach.binding.recyclerView
        // the app's own rows come first: scroll down to the added ones
        fun shown() = HomeScreen.findAll(list, TextView::class.java).filter { it.text.toString() in counts }
        // Scrolls half a screen at a time until an added row shows or the list can scroll no
        // further.
        while (shown().isEmpty() && list.canScrollVertically(1)) { list.scrollBy(0, list.height / 2); idle() }
        val name = shown().first()
        val key = name.text.toString()
        HomeScreen.find(name.parent as View, EditText::class.java)!!.setText("99")
        // Scrolling to the end makes the edited row's view get reused for another row.
        while (list.canScrollVertically(1)) { list.scrollBy(0, list.height / 2); idle() }
        assertTrue(name.text.toString() != key) // its view now shows another row
        ach.binding.textView.performClick()
        HomeScreen.idleUntil("the save closes the list") { ach.isFinishing }
        val stored = HomeScreen.onIo { DatabaseHolder.instance.database.userAchBehaviorDao().findAll()!!.filterNotNull().associate { it.key to it.count } }
        // The expected map is the seeded counts with the edited key set to 99; for example,
        // debug_row_3 becomes 99 and the rest stay the same. filterKeys leaves out the app's own
        // rows.
        assertEquals(counts + (key to 99), stored.filterKeys { it in counts })
    }

    /**
     * Window coordinates, so views with different parents can be compared.
     */
    private fun bounds(view: View): Rect = IntArray(2).also(view::getLocationInWindow).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    @Suppress("UNCHECKED_CAST")
    private fun windowViews(): List<View> {
        // Reads the framework's list of window root views by reflection.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        // Copied into a new list, so the caller iterates over a snapshot.
        return ArrayList(views.get(global) as List<View>)
    }
}
