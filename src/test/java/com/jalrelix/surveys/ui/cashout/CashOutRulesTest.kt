/*
 * Robolectric tests of cash-out rules, mostly reached by launching the cash-out activities
 * directly with an option built by CashOutOptionsActivity. They cover Mastercard paying only whole
 * dollars and refusing a balance below the limit. They also cover routing to the automatic payment
 * page or to the verification status screen, and rejecting mismatched e-mails. The last test
 * checks that wrong e-mail codes lock verification. request() types the user's e-mail twice and
 * submits. Passing confirmed as the setUp of signInWithBalance marks that e-mail as confirmed on
 * the server before the balance is fetched.
 */
package com.jalrelix.surveys.ui.cashout

import android.view.View
import android.webkit.WebView
import android.widget.Button
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.cashout.CashOutFlow.app
import com.jalrelix.surveys.ui.cashout.CashOutFlow.clickButton
import com.jalrelix.surveys.ui.cashout.CashOutFlow.state
import com.jalrelix.surveys.ui.cashout.CashOutFlow.text
import com.jalrelix.surveys.ui.cashout.options.CashOutOptionsActivity
import com.jalrelix.surveys.ui.veriff.VerificationStatusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.State

/** The amount per option, the cash-out limit and the routing of the request's answers. */
@RunWith(RobolectricTestRunner::class)
class CashOutRulesTest {
    @get:Rule
    val d = AppDriver()

    @Before
    fun setUp() {
        AppDriver.server()
        CashOutFlow.reset()
    }

    /** CashOutActivity for [option] with a confirmed e-mail: the request is sent as the user sends it. */
    private fun request(user: State.User, option: com.jalrelix.surveys.ui.cashout.common.options.BaseCashoutOption) {
        // Opens the cash-out form directly with the given option, skipping the tab and the
        // starting screen.
        d.launch(CashOutActivity::class.java, CashOutActivity.getInstance(app, option, null))
        d.type(R.id.emailInput, user.email)
        d.type(R.id.confirmEmailInput, user.email)
        clickButton(d, R.id.btnCashout)
    }

    private fun confirmed(u: State.User) {
        // Stored lowercased, the form in which the e-mail is later checked; a confirmed e-mail
        // lets a request go through without the code step.
        u.confirmedCashoutEmails.add(u.email.lowercase())
    }

    @Test
    fun mastercardPaysWholeDollarsAndKeepsTheCents() {
        // 1275 cents: Mastercard takes the whole $12 (1200 pending) and leaves the 75 cents as
        // balance.
        val user = CashOutFlow.signInWithBalance(d, 1275, ::confirmed)
        request(user, CashOutOptionsActivity.buildMastercardOption(app))
        d.settle { d.current is CashOutConfirmationActivity }
        assertEquals(75L, user.balanceCents)
        assertEquals(1200L, user.pendingCashoutCents)
        assertEquals(app.getString(R.string.survey_value_format, 12f), text(d, R.id.cashOutAmountText))
    }

    @Test
    fun belowTheLimitNothingCanBeRequestedAndTheServerRefuses() {
        val user = CashOutFlow.signInWithBalance(d, 320, ::confirmed)
        d.launch(CashOutStartingActivity::class.java, CashOutStartingActivity.getInstance(app, CashOutOptionsActivity.buildAmazonOption(app)))
        assertFalse(d.view<Button>(R.id.cashOutButton).isEnabled)
        // 320 cents leaves $1.80 to go, which means a limit of 500 cents.
        assertEquals(app.getString(R.string.cashout_amount_togo, 1.8f), text(d, R.id.shortAmountText))

        // The starting screen's disabled button is bypassed by opening the form directly, so this
        // shows that the server itself refuses the request.
        request(user, CashOutOptionsActivity.buildAmazonOption(app))
        d.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.cashout_error_insufficient_balance), ShadowToast.getTextOfLatestToast())
        assertTrue(d.current is CashOutActivity)
        assertEquals(320L, user.balanceCents)
        assertEquals(0L, user.pendingCashoutCents)
    }

    @Test
    fun automaticCashOutOpensThePaymentPage() {
        // Marks Amazon as an automatic option on the server, so the request leads to the payment
        // page instead of the confirmation.
        state.automaticCashoutOptions = setOf("amazon")
        val user = CashOutFlow.signInWithBalance(d, 900, ::confirmed)
        request(user, CashOutOptionsActivity.buildAmazonOption(app))
        val tipalti = d.settle { d.current is CashOutTipaltiActivity }
        val web = findWebView(tipalti.window.decorView)!!
        // The payment page is loaded from the stub server's payee path with the e-mail as a query
        // parameter.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith(AppDriver.server().baseUrl() + "/tipalti/payee?email="))
        assertEquals(900L, user.pendingCashoutCents)
    }

    @Test
    fun verificationUnderReviewOpensItsScreenThenHome() {
        // Status 2 is the one the app shows as pending verification.
        val user = CashOutFlow.signInWithBalance(d, 900) { confirmed(it); it.verificationStatus = 2 }
        request(user, CashOutOptionsActivity.buildAmazonOption(app))
        d.settle { d.current is VerificationStatusActivity }
        assertEquals(app.getString(R.string.id_verification_pending), text(d, R.id.title))
        assertEquals(View.VISIBLE, d.view<View>(R.id.contactSupport).visibility)
        d.click(R.id.btnAction)
        d.await("home") { d.current is com.jalrelix.surveys.ui.home.MainActivity }
        // A request stopped at verification leaves the balance where it was.
        assertEquals(900L, user.balanceCents)
    }

    @Test
    fun emailsMustBeValidAndTheSame() {
        val user = CashOutFlow.signInWithBalance(d, 900)
        d.launch(CashOutActivity::class.java, CashOutActivity.getInstance(app, CashOutOptionsActivity.buildAmazonOption(app), null))
        d.type(R.id.emailInput, user.email)
        d.type(R.id.confirmEmailInput, "other-" + user.email)
        clickButton(d, R.id.btnCashout)
        // A mismatch is reported on the confirm field with the password-mismatch text, before
        // anything is sent.
        assertEquals(app.getString(R.string.error_invalid_password_mismatch), d.view<android.widget.EditText>(R.id.confirmEmailInput).error)
        d.settle(1000)
        assertTrue(d.current is CashOutActivity)
        // After a short wait the form is still open and the server has no pending cash-out.
        assertEquals(null, user.pendingCashout)
    }

    @Test
    fun wrongCodesLockTheEmailVerificationUntilCancelled() {
        val user = CashOutFlow.signInWithBalance(d, 900)
        val screen = d.launch(CashOutEmailVerificationActivity::class.java, CashOutEmailVerificationActivity.getInstance(
            app, user.email, 9f, CashOutOptionsActivity.buildAmazonOption(app), null))
        d.settle { state.lastCode(user.email, "cashout-email") != null }
        // A code that is surely wrong: the real code plus one, wrapped at 10000 and padded to four
        // digits, so 0042 gives 0043 and 9999 gives 0000.
        val wrong = ((state.lastCode(user.email, "cashout-email")!!.toInt() + 1) % 10000).toString().padStart(4, '0')
        repeat(3) { attempt ->
            listOf(R.id.code1, R.id.code2, R.id.code3, R.id.code4).forEachIndexed { i, id -> d.type(id, wrong.substring(i, i + 1)) }
            clickButton(d, R.id.btnVerify)
            // Each attempt waits for the server's failure count to rise, then for the app to
            // either clear the fields or show the lock label.
            d.settle { user.cashoutCodeFailures == attempt + 1 && (d.view<android.widget.EditText>(R.id.code4).text.isEmpty() || d.view<View>(R.id.tooManyFailLabel).visibility == View.VISIBLE) }
        }
        d.await("too many failures") { d.view<View>(R.id.tooManyFailLabel).visibility == View.VISIBLE }
        // Once locked, the verify button is gone and the e-mail stays unconfirmed; only cancelling
        // is left.
        assertEquals(View.GONE, d.view<View>(R.id.btnVerify).visibility)
        assertFalse(user.confirmedCashoutEmails.contains(user.email.lowercase()))
        d.click(R.id.btnCancelCashout)
        assertTrue(screen.isFinishing)
    }

    /**
     * Depth-first search of the view tree for the first WebView, used because the payment screen's
     * WebView is not looked up by id.
     */
    private fun findWebView(v: View): WebView? = when (v) {
        is WebView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }
}
