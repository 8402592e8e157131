/*
 * Signs a user in and checks what the app reported to the stub server. The time zone must also
 * match the locally saved user. The device map must carry the seeded ANDROID_ID, an appsFlyerId
 * entry and the app's version name.
 */
package com.jalrelix.surveys.ui.home

import android.provider.Settings
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DeviceReportingTest {
    @get:Rule
    val driver = AppDriver()

    @Test
    fun homeReportsTimezoneAndDevice() {
        val app = RuntimeEnvironment.getApplication()
        // A device always has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val user = driver.signIn()
        // Both values reach the server after sign-in, not during it, so settle polls until the
        // timezone and the deviceId key are both present before any assertion runs.
        driver.settle { user.timezone != null && user.device.containsKey("deviceId") }
        assertEquals(TimeZone.getDefault().id, user.timezone)
        assertEquals(TimeZone.getDefault().id, Utils.getSavedUser(app)!!.timezone)
        assertEquals("a1b2c3d4e5f60718", user.device["deviceId"])
        assertNotNull(user.device["appsFlyerId"])
        assertEquals(Utils.getAppVersionName(app), user.device["appVersion"])
    }
}
