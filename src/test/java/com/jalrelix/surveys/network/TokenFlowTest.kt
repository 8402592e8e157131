/*
 * Drives the app's network layer against the stub server and checks how tokens are obtained,
 * refreshed and given up. A Recorder collects what each async task reports. The private run helper
 * starts a task and waits on that Recorder. signedIn stores a token the way the login screen does,
 * and the tests then change the server's state to force refreshes, failed retries and error
 * bodies. The final two tests call the token endpoint and V7 error parsing directly, to check
 * which exception each server answer becomes.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import com.google.gson.Gson
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.ErrorResponseV7
import com.jalrelix.surveys.entity.MigrationStatus
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.entity.SigninRequest
import com.jalrelix.surveys.entity.Token
import com.jalrelix.surveys.network.exception.EmailAuthException
import com.jalrelix.surveys.network.exception.IdentityVerificationException
import com.jalrelix.surveys.network.exception.InvalidGrantException
import com.jalrelix.surveys.network.exception.InvalidRefreshTokenException
import com.jalrelix.surveys.network.exception.MigrationInProgressException
import com.jalrelix.surveys.network.exception.ServerErrorException
import com.jalrelix.surveys.network.exception.UserLockedException
import com.jalrelix.surveys.network.exception.V7ErrorException
import com.jalrelix.surveys.ui.AboutUsActivity
import com.jalrelix.surveys.ui.onboarding.OnboardingActivity
import com.jalrelix.surveys.utils.Utils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowServiceManager

/** Records what a ZapAsync hands its callback (onRequestError comes on the worker thread). */
class Recorder : INetworkCallback {
    /**
     * Holds the response, or "" when the response is null. A non-null value therefore marks that
     * the task ended even with an empty body. The run helper waits on exactly this field.
     */
    @Volatile var completed: String? = null
    /**
     * This is volatile because onRequestError arrives on the worker thread while the test thread
     * reads the field.
     */
    @Volatile var error: Throwable? = null

    override fun onRequestCompleted(response: String?) {
        completed = response ?: ""
    }

    /**
     * Only records the throwable and leaves completed untouched, so an error alone does not end
     * the wait in run.
     */
    override fun onRequestError(t: Throwable) {
        error = t
    }
}

@RunWith(RobolectricTestRunner::class)
class TokenFlowTest {
    @get:Rule
    val driver = AppDriver()
    /**
     * This is the shared stub server's mutable data. Tests change it directly, and tearDown puts
     * back what they altered.
     */
    private val state = AppDriver.server().state()
    private lateinit var host: Activity
    private var email = ""

    @Before
    fun setUp() {
        // Marks the credential service unavailable before any screen starts.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // Any launched activity can serve as the Context that the tasks and Utils need.
        // AboutUsActivity is used here as the host.
        host = driver.launch(AboutUsActivity::class.java)
    }

    @After
    fun tearDown() {
        // Restores the token lifetime that callStillRejectedAfterTheRetryLogsOut set to 0. The
        // server state outlives a single test.
        state.tokenLifetimeSeconds = 3600
    }

    /**
     * Starts the task on the thread pool and lets the driver settle until the Recorder has a
     * completed value. The result is read only after that point.
     */
    private fun run(task: (Recorder) -> ZapAsync): Recorder {
        val rec = Recorder()
        task(rec).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        driver.settle { rec.completed != null }
        return rec
    }

    /** A user on the server, signed in as the login screen does it: SigninZapAsync, then the token saved with its expiry. */
    private fun signedIn(): Token {
        // Uses a fresh address on every call so users added by earlier tests cannot clash.
        email = AppDriver.uniqueEmail()
        state.addUser(email, AppDriver.PASSWORD, true)
        val rec = run { SigninZapAsync(host, it).apply { request = SigninRequest(email, AppDriver.PASSWORD) } }
        val token = Gson().fromJson(rec.completed, Token::class.java)
        // The app stores an absolute expiry in seconds. For example, a now of 1000 s with
        // expires_in 3600 gives 4600.
        token.expiration_token = System.currentTimeMillis() / 1000L + token.expires_in
        Utils.saveToken(host, token)
        // Returns the token as read back from storage, the same source the tasks under test read.
        return Utils.getSavedToken(host)
    }

    private fun fetchUser() = run { FetchUserAsync(host, it) }

    @Test
    fun rejectedAccessTokenIsRefreshedAndTheCallRetried() {
        val token = signedIn()
        // Only the server side expires the token. The app's stored expiry still lies an hour
        // ahead, so the call goes out with the old token and is rejected.
        state.expireAccessTokens()

        val rec = fetchUser()

        assertNull(rec.error)
        assertEquals(email, JSONObject(rec.completed!!).getString("email"))
        // A different saved access token shows that a refresh happened between the rejected call
        // and the successful retry.
        assertNotEquals(token.access_token, Utils.getSavedToken(host).access_token)
    }

    @Test
    fun callStillRejectedAfterTheRetryLogsOut() {
        signedIn()
        // With a lifetime of 0, the token obtained by the refresh is also rejected, so the retry
        // fails as well.
        state.tokenLifetimeSeconds = 0
        state.expireAccessTokens()

        val rec = fetchUser()

        // The failed retry ends with an empty completion rather than an error. The app then opens
        // onboarding and clears the saved token.
        assertEquals("", rec.completed)
        driver.settle { driver.current is OnboardingActivity }
        assertTrue(driver.current is OnboardingActivity)
        assertEquals("", Utils.getPreferenceString(host, R.string.pref_key_saved_token))
    }

    @Test
    fun tokenUrlErrorsMapToExceptions() {
        val locked = state.addUser(AppDriver.uniqueEmail(), AppDriver.PASSWORD, true)
        locked.locked = "verification_declined"
        // Signs the `signed` parameters but sends `form` as the body. The two differ only in the
        // last case. Whatever requestServer throws is returned. If the request does not fail,
        // error() throws IllegalStateException, which is caught and returned too, so the type
        // checks below fail.
        fun post(form: String, signed: String = form): Exception = try {
            val auth = Zap.signRequest(NetworkUtils.getHost(Zap.BASE_AUTH_URL), Zap.FUNCTION_OAUTH_NEW_TOKEN,
                signed.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }, RequestMethod.POST)
            NetworkUtils.requestServer(Zap.BASE_AUTH_URL + Zap.FUNCTION_OAUTH_NEW_TOKEN, form,
                hashMapOf("Content-Type" to "application/x-www-form-urlencoded", "Authorization" to auth), RequestMethod.POST)
            error("no error for $form")
        } catch (e: Exception) {
            e
        }

        // An unknown user with the password grant gives EmailAuthException. An unknown refresh
        // token gives InvalidGrantException. The client_credentials grant gives
        // InvalidRefreshTokenException.
        assertTrue(post("username=nobody@example.com&password=x&grant_type=password") is EmailAuthException)
        assertTrue(post("refresh_token=rt-unknown&grant_type=refresh_token") is InvalidGrantException)
        assertTrue(post("grant_type=client_credentials") is InvalidRefreshTokenException)
        // The user's locked reason picks the exception. verification_declined yields the single
        // VerificationDeclined object, hence ===. fraud yields UserLockedException.
        assertTrue(post("username=${locked.email}&password=${AppDriver.PASSWORD}&grant_type=password")
            === IdentityVerificationException.VerificationDeclined)
        locked.locked = "fraud"
        assertTrue(post("username=${locked.email}&password=${AppDriver.PASSWORD}&grant_type=password") is UserLockedException)
        // The body's grant type differs from the signed one, so the server refuses with
        // invalid_signature, which surfaces as ServerErrorException.
        val denied = post("grant_type=password", "grant_type=refresh_token")
        assertTrue(denied is ServerErrorException && denied.message == "invalid_signature")
    }

    @Test
    fun v7ErrorCodesMapToExceptions() {
        // Yields the exception whether handleException returns it or throws it.
        fun v7(json: String): Exception = try {
            Gson().fromJson(json, ErrorResponseV7::class.java).handleException()
        } catch (e: Exception) {
            e
        }

        // The migration status comes from error.data.status. Here it maps to IN_PROGRESS.
        val migration = v7("""{"error":{"message":"migration_in_progress","data":{"status":3}}}""")
        assertEquals(MigrationStatus.IN_PROGRESS, (migration as MigrationInProgressException).migrationStatus)
        assertTrue(v7("""{"error":{"message":"verification_required"}}""") === IdentityVerificationException.VerificationRequired)
        // For user_not_created, the exception is chosen by data.reason.
        assertTrue(v7("""{"error":{"message":"user_not_created","data":{"reason":"verification_expired"}}}""")
            === IdentityVerificationException.VerificationExpired)
        assertTrue(v7("""{"error":{"message":"user_locked"}}""") is UserLockedException)
        // A message with no mapping of its own falls through to V7ErrorException, which carries
        // that message.
        val other = v7("""{"error":{"message":"already_claimed","description":"x"}}""")
        assertTrue(other is V7ErrorException && other.message == "already_claimed")
    }
}
