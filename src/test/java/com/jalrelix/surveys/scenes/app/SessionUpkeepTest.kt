/*
 * Plays out session upkeep as the user sees it. The cases are an expired token refreshed on
 * launch, a refused refresh leading to the session-expired screen and logout, an unreachable
 * server, and a token refreshed just before a call. expireSession sets up the expired state on
 * both the server and the device. Each test then opens the splash and waits for the screen it
 * should reach. In the server-down test, the finally block brings a server back for the tests that
 * follow.
 */
package com.jalrelix.surveys.scenes.app

import android.content.Context
import android.widget.TextView
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.scenes.splash.SplashActivity
import com.jalrelix.surveys.ui.ErrorActivity
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.ui.onboarding.OnboardingActivity
import com.jalrelix.surveys.utils.AuthenticationManager
import com.jalrelix.surveys.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowServiceManager

/** J40 as the user sees it: an expired session, a refused refresh, the server down. */
@RunWith(RobolectricTestRunner::class)
class SessionUpkeepTest {
    @get:Rule
    val driver = AppDriver()
    /**
     * This is a getter, so each use reads the server in place at that moment, which matters after
     * serverDown_showsConnectivitySnackbar stops it.
     */
    private val state get() = AppDriver.server().state()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun noCredentialService() {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
    }

    /** The session after a long time away: the server and the app both see the access token expired. */
    private fun expireSession(refreshToken: String? = null) {
        // Expires the session on both sides. The server rejects the token, and the stored expiry
        // moves 60 s into the past, so the app sees it as expired too.
        state.expireAccessTokens()
        val token = Utils.getSavedToken(app)
        token.expiration_token = System.currentTimeMillis() / 1000 - 60
        // An unknown refresh token makes the refresh fail.
        if (refreshToken != null) token.refresh_token = refreshToken
        Utils.saveToken(app, token)
    }

    @Test
    fun openedWithExpiredSession_stillReachesHome() {
        val user = driver.signIn()
        val before = driver.current
        val old = Utils.getSavedToken(app).access_token
        expireSession()
        driver.launch(SplashActivity::class.java)
        // The sign-in already left a MainActivity. Waiting for a different instance proves the new
        // launch got through.
        val screen = driver.settle { driver.current is MainActivity && driver.current !== before }
        assertTrue(screen is MainActivity)
        val token = Utils.getSavedToken(app)
        assertNotEquals(old, token.access_token)
        // The server resolves the new bearer token to the same user.
        assertEquals(user.id, state.auth("Bearer " + token.access_token).id)
    }

    @Test
    fun refusedRefresh_showsSessionExpiredThenLogsOutToOnboarding() {
        driver.signIn()
        expireSession(refreshToken = "rt-revoked")
        driver.launch(SplashActivity::class.java)
        val error = driver.settle { driver.current is ErrorActivity }
        assertTrue(error is ErrorActivity)
        // The error_refresh_token text marks the session-expired form of the error screen.
        assertTrue(AppDriver.texts(error).contains(app.getString(R.string.error_refresh_token)))

        driver.click(R.id.btnLogout)
        val screen = driver.settle { driver.current is OnboardingActivity }
        assertTrue(screen is OnboardingActivity)
        assertFalse(Utils.getPreferenceBoolean(app, R.string.pref_key_login_status))
        // After logout, neither the login flag nor the saved token remains valid.
        assertFalse(Utils.isTokenValid(Utils.getSavedToken(app)))
    }

    @Test
    fun serverDown_showsConnectivitySnackbar() {
        // AppDriver's private running field is read here so that the finally block can clear it.
        val running = AppDriver::class.java.getDeclaredField("running").apply { isAccessible = true }
        AppDriver.server().stop()
        try {
            val splash = driver.launch(SplashActivity::class.java)
            driver.settle { splash.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
            val text = splash.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            assertEquals(app.getString(R.string.error_network_connectivity), text?.text?.toString())
            // With no server, the splash shows the snackbar and stays current.
            assertSame(splash, driver.current)
        } finally {
            // Clearing the field and then calling server() brings a server up again for later
            // tests, even if an assertion failed.
            running.set(null, null)
            AppDriver.server()
        }
    }

    @Test
    fun tokenExpiringNowIsRefreshedBeforeTheCall() {
        driver.signIn()
        val now = System.currentTimeMillis() / 1000
        val token = Utils.getSavedToken(app)
        // With 60 s left, the token counts as valid and comes back unchanged.
        token.expiration_token = now + 60
        Utils.saveToken(app, token)
        assertEquals(token.access_token, AuthenticationManager.getAccessToken(app, 5000))

        // An expiry equal to now is due, so the call refreshes first and returns a different
        // token.
        token.expiration_token = System.currentTimeMillis() / 1000
        Utils.saveToken(app, token)
        val fresh = AuthenticationManager.getAccessToken(app, 5000)
        assertNotEquals(token.access_token, fresh)
        // The new expiry is now plus the server's lifetime. With the default 3600 s, that passes
        // now + 3000.
        assertTrue(Utils.getSavedToken(app).expiration_token > now + 3000)
    }
}
