/*
 * Launches SplashActivity against the stub server and checks where the start flow ends. The
 * outcomes are onboarding, home, the terms screen, and the update or migration dialogs. dialogOn
 * waits for a dialog over the splash, and click presses a button and drains the main looper.
 * resetServer undoes any version or migration setting a test changed on the shared server. The
 * once-a-day tests open the app twice and check that the second launch shows no new dialog.
 */
package com.jalrelix.surveys.scenes.splash

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.NewTosAndPpAdoptionActivity
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.ui.onboarding.OnboardingActivity
import com.jalrelix.surveys.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowServiceManager

/** J1: the launcher's status check and where the start flow ends. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val driver = AppDriver()
    private val state get() = AppDriver.server().state()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun noCredentialService() {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
    }

    @After
    fun resetServer() {
        // Zero thresholds and migration status 0 are the neutral values the other tests expect.
        state.minSupportedAppVersion = 0
        state.minActualAppVersion = 0
        state.migrationStatus = 0
    }

    private fun openApp() = driver.launch(SplashActivity::class.java)

    /**
     * Waits for a showing alert dialog and checks the splash is still current under it.
     */
    private fun dialogOn(splash: SplashActivity): AlertDialog {
        driver.settle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertSame(splash, driver.current)
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun click(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        // Idling the main looper runs whatever the button posted before the assertions look.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun withoutSession_reachesOnboarding() {
        openApp()
        val screen = driver.settle { driver.current is OnboardingActivity }
        assertTrue(screen is OnboardingActivity)
        assertTrue(AppDriver.texts(screen).contains("Continue with email"))
    }

    @Test
    fun withSavedSession_fetchesUserAndReachesHome() {
        val user = driver.signIn()
        val before = driver.current
        // The user field is changed while holding the state's lock, as other tests do.
        synchronized(state) { user.balanceCents = 1234 }
        openApp()
        val screen = driver.settle { driver.current is MainActivity && driver.current !== before }
        assertTrue(screen is MainActivity)
        assertNotSame(before, screen)
        // The 1234 cents stored on the server arrive as a balance of 12.34, which shows the splash
        // fetched the user afresh.
        assertEquals(12.34f, Utils.getSavedUser(app)!!.balance, 0.001f)
    }

    @Test
    fun tosNotAccepted_reachesTosScreen() {
        driver.signIn(tosAccepted = false)
        val before = driver.current
        openApp()
        val screen = driver.settle { driver.current is NewTosAndPpAdoptionActivity && driver.current !== before }
        assertTrue(screen is NewTosAndPpAdoptionActivity)
        assertNotSame(before, screen)
    }

    @Test
    fun unsupportedVersion_blocksWithUpdateOnly() {
        // A minimum of 2 is above this build's version code of 1, so the app is unsupported.
        state.minSupportedAppVersion = 2
        val splash = openApp()
        val dialog = dialogOn(splash)
        assertEquals(app.getString(R.string.update_zap_message_unsupported), shadowOf(dialog).message)
        assertFalse(shadowOf(dialog).isCancelable)
        // Only the positive button is visible and the dialog cannot be cancelled, so update is the
        // only way on.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
        click(dialog, AlertDialog.BUTTON_POSITIVE)
        // Update opens the store page for this package, and the splash stays current.
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        assertSame(splash, driver.current)
    }

    @Test
    fun deprecatedVersion_offersUpdateOnceADay() {
        state.minActualAppVersion = 2
        val dialog = dialogOn(openApp())
        assertEquals(app.getString(R.string.update_zap_message_deprecated), shadowOf(dialog).message)
        // The negative button dismisses the dialog and the flow continues to onboarding.
        click(dialog, AlertDialog.BUTTON_NEGATIVE)
        val first = driver.settle { driver.current is OnboardingActivity }
        assertTrue(first is OnboardingActivity)

        openApp()
        driver.settle { driver.current is OnboardingActivity && driver.current !== first }
        assertTrue(driver.current is OnboardingActivity)
        // The second launch within the day showed no new dialog, since the latest dialog is still
        // the first one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun migrationNotify_showsNoticeOnceADay() {
        state.migrationStatus = 1
        val dialog = dialogOn(openApp())
        assertEquals(app.getString(R.string.migration_pre_notify_message), shadowOf(dialog).message)
        // Confirming the notice lets the flow go on. Its shown time is what suppresses the second
        // one.
        click(dialog, AlertDialog.BUTTON_POSITIVE)
        val first = driver.settle { driver.current is OnboardingActivity }
        assertTrue(first is OnboardingActivity)

        openApp()
        driver.settle { driver.current is OnboardingActivity && driver.current !== first }
        assertTrue(driver.current is OnboardingActivity)
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog())
    }
}
