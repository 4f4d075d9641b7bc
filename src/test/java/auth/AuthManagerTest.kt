package auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import app.login.ProviderType
import com.drarania.auth.result.AuthError
import com.drarania.auth.result.LoginResult
import com.facebook.AccessToken
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.LoginClient
import com.google.firebase.auth.FirebaseAuth
import config.AuthConfig
import config.Tracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.util.Date

/**
 * Sign-in through the auth SDK: the app's request reaches the Facebook SDK, the SDK's answer (its
 * access token) goes to Firebase (stand-in) and ends as the signed-in profile; logout clears it.
 */
@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {
    private lateinit var activity: Activity

    private companion object {
        /** AuthManager keeps the tracker of its first init for the process, so the record is shared. */
        val events = mutableListOf<Pair<String, Bundle>>()
        val tracker = object : Tracker {
            override fun track(eventName: String, extras: Bundle) {
                events.add(eventName to extras)
            }

            override fun reportUserInvalid(userId: String, error: AuthError) {}
        }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // the manifest's provider that starts the Facebook SDK (Robolectric creates providers on request)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        AuthManager.init(AuthConfig.Builder().setContext(app).setPermissions(arrayListOf("public_profile", "email"))
            .setShowLog(true).build(), tracker)
        // the sign-in state is process-wide: start each test logged out
        if (AuthManager.isLoggedIn()) AuthManager.logout({}, {})
        shadowOf(Looper.getMainLooper()).idle()
        events.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Logs in with Facebook and hands the SDK's answer back as the sign-in activity would. */
    private fun loginWithFacebook(token: String): LoginResult? {
        var result: LoginResult? = null
        var error: AuthError? = null
        AuthManager.login(ProviderType.FACEBOOK, activity, { result = it }, { error = it })
        val started = shadowOf(activity).nextStartedActivityForResult
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!
            .getParcelable<LoginClient.Request>("request")!!
        val accessToken = AccessToken(token, request.applicationId, "fb-user-1", request.permissions,
            null, null, null, Date(System.currentTimeMillis() + 3_600_000), null, null)
        val answer = Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, accessToken))
        AuthManager.onActivityResult(started.requestCode, Activity.RESULT_OK, answer)
        // the answer and the login event come from Firebase's threads
        val deadline = System.currentTimeMillis() + 20000
        while ((result == null && error == null || events.none { it.first == "torsano_user_login" })
            && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNull(error)
        return result
    }

    @Test
    fun facebookAnswerSignsInThroughFirebase() {
        val result = loginWithFacebook("fb-access-token-1")

        assertNotNull(result)
        assertTrue(AuthManager.isLoggedIn())
        val user = AuthManager.getCurrentUser()
        assertEquals("facebook", user.providerId)
        assertEquals(FirebaseAuth.getInstance().currentUser!!.uid, user.id)
        assertTrue(user.firebaseToken.isNotEmpty())
        assertEquals(listOf("facebook"), user.providers.map { it.providerId })
        val login = events.single { it.first == "torsano_user_login" }.second
        assertEquals("true", login.getString("is_succeed"))
        assertEquals("facebook", login.getString("login_provider"))
    }

    @Test
    fun logoutSignsOutOfProviderAndFirebase() {
        loginWithFacebook("fb-access-token-2")
        var done = false

        AuthManager.logout({ done = true }, { throw AssertionError(it.toString()) })
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(done)
        assertFalse(AuthManager.isLoggedIn())
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(AccessToken.getCurrentAccessToken())
        assertEquals("true", events.single { it.first == "torsano_user_logout" }.second.getString("is_succeed"))
    }

    @Test
    fun googleWithoutPlayServicesFailsBeforeAnyRequest() {
        var error: AuthError? = null

        AuthManager.login(ProviderType.GOOGLE, activity, { throw AssertionError("logged in") }, { error = it })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1002, error!!.errorCode)
        assertFalse(AuthManager.isLoggedIn())
        assertEquals("false", events.single { it.first == "torsano_user_login" }.second.getString("is_succeed"))
    }
}
