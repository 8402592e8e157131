/*
 * Robolectric tests that take a user through the cash-out tab against the stub server. They cover
 * the balance-against-limit overview and the options list, connecting and disconnecting PayPal
 * through its login page, and a PayPal redirect that carries no code. They also cover a PayPal
 * request moving the balance to pending, an e-gift request that needs an e-mail code first, and
 * the follow task. CashOutFlow supplies the shared steps: reset of server settings, sign-in with a
 * balance the app has fetched, and delivery of a finished child activity's result to its caller.
 * The server user record is checked alongside the screens.
 */
package com.jalrelix.surveys.ui.cashout

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.ui.ShareActivity
import com.jalrelix.surveys.ui.cashout.CashOutFlow.app
import com.jalrelix.surveys.ui.cashout.CashOutFlow.clickButton
import com.jalrelix.surveys.ui.cashout.CashOutFlow.state
import com.jalrelix.surveys.ui.cashout.CashOutFlow.text
import com.jalrelix.surveys.ui.cashout.options.CashOutOptionsActivity
import com.jalrelix.surveys.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Jobs J23–J27 and J39, as a user runs them against the stub server. */
@RunWith(RobolectricTestRunner::class)
class CashOutJobsTest {
    @get:Rule
    val d = AppDriver()

    @Before
    fun setUp() {
        // Makes sure the stub server exists before reset() writes to its state.
        AppDriver.server()
        CashOutFlow.reset()
    }

    private fun openCashOutTab() {
        d.current.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_cashout
        // The follow button appears only once the cash-out tab's content is shown, so it marks the
        // tab as ready.
        d.settle { d.current.findViewById<View>(R.id.followUsBtn) != null }
    }

    @Test
    fun overviewShowsBalanceAgainstLimitAndListsAllOptions() {
        CashOutFlow.signInWithBalance(d, 300)
        openCashOutTab()

        // A balance of 300 cents against the bar's max of 500 leaves $2.00 to go, formatted from
        // 2f.
        assertEquals(app.getString(R.string.cashout_amount_togo, 2f), text(d, R.id.shortAmountText))
        val bar = d.view<LinearProgressIndicator>(R.id.cashout_progressbar)
        assertEquals(300, bar.progress)
        assertEquals(500, bar.max)
        for (id in listOf(R.id.amazonContainer, R.id.mastercardContainer, R.id.starbucksContainer, R.id.allCashOutbutton))
            assertEquals(View.VISIBLE, d.view<View>(id).visibility)
        // No PayPal e-mail is connected, so the PayPal dot stays hidden.
        assertEquals(View.GONE, d.view<View>(R.id.dotPaypal).visibility)

        d.click(R.id.allCashOutbutton)
        val options = d.settle { d.current is CashOutOptionsActivity }
        val recycler = options.findViewById<RecyclerView>(R.id.cashoutOptionsRecycler)
        // header, popular section + PayPal, Amazon, Mastercard, other section + four e-gift cards
        assertEquals(10, recycler.adapter!!.itemCount)
        // each logo carries its option's name
        val paypal = recycler.findViewHolderForAdapterPosition(2)!!.itemView
        // Adapter position 2 is PayPal: after the header at 0 and the popular-section heading at
        // 1.
        assertEquals(app.getString(R.string.cash_out_option_paypal), paypal.findViewById<TextView>(R.id.cashOutOptionName).text.toString())
        paypal.findViewById<View>(R.id.cashOutOptionLogo).performClick()
        val start = d.settle { d.current is CashOutStartingActivity }
        // The request screen's title is built from the chosen option's name.
        assertEquals(start.getString(R.string.cashout_title_request, start.getString(R.string.cash_out_option_paypal)), text(d, R.id.titleText))
    }

    @Test
    fun paypalConnectsThroughLoginAndDisconnects() {
        val user = CashOutFlow.signInWithBalance(d, 800)
        openCashOutTab()
        d.click(R.id.paypalButton)
        val start = d.settle { d.current is CashOutStartingActivity }
        assertEquals(View.VISIBLE, d.view<View>(R.id.paypalLoginView).visibility)
        // Without a connected PayPal account the cash-out button stays disabled and the login view
        // is shown.
        assertTrue(!d.view<Button>(R.id.cashOutButton).isEnabled)

        d.click(R.id.paypalLoginButton)
        val login = d.settle { d.current is PaypalLoginActivity }
        val web = login.findViewById<WebView>(R.id.paypalLoginWebView)
        // The user logs in on the page the app loads; PayPal redirects back with a code.
        val ppEmail = "pp-" + user.email
        // Fetches the stub login page the WebView was told to load, adding the e-mail the user
        // logs in with; redirects are not followed so the Location header can be read.
        val page = URL(shadowOf(web).lastLoadedUrl + "&email=" + URLEncoder.encode(ppEmail, "UTF-8")).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val redirect = Uri.parse(page.getHeaderField("Location"))
        // Returning true means the app's WebViewClient took the redirect itself; doing so finishes
        // the login screen.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(redirect)))
        assertTrue(login.isFinishing)
        // Robolectric does not deliver the result on its own, so the test hands it to the request
        // screen with a pause, the result and a resume.
        CashOutFlow.returnResult(start, login)

        // The server stores the connected e-mail first and the screen shows the disconnect view
        // after it, so both are awaited.
        d.await("PayPal connected") { user.payPalEmail != null && d.view<View>(R.id.paypalDisconnectView).visibility == View.VISIBLE }
        assertEquals(ppEmail, user.payPalEmail)
        assertEquals(start.getString(R.string.paypal_is_connected, ppEmail), text(d, R.id.paypalEmailText))
        assertTrue(d.view<Button>(R.id.cashOutButton).isEnabled)

        d.click(R.id.paypalDisconnectButton)
        d.await("PayPal disconnected") { d.view<View>(R.id.paypalLoginView).visibility == View.VISIBLE }
        // Disconnecting clears the e-mail on the server as well.
        assertEquals(null, user.payPalEmail)
        // The login button shown again is idle: the user can log in again.
        assertTrue(!d.view<TransitionButton>(R.id.paypalLoginButton).isNotIdle)
    }

    @Test
    fun paypalRedirectWithoutACodeShowsTheUnknownError() {
        CashOutFlow.signInWithBalance(d, 800)
        openCashOutTab()
        d.click(R.id.paypalButton)
        val start = d.settle { d.current is CashOutStartingActivity }
        d.click(R.id.paypalLoginButton)
        val login = d.settle { d.current is PaypalLoginActivity }
        val web = login.findViewById<WebView>(R.id.paypalLoginWebView)
        // Builds a redirect to the page's own redirect_uri that carries error=access_denied and no
        // code.
        val redirect = Uri.parse(Uri.parse(shadowOf(web).lastLoadedUrl).getQueryParameter("redirect_uri") + "?error=access_denied")
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(redirect)))
        CashOutFlow.returnResult(start, login)

        // The error appears in a drop-down popup window, not in a toast.
        val dropDown = shadowOf(app).latestPopupWindow
        assertEquals(app.getString(R.string.error_unknown), dropDown.contentView.findViewById<TextView>(R.id.notificationText).text.toString())
    }

    @Test
    fun paypalRequestMovesBalanceToPendingAndConfirms() {
        // The setUp block connects PayPal on the server before the balance is credited, so the
        // request screen opens with cash-out enabled.
        val user = CashOutFlow.signInWithBalance(d, 725) { it.payPalEmail = "pp-" + it.email }
        // Kept so the end of the test can check that a new MainActivity was started, not that this
        // one was resumed.
        val home = d.current
        openCashOutTab()
        d.click(R.id.paypalButton)
        d.settle { d.current is CashOutStartingActivity }
        // 725 cents is shown as 7.25.
        assertEquals(app.getString(R.string.cashout_button_text_available, 7.25f), text(d, R.id.cashOutButton))

        clickButton(d, R.id.cashOutButton)
        val confirmation = d.settle { d.current is CashOutConfirmationActivity }
        // The whole balance moves to pending: 725 becomes 0 available and 725 pending.
        assertEquals(0L, user.balanceCents)
        assertEquals(725L, user.pendingCashoutCents)
        assertEquals(app.getString(R.string.survey_value_format, 7.25f), text(d, R.id.cashOutAmountText))
        assertEquals(user.payPalEmail, text(d, R.id.cashoutEmailValue))
        assertEquals(app.getString(R.string.cash_out_option_paypal), text(d, R.id.cashoutMethodValue))
        assertEquals(app.getString(R.string.survey_value_format, 0f), text(d, R.id.currentBalanceText))
        assertEquals(app.getString(R.string.survey_value_format, 7.25f), text(d, R.id.pendingCashoutText))

        d.view<View>(R.id.btnSurprise).performClick()
        d.await("new beginnings") { d.current is CashOutNewBeginningsActivity }
        assertTrue(confirmation.isFinishing)
        assertEquals(app.getString(R.string.survey_value_format, 0f), text(d, R.id.currentBalanceText))
        assertEquals(app.getString(R.string.survey_value_format, 7.25f), text(d, R.id.pendingCashoutText))
        d.view<View>(R.id.rateButton).performClick()
        // Rating starts an intent with the market scheme, which the test reads from the launched
        // intents.
        assertEquals("market", shadowOf(app).nextStartedActivity.data!!.scheme)
        d.click(R.id.keepEarningButton)
        // Keep earning opens a new MainActivity instance.
        d.await("home") { d.current is MainActivity && d.current !== home }
    }

    @Test
    fun eGiftValueNeedsConfirmedEmailThenIsPaid() {
        val user = CashOutFlow.signInWithBalance(d, 1200)
        openCashOutTab()
        d.click(R.id.starbucksButton)
        d.settle { d.current is CashOutStartingActivity }
        val rows = d.view<LinearLayout>(R.id.adjustableContainer)
        // $10, $15, $25, $50: only $10 fits a balance of $12.
        assertEquals(listOf(true, false, false, false), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<Button>(R.id.buttonSelect).isEnabled })
        rows.getChildAt(0).findViewById<Button>(R.id.buttonSelect).performClick()
        d.settle { d.current is CashOutActivity }

        val email = "gift-" + user.email
        d.type(R.id.emailInput, email)
        d.type(R.id.confirmEmailInput, email)
        clickButton(d, R.id.btnCashout)
        // The e-mail is not yet confirmed, so the request stops at verification; a code has been
        // mailed and the balance is still untouched.
        d.await("the e-mail verification") { d.current is CashOutEmailVerificationActivity && state.lastCode(email, "cashout-email") != null }
        assertEquals(1200L, user.balanceCents)

        d.view<View>(R.id.resendText).performClick()
        // Resending mails a second code to the same address; the last one is the one checked.
        d.await("the code sent again") { state.mails.count { it.to == email } == 2 }
        val code = state.lastCode(email, "cashout-email")
        // Each of the four code fields takes one digit.
        listOf(R.id.code1, R.id.code2, R.id.code3, R.id.code4).forEachIndexed { i, id -> d.type(id, code.substring(i, i + 1)) }
        clickButton(d, R.id.btnVerify)
        d.settle { d.current is CashOutConfirmationActivity }
        // Only the $10 card is paid: 1200 − 1000 leaves 200 cents, with 1000 pending.
        assertEquals(200L, user.balanceCents)
        assertEquals(1000L, user.pendingCashoutCents)
        assertEquals(email, text(d, R.id.cashoutEmailValue))
    }

    @Test
    fun followTaskIsReportedOnceAndChecked() {
        // With 0 cents and no setUp, signInWithBalance returns right after sign-in without
        // fetching.
        val user = CashOutFlow.signInWithBalance(d, 0)
        openCashOutTab()
        d.click(R.id.followUsBtn)
        d.settle { d.current is ShareActivity }
        assertEquals(View.INVISIBLE, d.view<View>(R.id.checkFollowInstagram).visibility)

        d.click(R.id.buttonFollowInstagram)
        d.await("the Instagram check mark") { d.view<View>(R.id.checkFollowInstagram).visibility == View.VISIBLE }
        // The follow is recorded on the server, and only the Instagram check mark appears.
        assertTrue(user.instagramFollow)
        assertEquals(View.INVISIBLE, d.view<View>(R.id.checkLikeFacebook).visibility)
    }

    /**
     * A minimal main-frame GET request marked as a redirect, enough to pass to
     * shouldOverrideUrlLoading.
     */
    private fun request(uri: Uri) = object : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
