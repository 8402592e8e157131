/*
 * Robolectric tests of the earnings history screen, opened from the balance on Home. list()
 * selects a tab and waits for its page fragment, found by the tag "f" plus the tab index, to have
 * a view. It then returns that page's list. row() builds a row through the adapter and reads one
 * text. Entries are credited straight into the stub server state before the screen opens. The
 * tests check how they are split between the earnings and cash-out tabs, the paging done by Load
 * more, and the empty case.
 */
package com.jalrelix.surveys.ui.earnings

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EarningsHistoryActivityTest {
    @get:Rule
    val driver = AppDriver()
    private val state = AppDriver.server().state()

    private fun list(history: EarningsHistoryActivity, tab: Int): ListView {
        history.findViewById<TabLayout>(R.id.tab).getTabAt(tab)!!.select()
        // A tab's page fragment is created only after the tab is selected, so its view is awaited
        // before use.
        driver.settle(3000) { history.supportFragmentManager.findFragmentByTag("f$tab")?.view != null }
        return history.supportFragmentManager.findFragmentByTag("f$tab")!!.requireView().findViewById(R.id.listViewEarningsHistory)
    }

    private fun row(list: ListView, position: Int, id: Int): String =
        (list.adapter.getView(position, null, list).findViewById<TextView>(id)).text.toString()

    private fun openFromBalance(): EarningsHistoryActivity {
        driver.click(R.id.balanceContainer)
        driver.settle { (driver.current as? EarningsHistoryActivity)?.findViewById<View>(R.id.earningsLayout)?.visibility == View.VISIBLE }
        return driver.current as EarningsHistoryActivity
    }

    @Test
    fun balanceOpensEarningsAndCashOutTabs() {
        val user = driver.signIn()
        // The third argument sets the entry's kind: the 25-cent entry appears as "Daily survey"
        // and the −500 entry as "Cash-out", so the earnings tab holds two rows and the cash-out
        // tab one.
        state.credit(user, 1000, 0)
        state.credit(user, -500, 8)
        state.credit(user, 25, 3)
        val history = openFromBalance()
        val earnings = list(history, 0)
        assertEquals(2, earnings.adapter.count)
        assertEquals("Daily survey", row(earnings, 0, R.id.textViewDesc))
        // Row 0 is the newest entry, the 25 cents credited last.
        assertEquals("$0.25", row(earnings, 0, R.id.textViewAmount))
        val cashouts = list(history, 1)
        assertEquals(1, cashouts.adapter.count)
        assertEquals("Cash-out", row(cashouts, 0, R.id.textViewDesc))
        // Three entries fit in one page, so Load more is hidden.
        assertEquals(View.GONE, history.findViewById<View>(R.id.loadMore).visibility)
    }

    @Test
    fun loadMoreFetchesTheFollowingPagesUntilNoneRemain() {
        val user = driver.signIn()
        // 105 entries of 1 to 105 cents: the first page shows 50, and each Load more adds the next
        // page, giving 100 and then 105.
        for (cents in 1L..105L) state.credit(user, cents, 0)
        val history = openFromBalance()
        val earnings = list(history, 0)
        assertEquals(50, earnings.adapter.count)
        for (loaded in listOf(100, 105)) {
            driver.click(R.id.loadMore)
            driver.settle { earnings.adapter.count == loaded }
            assertEquals(loaded, earnings.adapter.count)
        }
        // Newest first: row 0 is the last credit of 105 cents, and row 104 is the first credit of
        // 1 cent.
        assertEquals("$1.05", row(earnings, 0, R.id.textViewAmount))
        assertEquals("$0.01", row(earnings, 104, R.id.textViewAmount))
        // Once the last, partial page has loaded, Load more is hidden.
        assertEquals(View.GONE, history.findViewById<View>(R.id.loadMore).visibility)
    }

    @Test
    fun noTransactionsShowsEmptyTabs() {
        driver.signIn()
        val history = openFromBalance()
        assertEquals(0, list(history, 0).adapter.count)
        assertEquals(0, list(history, 1).adapter.count)
        assertEquals(View.GONE, history.findViewById<View>(R.id.loadMore).visibility)
    }
}
