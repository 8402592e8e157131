/*
 * Shows one placement of surveys as a loading view, an empty view or a survey list, driven by
 * PlacementState values from a LiveData. onCreateView inflates the layout, and onViewCreated finds
 * the three views, sets up the list and attaches a NativeSurveysAdapter. Only after that can
 * observeSurveys be called, because it uses viewLifecycleOwner and handlePlacementState reads the
 * adapter back from the RecyclerView. Tapping a survey opens it through SurveysService. On the
 * empty view, the button opens the surveys wall and runs its loading animation while the wall
 * starts.
 */
package com.jalrelix.surveys.ui.home.nativeSurveys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.inbrain.sdk.callback.StartSurveysCallback
import com.inbrain.sdk.model.Survey
import com.inbrain.sdk.model.WallOption
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.databinding.FragmentPlacementStateBinding
import com.jalrelix.surveys.entity.ErrorResponseV7
import com.jalrelix.surveys.services.PlacementState
import com.jalrelix.surveys.services.SurveysService
import com.jalrelix.surveys.ui.home.BaseMainScreenFragment
import com.jalrelix.surveys.utils.Logging

open class PlacementStateFragment : BaseMainScreenFragment() {

    private lateinit var binding: FragmentPlacementStateBinding

    /**
     * Assigned only in onViewCreated, so reading these before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingStateView: View
    lateinit var emptyStateView: View
    lateinit var surveysRecyclerView: RecyclerView
    private lateinit var emptyStateButton: TransitionButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_placement_state,
            container,
            false,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingStateView = view.findViewById(R.id.loadingStateView)
        emptyStateView = view.findViewById(R.id.emptyStateView)
        surveysRecyclerView = view.findViewById(R.id.surveysRecyclerView)
        emptyStateButton = emptyStateView.findViewById(R.id.emptyStateButton)

        surveysRecyclerView.setHasFixedSize(true)
        surveysRecyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false,
        )

        // Made once per view; handlePlacementState gets it back by casting the RecyclerView's
        // adapter instead of keeping its own field.
        val adapter = NativeSurveysAdapter(
            object : NativeSurveysAdapter.NativeSurveysClickListener {
                override fun surveyClicked(survey: Survey) {
                    showNativeSurvey(survey)
                }
            },
        )
        surveysRecyclerView.adapter = adapter

        emptyStateButton.setOnClickListener {
            openSurveysWall()
        }
    }

    override fun onResume() {
        super.onResume()
        // Force Android to re-compute layouts
        binding.root.requestLayout()
    }

    /**
     * The observer is tied to the view lifecycle, so it stops when the view is destroyed.
     * viewLifecycleOwner throws if no view exists yet.
     */
    fun observeSurveys(placement: MutableLiveData<PlacementState>) {
        placement.observe(
            viewLifecycleOwner,
        ) { state ->
            handlePlacementState(state)
        }
    }

    fun handlePlacementState(state: PlacementState) {
        // If no NativeSurveysAdapter is attached yet, the state is dropped and no views change.
        val adapter = surveysRecyclerView.adapter as? NativeSurveysAdapter ?: return
        when (state) {
            is PlacementState.Loaded -> {
                // A null list and an empty list are treated the same. For example, Loaded with
                // emptyList() shows the empty view and hides the list.
                val isStateEmpty = state.surveys.isNullOrEmpty()

                loadingStateView.visibility = View.GONE
                emptyStateView.visibility = if (isStateEmpty) View.VISIBLE else View.GONE
                surveysRecyclerView.visibility = if (isStateEmpty) View.GONE else View.VISIBLE

                adapter.surveys = state.surveys
            }

            is PlacementState.Loading, PlacementState.None -> {
                loadingStateView.visibility = View.VISIBLE
                emptyStateView.visibility = View.GONE
                surveysRecyclerView.visibility = View.GONE
                adapter.surveys = null
            }
        }
        // Runs after either branch, so the list always redraws fully to match the new surveys or
        // the cleared list.
        adapter.notifyDataSetChanged()
    }

    fun showNativeSurvey(survey: Survey) {
        // No session id is passed. The callback handles failures only, and success needs no UI
        // work here.
        SurveysService.openNativeSurvey(
            context = requireActivity(),
            survey,
            sessionId = null,
            callback = object : StartSurveysCallback {
                override fun onFail(message: String) {
                    // Failures caused by an ongoing migration are ignored.
                    if (message == ErrorResponseV7.MIGRATION_IN_PROGRESS) return
                    Logging.debugLog("Failed to start inBrain: $message", logLevel = Logging.LogLevel.ERROR)
                    Toast.makeText(requireContext(), R.string.error_inbrain_not_supported, Toast.LENGTH_LONG).show()
                }

                override fun onSuccess() {
                }
            },
        )
    }

    private fun openSurveysWall() {
        // Ignores taps while an earlier wall request is still animating, so only one openWall call
        // runs at a time.
        if (emptyStateButton.isNotIdle()) return
        emptyStateButton.startAnimation()

        SurveysService.openWall(
            requireActivity(),
            sessionId = null,
            WallOption.SURVEYS,
            callback = object : StartSurveysCallback {
                override fun onSuccess() {
                    // TransitionButton will stop its animation.
                    // That has to be run on the UI thread
                    activity?.runOnUiThread {
                        emptyStateButton.refresh()
                    }
                }

                override fun onFail(message: String) {
                    // If the fragment has already left its activity, activity is null and the
                    // button is left as it is.
                    activity?.runOnUiThread {
                        emptyStateButton.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
                    }
                }
            },
        )
    }
}
