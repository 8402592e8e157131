/*
 * Runs the survey screen's two entry buttons. Each click passes a survey type code through a
 * chain: the welcome survey must be done first, then InBrain native surveys are tried. When
 * InBrain reports none, the chain falls back to TheoremReach for best-match or TapResearch for
 * high-value. Provider SDKs answer through callbacks, so the code rechecks that the fragment is
 * attached before acting on their results. After a TheoremReach reward or a dismissed TapResearch
 * wall, the host MainActivity refetches user info with 1000.
 */
package com.jalrelix.surveys.ui.home.nativeSurveys

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.inbrain.sdk.InBrain
import com.inbrain.sdk.callback.StartSurveysCallback
import com.tapr.sdk.SurveyListener
import com.tapr.sdk.TRPlacement
import com.tapr.sdk.TapResearch
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.WhatsThisClickListener
import com.jalrelix.surveys.ui.WelcomeSurveyActivity
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.utils.Utils
import theoremreach.com.theoremreach.TheoremReach

class FragmentZapSurveys : Fragment() {
    /**
     * Replaced on every TapResearch initPlacement callback. A null value or a placementCode of -1
     * means there is no usable placement.
     */
    private var mPlacement: TRPlacement? = null
    private lateinit var whatsBestMatch: View
    private lateinit var whatsHighValue: View

    companion object {
        /**
         * These type codes matter only when InBrain has nothing to show. Then 0 leads to
         * TheoremReach and 1 to TapResearch.
         */
        private const val BEST_MATCH_SURVEYS = 0
        private const val HIGH_VALUE_SURVEYS = 1
        private const val TAG = "ZapSurveys"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_zap_surveys, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons follow the same path and differ only in the type code they pass.
        view.findViewById<View>(R.id.best_match_surveys_button).setOnClickListener {
            onZapSurveysClicked(
                BEST_MATCH_SURVEYS
            )
        }
        view.findViewById<View>(R.id.high_value_surveys_button).setOnClickListener {
            onZapSurveysClicked(
                HIGH_VALUE_SURVEYS
            )
        }

        // With clipping to the outline turned off, child content may draw outside the cards'
        // rounded shape.
        view.findViewById<CardView>(R.id.bestMatchContainer).setClipToOutline(false);
        view.findViewById<CardView>(R.id.highValueContainer).setClipToOutline(false);


        // Each hint link gets its own triangle image and hint string.
        whatsBestMatch = view.findViewById(R.id.whatsThis1)
        whatsBestMatch.setOnClickListener(
            WhatsThisClickListener(
                view.findViewById<ImageView>(R.id.triangle1),
                R.string.hint_best_match_surveys
            )
        )
        whatsHighValue = view.findViewById(R.id.whatsThis2)
        whatsHighValue.setOnClickListener(
            WhatsThisClickListener(
                view.findViewById<ImageView>(R.id.triangle2),
                R.string.hint_high_value_surveys
            )
        )
    }

    /**
     * The isAdded guard is needed because requireContext throws when the fragment is not attached.
     */
    private fun onZapSurveysClicked(whichSurveyToDisplay: Int) {
        if (isAdded) {
            startInBrain(requireContext(), whichSurveyToDisplay)
        }
    }

    private fun startInBrain(
        context: Context,
        preferredSurveyType: Int,
    ) {
        // Until the welcome survey is completed, no provider is queried and the user is sent to
        // that activity instead.
        if (!Utils.isWelcomeSurveyCompleted(context)) {
            Utils.openActivity(context, WelcomeSurveyActivity::class.java, false)
            return
        }
        // Check if there are any surveys available
        InBrain.getInstance().areSurveysAvailable(context) { areSurveysAvailable ->
            if (areSurveysAvailable) {
                // Reported availability is not enough on its own. The native survey list must also
                // be non-empty before InBrain is shown.
                InBrain.getInstance().getNativeSurveys { surveys ->
                    if (!isAdded) return@getNativeSurveys
                    if (surveys.size > 0) {
                        // Start InBrain Surveys
                        InBrain.getInstance().setSessionId(null)
                        InBrain.getInstance()
                            .showSurveys(context, object : StartSurveysCallback {
                                override fun onSuccess() {
                                    Log.d(TAG, "Surveys started successfully.")
                                }

                                // The SDK's errorMessage is not shown. The user always sees the
                                // same fixed toast.
                                override fun onFail(errorMessage: String) {
                                    Toast.makeText(
                                        context,
                                        R.string.error_inbrain_not_supported,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            })
                    } else {
                        // Nothing returned, start alternative
                        backFillWithAlternative(context, preferredSurveyType)
                    }
                }
            } else {
                // This branch has no attachment check of its own. The open methods it reaches
                // perform that check themselves.
                backFillWithAlternative(context, preferredSurveyType)
            }
        }
    }

    /**
     * For example, type 0 opens TheoremReach and type 1 opens TapResearch. Any other value opens
     * nothing, so no feedback is shown.
     */
    private fun backFillWithAlternative(context: Context, preferredSurveyType: Int) {
        if (preferredSurveyType == BEST_MATCH_SURVEYS) {
            openTheoremReach(context)
        } else if (preferredSurveyType == HIGH_VALUE_SURVEYS) {
            openTapResearch(context)
        }
    }

    private fun openTheoremReach(context: Context) {
        // This method can be reached from an SDK callback after the fragment has detached, so it
        // returns early in that case.
        if (!isAdded) return;
        try {

            // Are surveys available for the current user?
            if (!TheoremReach.getInstance().isSurveyAvailable) {
                // When no survey is available, the toast is shown and the reward center is never
                // opened.
                Toast.makeText(context, R.string.no_survey_available, Toast.LENGTH_LONG).show()
                return
            }

            // Present the surveys to the user
            TheoremReach.getInstance()
                .setNavigationBarText(context.getString(R.string.zap_surveys_title));
            // The reward listener is registered only after the reward center has been shown.
            TheoremReach.getInstance().showRewardCenter();

            // Register a reward listener to handle survey completions
            TheoremReach.getInstance().setTheoremReachRewardListener {
                // The activity is null once the fragment has detached, and the safe call then
                // skips the refresh.
                val mainActivity =
                    activity as MainActivity?
                mainActivity?.fetchUserInfo(1000);
            }

        } catch (ex: Exception) {
            /* SDK errors are ignored */
        }
    }

    /**
     * The fragment's resources and activity are used below, which requires it to still be
     * attached.
     */
    private fun openTapResearch(context: Context) {
        if (!isAdded) return;
        try {
            // Get the placement for the user
            TapResearch.getInstance()
                .initPlacement(resources.getString(R.string.tr_placement_id)) { placement ->
                    mPlacement = placement
                    // A null placement and placement code -1 are both treated as having no
                    // placement.
                    if (mPlacement == null || mPlacement!!.placementCode == -1) {
                        // No usable placement
                        Toast.makeText(
                            context, context.getString(R.string.no_survey_available),
                            Toast.LENGTH_LONG
                        ).show()
                        return@initPlacement
                    }
                    // There are two separate failure checks, and both show the same no-survey
                    // toast before returning.
                    if (!mPlacement!!.isSurveyWallAvailable) {
                        // There are no surveys for the current user
                        Toast.makeText(
                            context, context.getString(R.string.no_survey_available),
                            Toast.LENGTH_LONG
                        ).show()
                        return@initPlacement
                    }
                    // Present the survey wall to the user
                    mPlacement!!.showSurveyWall(object : SurveyListener {
                        override fun onSurveyWallOpened() {} // User has opened the survey interface
                        // Dismissing the wall always triggers a user info refetch with 1000 when
                        // the host is still present, whether or not a survey was completed.
                        override fun onSurveyWallDismissed() {
                            // User has dismissed the survey interface
                            val mainActivity =
                                activity as MainActivity?
                            mainActivity?.fetchUserInfo(1000);
                        }
                    })
                }
        } catch (ex: Exception) { /* SDK errors are ignored */
        }
    }

}
