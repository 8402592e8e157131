/*
 * Robolectric tests of identity verification: each signs a user in through CashOutFlow, reaches a
 * VerificationStatusActivity either through a cash-out or by opening it directly, then checks
 * titles, buttons and the saved user. Server-side conditions such as the cash-out threshold, the
 * Veriff decision or a user's status are set on CashOutFlow.state before or during the act.
 * verify() drives the Veriff session screen and hands its result back, so it must be called while
 * a status screen is current. Screen changes and saved values arrive later, so the tests wait with
 * d.settle or d.await before asserting.
 */
package com.jalrelix.surveys.ui.veriff

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.cashout.CashOutConfirmationActivity
import com.jalrelix.surveys.ui.cashout.CashOutFlow
import com.jalrelix.surveys.ui.cashout.CashOutFlow.app
import com.jalrelix.surveys.ui.cashout.CashOutFlow.state
import com.jalrelix.surveys.ui.cashout.CashOutFlow.text
import com.jalrelix.surveys.ui.cashout.CashOutStartingActivity
import com.jalrelix.surveys.ui.cashout.options.CashOutOptionsActivity
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.utils.DropDownUtils
import com.jalrelix.surveys.utils.Utils
import com.veriff.SessionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J28: identity verification through the Veriff stand-in, and the screens for each status. */
@RunWith(RobolectricTestRunner::class)
class VerificationJobsTest {
    @get:Rule
    val d = AppDriver()

    /**
     * Runs before each test, so every test starts from CashOutFlow's reset state and not from
     * thresholds or decisions a previous test set.
     */
    @Before
    fun setUp() {
        AppDriver.server()
        CashOutFlow.reset()
    }

    /** On the verification screen: Verify, then Submit in the Veriff stand-in, whose result goes back to the screen. */
    private fun verify() {
        // The screen is captured before the click, because d.current becomes the SessionActivity
        // once Verify is pressed.
        val screen = d.current
        d.click(R.id.btnAction)
        val session = d.settle { d.current is SessionActivity }
        // Submit is found by position: the fourth child of the LinearLayout that is the content
        // root's first child. Adding or reordering views on that screen breaks this cast.
        val submit = (session.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout).getChildAt(3) as Button
        submit.performClick()
        // Waits until the session is finishing, so the result handed back below is the one Submit
        // produced.
        d.await("the Veriff screen finished") { session.isFinishing }
        CashOutFlow.returnResult(screen, session)
    }

    @Test
    fun requiredVerificationIsDoneAndTheCashOutRetried() {
        // Cash-outs from 500 cents require verification, so the 900-cent balance below triggers
        // it.
        state.verificationRequiredFromCents = 500
        val user = CashOutFlow.signInWithBalance(d, 900) { it.payPalEmail = "pp-" + it.email }
        d.launch(CashOutStartingActivity::class.java, CashOutStartingActivity.getInstance(app, CashOutOptionsActivity.buildPaypalOption(app)))
        d.click(R.id.cashOutButton)
        d.settle { d.current is VerificationStatusActivity }
        assertEquals(app.getString(R.string.id_verification_required), text(d, R.id.title))
        // Status 1 is the one whose screen shows the id_verification_required title with no
        // earlier verification, as the map in eachStatusHasItsScreen pairs them.
        assertEquals(1, user.verificationStatus)

        verify()
        // The longer timeout covers approval, the retried cash-out and the move to the
        // confirmation screen.
        d.await("the confirmation", 15000) { d.current is CashOutConfirmationActivity }
        assertEquals(3, user.verificationStatus)
        assertEquals(3, Utils.getSavedUser(app)!!.verificationStatus)
        // The retried cash-out moved the whole balance to pending: 900 cents leave balanceCents
        // and appear in pendingCashoutCents.
        assertEquals(0L, user.balanceCents)
        assertEquals(900L, user.pendingCashoutCents)
    }

    @Test
    fun decisionAfterReviewShowsOnHome() {
        // A review decision leaves the session undecided, so the screen shows pending after
        // verify().
        state.veriffDecision = "review"
        val user = CashOutFlow.signInWithBalance(d, 0)
        val main = d.current as MainActivity
        Utils.openVerificationStatusScreen(main, 1, false)
        d.settle { d.current is VerificationStatusActivity }
        verify()
        // The session ended in review; the server decides before the app's polling, started as its Veriff screen closed, asks.
        assertEquals(app.getString(R.string.id_verification_pending), text(d, R.id.title))
        // The decision is changed on the server only; the app must fetch and save it, which the
        // await below waits for.
        state.setVerificationStatus(user, 6)
        d.await("the decision saved") { Utils.getSavedUser(app)!!.verificationStatus == 6 }
        assertEquals(app.getString(R.string.id_verification_failed), text(d, R.id.title))
        // The declined status also puts a badge on the cash-out tab of the home screen.
        assertNotNull(main.findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(R.id.navigation_cashout))
        // The private static map is read by reflection; its keys are the popups DropDownUtils
        // still holds, and the declined notice is picked out by its text.
        val dropDowns = DropDownUtils::class.java.getDeclaredField("modalDropDowns").apply { isAccessible = true }.get(null) as Map<*, *>
        val declined = dropDowns.keys.map { it as PopupWindow }.first { it.contentView.findViewById<TextView>(R.id.notificationText).text.toString() ==
            app.getString(R.string.verification_declined_notification) }
        // The back key closes it as its close button does: it is no longer held.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { declined.contentView.rootView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        assertFalse(declined.isShowing)
        assertFalse(dropDowns.containsKey(declined))
    }

    @Test
    fun eachStatusHasItsScreen() {
        CashOutFlow.signInWithBalance(d, 0)
        val expected = mapOf(
            1 to listOf(R.string.id_verification_required, R.string.verify_my_id),
            2 to listOf(R.string.id_verification_pending, R.string.button_continue_earning_text),
            3 to listOf(R.string.id_verification_approved, R.string.button_continue_earning_text),
            4 to listOf(R.string.id_verification_required, R.string.reverify_my_id),
            5 to listOf(R.string.id_verification_required, R.string.reverify_my_id),
            6 to listOf(R.string.id_verification_failed, R.string.reach_out_cs))
        for ((status, texts) in expected) {
            Utils.openVerificationStatusScreen(d.current, status, false)
            val screen = d.await("the screen of status $status") { d.current is VerificationStatusActivity && text(d, R.id.title) == app.getString(texts[0]) }
            assertEquals("status $status", app.getString(texts[1]), text(d, R.id.btnAction))
            // Only status 1 offers a verifyLater option; every other status hides it.
            assertEquals(if (status == 1) View.VISIBLE else View.GONE, d.view<View>(R.id.verifyLater).visibility)
            (screen as VerificationStatusActivity).onBackPressedDispatcher.onBackPressed()
            // Back finishes the screen only for statuses 1 to 3. For 4 to 6 the screen stays open,
            // so the loop finishes it itself before opening the next status.
            assertEquals("back on status $status", status <= 3, screen.isFinishing)
            if (!screen.isFinishing) screen.finish()
        }
    }

    @Test
    fun cashOutStartClosesForAStatusThatNeedsVerification() {
        // Status 5 needs re-verification, so opening the cash-out start screen sends the user to
        // the status screen instead.
        CashOutFlow.signInWithBalance(d, 900) { it.verificationStatus = 5 }
        val start = d.launch(CashOutStartingActivity::class.java, CashOutStartingActivity.getInstance(app, CashOutOptionsActivity.buildAmazonOption(app)))
        d.settle { d.current is VerificationStatusActivity }
        // The start screen closes itself rather than staying under the status screen.
        assertTrue(start.isFinishing)
        assertEquals(app.getString(R.string.verification_status_reverify), text(d, R.id.description))
    }
}
