package com.jalrelix.surveys.services

import android.os.SystemClock
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.ui.home.ZapRewardsFragment
import com.jalrelix.surveys.ui.rewards.ZappersRewardsFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SocketServiceTest {
    @get:Rule
    val driver = AppDriver()
    private val server = AppDriver.server()
    private val state = server.state()

    @Test
    fun profileMessageRefreshesGoalsAndSocketClosesInTheBackground() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // The app's process starts; the signed-in user's home screen follows it in the foreground.
        driver.startProcess()
        val user = driver.signIn()
        val main = driver.current as MainActivity
        driver.await("the app's socket") { server.socketConnections(user.id) == 1 }
        state.firstSurveyDone(user)
        main.fetchUserInfo(0)
        driver.await("the welcome survey done") { com.jalrelix.surveys.utils.Utils.isWelcomeSurveyCompleted(main) }
        // The rewards fetched beside that user may have come back first, leaving the bonus tab locked: the app's
        // next refresh (as on its return to the front after the welcome survey) lifts the lock.
        main.fetchUserInfo(0)
        driver.await("the bonus tab") {
            main.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.performIdentifierAction(R.id.navigation_bonus, 0)
            main.supportFragmentManager.findFragmentById(R.id.content) is ZapRewardsFragment
        }
        fun zappers() = (main.supportFragmentManager.findFragmentById(R.id.content) as? ZapRewardsFragment)
            ?.childFragmentManager?.fragments?.filterIsInstance<ZappersRewardsFragment>()?.firstOrNull()?.view
        driver.await("the zapper rewards") { zappers()?.findViewById<View>(R.id.dailyLoginProgressText)?.let { (it as android.widget.TextView).text == "0" } == true }

        synchronized(state) { user.goalDailyLogin = state.dailyLoginGoal }
        state.credit(user, 25, 0)
        driver.await("the daily login claim") { zappers()!!.findViewById<View>(R.id.dailyLoginClaimShadow).visibility == View.VISIBLE }
        assertEquals(25L, state.user(user.email).transactions.last().cents)

        // Leaving the foreground closes the socket.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnStop(main) }
        driver.await("the socket closed") { server.socketConnections(user.id) == 0 }
    }
}
