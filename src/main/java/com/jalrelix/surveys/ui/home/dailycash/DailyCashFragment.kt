package com.jalrelix.surveys.ui.home.dailycash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.inbrain.sdk.callback.StartSurveysCallback
import com.inbrain.sdk.model.Survey
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.WhatsThisClickListener
import com.jalrelix.surveys.custom.zap_page_control.StartSnapHelper
import com.jalrelix.surveys.databinding.FragmentDailyCashBinding
import com.jalrelix.surveys.entity.ErrorResponseV7
import com.jalrelix.surveys.interactor.UserInteractor
import com.jalrelix.surveys.network.Error
import com.jalrelix.surveys.network.Loading
import com.jalrelix.surveys.network.NetworkUtils
import com.jalrelix.surveys.network.Success
import com.jalrelix.surveys.services.SurveysService
import com.jalrelix.surveys.ui.home.BaseMainScreenFragment
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.utils.Logging
import com.jalrelix.surveys.utils.Utils

/**
 * The daily section of the home screen: the daily survey and daily login cards while either can
 * be claimed, then the time to the next check-in until the user closes it.
 */
class DailyCashFragment : BaseMainScreenFragment(), DailyCashAdapter.DailyClaimListener {

    private lateinit var binding: FragmentDailyCashBinding
    private lateinit var adapter: DailyCashAdapter
    private val viewModel: DailyCashViewModel by viewModels()

    private val countdownHandler = Handler(Looper.getMainLooper())
    private val countdownTick = Runnable { updateNextCheckIn() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_daily_cash, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Horizontal cards, aligned by StartSnapHelper and followed by the page control.
        adapter = DailyCashAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        StartSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.pageIndicator.attachToRecyclerView(binding.recyclerView)

        binding.closeImageView.setOnClickListener {
            UserInteractor.getInstance().setDailyWidgetHidden(context, true)
            refresh()
        }
        binding.whatsThis.setOnClickListener(WhatsThisClickListener(binding.triangle, R.string.hint_daily_cash))

        refresh()
    }

    override fun onDestroyView() {
        countdownHandler.removeCallbacks(countdownTick)
        super.onDestroyView()
    }

    override fun onDataUpdated() {
        refresh()
    }

    private fun refresh() {
        val user = Utils.getSavedUser(context) ?: return

        adapter.dailyStreak = user.dailyStreak
        adapter.loginClaimable = !user.dailyLoginClaimed
        adapter.surveyClaimable = !user.dailySurveyClaimed

        countdownHandler.removeCallbacks(countdownTick)
        if (adapter.loginClaimable || adapter.surveyClaimable) {
            // Something to claim again: a close from an earlier day no longer applies.
            UserInteractor.getInstance().setDailyWidgetHidden(context, false)
            binding.rootView.visibility = View.VISIBLE
            binding.dailyActiveContainer.visibility = View.VISIBLE
            binding.dailyInactiveContainer.visibility = View.GONE
            adapter.notifyDataSetChanged()
        } else if (UserInteractor.getInstance().isDailyWidgetHidden(context)) {
            binding.rootView.visibility = View.GONE
        } else {
            binding.rootView.visibility = View.VISIBLE
            binding.dailyActiveContainer.visibility = View.GONE
            binding.dailyInactiveContainer.visibility = View.VISIBLE
            binding.nextRewardText.text =
                getString(R.string.survey_value_format, Utils.calcDailyLoginReward(user.dailyStreak + 1))
            updateNextCheckIn()
        }
    }

    /**
     * Shows the hours and minutes to the next check-in, once a minute; at zero the user is
     * fetched again, which brings the claimable cards back.
     */
    private fun updateNextCheckIn() {
        if (!isAdded) return
        val user = Utils.getSavedUser(context) ?: return
        val seconds = Utils.getNextDailyCountdownTime(user.lastDaily)
        if (seconds <= 0) {
            (activity as? MainActivity)?.fetchUserInfo(0)
            return
        }
        val hours = (seconds / (60 * 60)).toInt()
        val minutes = (seconds / 60 - hours * 60).toInt()
        binding.nextCheckInHoursText.text = getString(R.string.countdown_hours, hours)
        binding.nextCheckInMinutesText.text = getString(R.string.countdown_minutes, minutes)
        countdownHandler.postDelayed(countdownTick, 60 * 1000L)
    }

    override fun onDailySurveyClaim(v: View, survey: Survey, isProfiler: Boolean) {
        // The daily survey runs under its own session id, so the completion counts as the daily
        // claim; the profiler survey runs without one.
        SurveysService.openNativeSurvey(
            requireActivity(),
            survey,
            if (isProfiler) null else DAILY_SURVEY_SESSION_ID,
            object : StartSurveysCallback {
                override fun onSuccess() {
                }

                override fun onFail(message: String) {
                    if (message == ErrorResponseV7.MIGRATION_IN_PROGRESS) return
                    Logging.debugLog("Failed to start inBrain: $message", logLevel = Logging.LogLevel.ERROR)
                    context?.let {
                        Toast.makeText(it, R.string.error_inbrain_not_supported, Toast.LENGTH_LONG).show()
                    }
                }
            }
        )
    }

    override fun onDailyLoginClaim(v: View) {
        viewModel.requestForDailyLoginClaim(requireActivity()).observe(viewLifecycleOwner) { status ->
            when (status) {
                is Loading -> Unit
                is Success -> {
                    // MainActivity takes the user as from a fetch: saved, transactions refreshed
                    // and every section, this one included, updated.
                    val main = activity as? MainActivity
                    if (main != null) {
                        main.onRequestCompleted(status.response)
                    } else {
                        Utils.updateUserInfoSilently(context, status.response)
                        refresh()
                    }
                }
                is Error -> {
                    if (!NetworkUtils.handleNetworkError(context, status.throwable)) {
                        Toast.makeText(requireContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onDailySectionSubtitleChanged(subtitleResId: Int) {
        if (!isAdded) return
        binding.sectionSubtitle.setText(subtitleResId)
    }

    companion object {
        // The inBrain session id ZapHomeFragment checks when a survey session closes.
        const val DAILY_SURVEY_SESSION_ID = "daily-survey"
    }
}
