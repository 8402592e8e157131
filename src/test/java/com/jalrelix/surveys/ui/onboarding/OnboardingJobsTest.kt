/*
 * Runs the sign-up, sign-in, Facebook and Google paths from Onboarding to Home. Each test opens
 * Onboarding with openOnboarding, taps and types through AppDriver as a user would, and waits up
 * to 30 seconds for MainActivity. It then checks the account the server recorded in its state and
 * what the app saved in preferences, such as the login method. The social paths take the account's
 * email from system properties set before the screen opens, and clearAccounts removes them after
 * each test so none carries over into the next.
 */
package com.jalrelix.surveys.ui.onboarding

import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.AppDriver.Companion.PASSWORD
import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J3–J6: sign up, sign in, Facebook and Google, from Onboarding to Home, as a user does it. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobsTest {
    @get:Rule
    val d = AppDriver()
    /**
     * A getter, so each use reads the state of the server current at that moment rather than one
     * captured at construction.
     */
    private val state get() = AppDriver.server().state()

    @After
    fun clearAccounts() {
        System.clearProperty("stub.facebook.email")
        System.clearProperty("stub.google.email")
    }

    private fun loginMethod() = Utils.getPreferenceString(d.current, R.string.pref_key_login_method)

    private fun reachesHome() {
        d.settle(30000) { d.current is MainActivity }
        assertTrue(d.current is MainActivity)
    }

    @Test
    fun signUpWithEmailOpensHome() {
        d.openOnboarding()
        // The ToS/PP switch has to be on before any continue button starts a sign-up.
        d.click(R.id.tosppSwitch)
        d.click(R.id.continueWithEmailButton)
        val email = AppDriver.uniqueEmail()
        d.type(R.id.email_edit, email)
        d.type(R.id.password_edit, PASSWORD)
        d.type(R.id.confirm_pwd_edit, PASSWORD)
        d.click(R.id.continueBtn)
        reachesHome()

        val user = state.user(email)
        assertEquals(PASSWORD, user.password)
        // A positive date shows that the switch's acceptance reached the server with the sign-up.
        assertTrue(user.tosAcceptedDate > 0)
        assertEquals(d.current.getString(R.string.pref_key_login_method_private), loginMethod())
        // Sign-up turns the daily notification preference on.
        assertTrue(Utils.getPreferenceBoolean(d.current, R.string.pref_key_daily_notification))
    }

    @Test
    fun signInWithEmailOpensHomeWithAServerSession() {
        val user = state.addUser(AppDriver.uniqueEmail(), PASSWORD, true)
        d.openOnboarding()
        d.click(R.id.login_text)
        d.type(R.id.email_edit, user.email)
        d.type(R.id.password_edit, PASSWORD)
        d.click(R.id.continueBtn)
        reachesHome()

        // assertSame shows that the saved access token is one the server resolves to this very
        // user object, not merely a valid token.
        assertSame(user, state.auth("Bearer " + Utils.getSavedToken(d.current).access_token))
        assertEquals(user.id, Utils.getSavedUser(d.current)!!.id)
    }

    @Test
    fun continueWithFacebookCreatesTheAccountAndOpensHome() {
        val email = AppDriver.uniqueEmail()
        // Set before the tap so the Facebook sign-in answers with this email.
        System.setProperty("stub.facebook.email", email)
        d.openOnboarding()
        d.click(R.id.tosppSwitch)
        d.click(R.id.facebookButton)
        reachesHome()

        val user = state.user(email)
        // An account made through a social sign-in has no password on the server.
        assertNull(user.password)
        assertTrue(user.tosAcceptedDate > 0)
        assertEquals(d.current.getString(R.string.pref_key_login_method_facebook), loginMethod())
    }

    @Test
    fun continueWithGoogleCreatesTheAccountAndOpensHome() {
        val email = AppDriver.uniqueEmail()
        System.setProperty("stub.google.email", email)
        d.openOnboarding()
        d.click(R.id.tosppSwitch)
        d.click(R.id.googleButton)
        reachesHome()

        assertTrue(state.user(email).tosAcceptedDate > 0)
        assertEquals(d.current.getString(R.string.pref_key_login_method_google), loginMethod())
    }

    @Test
    fun cancelledSocialSignInStaysOnOnboarding() {
        // With no email property set, the Facebook sign-in below reports a cancellation.
        val screen = d.openOnboarding()
        d.click(R.id.tosppSwitch)
        d.click(R.id.facebookButton)
        d.settle(2000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.signup_cancelled), ShadowToast.getTextOfLatestToast())

        // No Google account: the authorized-only request and its all-accounts retry both find none.
        d.click(R.id.googleButton)
        // Waits for this exact text, because the cancellation toast stays the latest one until the
        // Google error replaces it.
        d.settle(3000) { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.error_unknown) }
        assertEquals(screen.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast())
        assertSame(screen, d.current)
        // The button stays activated, since the failure leaves the switch on and the screen ready
        // for another try.
        assertTrue(d.view<android.view.View>(R.id.googleButton).isActivated)
    }
}
