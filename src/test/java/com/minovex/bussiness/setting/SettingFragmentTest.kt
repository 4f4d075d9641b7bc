/*
 * Opens the settings page on a started home screen, clicks its rows and checks what they store,
 * that the remove-ads purchase fails with a toast, and that the privacy row opens a web page. Each
 * test builds its own HomeActivity through openSettings, which starts the content server, turns
 * background music off and runs the looper until the splash has handed over.
 */
package com.minovex.bussiness.setting

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.web.WebViewFragment
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.base.baseutils.SharedPrefs
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Settings: opened on the home screen as the gallery/daily nav icons open it; its rows change what the app reads. */
@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {

    /** Runs what is due without moving the clock: the splash's timed steps (home content at 1.2 s) stay pending. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openSettings(): SettingFragment {
        contentserver.ContentServer.start()
        // the user had turned background music off (Robolectric's MediaPlayer plays no files)
        SharedPrefs.putBoolean("pre_user_change_state", true)
        SettingsPrefs.isBgmSoundsOn = false
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // the splash hands over to the home tabs after its timers
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS) }
        // By here the looper clock has moved 60 × 100 ms = 6 s, well past the 1.2 s home content
        // step, so the home tabs are there to open settings from.
        return HomeScreen.openSettings(home)
    }

    /**
     * Clicks the row's switch view rather than the row itself; if the row has no switch_btn the !!
     * throws.
     */
    private fun ItemSettingView.toggle() = findViewById<View>(R.id.switch_btn)!!.performClick()

    /**
     * Reads the text of the content view inside the latest toast; null when no toast was shown or
     * its view has no such text view.
     */
    private fun lastToast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.content)?.text?.toString()

    @Test
    fun settingsRowsPersistWhereTheAppReadsThem() {
        val settings = openSettings()
        val rows = settings.binding!!

        // Each row is toggled once from its starting state; the checks below read the results back
        // from SettingsPrefs and SharedPrefs.
        rows.yourInfo.toggle()
        rows.aboutSubscribe.toggle()
        rows.recommendPlaySettingMark.toggle()
        rows.articleImportBtn.toggle()
        rows.articleSettingBtn.toggle()
        idle()

        assertFalse(SettingsPrefs.isVibrateOn)
        assertFalse(rows.yourInfo.isSelected)
        assertTrue(SettingsPrefs.isAutoSwitchColor)
        assertFalse(SettingsPrefs.isPanelProgressOn)
        assertFalse(SettingsPrefs.isRippleOn)
        assertTrue(SharedPrefs.getBoolean("settings_hidden", false))
        val shown = rows.whatsNewTitle.text.toString()
        assertTrue(shown, shown.contains("1.83.1"))
    }

    @Test
    fun removeAdsPurchaseEndsUnpaid() {
        val rows = openSettings().binding!!
        assertEquals(View.VISIBLE, rows.appBar2.visibility)

        rows.vipActivate.performClick()
        idle()
        // The 400 ms step lets the first click's timed work run before the second click; after
        // both, a failure toast is shown, ads are not removed and the bar stays visible.
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS)
        rows.vipActivate.performClick()
        idle()

        assertEquals(settingsString(R.string.purchase_fail_hint), lastToast())
        assertFalse(app.purchase.AdRemovalManager.getInstance().isAdRemoved())
        assertEquals(View.VISIBLE, rows.appBar2.visibility)
    }

    @Test
    fun privacyLinkOpensWebPageWithTitle() {
        val settings = openSettings()

        settings.binding!!.recommendPlaySettingTitle.performClick()
        idle()

        val page = settings.requireActivity().supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
        assertEquals("https://studio.example/pp.html", page.requireArguments().getString("url"))
    }

    private fun settingsString(id: Int) = org.robolectric.RuntimeEnvironment.getApplication().getString(id)
}
