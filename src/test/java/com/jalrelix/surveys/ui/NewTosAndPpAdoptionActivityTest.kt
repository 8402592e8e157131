/*
 * Robolectric tests of the screen shown after sign-in to a user who has not yet accepted the
 * current terms and privacy policy. For a US user no opt-in switches are shown and Continue is
 * enabled at once, leading to Home. Outside the US, Continue is enabled only while both the terms
 * switch and the privacy switch are on. The server-side user record is checked to see whether
 * acceptance was saved.
 */
package com.jalrelix.surveys.ui

import android.provider.Settings
import android.view.View
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J9: a user whose ToS isn't accepted lands on the adoption screen, accepts, and goes on to Home. */
@RunWith(RobolectricTestRunner::class)
class NewTosAndPpAdoptionActivityTest {
    @get:Rule
    val d = AppDriver()
    private val continueButton get() = d.view<View>(R.id.btnContinueEarning)

    @Before
    fun device() {
        val app = RuntimeEnvironment.getApplication()
        // Gives the device a fixed ANDROID_ID before each test, so the app reads a non-null device
        // identifier.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    @Test
    fun acceptingTheNewTermsSavesThemAndOpensHome() {
        // Signing in with tosAccepted = false makes the app route to the adoption screen instead
        // of Home.
        val user = d.signIn(tosAccepted = false)
        assertTrue(d.current is NewTosAndPpAdoptionActivity)
        // A US user needs no switches.
        assertEquals(View.GONE, d.view<View>(R.id.optInLayout).visibility)
        assertTrue(continueButton.isEnabled)

        d.click(R.id.btnContinueEarning)
        d.settle(20000) { d.current is MainActivity }
        assertTrue(d.current is MainActivity)
        // user is the live server record, so a nonzero tosAcceptedDate shows that accepting
        // reached the server.
        assertTrue(user.tosAcceptedDate > 0)
    }

    @Test
    fun outsideTheUsBothSwitchesEnableContinue() {
        // The French locale qualifier takes the user outside the US, which makes the opt-in
        // switches appear.
        RuntimeEnvironment.setQualifiers("fr-rFR")
        val user = d.signIn(tosAccepted = false)
        assertEquals(View.VISIBLE, d.view<View>(R.id.optInLayout).visibility)
        assertFalse(continueButton.isEnabled)

        d.click(R.id.tosSwitch)
        assertFalse(continueButton.isEnabled)
        d.click(R.id.ppSwitch)
        // Enabling after the second switch may happen later than the click, so the test waits up
        // to 3000 for it.
        d.settle(3000) { continueButton.isEnabled }
        assertTrue(continueButton.isEnabled)

        // Turning one switch back off disables Continue again, and nothing has been saved to the
        // server.
        d.click(R.id.tosSwitch)
        assertFalse(continueButton.isEnabled)
        assertEquals(0L, user.tosAcceptedDate)
    }
}
