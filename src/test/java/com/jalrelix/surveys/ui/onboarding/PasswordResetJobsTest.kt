/*
 * Drives the forgot-password screen, reached from the login form, and the reset screen, reached
 * through the mailed link, checking toasts, views and the server's mails and codes. openMailedLink
 * takes the link from the server's recorded mails and resolves it as a browsable VIEW intent
 * against the manifest, so the tests also prove that the link reaches ResetPasswordActivity.
 * Whether a password took effect is checked with signInWorks, which asks the server for a token,
 * once with the new password and once with the old.
 */
package com.jalrelix.surveys.ui.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.google.gson.JsonObject
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.AppDriver.Companion.PASSWORD
import com.jalrelix.surveys.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J7 forgot password (from the login form) and J8 reset password (from the mailed VIEW link). */
@RunWith(RobolectricTestRunner::class)
class PasswordResetJobsTest {
    @get:Rule
    val d = AppDriver()
    private val state get() = AppDriver.server().state()

    /**
     * Opens Onboarding, then the login form, then its forgot-password link. The cast fails if
     * settle ends on another screen.
     */
    private fun openForgotPassword(): ForgotPasswordActivity {
        d.openOnboarding()
        d.click(R.id.login_text)
        d.click(R.id.forgotPasswordText)
        return d.settle { d.current is ForgotPasswordActivity } as ForgotPasswordActivity
    }

    private fun requestLink(screen: ForgotPasswordActivity, email: String) {
        d.type(R.id.emailEdit, email)
        d.click(R.id.resetPasswdBtn)
        // Waits up to five seconds for the first toast, which both the success path and the error
        // path show.
        d.settle(5000) { ShadowToast.getTextOfLatestToast() != null }
    }

    /** The link of the last reset mail, opened as the system would: resolved through the manifest's intent filters. */
    private fun openMailedLink(email: String, code: String? = null): ResetPasswordActivity {
        // last throws NoSuchElementException when no reset mail went to the email, so this may be
        // called only after a reset was requested.
        var link = state.mails.last { it.to == email && it.kind == "reset-password" }.link
        // With a code given, the query is rebuilt with that code and the email, keeping the link's
        // scheme, host and path.
        if (code != null) link = Uri.parse(link).buildUpon().clearQuery().appendQueryParameter("code", code).appendQueryParameter("email", email).toString()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity matches the intent against the manifest's filters, so the assertion
        // proves that the link itself, not an explicit class, selects the reset screen.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertEquals(ResetPasswordActivity::class.java.name, target!!.activityInfo.name)
        // The resolved component is set on the intent so the launched activity receives the link's
        // data.
        return d.launch(ResetPasswordActivity::class.java, intent.setClassName(target.activityInfo.packageName, target.activityInfo.name))
    }

    /**
     * Any RuntimeException from the token request counts as a failed sign-in, as does an answer
     * without access_token.
     */
    private fun signInWorks(email: String, password: String): Boolean = try {
        AppDriver.token(linkedMapOf("username" to email, "password" to password, "grant_type" to "password")).has("access_token")
    } catch (e: RuntimeException) {
        false
    }

    @Test
    fun forgotPasswordSendsTheResetLink() {
        val user = state.addUser(AppDriver.uniqueEmail(), PASSWORD, true)
        val screen = openForgotPassword()
        requestLink(screen, user.email)

        assertEquals(screen.getString(R.string.email_reset_password), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.resetLinkHintText).visibility)
        // The server recorded a reset code for the email.
        assertNotNull(state.lastCode(user.email, "reset-password"))
    }

    @Test
    fun forgotPasswordRefusesAnEmptyOrUnknownEmail() {
        val screen = openForgotPassword()
        // The button is disabled while the email field is empty.
        assertFalse(screen.findViewById<View>(R.id.resetPasswdBtn).isEnabled)

        val unknown = AppDriver.uniqueEmail()
        requestLink(screen, unknown)
        // An unknown email draws the server error, keeps the form on screen and creates no code.
        assertEquals(screen.getString(R.string.error_server_response), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.forgotPasswdContainer).visibility)
        assertNull(state.lastCode(unknown, "reset-password"))
    }

    @Test
    fun resetLinkSetsTheNewPassword() {
        val user = state.addUser(AppDriver.uniqueEmail(), PASSWORD, true)
        // The reset is requested on the server directly, so only the mail's link is under test
        // here.
        state.forgotPassword(user.email)
        val screen = openMailedLink(user.email)
        d.type(R.id.newPassword, "Fresh9876")
        d.type(R.id.confirmNewPassword, "Fresh9876")
        // The screen is the app's only one here and closes itself: pumped without AppDriver.settle, which needs a live one.
        screen.findViewById<View>(R.id.resetPasswordButton).performClick()
        // Sets a five-second limit. Each pass advances the main looper by 100 ms and sleeps 20 ms
        // so that work on other threads can post back.
        val end = System.currentTimeMillis() + 5000
        while (!screen.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        assertEquals(screen.getString(R.string.password_reset_success), ShadowToast.getTextOfLatestToast())
        // The new password signs in, and the old one no longer does.
        assertTrue(signInWorks(user.email, "Fresh9876"))
        assertFalse(signInWorks(user.email, PASSWORD))
    }

    @Test
    fun resetLinkWithABadCodeShowsTheError() {
        val user = state.addUser(AppDriver.uniqueEmail(), PASSWORD, true)
        state.forgotPassword(user.email)
        // Uses the mail's link with its code replaced by bad.
        val screen = openMailedLink(user.email, code = "bad")
        d.type(R.id.newPassword, "Fresh9876")
        d.type(R.id.confirmNewPassword, "Fresh9876")
        d.click(R.id.resetPasswordButton)
        d.settle(5000) { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(screen.getString(R.string.password_reset_fail), ShadowToast.getTextOfLatestToast())
        // On failure the screen stays open with its button enabled, and the old password still
        // works.
        assertFalse(screen.isFinishing)
        assertTrue(screen.findViewById<View>(R.id.resetPasswordButton).isEnabled)
        assertTrue(signInWorks(user.email, PASSWORD))
    }
}
