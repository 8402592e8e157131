/*
 * Drives the home screen's daily cash cards through Robolectric against the server state that
 * AppDriver.server() exposes. The daily survey card sits at adapter position 0 and the daily login
 * card at position 1. Each test signs in with signIn, often changing the server's user first, and
 * reads card views through card, which lays the RecyclerView out so the wanted holder is bound. A
 * server-side change reaches the screen only after MainActivity.fetchUserInfo(0) and a driver
 * await or settle, so every check follows that order. Countdown timers are read from the adapter's
 * private fields by reflection, to show that a rebind replaces a task and that leaving the screen
 * cancels the timers.
 */
package com.jalrelix.surveys.ui.home.dailycash

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.Token
import com.jalrelix.surveys.ui.home.Home
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import stubs.server.State
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

@RunWith(RobolectricTestRunner::class)
class DailyCashTest {
    @get:Rule
    val driver = AppDriver()
    private val state = AppDriver.server().state()

    /**
     * Searches depth-first, checking each fragment and then its children before its next sibling,
     * and returns the first fragment of cls, or null when there is none. Only fragments that are
     * added are searched into, so the child manager of a fragment without a host is never touched.
     */
    private fun <T : Fragment> find(fm: FragmentManager, cls: Class<T>): T? {
        for (f in fm.fragments) {
            if (cls.isInstance(f)) return cls.cast(f)
            if (f.isAdded) find(f.childFragmentManager, cls)?.let { return it }
        }
        return null
    }

    private fun card(position: Int): View? {
        // Null when the current activity is not MainActivity or no DailyCashFragment is found, so
        // callers polling during start-up get null rather than an exception.
        val fragment = find((driver.current as? MainActivity ?: return null).supportFragmentManager, DailyCashFragment::class.java)
        val list = fragment?.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return null
        // The scroll, measure (exactly 2000 px wide, at most 2000 px tall) and layout passes bind
        // the holder for position before it is looked up. findViewHolderForAdapterPosition returns
        // null for a position that has no bound holder.
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 2000, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * Gives false rather than failing when the card or the view is missing, or when the view is
     * GONE or INVISIBLE.
     */
    private fun shown(position: Int, id: Int) = card(position)?.findViewById<View>(id)?.visibility == View.VISIBLE

    /**
     * Signs in at the home screen, the framework's clock set to the wall clock the app and server read; [setup] changes
     * the user on the server, then the app fetches it as after a claim.
     */
    private fun signIn(setup: (State.User) -> Unit = {}): State.User {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        driver.startProcess()
        val user = driver.signIn()
        setup(user)
        (driver.current as MainActivity).fetchUserInfo(0)
        val json = state.userJson(user)
        // The fetch just above is what carries setup's changes into the app. This waits until the
        // saved user matches the server's JSON on the four fields setup may change, so the test
        // never goes on with the copy saved before setup. A missing saved user gives null, which
        // == true turns into false. card(1) != null also waits for the login card to be bound.
        driver.settle {
            Utils.getSavedUser(driver.current)?.let {
                it.dailyStreak == json["dailyStreak"].asInt && it.lastDaily == json["lastDaily"].asLong &&
                    it.finishedFirstSurvey == json["finishedFirstSurvey"].asBoolean && it.dailyLoginClaimed == json["dailyLoginClaimed"].asBoolean
            } == true && card(1) != null
        }
        return user
    }

    /** A timer or countdown task of the daily cards' adapter, the card at [position] laid out (bound) first. */
    private fun adapterField(position: Int, name: String): Any? {
        // The card's parent is the RecyclerView whose adapter holds the timers; this is null while
        // the card is not laid out. getDeclaredField throws NoSuchFieldException for a name the
        // adapter lacks.
        val list = card(position)?.parent as? RecyclerView ?: return null
        return DailyCashAdapter::class.java.getDeclaredField(name).apply { isAccessible = true }.get(list.adapter)
    }

    /**
     * Searches the view tree depth-first for a Button whose text equals text exactly and returns
     * the first in child order, or null.
     */
    private fun button(v: View, text: String): Button? {
        if (v is Button && v.text == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) button(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun dailySurveyOpensOnceUnlockedAndCountsDownOnceClaimed() {
        val user = signIn()
        // Before the first survey is done, the daily survey card shows its locked state.
        assertTrue(shown(0, R.id.dailySurveyUnlock))

        // Marking the first survey done on the server changes nothing on screen until the fetch
        // that follows.
        state.firstSurveyDone(user)
        (driver.current as MainActivity).fetchUserInfo(0)
        driver.await("the daily survey unlocked") { shown(0, R.id.dailySurveyNotClaimed) }
        card(0)!!.findViewById<View>(R.id.btn_start_survey).performClick()
        // settle returns the activity that is current once the condition holds, here the survey
        // screen after its completion button is enabled.
        val wall = driver.settle { button(driver.current.window.decorView, "Complete survey")?.isEnabled == true }
        assertTrue(AppDriver.texts(wall).any { it.startsWith("Survey sv-daily-3") })
        button(wall.window.decorView, "Complete survey")!!.performClick()

        driver.await("the countdown") { shown(0, R.id.dailySurveyClaimed) && card(0)!!.findViewById<TextView>(R.id.timerHoursText).text.isNotEmpty() }
        // The completion is recorded as a type-3 transaction of 80 cents. The saved user keeps the
        // balance in dollars (80 / 100 = 0.80f), and the screen shows it as $0.80.
        assertEquals(3, state.user(user.email).transactions.last().type)
        assertEquals(80L, state.user(user.email).balanceCents)
        val saved = Utils.getSavedUser(driver.current)!!
        assertTrue(saved.dailySurveyClaimed)
        assertEquals(0.80f, saved.balance)
        assertTrue(AppDriver.texts(driver.current).contains("$0.80"))

        // The app's next refresh rebinds the card: its countdown replaces the one before, which no longer runs.
        val first = adapterField(0, "surveyTimerTask") as TimerTask
        (driver.current as MainActivity).fetchUserInfo(0)
        // !== compares identity, so the condition holds only once a new TimerTask object has
        // replaced the first.
        driver.await("the rebound countdown") { adapterField(0, "surveyTimerTask").let { it != null && it !== first } }
        // TimerTask.cancel returns true only when it stops a scheduled run, so false shows the
        // first task had no run left to prevent.
        assertFalse(first.cancel())
    }

    @Test
    fun loginCountdownIsReplacedOnRebindAndEndsWhenTheScreenIsLeft() {
        // A check-in made on the server before the app fetches starts the login card's countdown.
        signIn { state.dailyCheckIn(it) }
        driver.await("the login countdown") { card(1)?.findViewById<TextView>(R.id.timerHoursText)?.text?.isNotEmpty() == true }
        // Captured before the refresh so the rebound task can be told apart by identity.
        val first = adapterField(1, "loginTimerTask") as TimerTask
        (driver.current as MainActivity).fetchUserInfo(0)
        driver.await("the rebound countdown") { adapterField(1, "loginTimerTask").let { it != null && it !== first } }
        assertFalse(first.cancel())

        // The timers are read before navigating away, while card(1) can still reach the adapter.
        val timers = listOf("surveyTimer", "loginTimer").map { adapterField(1, it) as Timer }
        Home.tab(driver, R.id.navigation_offers)
        // Leaving the screen cancelled the cards' timers: nothing runs or can be scheduled on them.
        for (timer in timers) assertThrows(IllegalStateException::class.java) { timer.schedule(object : TimerTask() { override fun run() {} }, 60_000L) }
    }

    @Test
    fun dailyLoginClaimsTheActiveDayOnce() {
        val user = signIn()
        // The day view is taken once, so both taps below land on the same view.
        val active = card(1)!!.findViewById<View>(R.id.containerDay1)
        // Day 1's reward is 1 cent, shown as $0.01.
        assertEquals("$0.01", card(1)!!.findViewById<TextView>(R.id.day_reward_text_view).text)

        // No looper work runs between the two taps, so the second one reaches the same unclaimed
        // day.
        active.performClick()
        active.performClick()
        driver.await("the claimed day") { card(1)?.findViewById<View>(R.id.claimedDayText) != null }
        // A further second lets the second claim's answer and its toast arrive after the day
        // already shows as claimed.
        driver.settle(1000)

        // The second tap's claim is refused by the server: the app shows its error, and the day is paid once.
        assertEquals(driver.current.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast())
        // A streak of 1 and 1 cent on the server, with 0.01f in the saved user, show a single
        // payment despite the two taps.
        assertEquals(1, state.user(user.email).dailyStreak)
        assertEquals(1L, state.user(user.email).balanceCents)
        assertEquals(0.01f, Utils.getSavedUser(driver.current)!!.balance)
    }

    @Test
    fun dailyLoginCanBeClaimedAgainAfterANetworkError() {
        val email = signIn().email
        // Stopping the server makes the claim below fail with a network error.
        AppDriver.server().stop()
        // Sets AppDriver's static running field to null (null is the receiver when setting a
        // static field), so that AppDriver.server() below does not hand back the stopped server.
        AppDriver::class.java.getDeclaredField("running").apply { isAccessible = true }.set(null, null)
        // The claim runs to its end on this thread while the server is down.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        card(1)!!.findViewById<View>(R.id.containerDay1).performClick()
        // Restores the default executor for the rest of the test.
        ShadowPausedAsyncTask.overrideExecutor(null)
        // Lets the UI work posted by the failed claim run before the retry.
        driver.settle(1000)

        // The server is back (a new one: the user signs in there again) and the same screen claims the day.
        AppDriver.server().state().addUser(email, AppDriver.PASSWORD, true)
        val form = linkedMapOf("username" to email, "password" to AppDriver.PASSWORD, "grant_type" to "password")
        // The new server knows neither the user nor the old token. A password grant on it gives a
        // fresh token, and its expiration_token is set to now in seconds plus expires_in; an
        // expires_in of 3600, for example, puts the expiry one hour from now.
        Utils.saveToken(driver.current, Gson().fromJson(AppDriver.token(form).toString(), Token::class.java)
            .apply { expiration_token = System.currentTimeMillis() / 1000L + expires_in })
        // The same day view accepts a second tap after the failed claim, so the failure left the
        // day claimable.
        card(1)!!.findViewById<View>(R.id.containerDay1).performClick()
        driver.await("the claimed day") { card(1)?.findViewById<View>(R.id.claimedDayText) != null }
        assertEquals(1, AppDriver.server().state().user(email).dailyStreak)
    }

    @Test
    fun claimJustAfterMidnightCountsDownToTheOneOClockReset() {
        val zone = TimeZone.getDefault()
        try {
            // The device's clock shows 00:30, half an hour before the daily reset at 01:00.
            val minutes = Math.floorMod(30 - (System.currentTimeMillis() / 60000 % 1440).toInt(), 1440).let { if (it > 720) it - 1440 else it }
            // The offset makes local time 00:30. With UTC at 14:00, 30 − 840 = −810 and floorMod
            // gives 630, so the zone is +10:30. With UTC at 02:00, 30 − 120 = −90 gives 1350,
            // which is above 720, so it becomes −90 and the zone is −01:30. Keeping the offset
            // within ±12 hours stays inside ZoneOffset's ±18-hour range.
            TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds(minutes * 60)))
            signIn()
            card(1)!!.findViewById<View>(R.id.containerDay1).performClick()
            driver.await("the countdown") { card(1)?.findViewById<TextView>(R.id.timerHoursText)?.text?.isNotEmpty() == true }
            // Half an hour before the reset shows zero whole hours.
            assertEquals("0h", card(1)!!.findViewById<TextView>(R.id.timerHoursText).text.toString())
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun activeDayPastTheStreakCapShowsAndPaysTheCappedReward() {
        // Checked in yesterday on a streak of 4: today is day 5, past the cap of day 3.
        val user = signIn { state.dailyCheckIn(it); synchronized(state) { it.loginDay--; it.dailyStreak = 4 } }
        // The shown reward is the capped day-3 amount of 3 cents.
        assertEquals("$0.03", card(1)!!.findViewById<TextView>(R.id.day_reward_text_view).text)

        card(1)!!.findViewById<View>(R.id.containerDay1).performClick()
        driver.await("the claimed day") { card(1)?.findViewById<View>(R.id.claimedDayText) != null }
        // The streak still advances to 5, while the payment stays at the capped 3 cents.
        assertEquals(5, state.user(user.email).dailyStreak)
        assertEquals(3L, state.user(user.email).transactions.last().cents)
    }

    @Test
    fun dayBelowTheThresholdIsLockedUnlessClaimedToday() {
        try {
            // A threshold of 100 cents, set before sign-in, shows the day locked with its progress
            // bar.
            state.dailyCheckInThresholdCents = 100
            val user = signIn()
            assertTrue(card(1)!!.findViewById<View>(R.id.thresholdProgressBar) != null)

            // Crediting 100 cents, checking in today and then raising the threshold to 200 leaves
            // the balance below the threshold on a day already claimed. The card then shows the
            // claimed day, not the lock.
            state.creditSurvey(user, "threshold", 100, null)
            state.dailyCheckIn(user)
            state.dailyCheckInThresholdCents = 200
            (driver.current as MainActivity).fetchUserInfo(0)
            driver.await("the claimed day") { card(1)?.findViewById<View>(R.id.claimedDayText) != null }
            assertNull(card(1)!!.findViewById<View>(R.id.thresholdProgressBar))
        } finally {
            // This is reset in finally because the server state is reached through
            // AppDriver.server() and is not rebuilt here, so a leftover threshold could lock the
            // days in other tests.
            state.dailyCheckInThresholdCents = 0
        }
    }
}
