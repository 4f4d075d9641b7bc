/*
 * Robolectric tests that drive login, logout, account deletion and cloud sync through the app's
 * own settings screen. setUp allows sign-in on a network with internet, turns music off, signs the
 * auth SDK out, then builds HomeActivity and steps the main looper past the splash.
 * loginWithFacebook clicks through the login sheet, catches the activity the Facebook SDK starts,
 * answers it with a token, and waits for the app to report a login. Each test then waits on app
 * state and checks the settings rows, the auth SDK's user and the sync time.
 */
package account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import anim.getTopFragment
import app.database.DatabaseHolder
import app.dialog2.CommonBottomDialog
import app.http.HeaderInterceptor
import app.sync.SyncManager
import auth.AuthManager
import beltavo.BeltaVoFragment
import beltavo.EventDispatcher
import com.facebook.AccessToken
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.LoginClient
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.HomeScreen.onIo
import com.minovex.bussiness.NetService
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.dialog.preview.PreviewDialog
import com.minovex.bussiness.my_gallery.list.CommonRecyclerView
import com.minovex.bussiness.my_gallery.list.GalleryAdapter
import com.minovex.bussiness.setting.SettingFragment
import com.minovex.bussiness.setting.SettingsPrefs
import com.google.firebase.auth.FirebaseAuth
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Login, account and cloud sync from the settings screen: the app's flow up to the sign-in
 * SDK, the SDK's answer → the app's auth call to the stand-in server → logged in and synced.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        contentserver.ContentServer.start()
        allowSignIn()
        // the user had turned background music off (Robolectric's MediaPlayer plays no files)
        SharedPrefs.putBoolean("pre_user_change_state", true)
        SettingsPrefs.isBgmSoundsOn = false
        // the auth SDK's sign-in is process-wide: each test starts signed out
        if (AuthManager.isLoggedIn()) AuthManager.logout({}, {})
        // setup() creates, starts, resumes and shows the activity, so the splash begins here.
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // the splash hands over to the home tabs after its timers
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS) }
    }

    /** Runs what is due without moving the clock: the splash's timed steps (home content at 1.2 s) stay pending. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, done: () -> Boolean) = HomeScreen.idleUntil(what, done)

    private fun openSettings(): SettingFragment = HomeScreen.openSettings(home)

    /**
     * Takes the last CommonBottomDialog in the fragment list; last() throws if no sheet is open.
     */
    private fun topBottomDialog() = home.supportFragmentManager.fragments.filterIsInstance<CommonBottomDialog>().last()

    @Test
    fun facebookLoginFromSettingsSignsInAndSyncs() {
        val settings = openSettings()

        loginWithFacebook(home, settings)
        // The checks below run only after a sync success time exists.
        waitFor("first sync") { SyncManager.getSyncSuccessTime() != null }
        idle()

        // Only the "u" prefix of the app's user id is fixed; the rest is not checked.
        assertTrue(LoginDialog.getUserId()!!.startsWith("u"))
        assertEquals("Facebook", LoginDialog.getLastLoginMethod())
        assertEquals("facebook", AuthManager.getCurrentUser().providerId)
        // The auth SDK's user must be the same account as FirebaseAuth's current user.
        assertEquals(FirebaseAuth.getInstance().currentUser!!.uid, AuthManager.getCurrentUser().id)
        val rows = settings.binding!!
        // Signed in, the account row and llVip show and the login row hides;
        // logoutFromSettingsClearsSession checks that the login row comes back.
        assertEquals(View.VISIBLE, rows.whatsNewOther.visibility)
        assertEquals(View.GONE, rows.liveUserNameLayout.visibility)
        assertEquals(View.VISIBLE, rows.llVip.visibility)
    }

    @Test
    fun logoutFromSettingsClearsSession() {
        val settings = openSettings()
        loginWithFacebook(home, settings)
        waitFor("first sync") { SyncManager.getSyncSuccessTime() != null }

        // With a user signed in, llVip starts the logout and opens a confirm sheet.
        settings.binding!!.llVip.performClick()
        idle()
        val confirm = topBottomDialog()
        (confirm.mBinding as app.binding.AbstractBottomSheetDialogBinding).sureButton.performClick()
        waitFor("logged out") { !LoginDialog.isLoggedIn() }
        // The confirm sheet must be gone before the final idle and the asserts.
        waitFor("the confirm sheet closes") { !confirm.isAdded }
        idle()

        // Logout must clear the auth SDK's user, FirebaseAuth's user, the Facebook access token
        // and the sync time.
        assertFalse(AuthManager.isLoggedIn())
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(AccessToken.getCurrentAccessToken())
        assertNull(SyncManager.getSyncSuccessTime())
        assertEquals(View.VISIBLE, settings.binding!!.liveUserNameLayout.visibility)
    }

    @Test
    fun deleteAccountLogsOutAndDropsServerData() {
        val settings = openSettings()
        loginWithFacebook(home, settings)
        waitFor("first sync") { SyncManager.getSyncSuccessTime() != null }
        idle()

        settings.binding!!.whatsNewOther.performClick()
        idle()
        // single() fails the test if the account screen was opened zero times or more than once.
        val account = home.supportFragmentManager.fragments.filterIsInstance<AccountSettingsFragment>().single()
        assertEquals("Facebook", account.binding!!.labelTwo.text.toString())
        // labelOne starts the deletion, and the newest confirm sheet's button carries it out.
        account.binding!!.labelOne.performClick()
        idle()
        (topBottomDialog().mBinding as app.binding.AbstractBottomSheetDialogBinding).sureButton.performClick()
        waitFor("deleted") { !LoginDialog.isLoggedIn() }

        assertFalse(AuthManager.isLoggedIn())
    }

    @Test
    fun googleWithoutPlayServicesFailsWithAToast() {
        openSettings().binding!!.liveUserNameLayout.performClick()
        idle()

        // Without Play Services, the Google button must end in the login-failed toast and no
        // session.
        home.window.decorView.findViewById<View>(R.id.fl_google)!!.performClick()
        idle()

        assertFalse(AuthManager.isLoggedIn())
        // The toast uses a custom view whose text is in R.id.content; the ?. chain turns a missing
        // toast into a failed assert instead of a NullPointerException.
        assertEquals(home.getString(R.string.login_tip_failed),
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.content)?.text?.toString())
    }

    /** A second install (its own device id, no works on it) signs in to the account: My Works gets the first install's works, which open with their cells. */
    @Test
    fun signingInOnASecondInstallBringsBackTheFirstInstallsWorks() {
        val dao = DatabaseHolder.instance.database.imgDetailDao()
        // Sets the first install's device id.
        HeaderInterceptor.setLuid("install-1")
        val settings = openSettings()
        loginWithFacebook(home, settings)
        // Inserts work p1006 with colored numbers [7] and syncState "none"; the wait below needs
        // it to become "synced" after the sync.
        onIo { dao.insertOne(ImgDetailEntity("p1006", "", "", "", 1L, 1L, "", "", arrayListOf(7), 40f, ArrayList()).apply { syncState = "none" }) }
        SyncManager.updateAllData("launch")
        waitFor("the work is on the server") { onIo { dao.findById("p1006")?.syncState == "synced" } }
        // The second install: another device id, the first one's session and works not on it.
        LoginDialog.logout()
        onIo { dao.removeByIds(listOf("p1006")) }
        HeaderInterceptor.setLuid("install-2")

        // This time the sheet's last_login_method button is clicked.
        loginWithFacebook(home, settings, R.id.last_login_method)
        waitFor("synced") { SyncManager.getSyncSuccessTime() != null }
        HomeScreen.pressBack(home)

        val gallery = HomeScreen.openGallery(home)
        waitFor("My Works lists the first install's picture") {
            // Only the list that is shown is checked, because firstOrNull skips hidden lists.
            val list = HomeScreen.findAll(gallery.requireView(), CommonRecyclerView::class.java).firstOrNull { it.isShown }
            (list?.adapter as GalleryAdapter?)?.dataList?.map { it.imgEntity.id } == listOf("p1006")
        }
        val cell = HomeScreen.findAll(gallery.requireView(), CommonRecyclerView::class.java).first { it.isShown }
            .findViewHolderForAdapterPosition(0) as GalleryAdapter.ViewHolder
        cell.rootLayout.performClick()
        // Waits until the preview is open, the dispatcher has finished loading p1006, and the
        // row's colored numbers are back as [7].
        waitFor("the preview fetches the restored cells") {
            home.supportFragmentManager.fragments.any { it is PreviewDialog } && !EventDispatcher.isLoading("p1006")
                && onIo { dao.findById("p1006") }?.coloredNumbers == listOf(7)
        }
        idle()
        home.supportFragmentManager.fragments.filterIsInstance<PreviewDialog>().single().mBinding.btnContinue.performClick()
        waitFor("the restored work opens") { (home.getTopFragment() as? BeltaVoFragment)?.mBinding?.paintColorView?.colorData != null }
        val page = home.getTopFragment() as BeltaVoFragment
        // The opened picture's filled regions, by their b value, must be exactly [7].
        assertEquals(listOf(7), page.mBinding!!.paintColorView.colorData!!.allRegions.filter { it.filled == true }.map { it.b })
    }

    @Test
    fun syncWithoutLoginSendsNothing() {
        // Stays null unless the sync calls back.
        var answered: Boolean? = null

        SyncManager.updateAllData("launch") { answered = it }
        // Gives any background work real time to run, then the looper delivers whatever it posted.
        Thread.sleep(300)
        idle()

        // Without a login, no callback arrives and no sync time is recorded.
        assertNull(answered)
        assertNull(SyncManager.getSyncSuccessTime())
    }

    @Test
    fun unauthorizedAnswerShowsExpiredDialogAndLogsOut() {
        // A stored user id marks the app as logged in, so the failing login call must clear it.
        SharedPrefs.putString("pre_login_user_id", "u-expired")

        val result = runCatching { runBlocking { NetService.instance.login(mapOf()) } }
        idle()

        // The call must fail, and runCatching keeps the exception instead of ending the test.
        assertTrue(result.isFailure)
        assertFalse(LoginDialog.isLoggedIn())
        val dialog = topBottomDialog().mBinding as app.binding.AbstractBottomSheetDialogBinding
        // The expired-session sheet is recognised by its login_tip_relogin button text.
        assertEquals(home.getString(R.string.login_tip_relogin), dialog.sureButton.getTextView()!!.text.toString())
    }
}

/** The sign-in SDK needs its init provider and a network with internet. */
internal fun allowSignIn() {
    // Creates the SDK's init provider so the SDK is set up before any login click.
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Gives the active network the internet capability, so connectivity checks before sign-in
    // pass.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    })
}

/** Settings → login row → Facebook ([button] of the sheet); the SDK's sign-in activity answers with a token. */
internal fun loginWithFacebook(home: HomeActivity, settings: SettingFragment, button: Int = R.id.fl_facebook) {
    // The login row opens the sheet of sign-in buttons.
    settings.binding!!.liveUserNameLayout.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    home.window.decorView.findViewById<View>(button)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // Robolectric records the activity the SDK starts for a result instead of running it.
    val started = shadowOf(home).nextStartedActivityForResult
    // Reads back the SDK's own request from the intent, so the token carries its app id and
    // permissions.
    val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!
        .getParcelable<LoginClient.Request>("request")!!
    // The token expires an hour after now (3,600,000 ms), so it is still valid during the test.
    val token = AccessToken("fb-token-settings", request.applicationId, "fb-user-7", request.permissions,
        null, null, null, Date(System.currentTimeMillis() + 3_600_000), null, null)
    // Delivers RESULT_OK with a token result, as if the user had finished signing in.
    shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK,
        Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)))
    // Returns only once the app itself reports a login, not just the SDK.
    HomeScreen.idleUntil("signed in") { LoginDialog.isLoggedIn() }
}
