/*
 * Shows a single card that offers either the welcome survey, while it is not yet completed, or the
 * profiler survey published by SurveysService, and starts whichever one the button points to.
 * refreshWidget runs on resume and on data updates. It loads the saved user into the lateinit
 * field and then either fills in the welcome text or observes profilerSurvey, which feeds
 * showProfilerIfAny. A click checks completion again: startStartSurveyRequest animates the button,
 * and finishStartSurveyRequest resets it or shakes it when the start fails.
 */
package com.jalrelix.surveys.ui.home.first

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.inbrain.sdk.callback.StartSurveysCallback
import com.inbrain.sdk.model.Survey
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.databinding.FragmentFirstSurveysBinding
import com.jalrelix.surveys.entity.User
import com.jalrelix.surveys.services.MigrationService
import com.jalrelix.surveys.services.SurveysService
import com.jalrelix.surveys.ui.WelcomeSurveyActivity
import com.jalrelix.surveys.ui.home.BaseMainScreenFragment
import com.jalrelix.surveys.utils.Utils
import com.jalrelix.surveys.utils.ZapAnimationUtils

class FirstSurveysFragment : BaseMainScreenFragment() {
    private lateinit var binding: FragmentFirstSurveysBinding
    private lateinit var user: User
    private var profileSurvey: Survey? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_first_surveys, container, false)
        // With clipping turned off on the parent, anything this card draws outside its own bounds
        // stays visible.
        container?.clipChildren = false
        container?.clipToPadding = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.startFirstSurveys.setOnClickListener {
            // The welcome survey takes precedence, so the profiler survey is reachable only after
            // the welcome survey is completed.
            if (!Utils.isWelcomeSurveyCompleted(context)) {
                startWelcomeSurvey()
                return@setOnClickListener
            }

            // With no profiler survey loaded, the click does nothing.
            if (profileSurvey != null) {
                startProfileSurvey()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshWidget()
    }

    override fun onDataUpdated() {
        refreshWidget()
    }

    ////////////////////////////////////////////////////////////////////////
    /////// Private methods
    ////////////////////////////////////////////////////////////////////////

    private fun showWelcome() {
        ZapAnimationUtils.appearExpandingVertically(binding.root)
        binding.apply {
            sectionTitle.setText(R.string.welcome_survey_section_title)
            sectionSubtitle.setText(R.string.welcome_survey_section_subtitle)
            surveyTitle.setText(R.string.welcome_survey)
            // This relies on refreshWidget having assigned user before calling this method.
            surveyValue.text = getString(R.string.survey_value_format, user.firstSurveyReward)
            durationText.text = getString(R.string.survey_duration_format, 1)
            root.visibility = VISIBLE
        }
    }

    private fun showProfilerIfAny(survey: Survey?) {
        // Visibility is set before the early return, so a null survey hides the card even when
        // nothing else changes.
        binding.root.visibility = if(survey == null) GONE else VISIBLE
        // The same survey is not filled in or animated again, and a detached fragment is skipped
        // because getString needs a context.
        if (profileSurvey == survey || !isAdded) {
            return
        }

        profileSurvey = survey
        survey?.apply {
            ZapAnimationUtils.appearExpandingVertically(binding.root)
            binding.apply {
                sectionTitle.setText(R.string.profile_survey_section_title)
                sectionSubtitle.setText(R.string.profile_survey_section_subtitle)
                surveyTitle.setText(R.string.profile_survey)
                // The value is divided by 100 before formatting, so a value of 250 is shown as
                // 2.5.
                surveyValue.text = getString(R.string.survey_value_format, value / 100f)
                durationText.text = getString(R.string.survey_duration_format, time)
                root.visibility = VISIBLE
            }
        }
    }

    private fun startWelcomeSurvey() {
        startStartSurveyRequest()
        // WelcomeSurveyActivity opens only after the migration status check succeeds. On error,
        // the button shakes instead.
        MigrationService.checkStatus(requireActivity(),
            onSuccess = {
                finishStartSurveyRequest()
                Utils.openActivity(context, WelcomeSurveyActivity::class.java, false)
            },
            onError = {
                finishStartSurveyRequest(true)
            }
        )
    }

    private fun startProfileSurvey() {
        // A local copy keeps the non-null survey fixed for the whole call, even if the field
        // changes later.
        val profileSurvey = profileSurvey ?: return
        startStartSurveyRequest()
        SurveysService.openNativeSurvey(requireActivity(), profileSurvey, null, object : StartSurveysCallback {
            override fun onSuccess() {
                finishStartSurveyRequest()
            }

            override fun onFail(message: String) {
                finishStartSurveyRequest(true)
            }
        })
    }

    private fun refreshWidget() {
        if (!isAdded) {
            return
        }

        // If no user is saved, nothing on the card is updated.
        Utils.getSavedUser(context)?.apply {
            user = this

            if (!Utils.isWelcomeSurveyCompleted(context)) {
                showWelcome()
            } else {
                // Runs on every resume and data update, each time replacing the observer bound to
                // the view lifecycle.
                SurveysService.profilerSurvey.removeObservers(viewLifecycleOwner)
                SurveysService.profilerSurvey.observe(viewLifecycleOwner) {
                    showProfilerIfAny(it)
                }
            }
            ZapAnimationUtils.animateShadowLayerPulsing(binding.pulsingContainer)
        }
    }

    private fun startStartSurveyRequest() {
        binding.startFirstSurveys.startAnimation()
    }

    /**
     * On success the button returns to its normal state. On failure it stops with a shake.
     */
    private fun finishStartSurveyRequest(withError: Boolean = false) {
        if (withError) {
            binding.startFirstSurveys.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
        } else {
            binding.startFirstSurveys.refresh()
        }
    }
}
