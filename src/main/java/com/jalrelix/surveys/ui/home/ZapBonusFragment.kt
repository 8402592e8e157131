/*
 * Shows the user's current zap goal and login-streak challenge, both built from the saved user,
 * and lets the user claim a reward once a target is reached. onViewCreated binds the views and
 * calls loadChallenges, which reads the saved user and fills the two sections through loadZapGoals
 * and loadCurrentChallenge. Goal details come from a fixed table in getGoalInfo, indexed by the
 * user's goal number. Both claim buttons start async tasks with this fragment as their callback. A
 * successful claim merges the response into the saved user and redraws. onDataUpdated redraws and
 * also refreshes the embedded rewards child.
 */
package com.jalrelix.surveys.ui.home

import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.OldChallengeClaimResponse
import com.jalrelix.surveys.entity.User
import com.jalrelix.surveys.network.GoalClaimZapAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.LoginClaimZapAsync
import com.jalrelix.surveys.network.NetworkUtils
import com.jalrelix.surveys.ui.bonus.ZappersRewardsFragment
import com.jalrelix.surveys.utils.Utils
import java.util.Locale

/**
 * Serves as the INetworkCallback for both claim tasks it starts, so goal claims and login-streak
 * claims share onRequestCompleted and onRequestError.
 */
class ZapBonusFragment : BaseMainScreenFragment(), INetworkCallback {
    private lateinit var zapGoalsContainer: LinearLayout
    private lateinit var dailyZapProgress: ProgressBar
    private lateinit var dailyGoalProgress: ProgressBar
    private lateinit var dailyLoginStreakProgress: ProgressBar
    private lateinit var dailyZapProgressText: TextView
    private lateinit var currentGoalReward: TextView
    private lateinit var goalNumber: TextView
    private lateinit var goalReward: TextView
    private lateinit var dailyGoalClaim: Button
    private lateinit var zapChallengesContainer: LinearLayout
    private lateinit var dailyGoalDescription: LinearLayout
    private lateinit var goalDescription: TextView
    private lateinit var dailyChallengeText: TextView
    private lateinit var dailyChallengeCheck: ImageView
    private lateinit var dailyLoginStreak: TextView
    private lateinit var dailyCurrentChallenge: Button

    /**
     * Set in onCreateView, which runs before onViewCreated, so it is ready when loadZapGoals
     * formats text with it.
     */
    private lateinit var currentLocale: Locale

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_zap_bonus, container, false)
        currentLocale = Utils.getUserLocale(requireContext())

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        zapGoalsContainer = view.findViewById(R.id.zapGoalsContainer)

        dailyZapProgress = view.findViewById(R.id.dailyZapProgress)
        dailyGoalProgress = view.findViewById(R.id.dailyGoalProgress)
        dailyLoginStreakProgress = view.findViewById(R.id.dailyLoginStreakProgress)

        dailyZapProgressText = view.findViewById(R.id.dailyZapProgressText)
        currentGoalReward = view.findViewById(R.id.currentGoalReward)
        goalNumber = view.findViewById(R.id.goalNumber)
        goalReward = view.findViewById(R.id.goalReward)
        dailyGoalClaim = view.findViewById(R.id.dailyGoalClaim)

        zapChallengesContainer = view.findViewById(R.id.zapChallengesContainer)
        dailyGoalDescription = view.findViewById(R.id.dailyGoalDescription)
        goalDescription = view.findViewById(R.id.goalDescription)
        dailyChallengeText = view.findViewById(R.id.dailyChallengeText)
        dailyChallengeCheck = view.findViewById(R.id.dailyChallengeCheck)
        dailyLoginStreak = view.findViewById(R.id.dailyLoginStreak)
        dailyCurrentChallenge = view.findViewById(R.id.dailyCurrentChallenge)

        // Runs before the child rewards transaction, so the goal and challenge sections are filled
        // whether or not the child exists yet.
        loadChallenges()

        // The rewards child is added when the view is first created; after recreation the manager
        // has restored it. onDataUpdated looks it up by this container id.
        if (savedInstanceState == null) childFragmentManager.beginTransaction()
            .replace(R.id.fragmentZappersRewards, ZappersRewardsFragment::class.java, null)
            .setReorderingAllowed(true)
            .commit()
    }

    private fun loadChallenges() {
        // Returns early once the view or context is gone, for example when a callback arrives
        // after the fragment lost its view, so the lateinit views are never touched then.
        if (view == null || context == null) {
            return
        }

        // Without a saved user, the host is asked to log out only if it is a MainActivity; either
        // way no section is updated.
        val user = Utils.getSavedUser(activity) ?: run {
            if (activity is MainActivity) {
                (activity as MainActivity).logout()
            }

            return
        }

        loadZapGoals(user)
        loadCurrentChallenge(user)
    }

    private fun loadZapGoals(user: User) {
        // A null goal counts as -1 and hides the goal section. Any other value must be a row index
        // below 26, the size of the getGoalInfo table.
        val currentGoal = user.currentGoal ?: -1
        if (currentGoal < 0) {
            zapGoalsContainer.visibility = View.GONE
            return
        }
        zapGoalsContainer.visibility = View.VISIBLE

        // Any formatting failure is swallowed, so the progress label keeps its previous text and
        // the rest of the section still loads.
        try {
            val zapText = Utils.formatNumber(user.zapBalance ?: 0)
            val progressText = String.format(
                currentLocale, resources.getString(R.string.zap_goal_progress_text), zapText
            )
            dailyZapProgressText.text = progressText
        } catch (_: Exception) {}

        // The bar's max is fixed at 500, so any zap balance of 500 or more shows a full bar.
        updateProgressBar(dailyZapProgress, user.zapBalance ?: 0, 500)
        // Column 1 of the row is the second reward value; for goal 0 it is "0.03".
        currentGoalReward.text = getString(
            R.string.current_goal_reward_text, Utils.formatString(getGoalInfo(currentGoal, 1))
        )
        // The goal number is shown one-based: index 0 is displayed as 1.
        goalNumber.text = getString(R.string.goal_no, currentGoal + 1)
        goalReward.text = String.format(
            currentLocale, resources.getString(R.string.complete_earn_zap_reward),
            Utils.formatString(getGoalInfo(currentGoal, 0)), Utils.formatString(getGoalInfo(currentGoal, 1))
        )

        var progress: Int
        var max: Int
        // Column 3 is matched case-insensitively against resource strings. A row whose type
        // matches none of them falls to the zero case.
        when {
            resources.getString(R.string.streak_text).equals(getGoalInfo(currentGoal, 3), true) -> {
                progress = user.dailyStreak
                // Streak targets are parsed with toInt, so streak rows must hold whole-number
                // targets such as "20".
                max = getGoalInfo(currentGoal, 4).toInt()
            }
            resources.getString(R.string.balance_text).equals(getGoalInfo(currentGoal, 3), true) -> {
                // Balance goals are scaled by 100 to fit an integer bar. For example, a delta of
                // 0.37 against target "0.50" gives progress 37 and max 50.
                progress = ((user.currentGoalDelta ?: 0.0) * 100).toInt()
                max = (getGoalInfo(currentGoal, 4).toFloat() * 100).toInt()
            }
            resources.getString(R.string.bool_text).equals(getGoalInfo(currentGoal, 3), true) -> {
                // For a bool goal, target number1_text maps to the daily-notification preference
                // and number2_text to instagramFollow. Any other target gives progress 0, and
                // progress is 1 only when the chosen flag is true.
                progress = if (
                    if (resources.getString(R.string.number1_text)
                            .equals(getGoalInfo(currentGoal, 4), true)
                    ) Utils.getPreferenceBoolean(activity, R.string.pref_key_daily_notification)
                    else (
                                resources.getString(R.string.number2_text)
                                    .equals(getGoalInfo(currentGoal, 4), true)
                                        && user.instagramFollow
                            )) 1 else 0
                max = 1
            }
            else -> {
                // An unknown goal type leaves nothing to track. The zero max keeps the claim
                // button hidden.
                progress = 0
                max = 0
            }
        }

        // With max 0 the bar is drawn as 1 of 1, shown full, while the claim stays hidden because
        // the range 1..0 is empty.
        updateProgressBar(dailyGoalProgress, if (max == 0) 1 else progress, if (max == 0) 1 else max)

        // True only when max is at least 1 and progress has reached it. Streak goal 0 with
        // dailyStreak 3 and target 2 shows the claim button; dailyStreak 1 shows the description
        // instead.
        if (max in 1..progress) {
            // Each reload sets a new listener, replacing the earlier one, so repeated loads do not
            // stack claims.
            dailyGoalClaim.setOnClickListener {
                GoalClaimZapAsync(requireActivity(), this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null)
            }
            dailyGoalClaim.visibility = View.VISIBLE
            dailyGoalDescription.visibility = View.GONE
        } else {
            dailyGoalClaim.visibility = View.GONE
            dailyGoalDescription.visibility = View.VISIBLE
            // Column 2 holds the localized description of what the goal asks.
            goalDescription.text = getGoalInfo(currentGoal, 2)
        }
    }

    private fun loadCurrentChallenge(user: User) {
        val currentChallenge = user.currentLoginStreakGoal ?: -1
        if (currentChallenge < 0) {
            zapChallengesContainer.visibility = View.GONE
            return
        }
        zapChallengesContainer.visibility = View.VISIBLE

        var max: Int
        // Challenge 0 targets a 45-day streak and challenge 1 a 150-day streak. Any later value
        // means all challenges are done and gets max 0.
        when (currentChallenge) {
            0 -> {
                dailyChallengeText.text = resources.getString(R.string.daily_challenge_text)
                dailyChallengeCheck.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.button_unchecked)
                )
                max = 45
            }
            1 -> {
                dailyChallengeText.text = resources.getString(R.string.daily_challenge_text_150)
                dailyChallengeCheck.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.button_unchecked)
                )
                max = 150
            }
            else -> {
                dailyChallengeText.text = resources.getString(R.string.daily_challenge_complete_text)
                dailyChallengeCheck.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.button_checked)
                )
                max = 0
            }
        }

        val progress = user.dailyStreak
        dailyLoginStreak.text = getString(R.string.daily_login_streak, progress)
        // For a completed challenge the bar gets max 0 together with the current streak.
        updateProgressBar(dailyLoginStreakProgress, progress, max)

        // The claim is enabled only when the streak has reached a nonzero target. Challenge 0 with
        // a 44-day streak stays disabled; at 45 it is enabled.
        if (max !in 1..progress) {
            dailyCurrentChallenge.isEnabled = false
        } else {
            dailyCurrentChallenge.isEnabled = true
            dailyCurrentChallenge.setOnClickListener {
                LoginClaimZapAsync(requireActivity(), this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null)
            }
        }
    }

    override fun onDataUpdated() {
        // Returns when the fragment is not attached, since the reload below needs resources and
        // the child fragment manager.
        if (!isAdded) {
            return
        }

        loadChallenges()

        // The child is found by its container id and refreshed only if it is a
        // BaseMainScreenFragment.
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentZappersRewards)
        if (fragment is BaseMainScreenFragment) {
            fragment.updateView()
        }
    }

    private fun updateProgressBar(progressBar: ProgressBar, progress: Int, max: Int) {
        // Skipped when the fragment is not attached, matching the guards on the other entry
        // points.
        if (!isAdded) {
            return
        }

        // Max is set before progress because ProgressBar clamps progress to the current max.
        // Setting progress first could cut it down against the old max.
        progressBar.max = max
        progressBar.progress = progress
    }

    override fun onRequestCompleted(response: String?) {
        // A null or empty response body is ignored, and the saved user stays unchanged.
        if (!isAdded || TextUtils.isEmpty(response)) {
            return
        }
        val result = Gson().fromJson(response, OldChallengeClaimResponse::class.java)
        val user = Utils.getSavedUser(activity) ?: return

        // Balance and check-in progress are always copied. The goal fields are copied only when
        // the returned zap balance is nonzero, so a response with zero zap balance keeps the saved
        // goal state.
        user.balance = result.balance
        user.dailyCheckInThresholdProgress = result.dailyCheckInThresholdProgress
        if (result.zapBalance != 0) {
            user.currentGoal = result.currentGoal
            user.currentGoalDelta = result.currentGoalDelta
            user.zapBalance = result.zapBalance
        }
        // The merged user is saved before loadChallenges, because loadChallenges reads the saved
        // copy rather than this local object. The activity is then asked for a user-info fetch.
        Utils.updateUserInfo(activity, user, activity as MainActivity)
        loadChallenges()
        (activity as MainActivity).fetchUserInfo(1000)
    }

    override fun onRequestError(t: Throwable) {
        // The throwable is printed to standard output before any UI handling.
        System.out.print(t)
        val activity = activity ?: return
        // The toast and the host refresh run on the UI thread, whatever thread reports the error.
        activity.runOnUiThread {
            // The generic toast appears only when handleNetworkError reports that it did not
            // handle the error. The user-info fetch runs on both paths.
            if (!NetworkUtils.handleNetworkError(activity, t)) {
                Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_SHORT).show()
            }
            (activity as? MainActivity)?.fetchUserInfo(0)
        }
    }

    // Each row: two reward values, description, goal type and target value.
    private fun getGoalInfo(index1: Int, index2: Int): String {
        // The table is rebuilt, including its getString calls, on every lookup. index1 selects the
        // goal row and index2 the column, and an index outside 26 rows or 5 columns throws. Rows 3
        // and 4 are identical, as are 23 and 24.
        val goalInfo = arrayOf(
            arrayOf("10", "0.03", getString(R.string.zap_goal_earn_streak_x, 2), "streak", "2"),
            arrayOf("15", "0.05", getString(R.string.zap_goal_increase_by_x, 0.5f), "balance", "0.50"),
            arrayOf("5", "0.05", getString(R.string.zap_goal_increase_by_x, 0.3f), "balance", "0.30"),
            arrayOf("20", "0.03", getString(R.string.zap_goal_earn_x_from_y, 1f, getString(R.string.surveys)), "balance", "1"),
            arrayOf("20", "0.03", getString(R.string.zap_goal_earn_x_from_y, 1f, getString(R.string.surveys)), "balance", "1"),
            arrayOf("25", "0.15", getString(R.string.zap_goal_refer_people), "balance", "2"),
            arrayOf("20", "0.15", getString(R.string.zap_goal_increase_by_x, 3f), "balance", "3"),
            arrayOf("22", "0", getString(R.string.zap_goal_earn_streak_x, 20), "streak", "20"),
            arrayOf("10", "0.02", getString(R.string.zap_goal_increase_by_x, 0.5), "balance", "0.5"),
            arrayOf("50", "0.1", getString(R.string.zap_goal_increase_by_x, 5f), "balance", "5"),
            arrayOf("5", "0.03", getString(R.string.zap_goal_earn_x_from_y, 1f, getString(R.string.daily_rewards)), "balance", "1"),
            arrayOf("3", "0", getString(R.string.zap_goal_instagram_contest), "bool", "2"),
            arrayOf("20", "0.03", getString(R.string.zap_goal_earn_x_from_y, 3f, getString(R.string.surveys)), "balance", "3"),
            arrayOf("20", "0.05", getString(R.string.zap_goal_earn_x_from_y, 3f, getString(R.string.surveys)), "balance", "3"),
            arrayOf("45", "0.15", getString(R.string.zap_goal_increase_by_x, 5f), "balance", "5"),
            arrayOf("10", "0.08", getString(R.string.zap_goal_earn_streak_x, 60), "streak", "60"),
            arrayOf("12", "0.03", getString(R.string.zap_goal_earn_x_from_y, 1f, getString(R.string.daily_rewards)), "balance", "1"),
            arrayOf("3", "0.3", getString(R.string.zap_goal_refer_people), "balance", "2"),
            arrayOf("35", "0.15", getString(R.string.zap_goal_increase_by_x, 5f), "balance", "5"),
            arrayOf("10", "0.03", getString(R.string.zap_goal_increase_by_x, 3f), "balance", "3"),
            arrayOf("90", "0.2", getString(R.string.zap_goal_increase_by_x, 10f), "balance", "10"),
            arrayOf("10", "0.1", getString(R.string.zap_goal_earn_streak_x, 90), "streak", "90"),
            arrayOf("10", "0.2", getString(R.string.zap_goal_increase_by_x, 5f), "balance", "5"),
            arrayOf("10", "0.03", getString(R.string.zap_goal_earn_x_from_y, 3f, getString(R.string.surveys)), "balance", "3"),
            arrayOf("10", "0.05", getString(R.string.zap_goal_earn_x_from_y, 3f, getString(R.string.surveys)), "balance", "3"),
            arrayOf("10", "0.05", getString(R.string.zap_goal_increase_by_x, 2.5f), "balance", "2.50")
        )

        // Returns the raw cell, which callers either show directly or parse as an Int or Float
        // depending on the goal type.
        return goalInfo[index1][index2]
    }
}
