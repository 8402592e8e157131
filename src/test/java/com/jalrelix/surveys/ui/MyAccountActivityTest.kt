/*
 * Robolectric tests that drive the account screens through AppDriver as a user would, then check
 * both the UI and the stub server's stored state. Each test signs in first. It then reaches the
 * account screen through the bottom navigation and the account-settings entry, or launches the
 * change-password screen directly. Password change, per-field error display, account deletion and
 * Google logout are covered. The last two need confirm() to be called right after the click that
 * opens their confirmation dialog.
 */
package com.jalrelix.surveys.ui

import android.app.AlertDialog
import android.content.Context
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.onboarding.OnboardingActivity
import com.jalrelix.surveys.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyAccountActivityTest {
    @get:Rule
    val driver = AppDriver()
    /**
     * Stub server state, read after each action to check what the server really stored, not just
     * what the screen shows.
     */
    private val state = AppDriver.server().state()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun noCredentialService() {
        // Runs before every test and marks the platform credential service as unavailable, so the
        // app runs as on a device without it.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
    }

    private fun openMyAccount(): MyAccountActivity {
        // Setting selectedItemId fires the navigation listener just as a tap on the More tab
        // would; the account-settings entry only exists once that tab's content is shown, hence
        // the wait that follows.
        driver.current.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_more
        driver.settle(2000) { driver.current.findViewById<android.view.View>(R.id.account_settings) != null }
        driver.click(R.id.account_settings)
        driver.settle { driver.current is MyAccountActivity }
        return driver.current as MyAccountActivity
    }

    private fun confirm() {
        // Presses the positive button of whichever AlertDialog was shown last, so it must follow
        // the click that opens the dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun changePasswordFromMyAccount() {
        val user = driver.signIn()
        openMyAccount()
        // The account screen shows the signed-in e-mail prefixed with ": ".
        assertEquals(": ${user.email}", driver.view<TextView>(R.id.accountEmailText).text.toString())
        driver.click(R.id.changePasswdItem)
        driver.settle { driver.current is ChangePasswordActivity }
        val screen = driver.current
        driver.type(R.id.oldPassword, AppDriver.PASSWORD)
        driver.type(R.id.newPassword, "Another5678")
        driver.type(R.id.confirmNewPassword, "Another5678")
        driver.click(R.id.changePasswordButton)
        // The screen reference was taken before the click, so isFinishing is checked on the
        // change-password activity even after driver.current has moved back.
        driver.settle { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(app.getString(R.string.password_changed_successfully), ShadowToast.getTextOfLatestToast())
        // The new password must have reached the server, not only closed the screen.
        assertEquals("Another5678", state.user(user.email).password)
    }

    @Test
    fun passwordChangeErrorsLandOnTheirFields() {
        val user = driver.signIn()
        // Launched directly, without going through the account screen, since only the error
        // handling is under test here.
        val screen = driver.launch(ChangePasswordActivity::class.java)
        driver.type(R.id.oldPassword, "Wrong0000")
        driver.type(R.id.newPassword, "Another5678")
        driver.type(R.id.confirmNewPassword, "Another5678")
        driver.click(R.id.changePasswordButton)
        driver.settle { driver.view<TextView>(R.id.oldPassword).error != null }
        assertEquals(ChangePasswordActivity.INCORRECT_PASSWORD, driver.view<TextView>(R.id.oldPassword).error)
        // After a rejected old password the button is enabled again, so the user can correct the
        // field and retry.
        assertTrue(driver.view<android.view.View>(R.id.changePasswordButton).isEnabled)

        driver.type(R.id.oldPassword, AppDriver.PASSWORD)
        driver.type(R.id.newPassword, "short")
        driver.type(R.id.confirmNewPassword, "short")
        driver.click(R.id.changePasswordButton)
        driver.settle { driver.view<TextView>(R.id.newPassword).error != null }
        // The second attempt clears the earlier old-password error; the too-short new password is
        // reported with VALIDATION_ERROR on the confirm field, and the screen stays open.
        assertNull(driver.view<TextView>(R.id.oldPassword).error)
        assertEquals(ChangePasswordActivity.VALIDATION_ERROR, driver.view<TextView>(R.id.confirmNewPassword).error)
        assertTrue(!screen.isFinishing)
        // Neither failed attempt changed the password on the server.
        assertEquals(AppDriver.PASSWORD, state.user(user.email).password)
    }

    @Test
    fun deleteAccountRemovesTheUserAndReturnsToOnboarding() {
        val user = driver.signIn()
        openMyAccount()
        driver.click(R.id.removeAccountItem)
        confirm()
        driver.settle { driver.current is OnboardingActivity }
        assertTrue(driver.current is OnboardingActivity)
        // Deletion removes the user on the server and also clears the locally saved user.
        assertNull(state.user(user.email))
        assertNull(Utils.getSavedUser(app))
    }

    @Test
    fun googleLogoutClearsTheSessionAndReturnsToOnboarding() {
        val user = driver.signIn()
        // Stores Google as the login method, so logout takes the Google path.
        Utils.setPreferenceString(app, R.string.pref_key_login_method, app.getString(R.string.pref_key_login_method_google))
        openMyAccount()
        driver.click(R.id.logoutItem)
        confirm()
        driver.settle { driver.current is OnboardingActivity }
        assertTrue(driver.current is OnboardingActivity)
        assertNull(Utils.getSavedUser(app))
        assertEquals("", Utils.getPreferenceString(app, R.string.pref_key_saved_token))
        assertEquals("", Utils.getPreferenceString(app, R.string.pref_key_login_method))
        // Logout clears the saved user, token and login method locally, but the user still exists
        // on the server.
        assertEquals(user.email, state.user(user.email).email)
    }
}
