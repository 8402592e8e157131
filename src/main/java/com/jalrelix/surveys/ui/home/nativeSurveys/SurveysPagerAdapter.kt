package com.jalrelix.surveys.ui.home.nativeSurveys

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class SurveysPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private var bestSurveysFragment: BestSurveysFragment? = null
    private var shortSurveysFragment: ShortSurveysFragment? = null
    private var interestsFragment: InterestsFragment? = null

    /**
     * Three pages: 0 is best surveys, 1 is short surveys, and every other position, including 2,
     * gives interests.
     */
    override fun getItemCount(): Int = 3

    /**
     * Each page's fragment is built on first request and then cached, so later calls for that
     * position return the same instance.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                if (bestSurveysFragment == null) {
                    bestSurveysFragment = BestSurveysFragment()
                }
                bestSurveysFragment!!
            }
            1 -> {
                if (shortSurveysFragment == null) {
                    shortSurveysFragment = ShortSurveysFragment()
                }
                shortSurveysFragment!!
            }
            else -> {
                if (interestsFragment == null) {
                    interestsFragment = InterestsFragment()
                }
                interestsFragment!!
            }
        }
    }
}
