/*
 * Drives the bonus tab's rewards screens: the goal and login-streak challenge claims in
 * ZapRewardsFragment, the daily login and survey-boost claims in ZappersRewardsFragment, a refused
 * claim, and the elite tiers in ZapEliteRewardsFragment. Each test starts with openBonusTab, which
 * changes the user on the server, has the app fetch it, relaunches MainActivity and taps the bonus
 * tab until the fragments have views. The tests then click claim buttons and await the screen's
 * change. Last, they compare the server's user and its transactions, summed by type with sumOf,
 * with the user the app saved, whose balance is the server's cents divided by 100.
 */
package com.jalrelix.surveys.ui.rewards

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.ui.home.ZapRewardsFragment
import com.jalrelix.surveys.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.State

@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    @get:Rule
    val driver = AppDriver()
    private val state = AppDriver.server().state()

    /**
     * Casts the current activity, and throws when it is not MainActivity.
     */
    private val main get() = driver.current as MainActivity
    /**
     * Null while the content container holds another fragment or none.
     */
    private val rewards get() = main.supportFragmentManager.findFragmentById(R.id.content) as? ZapRewardsFragment

    /**
     * Returns the first child fragment of cls inside the rewards fragment, or null when the
     * rewards fragment or such a child is absent.
     */
    private fun <T : Fragment> child(cls: Class<T>): T? = rewards?.childFragmentManager?.fragments?.filterIsInstance(cls)?.firstOrNull()

    /**
     * Throws when the rewards fragment is absent or has no view; the return type is taken from the
     * call site.
     */
    private fun <T : View> v(id: Int): T = rewards!!.requireView().findViewById(id)

    /** A user who did the welcome survey, set up on the server by [setup], reopens the app and opens the bonus tab. */
    private fun openBonusTab(setup: (State.User) -> Unit = {}): State.User {
        val user = driver.signIn()
        state.firstSurveyDone(user)
        // setup runs holding the state's lock, so its field changes happen as one step with
        // respect to other code that locks state.
        synchronized(state) { setup(user) }
        main.fetchUserInfo(0)
        // Waits until the saved user carries finishedFirstSurvey before the relaunch reads it.
        driver.settle { Utils.getSavedUser(main)?.finishedFirstSurvey == true }
        // The app opened again at home, the bonus tab unlocked.
        driver.launch(MainActivity::class.java)
        // Waits up to 20 seconds. The tab is tapped on each check until the rewards fragment
        // shows, and the condition also requires the Zappers child to have its view.
        driver.settle(20000) {
            if (rewards == null) {
                main.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.performIdentifierAction(R.id.navigation_bonus, 0)
            }
            rewards?.view != null && child(ZappersRewardsFragment::class.java)?.view != null
        }
        return user
    }

    /**
     * Totals the cents of the user's server transactions of one type; the result is 0 when there
     * are none.
     */
    private fun sumOf(user: State.User, type: Int) = state.user(user.email).transactions.filter { it.type == type }.sumOf { it.cents }

    @Test
    fun goalAndStreakChallengeClaimAndRefreshTheUser() {
        val user = openBonusTab {
            // currentGoal 1 is shown as Goal 2 and becomes Goal 3 after the claim sets it to 2, so
            // the label is one more than the server's value.
            it.currentGoal = 1
            state.dailyCheckIn(it)
            it.dailyStreak = 45
        }
        // This credit is what brings the goal claim into view after the next fetch.
        state.credit(user, 50, 0)
        main.fetchUserInfo(0)
        driver.await("the goal claim") { v<View>(R.id.dailyGoalClaim).visibility == View.VISIBLE }
        assertEquals("Goal 2", v<TextView>(R.id.goalNumber).text.toString())
        assertEquals("Login streak: 45 days", v<TextView>(R.id.dailyLoginStreak).text.toString())

        v<View>(R.id.dailyGoalClaim).performClick()
        driver.await("goal 3") { v<TextView>(R.id.goalNumber).text.toString() == "Goal 3" }
        assertEquals(2, state.user(user.email).currentGoal)
        // The goal claim adds 15 to zapBalance and records a 5-cent transaction of type 5, and its
        // button is then hidden.
        assertEquals(15, state.user(user.email).zapBalance)
        assertEquals(5L, sumOf(user, 5))
        assertEquals(View.GONE, v<View>(R.id.dailyGoalClaim).visibility)

        // With a streak of 45 the current challenge is enabled. Once claimed, it is disabled and a
        // type-6 transaction of loginChallenge45Cents is recorded.
        assertTrue(v<View>(R.id.dailyCurrentChallenge).isEnabled)
        v<View>(R.id.dailyCurrentChallenge).performClick()
        driver.await("the challenge claimed") { !v<View>(R.id.dailyCurrentChallenge).isEnabled }
        assertEquals(state.loginChallenge45Cents, sumOf(user, 6))
        assertEquals(1, state.user(user.email).currentLoginStreakGoal)
        // The saved user catches up with the server's new streak goal before its dollar balance is
        // compared with cents / 100.
        driver.settle { Utils.getSavedUser(main)?.currentLoginStreakGoal == 1 }
        assertEquals(state.user(user.email).balanceCents / 100f, Utils.getSavedUser(main)!!.balance)
    }

    @Test
    fun zapperRewardsShowProgressAndClaimIncludingTheBoost() {
        // goalDailyLogin 7 makes the daily login claim appear, and goalDailySurvey 2 is the
        // progress shown as 2.
        val user = openBonusTab { it.goalDailyLogin = 7; it.goalDailySurvey = 2; it.goalSurveyBonusCents = 200 }
        val zappers = child(ZappersRewardsFragment::class.java)!!.requireView()
        driver.await("the daily login claim") { zappers.findViewById<View>(R.id.dailyLoginClaimShadow).visibility == View.VISIBLE }
        assertEquals("2", zappers.findViewById<TextView>(R.id.dailySurveyProgressText).text.toString())
        assertEquals("5", zappers.findViewById<TextView>(R.id.dailySurveyGoalText).text.toString())

        zappers.findViewById<View>(R.id.dailyLoginClaimBtn).performClick()
        // Waits for both the type-4 payment on the server and a saved balance that matches it,
        // since the two arrive separately.
        driver.await("the claimed balance") { sumOf(user, 4) > 0 && Utils.getSavedUser(main)?.balance == state.user(user.email).balanceCents / 100f }
        assertEquals(state.dailyLoginRewardCents, sumOf(user, 4))
        // The claim resets goalDailyLogin to 0 and hides its shadow view.
        assertEquals(0, state.user(user.email).goalDailyLogin)
        driver.settle { zappers.findViewById<View>(R.id.dailyLoginClaimShadow).visibility == View.GONE }
        assertEquals(View.GONE, zappers.findViewById<View>(R.id.dailyLoginClaimShadow).visibility)

        assertEquals(View.VISIBLE, zappers.findViewById<View>(R.id.bonusOrBoostClaimLayout).visibility)
        // The boost claim sets a sale on the server and hides the layout, without adding to the
        // type-4 total.
        zappers.findViewById<View>(R.id.surveyBoostClaimBtn).performClick()
        driver.await("the boost claimed") { state.user(user.email).sale != null && zappers.findViewById<View>(R.id.bonusOrBoostClaimLayout).visibility == View.GONE }
        assertNotNull(state.user(user.email).sale)
        assertEquals(state.dailyLoginRewardCents, sumOf(user, 4))
        driver.settle { Utils.getSavedUser(main)?.balance == state.user(user.email).balanceCents / 100f }
        assertEquals(state.user(user.email).balanceCents / 100f, Utils.getSavedUser(main)!!.balance)
    }

    @Test
    fun refusedClaimStopsTheButtonShowsTheErrorAndReloads() {
        // goalDailyLogin 7 is what makes the daily login claim appear.
        val user = openBonusTab { it.goalDailyLogin = 7 }
        val zappers = child(ZappersRewardsFragment::class.java)!!.requireView()
        driver.await("the daily login claim") { zappers.findViewById<View>(R.id.dailyLoginClaimShadow).visibility == View.VISIBLE }
        // Claimed elsewhere meanwhile: the server refuses this claim.
        synchronized(state) { user.goalDailyLogin = 0 }

        val button = zappers.findViewById<TransitionButton>(R.id.dailyLoginClaimBtn)
        button.performClick()
        // isNotIdle turning false shows the button's progress state has ended.
        driver.await("the refused claim") { !button.isNotIdle() && zappers.findViewById<View>(R.id.dailyLoginClaimShadow).visibility == View.GONE }
        assertEquals(main.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eliteTiersShowTheCurrentTierAndProgress() {
        val user = openBonusTab()
        val elite = child(ZapEliteRewardsFragment::class.java)!!
        val list = elite.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Uses the same scroll, measure and layout as the other card helpers, at 1000 px wide, so
        // the holder at position is bound before it is read.
        fun card(position: Int): View? {
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1000, list.measuredHeight)
            return list.findViewHolderForAdapterPosition(position)?.itemView
        }
        driver.await("the first tier") { (list.adapter as ZapEliteRewardsAdapter).currentTier == 1 && card(1)?.findViewById<View>(R.id.lockedIcon)?.visibility == View.VISIBLE }
        // Twelve 10-cent survey credits, each a type-0 transaction, raise the bar's progress to 12
        // and the current tier to 2.
        repeat(12) { state.creditSurvey(user, "elite-$it", 10, null) }
        main.fetchUserInfo(0)
        driver.await("the second tier") { (list.adapter as ZapEliteRewardsAdapter).currentTier == 2 && card(1)?.findViewById<View>(R.id.lockedIcon)?.visibility == View.GONE }
        // There are four tiers: the first two unlocked, the third locked and the fourth carrying a
        // title.
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals(2, (list.adapter as ZapEliteRewardsAdapter).currentTier)
        assertEquals(View.GONE, card(0)!!.findViewById<View>(R.id.lockedIcon).visibility)
        assertEquals(View.GONE, card(1)!!.findViewById<View>(R.id.lockedIcon).visibility)
        assertEquals(12f, card(1)!!.findViewById<com.jalrelix.surveys.custom.ZapProgressBar>(R.id.tierProgress).progress)
        assertEquals(View.VISIBLE, card(2)!!.findViewById<View>(R.id.lockedIcon).visibility)
        assertFalse(card(3)!!.findViewById<TextView>(R.id.tierTitle).text.isEmpty())
        // Home's bonus widget shows the tier reached, tier 1 with its 5 %, while tiers 2 to 4 are open.
        driver.await("the widget's tier") { main.findViewById<TextView>(R.id.earningsText).text.toString() == "5%" }
        // A bar made in code, not from a layout, lays out as the cards' bars do.
        val bar = com.jalrelix.surveys.custom.ZapProgressBar(main).apply { max = 25f; progress = 12f }
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // An exact 600 px width spec is kept as the measured width.
        assertEquals(600, bar.measuredWidth)
        // All twelve credits were recorded as type-0 transactions.
        assertEquals(12, state.user(user.email).transactions.count { it.type == 0 })
    }
}
