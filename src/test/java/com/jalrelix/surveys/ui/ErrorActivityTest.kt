/*
 * Checks the error screen: which error leads there, the text and Retry button each error type
 * shows, and what Log out and Retry do. The tests reach it through a locked user, a migration in
 * progress during sign-in or on a refresh from home, and direct launches for each type value.
 * resetServer restores the version and migration settings on the shared server.
 */
package com.jalrelix.surveys.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.scenes.splash.SplashActivity
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.ui.onboarding.OnboardingActivity
import com.jalrelix.surveys.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** J10: the error screens the app opens, and what Log out and Retry do there. */
@RunWith(RobolectricTestRunner::class)
class ErrorActivityTest {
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
        state.minSupportedAppVersion = 0
        state.migrationStatus = 0
    }

    @Test
    fun lockedUser_seesLockedScreenAndLogsOut() {
        val user = driver.signIn()
        // The lock is set after sign-in, so the next launch's user fetch meets it.
        synchronized(state) { user.locked = "fraud" }
        driver.launch(SplashActivity::class.java)
        val error = driver.settle { driver.current is ErrorActivity }
        assertTrue(error is ErrorActivity)
        assertTrue(AppDriver.texts(error).contains(app.getString(R.string.error_user_locked)))
        // The locked screen offers no Retry.
        assertEquals(View.GONE, driver.view<View>(R.id.btnRetry).visibility)

        driver.click(R.id.btnLogout)
        assertTrue(driver.settle { driver.current is OnboardingActivity } is OnboardingActivity)
        assertFalse(Utils.getPreferenceBoolean(app, R.string.pref_key_login_status))
    }

    @Test
    fun migrationInProgress_showsMaintenanceAndRetryAsksTheStatusAgain() {
        // Migration is on before sign-in, so the sign-in flow itself ends on maintenance, allowed
        // up to 15 s.
        state.migrationStatus = 3
        driver.signIn()
        val error = driver.settle(15000) { driver.current is ErrorActivity }
        assertTrue(error is ErrorActivity)
        assertEquals(ErrorActivity.ERROR_MIGRATION_IN_PROGRESS, error.intent.getIntExtra(ErrorActivity.BUNDLE_KEY, -1))
        assertTrue(AppDriver.texts(error).contains(app.getString(R.string.maintenance_title)))

        // Retry asks for the status again. Now the version is unsupported, so the blocking dialog
        // appears over the error screen.
        state.minSupportedAppVersion = 2
        driver.click(R.id.btnRetry)
        driver.settle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.update_zap_message_unsupported), shadowOf(dialog).message)
        assertFalse(shadowOf(dialog).isCancelable)
        assertTrue(driver.current is ErrorActivity)
    }

    @Test
    fun migrationAtCutOver_theNextCallFromHomeOpensMaintenance() {
        driver.signIn()
        val main = driver.settle { driver.current is MainActivity } as MainActivity
        state.migrationStatus = 3
        // The refresh listener is private. Calling it directly acts as a pull-to-refresh, which
        // makes the next call from home.
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val error = driver.settle { driver.current is ErrorActivity }
        assertEquals(ErrorActivity.ERROR_MIGRATION_IN_PROGRESS, error.intent.getIntExtra(ErrorActivity.BUNDLE_KEY, -1))
    }

    /** The error mapping: title, text and Retry per type; Retry on the generic error runs the start flow again. */
    @Test
    fun eachTypeShowsItsTextAndRetry() {
        // A list index is the type value put in the extra. Each entry holds the title, the text
        // and whether Retry is visible.
        val expected = listOf(
            Triple(R.string.whoops, R.string.error_other, true),
            Triple(R.string.whoops, R.string.error_user_locked, false),
            Triple(R.string.whoops, R.string.error_refresh_token, false),
            Triple(R.string.maintenance_title, R.string.error_migration_in_progress, true),
        )
        expected.forEachIndexed { type, (title, text, retry) ->
            val screen = driver.launch(ErrorActivity::class.java,
                Intent(app, ErrorActivity::class.java).putExtra(ErrorActivity.BUNDLE_KEY, type))
            val texts = AppDriver.texts(screen)
            assertTrue("type $type", texts.contains(app.getString(title)) && texts.contains(app.getString(text)))
            assertEquals("type $type", retry, driver.view<View>(R.id.btnRetry).visibility == View.VISIBLE)
        }

        // Launched with no extra, the screen acts as the generic error, whose Retry is visible.
        driver.launch(ErrorActivity::class.java)
        driver.click(R.id.btnRetry)
        assertTrue(driver.settle { driver.current is OnboardingActivity } is OnboardingActivity)
        // Retry started a splash flagged as an app launch, unlike the foreground re-check.
        assertTrue(driver.activities.any { it is SplashActivity && it.intent.getBooleanExtra(SplashActivity.APP_LAUNCH_FLAG, false) })
    }
}
