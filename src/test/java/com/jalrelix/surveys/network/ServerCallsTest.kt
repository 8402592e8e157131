package com.jalrelix.surveys.network

import android.app.Activity
import android.os.AsyncTask
import android.provider.Settings
import com.google.gson.Gson
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.entity.SigninRequest
import com.jalrelix.surveys.entity.SignupRequest
import com.jalrelix.surveys.entity.Token
import com.jalrelix.surveys.entity.TransactionRequest
import com.jalrelix.surveys.entity.Transactions
import com.jalrelix.surveys.entity.User
import com.jalrelix.surveys.network.exception.V7ErrorException
import com.jalrelix.surveys.ui.AboutUsActivity
import com.jalrelix.surveys.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerCallsTest {
    @get:Rule
    val driver = AppDriver()
    private val state = AppDriver.server().state()
    private lateinit var host: Activity

    @Before
    fun setUp() {
        host = driver.launch(AboutUsActivity::class.java)
        // A device has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(host.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
    }

    private fun run(task: (Recorder) -> ZapAsync): Recorder {
        val rec = Recorder()
        task(rec).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        driver.settle { rec.completed != null }
        return rec
    }

    private fun signIn(email: String) {
        val rec = run { SigninZapAsync(host, it).apply { request = SigninRequest(email, AppDriver.PASSWORD) } }
        val token = Gson().fromJson(rec.completed, Token::class.java)
        token.expiration_token = System.currentTimeMillis() / 1000L + token.expires_in
        Utils.saveToken(host, token)
    }

    @Test
    fun signUpSignInAndFetchUser() {
        val email = AppDriver.uniqueEmail()

        val signup = run { SignupZapAsync(host, it).apply { setRequest(SignupRequest(host, email, AppDriver.PASSWORD, 5000)) } }
        assertNull(signup.error)
        assertEquals(email, Gson().fromJson(signup.completed, User::class.java).email)
        assertTrue(state.user(email).tosAcceptedDate > 0)

        signIn(email)
        val user = Gson().fromJson(run { FetchUserAsync(host, it) }.completed, User::class.java)

        assertEquals(state.user(email).id, user.id)
        assertEquals(0f, user.balance)
        assertTrue(user.isTosAccepted)
    }

    @Test
    fun dailyCheckInPaysOnceADayAndShowsInTransactions() {
        val email = AppDriver.uniqueEmail()
        state.addUser(email, AppDriver.PASSWORD, true)
        signIn(email)

        val first = run { DailyLoginAsync(host, it) }
        val user = Gson().fromJson(first.completed, User::class.java)
        assertEquals(0.01f, user.balance)
        assertTrue(user.dailyLoginClaimed)
        assertEquals(1, user.dailyStreak)

        val second = run { DailyLoginAsync(host, it) }
        assertTrue(second.error is V7ErrorException && second.error!!.message == "already_claimed")
        assertEquals(1L, state.user(email).balanceCents)

        val list = run { TransactionAsync(host, it).apply { request = TransactionRequest(50, 0, null) } }
        val items = Gson().fromJson(list.completed, Transactions::class.java).items!!
        assertEquals(1, items.size)
        assertEquals(2, items[0].type)
        assertEquals(0.01, items[0].amount, 1e-9)
    }
}
