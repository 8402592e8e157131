/*
 * Shows the transaction history in an earnings tab and a cashouts tab, loading it from the network
 * in pages of COUNT items. onCreate starts the first TransactionAsync request and attaches a
 * two-tab ViewPager2 backed by a HistoryPagerAdapter. Each response reaches onRequestCompleted,
 * which merges the page into the accumulated transactions, rebuilds both row lists from every item
 * held so far, and pushes them to the adapter. The load-more button requests the next page, using
 * the number of items already held as the skip. HistoryFragment also reads the public earnings and
 * cashouts lists directly when its view is created.
 */
package com.jalrelix.surveys.ui.earnings

import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.Transaction
import com.jalrelix.surveys.entity.TransactionRequest
import com.jalrelix.surveys.entity.Transactions
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.TransactionAsync
import com.jalrelix.surveys.network.Zap
import com.jalrelix.surveys.ui.enableEdgeToEdge
import com.jalrelix.surveys.utils.Utils
import java.util.Date

class EarningsHistoryActivity : AppCompatActivity(), INetworkCallback {

    private var adapter: HistoryPagerAdapter? = null

    /**
     * The first response becomes this object; the items of later pages are appended to its items
     * list, and the size of that list is the skip for the next request.
     */
    private var transactions: Transactions? = null

    /**
     * Each row map is keyed by FROM. Both lists are cleared and refilled in place on every
     * response, so the fragments keep reading the same list instances.
     */
    var earnings: MutableList<Map<String, String>> = ArrayList()
    var cashouts: MutableList<Map<String, String>> = ArrayList()

    private val earningsLayout by lazy { findViewById<LinearLayout>(R.id.earningsLayout) }
    private val noEarnings by lazy { findViewById<TextView>(R.id.noEarnings) }
    private val loadMore by lazy { findViewById<Button>(R.id.loadMore) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earnings_history)
        enableEdgeToEdge()
        loadMore.setOnClickListener { loadMoreTransactions() }
        val transactionAsync = TransactionAsync(this, this)
        // The first page asks for COUNT items with a skip of 0.
        transactionAsync.request = TransactionRequest(COUNT, 0, "")
        transactionAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null)

        val tabLayout: TabLayout = findViewById(R.id.tab)
        val viewPager: ViewPager2 = findViewById(R.id.viewPager)

        adapter = HistoryPagerAdapter(supportFragmentManager, lifecycle)
        viewPager.adapter = adapter

        TabLayoutMediator(
            tabLayout,
            viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = when (position) {
                    // Tabs are labelled by position: position TYPE_EARNING (0) gets the earnings
                    // label and any other position, here 1, gets the cashouts label.
                    HistoryFragment.TYPE_EARNING -> {
                        getString(R.string.earnings_history_earnings)
                    }
                    else -> {
                        getString(R.string.earnings_history_cashouts)
                    }
                }
            })
            .attach()

        Utils.changeStatusBarColor(this)
    }

    override fun onPause() {
        super.onPause()
        // The slide-down close animation is used only when the activity was started with
        // balanceClicked set to true. API 34 and later use overrideActivityTransition, and older
        // versions use the deprecated call.
        if (intent.getBooleanExtra("balanceClicked", false))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(
                    OVERRIDE_TRANSITION_CLOSE,
                    0, R.anim.slide_out_down
                )
            } else {
                @Suppress("DEPRECATION")
                overridePendingTransition(0, R.anim.slide_out_down)
            }

    }

    private fun loadMoreTransactions() {
        // Does nothing until a first page has arrived with a non-null items list.
        if (transactions != null && transactions!!.items != null) {
            loadMore.isEnabled = false
            loadMore.setText(R.string.loading)
            val transactionAsync = TransactionAsync(this, this)
            // The skip equals the number of items held so far, so after two pages of 50 the next
            // request skips 100.
            val skip: Int = transactions!!.items!!.size
            transactionAsync.request = TransactionRequest(COUNT, skip, "")
            transactionAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null)
        }
    }

    override fun onRequestCompleted(response: String?) {
        // A null or empty response changes nothing.
        if (response?.isNotEmpty() == true) {
            val page = Gson().fromJson(response, Transactions::class.java)
            // A page with no nextLink is treated as the last one, so the button is hidden from
            // then on.
            if (page.nextLink.isNullOrEmpty()) loadMore.visibility = View.GONE
            if (transactions == null) {
                this.transactions = page
            } else {
                this.transactions?.items?.addAll(page.items ?: listOf())
            }
            // The rows are rebuilt from all accumulated items, not only from the new page.
            updateEarningsAndCashouts(this.transactions?.items ?: listOf())
            adapter?.setTransactions(earnings, cashouts)
            earningsLayout.visibility = View.VISIBLE
            loadMore.setText(R.string.button_load_more)
            loadMore.isEnabled = true
        }
    }

    /**
     * Turns each transaction into a row of three strings: the formatted amount, a locale date and
     * the brand text. The date value is in seconds and is multiplied by 1000 to give milliseconds,
     * so 60 becomes 60000.
     */
    private fun updateEarningsAndCashouts(items: List<Transaction>) {
        earnings.clear()
        cashouts.clear()
        val dateFormat = DateFormat.getDateFormat(this)
        for (transaction in items) {
            val row: MutableMap<String, String> = LinkedHashMap()
            row[FROM[0]] = resources.getString(
                R.string.survey_value_format,
                transaction.amount
            )
            row[FROM[1]] = dateFormat.format(Date(transaction.date.toLong() * 1000))
            row[FROM[2]] = Utils.getBrandText(resources, transaction)
            // Transactions whose type is in TRANSACTION_IDS_FOR_CASHOUT go to cashouts, and every
            // other type goes to earnings.
            if (Zap.TRANSACTION_IDS_FOR_CASHOUT.contains(transaction.type)) {
                cashouts.add(row)
            } else {
                earnings.add(row)
            }
        }
    }

    /**
     * The view changes are posted with runOnUiThread, which onRequestCompleted does not do. The
     * button is re-enabled so the user can try again.
     */
    override fun onRequestError(t: Throwable) {
        runOnUiThread {
            noEarnings.visibility = View.VISIBLE
            loadMore.setText(R.string.button_load_more)
            loadMore.isEnabled = true
        }
    }

    companion object {
        private const val COUNT = 50
        /**
         * These are the row keys, in the same order as the fragment's view ids.
         */
        val FROM = arrayOf("amount", "date", "description")
    }

}
