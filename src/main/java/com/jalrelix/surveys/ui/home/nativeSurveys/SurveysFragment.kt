/*
 * Hosts a ViewPager2 of survey placement pages, linked to a tab bar, and decides whether the whole
 * block is shown. The last selected page is saved to SharedPreferences on each page change and
 * restored as the default tab. When the view is created, it starts fetchAllSurveys and watches
 * SurveysService.isLoading. Once loading ends, it scales the container in or out depending on
 * whether any survey category has surveys.
 */
package com.jalrelix.surveys.ui.home.nativeSurveys

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.PlacementsTabBar
import com.jalrelix.surveys.custom.WhatsThisClickListener
import com.jalrelix.surveys.services.SurveysService
import com.jalrelix.surveys.ui.home.BaseMainScreenFragment
import com.jalrelix.surveys.utils.Utils
import com.jalrelix.surveys.utils.ZapAnimationUtils
import kotlin.math.abs

class SurveysFragment : BaseMainScreenFragment() {
    private lateinit var tabBar: PlacementsTabBar
    private lateinit var container: ViewGroup
    private lateinit var whatsThis: View
    private lateinit var surveysPager: ViewPager2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_surveys, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        container = view.findViewById(R.id.container)
        whatsThis = view.findViewById(R.id.whatsThis)
        whatsThis.setOnClickListener(WhatsThisClickListener(view.findViewById(R.id.triangle), R.string.hint_surveys))
        tabBar = view.findViewById(R.id.tab_bar)
        surveysPager = view.findViewById(R.id.viewPager)

        // The adapter is created before attachTo and setDefaultTabIndex, so the tab bar has a
        // pager with pages to link to.
        surveysPager.adapter = SurveysPagerAdapter(requireActivity())
        tabBar.attachTo(surveysPager)
        tabBar.setDefaultTabIndex(getLastOpenedPage())

        surveysPager.setPageTransformer(VerticalFlipTransformation())

        surveysPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    saveLastOpenedPage(position)
                    // The whole adapter is refreshed on every page selection, not only the page
                    // that changed.
                    surveysPager.adapter?.notifyDataSetChanged()
                }
            },
        )

        // Starts hidden, and only the isLoading observer below can reveal it.
        container.visibility = View.GONE

        SurveysService.fetchAllSurveys(requireContext())
        SurveysService.isLoading.observe(
            viewLifecycleOwner,
        ) { loading ->
            if (!Utils.isWelcomeSurveyCompleted(context)) return@observe
            if (loading) return@observe
            val hasProfilerSurvey = SurveysService.profilerSurvey.value != null
            if (hasProfilerSurvey) return@observe
            val hasBestSurveys = SurveysService.bestSurveys.value?.hasSurveys == true
            val hasShortSurveys = SurveysService.shortSurveys.value?.hasSurveys == true
            val hasInterestsSurveys = SurveysService.interestSurveys.value?.hasSurveys == true
            // Hidden only when all three categories lack surveys. For example, best = null, short
            // with hasSurveys false and interest with hasSurveys false gives shouldHide = true.
            val shouldHide = !hasBestSurveys && !hasShortSurveys && !hasInterestsSurveys
            if (shouldHide) {
                // Visibility is checked first so repeated isLoading updates do not replay the same
                // scale animation.
                if (container.visibility == View.VISIBLE) {
                    ZapAnimationUtils.animateScale(container, false)
                }
            } else {
                if (container.visibility != View.VISIBLE) {
                    val lastOpenedPage = getLastOpenedPage()
                    if (lastOpenedPage != surveysPager.currentItem) {
                        // Jumps without smooth scrolling while the container is still hidden, so
                        // the restored page appears already in place.
                        surveysPager.setCurrentItem(lastOpenedPage, false)
                    }
                    ZapAnimationUtils.animateScale(container, true)
                }
            }
        }
    }

    /**
     * apply() writes to disk asynchronously. getLastOpenedPage still reads the new value right
     * away from the in-memory preferences.
     */
    private fun saveLastOpenedPage(page: Int) {
        requireActivity()
            .getSharedPreferences(Utils.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(PREF_KEY_LAST_OPENED_SURVEYS_PAGE, page)
            .apply()
    }

    /**
     * Returns 0, the first page, when nothing has been saved yet.
     */
    private fun getLastOpenedPage() =
        requireActivity()
            .getSharedPreferences(Utils.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
            .getInt(PREF_KEY_LAST_OPENED_SURVEYS_PAGE, 0)

    override fun onDataUpdated() {
        // Only refetches. Visibility changes come later through the isLoading observer.
        SurveysService.fetchAllSurveys(requireContext())
    }

    /**
     * Rotates each page about its Y axis in proportion to its offset. For example, position 0.3
     * gives rotationY 54 with alpha 1, and position 0.6 gives 108 with alpha 0. A page is hidden
     * once it turns past the halfway point of its transition.
     */
    class VerticalFlipTransformation : ViewPager2.PageTransformer {
        override fun transformPage(
            page: View,
            position: Float,
        ) {
            val absPosition = abs(position)
            val rotationY = if (position > .0f) 180 else -180
            page.rotationY = rotationY * absPosition
            page.alpha = if (absPosition > 0.5f) 0.0f else 1.0f
        }
    }

    companion object {
        private const val PREF_KEY_LAST_OPENED_SURVEYS_PAGE = "last_opened_surveys_page"
    }
}
