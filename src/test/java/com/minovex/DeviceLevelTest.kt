/*
 * Checks App's screen-based choices under Robolectric qualifiers. Screen sizes normal, large and
 * xlarge map to the levels phone, small and large, and to the first, second and third of three
 * values. Portrait picks the first of two values and landscape the second.
 */
package com.minovex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceLevelTest {

    @Test
    fun screenLayoutSelectsLevelAndSizes() {
        RuntimeEnvironment.setQualifiers("normal")
        assertEquals("phone", App.resolveDeviceLevel())
        assertFalse(App.isTablet())
        assertEquals(70, App.pickByDeviceLevel(70, 105, 129))

        RuntimeEnvironment.setQualifiers("large")
        assertEquals("small", App.resolveDeviceLevel())
        // A large screen already counts as a tablet.
        assertTrue(App.isTablet())
        assertEquals(105, App.pickByDeviceLevel(70, 105, 129))

        RuntimeEnvironment.setQualifiers("xlarge")
        assertEquals("large", App.resolveDeviceLevel())
        assertEquals(129, App.pickByDeviceLevel(70, 105, 129))
    }

    @Test
    fun orientationSelectsBetweenTwoValues() {
        RuntimeEnvironment.setQualifiers("port")
        assertEquals(560, App.pickByOrientation(560, 800))
        RuntimeEnvironment.setQualifiers("land")
        assertEquals(800, App.pickByOrientation(560, 800))
    }
}
