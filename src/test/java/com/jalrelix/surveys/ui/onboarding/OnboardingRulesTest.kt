/*
 * Checks the rules that gate onboarding: the ToS/PP switch that must be on before any sign-in
 * button acts, the email and password checks in InputValidityUtils, and the messages the forms
 * show for local and server errors. The UI tests open Onboarding with openOnboarding and drive it
 * through AppDriver. After each action they check both the screen and the server's state, so a
 * rule broken on screen must also leave nothing recorded. emailAndPasswordRules calls the
 * validator directly with the application context, with no screen.
 */
package com.jalrelix.surveys.ui.onboarding

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.AppDriver.Companion.PASSWORD
import com.jalrelix.surveys.R
import com.jalrelix.surveys.utils.InputValidityUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The rules the onboarding jobs rest on: the ToS/PP switch gate, the input rules, the server errors' messages. */
@RunWith(RobolectricTestRunner::class)
class OnboardingRulesTest {
    @get:Rule
    val d = AppDriver()
    private val state get() = AppDriver.server().state()

    @After
    fun clearAccounts() {
        System.clearProperty("stub.facebook.email")
    }

    @Test
    fun buttonsShakeAndStartNothingUntilTheSwitchIsOn() {
        val email = AppDriver.uniqueEmail()
        // A Facebook email is set so that, if a tap slipped past the switch, an account would
        // appear on the server and the null check below would fail.
        System.setProperty("stub.facebook.email", email)
        val screen = d.openOnboarding()
        for (id in listOf(R.id.googleButton, R.id.facebookButton, R.id.continueWithEmailButton)) {
            // Clearing the container's animation first makes the non-null check below prove that
            // this tap started a new shake.
            d.view<View>(R.id.tosppContainer).clearAnimation()
            d.view<View>(id).performClick()
            assertNotNull(d.view<View>(R.id.tosppContainer).animation)
            d.settle(300)
            assertFalse(d.view<View>(id).isActivated)
        }
        // A further second gives any sign-in started by the taps time to show itself before the
        // screen, the hidden email form, the server and the toasts are checked.
        d.settle(1000)
        assertSame(screen, d.current)
        assertEquals(View.GONE, d.view<View>(R.id.signupWithEmailLayout).visibility)
        assertNull(state.user(email))
        assertNull(ShadowToast.getTextOfLatestToast())

        // Turning the switch on activates the buttons, and turning it off deactivates them again.
        d.click(R.id.tosppSwitch)
        assertTrue(d.view<View>(R.id.facebookButton).isActivated)
        d.click(R.id.tosppSwitch)
        assertFalse(d.view<View>(R.id.facebookButton).isActivated)
    }

    @Test
    fun emailAndPasswordRules() {
        val ctx = RuntimeEnvironment.getApplication()
        // A plus sign in the local part, a domain without a dot and a space are all refused.
        assertTrue(InputValidityUtils.isEmailValid("jane.doe@example.com"))
        assertTrue(InputValidityUtils.isEmailValid("jane@mail.example.co.uk"))
        assertFalse(InputValidityUtils.isEmailValid("jane+tag@example.com"))
        assertFalse(InputValidityUtils.isEmailValid("jane@example"))
        assertFalse(InputValidityUtils.isEmailValid("jane example.com"))

        val rules = mapOf(
            "Ab1" to R.string.error_invalid_password_too_short,
            "20240607" to R.string.error_invalid_password_non_digit_symbols,
            "zzzzzzzz" to R.string.error_invalid_password_different_symbols,
            "PassWord" to R.string.error_invalid_password_not_trivial,
            "myJANE77" to R.string.error_invalid_password_username_as_password,
            "abcdefg" to R.string.error_invalid_password_not_continuous_sequence,
        )
        for ((password, message) in rules) {
            // The password is passed as the assertion's message, so a failing entry names itself.
            assertEquals(password, ctx.getString(message), InputValidityUtils.getPasswordErrorIfExists(ctx, password, "jane@example.com"))
        }
        // The descending gfedcba passes where the ascending abcdefg fails, so only ascending runs
        // count as a sequence; null means no rule is broken.
        assertNull(InputValidityUtils.getPasswordErrorIfExists(ctx, "gfedcba", "jane@example.com"))
    }

    @Test
    fun signUpFormShowsTheFirstBrokenRuleAndSendsNothing() {
        val screen = d.openOnboarding()
        d.click(R.id.tosppSwitch)
        d.click(R.id.continueWithEmailButton)
        val email = AppDriver.uniqueEmail()
        d.type(R.id.email_edit, email)
        // Both fields match, so the only error is the password rule, and it is shown on the
        // confirm field's layout.
        d.type(R.id.password_edit, "abcdef")
        d.type(R.id.confirm_pwd_edit, "abcdef")
        d.click(R.id.continueBtn)
        assertEquals(screen.getString(R.string.error_invalid_password_not_continuous_sequence),
            d.view<TextInputLayout>(R.id.confirmPasswordInputLayout).error)

        d.type(R.id.password_edit, PASSWORD)
        // A password that passes every rule but differs from its confirmation gives the mismatch
        // error on the same layout.
        d.type(R.id.confirm_pwd_edit, PASSWORD + "x")
        d.click(R.id.continueBtn)
        assertEquals(screen.getString(R.string.error_invalid_password_mismatch), d.view<TextInputLayout>(R.id.confirmPasswordInputLayout).error)
        // After a pause, no user exists for the email, because neither attempt reached the server.
        d.settle(1500)
        assertNull(state.user(email))
    }

    @Test
    fun serverErrorsShowTheirMessages() {
        // An existing account, so signing up with its email draws the server's in-use error.
        val taken = state.addUser(AppDriver.uniqueEmail(), PASSWORD, true)
        val screen = d.openOnboarding()
        d.click(R.id.tosppSwitch)
        d.click(R.id.continueWithEmailButton)
        d.type(R.id.email_edit, taken.email)
        d.type(R.id.password_edit, "Another42")
        d.type(R.id.confirm_pwd_edit, "Another42")
        d.click(R.id.continueBtn)
        d.settle(5000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.error_email_already_in_use), ShadowToast.getTextOfLatestToast())

        // Now as a sign-in with the wrong password (the server's invalid_grant, EmailAuthException).
        d.click(R.id.switchBtn)
        // Lets the form switch to sign-in. The fields keep the typed email and Another42, which is
        // not the account's password.
        d.settle(1000)
        d.click(R.id.continueBtn)
        // Waits for the sign-in's own message, because the sign-up toast stays the latest one
        // until it is replaced.
        d.settle(5000) { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.wrong_user_or_pass) }
        assertEquals(screen.getString(R.string.wrong_user_or_pass), ShadowToast.getTextOfLatestToast())
        assertSame(screen, d.current)
        // The refused attempts left the stored password unchanged.
        assertEquals(PASSWORD, taken.password)
    }
}
