package com.jalrelix.surveys.services

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.ui.home.ZapRewardsFragment
import com.jalrelix.surveys.ui.rewards.ZappersRewardsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        val user = driver.signIn()
        state.firstSurveyDone(user)
        (driver.current as MainActivity).fetchUserInfo(0)
        driver.settle { com.jalrelix.surveys.utils.Utils.isWelcomeSurveyCompleted(driver.current) }
        // The app started again (a new process): no foreground observer of an earlier screen is left.
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        val observers = lifecycle.javaClass.getDeclaredField("observerMap").apply { isAccessible = true }.get(lifecycle) as Iterable<*>
        observers.map { (it as Map.Entry<*, *>).key }.filterIsInstance<MainActivity.ForegroundObserver>().forEach { lifecycle.removeObserver(it) }
        driver.startProcess()
        val main = driver.launch(MainActivity::class.java)
        driver.settle { server.socketConnections(user.id) >= 1 }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.performIdentifierAction(R.id.navigation_bonus, 0)
        fun zappers() = (main.supportFragmentManager.findFragmentById(R.id.content) as? ZapRewardsFragment)
            ?.childFragmentManager?.fragments?.filterIsInstance<ZappersRewardsFragment>()?.firstOrNull()?.view
        driver.settle { zappers()?.findViewById<View>(R.id.dailyLoginProgressText)?.let { (it as android.widget.TextView).text == "0" } == true }
        assertTrue(server.socketConnections(user.id) >= 1)

        synchronized(state) { user.goalDailyLogin = state.dailyLoginGoal }
        state.credit(user, 25, 0)
        driver.settle { zappers()!!.findViewById<View>(R.id.dailyLoginClaimShadow).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, zappers()!!.findViewById<View>(R.id.dailyLoginClaimShadow).visibility)
        assertEquals(25L, state.user(user.email).transactions.last().cents)

        // The app keeps one socket variable; when two subscribers connected, leaving the foreground closes that one.
        val open = server.socketConnections(user.id)
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnStop(main) }
        driver.settle { server.socketConnections(user.id) < open }
        assertTrue(server.socketConnections(user.id) < open)
    }
}
