/*
 * Checks the drop-down that announces a new transaction. After a pull-to-refresh it appears only
 * when the server balance has changed. A survey credited over the socket shows it on whichever
 * activity is in front, here the welcome survey. Each popup is read from Robolectric's record of
 * the latest PopupWindow.
 */
package com.jalrelix.surveys.ui.home

import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.WelcomeSurveyActivity
import com.jalrelix.surveys.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransactionDropDownTest {
    @get:Rule
    val driver = AppDriver()
    private val state = AppDriver.server().state()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun popup() = shadowOf(app).latestPopupWindow

    @Test
    fun refreshDropsDownTheNewTransactionOnlyWhenTheBalanceChanged() {
        val user = driver.signIn()
        val main = driver.current as MainActivity
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // The refresh listener is private, so it is read by reflection and called as a pull would
        // call it; setting isRefreshing alone would not run it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        val refresh = { swipe.isRefreshing = true; (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        refresh()
        driver.settle(2000) { !swipe.isRefreshing }
        // A refresh with an unchanged balance shows no popup.
        assertNull(popup())

        // A credit of 150 cents reads as +$1.5 in the popup and as 1.5 in the saved balance.
        state.credit(user, 150, 3)
        refresh()
        driver.settle { popup()?.isShowing == true }
        assertEquals("Daily survey: +$1.5", popup()!!.contentView.findViewById<TextView>(R.id.notificationText).text.toString())
        assertEquals(1.5f, Utils.getBalance(main))
    }

    @Test
    fun dailySurveyOverTheSocketDropsDownOnTheWelcomeSurvey() {
        driver.startProcess()
        val user = driver.signIn()
        // The credit must arrive over the socket, so the wait is for a live connection before the
        // welcome screen opens.
        driver.settle { AppDriver.server().socketConnections(user.id) > 0 }
        val welcome = driver.launch(WelcomeSurveyActivity::class.java)
        state.creditSurvey(user, "welcome-daily", 40, "daily-survey")
        driver.settle { popup()?.isShowing == true && popup()!!.contentView.context === welcome }
        assertEquals(welcome, popup()!!.contentView.context)
        assertEquals("Daily survey: +$0.4", popup()!!.contentView.findViewById<TextView>(R.id.notificationText).text.toString())
    }
}
