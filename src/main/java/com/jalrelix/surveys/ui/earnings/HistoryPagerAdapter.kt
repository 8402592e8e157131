/*
 * Supplies the two tab fragments and remembers each created fragment by position, so the activity
 * can push fresh row lists into them. Positions are the same as HistoryFragment types, so position
 * 0 is earnings and position 1 is cashouts. setTransactions skips any position whose fragment has
 * not been created yet. Such a fragment reads the lists itself when its view is created.
 */
package com.jalrelix.surveys.ui.earnings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class HistoryPagerAdapter(fm: FragmentManager, lifeCycle: Lifecycle) :
    FragmentStateAdapter(
        fm,
        lifeCycle
    ) {
    /**
     * Holds the latest fragment for each position. createFragment overwrites the entry when a page
     * is created again.
     */
    private val mPageReferenceMap = HashMap<Int, HistoryFragment>()
    override fun getItemCount(): Int {
        return TAB_COUNT
    }

    fun setTransactions(
        earnings: List<Map<String, String>>?,
        cashouts: List<Map<String, String>>?
    ) {
        mPageReferenceMap[HistoryFragment.TYPE_EARNING]?.setTransactions(earnings)
        mPageReferenceMap[HistoryFragment.TYPE_CASH_OUT]?.setTransactions(cashouts)
    }

    override fun createFragment(position: Int): Fragment {
        // The position is passed as the fragment type.
        val fragment = HistoryFragment.getHistoryFragment(position)
        mPageReferenceMap[position] = fragment
        return fragment
    }

    companion object {
        private const val TAB_COUNT = 2
    }
}
