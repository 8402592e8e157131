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
     * Each request builds a new fragment for the page, as the adapter restores its saved state into
     * a fresh instance; the field keeps the latest one.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                bestSurveysFragment = BestSurveysFragment()
                bestSurveysFragment!!
            }
            1 -> {
                shortSurveysFragment = ShortSurveysFragment()
                shortSurveysFragment!!
            }
            else -> {
                interestsFragment = InterestsFragment()
                interestsFragment!!
            }
        }
    }
}
