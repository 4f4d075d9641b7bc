package com.minovex

import com.minovex.base.baseutils.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun manifestApplicationStartsAndOpensSharedPrefs() {
        // Robolectric creates the manifest's application and runs its onCreate before the test.
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.instance())

        SharedPrefs.putInt("launch_count", 3)
        SharedPrefs.putString("last_login_method", "google")
        assertEquals(3, SharedPrefs.getInt("launch_count", 0))
        assertEquals("google", SharedPrefs.getString("last_login_method"))
        assertEquals(-1L, SharedPrefs.getLong("never_written", -1L))
    }
}
