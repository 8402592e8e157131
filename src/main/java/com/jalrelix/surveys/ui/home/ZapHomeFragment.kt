/*
 * Shows the home screen as a stack of section fragments chosen by the activity-scoped
 * MainViewModel, and listens for InBrain callbacks on their behalf. onCreate sets up InBrain with
 * the saved user's email and registers this fragment as a callback, or logs out when no user is
 * saved; onDestroy unregisters it. onViewCreated drops any old child fragments, then adds one
 * FrameLayout and child fragment per known section whenever the observed list's set of types
 * changes. InBrain data updates reach the child sections through updateView, and closing a survey
 * session can trigger a balance refetch.
 */
package com.jalrelix.surveys.ui.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.inbrain.sdk.InBrain
import com.inbrain.sdk.callback.InBrainCallback
import com.inbrain.sdk.model.InBrainSurveyReward
import com.inbrain.sdk.model.Reward
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.HomeSectionType
import com.jalrelix.surveys.scenes.main.MainViewModel
import com.jalrelix.surveys.ui.home.dailycash.DailyCashFragment
import com.jalrelix.surveys.ui.home.first.FirstSurveysFragment
import com.jalrelix.surveys.ui.home.nativeSurveys.SurveysFragment
import com.jalrelix.surveys.ui.home.offers.OffersFragment
import com.jalrelix.surveys.ui.home.review.ReviewFragment
import com.jalrelix.surveys.utils.Utils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class ZapHomeFragment : BaseMainScreenFragment(), InBrainCallback {

    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Section types currently shown, in the order their containers were added; each new settings
     * list is compared with it to decide whether to rebuild.
     */
    private val currentSections = mutableListOf<HomeSectionType>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a saved user the activity is asked to log out and InBrain is not set up; a saved
        // user with an empty email is neither set up nor registered.
        val user = Utils.getSavedUser(context)
        if (user == null) {
            (activity as? MainActivity)?.logout()
            return
        } else {
            val email = user.email
            if (!TextUtils.isEmpty(email)) {

                InBrain.getInstance().setInBrain(
                    context,
                    getString(R.string.inbrain_client_id),
                    getString(R.string.inbrain_client_secret), false, email
                )

                // Registered here and removed in onDestroy, so callbacks follow the fragment's
                // lifetime rather than its view's.
                InBrain.getInstance().addCallback(this)
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_zap_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spacing view stays visible only once the welcome survey is completed.
        if (!Utils.isWelcomeSurveyCompleted(context)) {
            view.findViewById<View>(R.id.spacing).visibility = View.GONE
        }
        val sectionsContainer = view.findViewById<LinearLayout>(R.id.sectionsContainer)
        // A new view has none of the old section containers: their fragments go, and the sections
        // are built again.
        currentSections.clear()
        // commitNow applies the removals synchronously, so the fragment list is empty before the
        // observer below adds new sections.
        childFragmentManager.beginTransaction().apply { childFragmentManager.fragments.forEach { remove(it) } }.commitNow()
        viewModel.homeSectionSettings.observe(viewLifecycleOwner) { homeSectionList ->
            if (!homeSectionList.isNullOrEmpty()) {
                val newHomeSectionsPermutation = homeSectionList.map { section -> section.type }
                // Only the set of types is compared: a list reordered from [SURVEYS, OFFERS] to
                // [OFFERS, SURVEYS] keeps the present sections, while adding or dropping a type
                // rebuilds all of them. A null or empty list leaves the screen as it is.
                if (newHomeSectionsPermutation.toSet() != currentSections.toSet()) {
                    currentSections.clear()
                    // remove all section views, keeping the first child
                    for (i in sectionsContainer.childCount - 1 downTo 1) {
                        sectionsContainer.removeViewAt(i)
                    }
                    // add new fragments
                    val fragmentTransaction = childFragmentManager.beginTransaction()
                    // the old sections' fragments go with their containers
                    childFragmentManager.fragments.forEach { fragmentTransaction.remove(it) }
                    homeSectionList.forEach { section ->
                        val fragment = when (section.type) {
                            HomeSectionType.FIRST_SURVEYS -> FirstSurveysFragment()
                            HomeSectionType.DAILY_CASH -> DailyCashFragment()
                            HomeSectionType.SURVEYS -> SurveysFragment()
                            HomeSectionType.OFFERS -> OffersFragment()
                            HomeSectionType.MORE_OPPORTUNITIES -> FragmentMoreOpportunities()
                            HomeSectionType.REVIEW -> ReviewFragment()
                            else -> null
                        }
                        if (fragment != null) {
                            // The tag comes from the type, e.g. "fragment_OFFERS", so a type
                            // listed twice yields two fragments with one tag.
                            val tag = "fragment_${section.type}"
                            val frameLayout = FrameLayout(requireContext()).apply {
                                // Each container needs its own id for the transaction to place the
                                // fragment in it.
                                id = View.generateViewId()
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                            sectionsContainer.addView(frameLayout)
                            fragmentTransaction.add(frameLayout.id, fragment, tag)
                            currentSections.add(section.type)
                        }
                    }
                    // Unlike the commitNow above, this commit runs later, so the new children show
                    // up in childFragmentManager.fragments only after it executes.
                    fragmentTransaction.commit()
                }
            }
        }
    }

    override fun onDestroy() {
        InBrain.getInstance().removeCallback(this)
        super.onDestroy()
    }

    override fun onDataUpdated() {
        // InBrain can call back while the fragment is detached, when childFragmentManager cannot
        // be used.
        if (!isAdded) {
            return
        }
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment is BaseMainScreenFragment) {
                fragment.updateView()
            }
        }
    }

    override fun surveysClosed(hasCompletedSurvey: Boolean, rewards: List<InBrainSurveyReward>) {
        // The balance is refetched after every session except the daily survey's. That session id
        // is cleared instead, but only while this fragment is resumed.
        if (DailyCashFragment.DAILY_SURVEY_SESSION_ID != InBrain.getInstance().sessionId) {
            updateBalance()
        } else if (isResumed) {
            InBrain.getInstance().sessionId = null
        }
    }

    private fun updateBalance() {
        (activity as MainActivity?)?.fetchUserInfo(3000)
    }

    override fun didReceiveInBrainRewards(rewards: List<Reward>): Boolean {
        // Always returns true; the rewards list is not read.
        return true
    }

    @Throws(NoSuchMethodException::class, IllegalAccessException::class, InvocationTargetException::class)
    private fun switchToQA() {
        val switchToMode: Method = InBrain::class.java.getDeclaredMethod(
            "switchToMode",
            Context::class.java,
            String::class.java
        )
        switchToMode.isAccessible = true
        switchToMode.invoke(InBrain.getInstance(), context, "qa")
    }
}
