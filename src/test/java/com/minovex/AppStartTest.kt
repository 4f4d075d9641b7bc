package com.minovex

import com.google.firebase.FirebaseApp
import com.minovex.base.baseutils.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun manifestApplicationRunsItsStart() {
        // Robolectric creates the manifest's application and runs its onCreate before the test.
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.instance())
        // What the start opens: SharedPrefs (MainApplication; reading it throws before) and Firebase
        // (App.onCreate).
        assertEquals(-1L, SharedPrefs.getLong("never_written", -1L))
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
    }
}
