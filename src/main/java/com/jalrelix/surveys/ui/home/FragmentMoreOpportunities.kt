/*
 * Shows two survey buttons that open an inBrain survey wall and fall back to another provider when
 * inBrain reports no surveys or fails to open. The best-match button falls back to TheoremReach
 * and the high-value button to TapResearch. A click starts that button's animation, then
 * MigrationService.checkStatus gates the flow, and users without a completed welcome survey are
 * sent to WelcomeSurveyActivity instead. The inBrain success callback, the fallback and the second
 * checkStatus callback stop the animation by refreshing the button after a delay. The two type
 * constants choose both the provider and the button that is animated.
 */
package com.jalrelix.surveys.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.inbrain.sdk.InBrain
import com.inbrain.sdk.callback.StartSurveysCallback
import com.inbrain.sdk.model.WallOption
import com.tapr.sdk.SurveyListener
import com.tapr.sdk.TRPlacement
import com.tapr.sdk.TapResearch
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.WhatsThisClickListener
import com.jalrelix.surveys.databinding.FragmentMoreOpportunitiesBinding
import com.jalrelix.surveys.services.MigrationService
import com.jalrelix.surveys.ui.WelcomeSurveyActivity
import com.jalrelix.surveys.utils.Utils
import theoremreach.com.theoremreach.TheoremReach

class FragmentMoreOpportunities : Fragment() {

    private lateinit var binding: FragmentMoreOpportunitiesBinding

    /**
     * Holds the placement from TapResearch's initPlacement callback and is overwritten on each
     * TapResearch fallback.
     */
    private var mPlacement: TRPlacement? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned here and read by every click handler and animation helper, so those must only
        // run once the view is created.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_more_opportunities, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turning off outline clipping lets the containers' children draw beyond their outlines.
        binding.bestMatchContainer.clipToOutline = false
        binding.highValueContainer.clipToOutline = false
        binding.bestMatchSurveysButton.setOnClickListener {
            startInBrain(requireContext(), BEST_MATCH_SURVEYS)
        }
        binding.highValueSurveysButton.setOnClickListener {
            startInBrain(requireContext(), HIGH_VALUE_SURVEYS)
        }
        // Each hint listener is paired with its own triangle view and hint string.
        binding.whatsBestMatch.setOnClickListener(
            WhatsThisClickListener(
                binding.triangle1,
                R.string.hint_best_match_surveys
            )
        )
        binding.whatsHighValue.setOnClickListener(
            WhatsThisClickListener(
                binding.triangle2,
                R.string.hint_high_value_surveys
            )
        )
    }

    /**
     * The type is passed through every callback so the same button is animated, refreshed and
     * mapped to its fallback provider.
     */
    private fun startInBrain(context: Context, type: Int) {
        startButtonAnimation(type)
        MigrationService.checkStatus(context, {
            if (!Utils.isWelcomeSurveyCompleted(context)) {
                Utils.openActivity(context, WelcomeSurveyActivity::class.java, false)
                return@checkStatus
            }
            // The availability result arrives in a callback, so the fragment may be detached by
            // then; in that case nothing opens and the animation is left running.
            InBrain.getInstance().areSurveysAvailable(context) { areSurveysAvailable ->
                if (!isAdded) {
                    return@areSurveysAvailable
                }
                if (areSurveysAvailable) {
                    InBrain.getInstance().setSessionId(null)
                    // If the wall fails to open, the same fallback runs as when no surveys are
                    // available.
                    InBrain.getInstance().openWall(context, WallOption.ALL, object : StartSurveysCallback {
                        override fun onSuccess() {
                            stopButtonAnimation(type)
                        }

                        override fun onFail(message: String) {
                            backFillWithAlternative(context, type)
                        }
                    })
                } else {
                    backFillWithAlternative(context, type)
                }
            }
        }, {
            stopButtonAnimation(type)
        })
    }

    /**
     * Type 0 opens TheoremReach and type 1 opens TapResearch; any other value opens neither, but
     * the animation is still stopped.
     */
    internal fun backFillWithAlternative(context: Context, type: Int) {
        when (type) {
            BEST_MATCH_SURVEYS -> {
                openTheoremReach(context)
            }
            HIGH_VALUE_SURVEYS -> {
                openTapResearch(context)
            }
        }
        stopButtonAnimation(type)
    }

    private fun openTheoremReach(context: Context) {
        if (!isAdded) {
            return
        }
        // Any exception from the provider SDK is swallowed, so a failure opens nothing and shows
        // no message.
        try {
            val isSurveyAvailable = TheoremReach.getInstance().isSurveyAvailable
            if (!isSurveyAvailable) {
                Toast.makeText(context, R.string.no_survey_available, Toast.LENGTH_LONG)
                    .show()
                return
            }
            TheoremReach.getInstance()
                .setNavigationBarText(context.getString(R.string.zap_surveys_title))
            TheoremReach.getInstance().showRewardCenter()
            // The reward listener is registered only after the reward center is shown; if the host
            // is not a MainActivity, the safe cast gives null and no refresh happens.
            TheoremReach.getInstance().setTheoremReachRewardListener { quantity ->
                (activity as? MainActivity)?.fetchUserInfo(1000)
            }
        } catch (ignored: Exception) {
        }
    }

    private fun openTapResearch(context: Context) {
        if (!isAdded) {
            return
        }
        try {
            TapResearch.getInstance().initPlacement(resources.getString(R.string.tr_placement_id)) { placement ->
                mPlacement = placement
                // A null placement, a placement code of -1 or an unavailable survey wall all end
                // with the same toast and no wall.
                if (mPlacement == null || mPlacement!!.placementCode.toInt() == -1 || !mPlacement!!.isSurveyWallAvailable) {
                    Toast.makeText(context, context.getString(R.string.no_survey_available), Toast.LENGTH_LONG).show()
                    return@initPlacement
                }
                mPlacement!!.showSurveyWall(object : SurveyListener {
                    override fun onSurveyWallOpened() {}
                    // Closing the wall asks the host MainActivity to fetch user info again.
                    override fun onSurveyWallDismissed() {
                        (activity as? MainActivity)?.fetchUserInfo(1000)
                    }
                })
            }
        } catch (ignored: Exception) {
        }
    }

    private fun startButtonAnimation(surveyType: Int) {
        // Any type other than BEST_MATCH_SURVEYS selects the high-value button.
        val button = (if (surveyType == BEST_MATCH_SURVEYS) binding.bestMatchSurveysButton else binding.highValueSurveysButton)
        with(button) {
            startAnimation()
        }
    }

    internal fun stopButtonAnimation(surveyType: Int) {
        val button = (if (surveyType == BEST_MATCH_SURVEYS) binding.bestMatchSurveysButton else binding.highValueSurveysButton)
        with(button) {
            // The refresh is posted to the button 250 ms later.
            postDelayed( {
                button.refresh()
            }, 250)
        }
    }

    companion object {
        private const val BEST_MATCH_SURVEYS = 0
        private const val HIGH_VALUE_SURVEYS = 1
    }
}
