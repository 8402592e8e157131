/*
 * Shows one tab's list of transaction rows. Each instance is made through getHistoryFragment,
 * which stores the fragment's type in its arguments. When its view is created, the fragment reads
 * the matching list straight from the hosting EarningsHistoryActivity. Later updates arrive
 * through setTransactions, called by HistoryPagerAdapter. A SimpleAdapter maps the FROM keys onto
 * three TextViews.
 */
package com.jalrelix.surveys.ui.earnings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.SimpleAdapter
import androidx.fragment.app.Fragment
import com.jalrelix.surveys.R

class HistoryFragment : Fragment() {
    private lateinit var listViewEarningsHistory: ListView
    private var type: Int = 0
    /**
     * These view ids are paired index by index with EarningsHistoryActivity.FROM: amount, date and
     * description.
     */
    private val to = intArrayOf(R.id.textViewAmount, R.id.textViewDate, R.id.textViewDesc)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_transaction_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listViewEarningsHistory = view.findViewById(R.id.listViewEarningsHistory)
        // Without arguments the method returns early, and -99 matches neither type, so no list is
        // bound.
        type = arguments?.getInt(HISTORY_TYPE_KEY, -99) ?: return
        // The host activity is cast to EarningsHistoryActivity, so this works only inside that
        // activity.
        if (type == TYPE_EARNING) {
            setTransactions(
                (activity as EarningsHistoryActivity).earnings
            )
        } else if (type == TYPE_CASH_OUT) {
            setTransactions(
                (activity as EarningsHistoryActivity).cashouts
            )
        }
    }

    /**
     * Bind the list of transactions to the list view
     *
     * @param transactions The transactions to bind
     */
    fun setTransactions(transactions: List<Map<String, String>>?) {
        // Returns without binding when the fragment has no context, that is, when it is not
        // attached.
        if (context == null) {
            return
        }
        // Each call builds a new adapter that replaces the previous one, and it reads rows from
        // the given list.
        val adapter: ListAdapter = SimpleAdapter(
            requireContext(), transactions, R.layout.row_earnings_history, EarningsHistoryActivity.FROM, to
        )
        listViewEarningsHistory.adapter = adapter
    }

    companion object {
        private const val HISTORY_TYPE_KEY = "HistoryFragment.HISTORY_TYPE"
        const val TYPE_EARNING = 0
        const val TYPE_CASH_OUT = 1
        /**
         * Stores the type in the arguments bundle, which the framework restores when it recreates
         * the fragment.
         */
        fun getHistoryFragment(type: Int): HistoryFragment {
            val args = Bundle()
            args.putInt(HISTORY_TYPE_KEY, type)
            val fragment = HistoryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
