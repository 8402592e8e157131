/*
 * Shows the user's current zap goal, the login-streak challenge and two child reward fragments,
 * all drawn from the saved User. onViewCreated binds the views, draws both sections through
 * loadChallenges and adds the child fragments on a first creation only. The claim buttons start
 * GoalClaimZapAsync or LoginClaimZapAsync with this fragment as the callback. onRequestCompleted
 * copies the reply into the saved user, saves it, redraws and asks MainActivity to refetch;
 * onRequestError reports the error and also refetches. Goal details come from a fixed table
 * indexed by user.currentGoal.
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
import com.jalrelix.surveys.ui.rewards.ZapEliteRewardsFragment
import com.jalrelix.surveys.ui.rewards.ZappersRewardsFragment
import com.jalrelix.surveys.utils.Utils

import java.util.Locale

/**
 * Implements INetworkCallback so that both claim tasks report their result back to this fragment.
 */
class ZapRewardsFragment : BaseMainScreenFragment(), INetworkCallback {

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
     * Stays null until onCreateView runs; used as the locale for the String.format calls in
     * loadZapGoals.
     */
    private var currentLocale: Locale? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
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

        // Must run after every lateinit view above is bound, because the load methods read them
        // and an unbound one throws UninitializedPropertyAccessException.
        loadChallenges()

        // The child fragments are added by class and created by the fragment manager. After
        // recreation the manager has restored them, so they are kept.
        if (savedInstanceState == null) childFragmentManager.beginTransaction()
                .replace(R.id.fragmentZappersRewards, ZappersRewardsFragment::class.java, null)
                .replace(R.id.fragmentZapEliteRewards, ZapEliteRewardsFragment::class.java, null)
                .setReorderingAllowed(true)
                .commit()
    }

    /**
     * Returns without drawing when the view or context is gone, such as after the view is
     * destroyed, so late callbacks touch no views.
     */
    private fun loadChallenges() {
        val root = view
        val context = context
        if (root == null || context == null) {
            return
        }

        val user = Utils.getSavedUser(activity)
        // With no saved user nothing is drawn; the host is logged out only when it is a
        // MainActivity, otherwise the old content stays.
        if (user == null) {
            if (activity is MainActivity) {
                (activity as MainActivity).logout()
            }
            return
        }
        loadZapGoals(user)
        loadCurrentChallenge(user)
    }

    /**
     * The whole goals section is hidden when any of currentGoal, zapBalance or currentGoalDelta is
     * null, so the code below may use all three as non-null.
     */
    private fun loadZapGoals(user: User) {
        // Set the zap goals
        val currentGoal = user.currentGoal
        val zapBalance = user.zapBalance
        val currentGoalDelta = user.currentGoalDelta

        if (currentGoal == null) {
            zapGoalsContainer.visibility = View.GONE
            return
        }
        if (zapBalance == null) {
            zapGoalsContainer.visibility = View.GONE
            return
        }
        if (currentGoalDelta == null) {
            zapGoalsContainer.visibility = View.GONE
            return
        }
        zapGoalsContainer.visibility = View.VISIBLE

        // A formatting failure is swallowed, so the progress text keeps whatever it showed before.
        try {
            val dailyZapsBalance = Utils.formatNumber(zapBalance)
            val dailyBalanceProgress = String.format(currentLocale, resources.getString(R.string.zap_goal_progress_text), dailyZapsBalance)
            dailyZapProgressText.text = dailyBalanceProgress
        } catch (e: Exception) {
        }

        // The zap bar has a fixed max of 500; for example, a zapBalance of 120 fills it to
        // 120/500.
        updateProgressBar(dailyZapProgress, zapBalance, 500)
        currentGoalReward.text = getString(R.string.current_goal_reward_text, Utils.formatString(getGoalInfo(currentGoal, 1)))
        // The goal number is shown one-based, so currentGoal 0 shows as goal 1.
        goalNumber.text = getString(R.string.goal_no, currentGoal + 1)
        val goalRewardText = String.format(currentLocale, resources.getString(R.string.complete_earn_zap_reward),
                Utils.formatString(getGoalInfo(currentGoal, 0)),
                Utils.formatString(getGoalInfo(currentGoal, 1)))
        goalReward.text = goalRewardText


        // Column 3 of the goal row chooses how progress is measured and column 4 holds the target;
        // an unmatched type leaves both at 0.
        var goalProgress = 0
        var dailyGoalNumber = 0
        val goalType = getGoalInfo(currentGoal, 3)
        if (resources.getString(R.string.streak_text).equals(goalType, true)) {
            // Streak goals compare the daily streak with an integer target, e.g. row 0 needs a
            // streak of 2.
            goalProgress = user.dailyStreak

            dailyGoalNumber = getGoalInfo(currentGoal, 4).toInt()
        } else if (resources.getString(R.string.balance_text).equals(goalType, true)) {
            // Both values are scaled by 100 and truncated so the integer progress bar can show
            // fractions; e.g. target "0.50" becomes 50 and a delta of 0.237 becomes 23.
            dailyGoalNumber = (getGoalInfo(currentGoal, 4).toFloat() * 100).toInt()
            goalProgress = (currentGoalDelta * 100).toInt()
        } else if (resources.getString(R.string.bool_text).equals(goalType, true)) {
            // Bool goals are met or not, so the target is 1 and progress is 0 or 1 depending on
            // the sub-type in column 4.
            goalProgress = 0

            val subGoalType = getGoalInfo(currentGoal, 4)
            if (resources.getString(R.string.number1_text).equals(subGoalType, true)) {
                // This sub-type counts as met when the daily notification preference is on.
                if (Utils.getPreferenceBoolean(activity, R.string.pref_key_daily_notification)) {
                    goalProgress = 1
                }
            } else if (resources.getString(R.string.number2_text).equals(subGoalType, true)) {
                // This sub-type counts as met when the user's instagramFollow flag is set.
                if (user.instagramFollow) {
                    goalProgress = 1
                }
            }
            dailyGoalNumber = 1
        }

        // A target of 0 would give a max of 0, so the bar is drawn as 1/1, i.e. full, in that
        // case.
        updateProgressBar(dailyGoalProgress, if (dailyGoalNumber == 0) 1 else goalProgress, if (dailyGoalNumber == 0) 1 else dailyGoalNumber)

        // If this is a checkable goal and it's met, show the button
        if (1 <= dailyGoalNumber && dailyGoalNumber <= goalProgress) {
            // The claim button shows only for a target of at least 1 that progress has reached;
            // e.g. target 50 with progress 50 shows it, while a 0 target never does.
            dailyGoalClaim.setOnClickListener {
                // The task runs on the shared thread pool, and its result comes back through
                // onRequestCompleted or onRequestError.
                GoalClaimZapAsync(requireActivity(), this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOf<Void?>(null))
            }
            dailyGoalClaim.visibility = View.VISIBLE
            dailyGoalDescription.visibility = View.GONE
        } else { // otherwise, give some text
            dailyGoalClaim.visibility = View.GONE
            dailyGoalDescription.visibility = View.VISIBLE
            // Column 2 holds the localized goal description.
            goalDescription.text = getGoalInfo(currentGoal, 2)
        }
    }

    /**
     * Hides the challenge section when the user has no login-streak goal index.
     */
    private fun loadCurrentChallenge(user: User) {
        // Get the challenge information
        val currentLoginStreakGoal = user.currentLoginStreakGoal
        if (currentLoginStreakGoal == null) {
            zapChallengesContainer.visibility = View.GONE
            return
        }
        zapChallengesContainer.visibility = View.VISIBLE
        var dailyChallengeGoal = 0
        // Index 0 asks for a 45-day streak and 1 for 150; any other value shows the completed text
        // and leaves the goal at 0.
        when (currentLoginStreakGoal) {
            0 -> {
                dailyChallengeText.text = resources.getString(R.string.daily_challenge_text)
                dailyChallengeGoal = 45
                dailyChallengeCheck.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.button_unchecked))}
            1 -> {
                dailyChallengeText.text = resources.getString(R.string.daily_challenge_text_150)
                dailyChallengeGoal = 150
                dailyChallengeCheck.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.button_unchecked))}
            else -> {
                dailyChallengeText.text = resources.getString(R.string.daily_challenge_complete_text)
                dailyChallengeCheck.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.button_checked))
            }
        }

        // Get the daily streak info
        val dailyStreak = user.dailyStreak
        dailyLoginStreak.text = getString(R.string.daily_login_streak, dailyStreak)
        // In the completed case the bar gets a max of 0.
        updateProgressBar(dailyLoginStreakProgress, dailyStreak, dailyChallengeGoal)

        // If this is a checkable goal and it's met, show the button
        if (1 <= dailyChallengeGoal && dailyChallengeGoal <= dailyStreak) {
            // The button is enabled only for a non-zero goal that the streak has reached; e.g.
            // goal 45 with streak 47 enables it, and the completed case is always disabled.
            dailyCurrentChallenge.isEnabled = true
            dailyCurrentChallenge.setOnClickListener {
                LoginClaimZapAsync(requireActivity(), this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOf<Void?>(null))
            }
        } else { // otherwise, disable
            dailyCurrentChallenge.isEnabled = false
        }
    }

    /**
     * Skipped while the fragment is not attached; otherwise it redraws itself and calls updateView
     * on each child that is a BaseMainScreenFragment.
     */
    override fun onDataUpdated() {
        if (isAdded) {
            loadChallenges()
            // Update the sub fragments
            childFragmentManager.fragments.forEach { fragment ->
                if (fragment is BaseMainScreenFragment) {
                    fragment.updateView()
                }
            }
        }
    }

    /**
     * The max is set before the progress because ProgressBar clamps progress to the current max,
     * so the reverse order could cut a new value to the old limit.
     */
    private fun updateProgressBar(progressBar: ProgressBar, progress: Int, max: Int) {
        // Show the progress bar
        if (!isAdded) {
            return
        }
        progressBar.max = max
        progressBar.progress = progress
    }

    /**
     * A null or empty reply is ignored. Both claim types are parsed as OldChallengeClaimResponse.
     */
    override fun onRequestCompleted(response: String?) {
        if (isAdded && !TextUtils.isEmpty(response)) {
            val challengeResult = Gson().fromJson(response, OldChallengeClaimResponse::class.java)
            val user = Utils.getSavedUser(activity)
            if (user != null) {
                // The balance and check-in progress are always copied, while the goal fields
                // change only when the reply's zapBalance is non-zero.
                user.balance = challengeResult.balance
                user.dailyCheckInThresholdProgress = challengeResult.dailyCheckInThresholdProgress
                if (challengeResult.zapBalance != 0) {
                    user.currentGoal = challengeResult.currentGoal
                    user.currentGoalDelta = challengeResult.currentGoalDelta
                    user.zapBalance = challengeResult.zapBalance
                }
                // The user is saved before loadChallenges because that method rereads the saved
                // user rather than this local copy.
                Utils.updateUserInfo(activity, user, (activity as MainActivity))
                loadChallenges()
                (activity as MainActivity).fetchUserInfo(1000)
            }
        }
    }

    override fun onRequestError(t: Throwable) {
        // Prints the throwable to standard output.
        print(t)
        val activity = activity ?: return
        // Runs on the UI thread whatever thread calls this. A toast is shown only when
        // NetworkUtils.handleNetworkError returns false, and a user refetch is requested either
        // way.
        activity.runOnUiThread {
            if (!NetworkUtils.handleNetworkError(activity, t)) {
                Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_SHORT).show()
            }
            (activity as? MainActivity)?.fetchUserInfo(0)
        }
    }

    /**
     * Rebuilds the 26-row goal table on each call. Columns are: 0 and 1 the values for the
     * completion text, with 1 also shown as the current reward; 2 the description; 3 the type; 4
     * the target. A goalNum outside 0 to 25 throws ArrayIndexOutOfBoundsException.
     */
    private fun getGoalInfo(goalNum: Int, infoNum: Int): String {
        val goalDescriptions = arrayOf(
                arrayOf("10", "0.03", getString(R.string.zap_goal_earn_streak_x, 2), "streak", "2"),
                arrayOf("15", "0.05", getString(R.string.zap_goal_increase_by_x, 0.5f), "balance", "0.50"),
                arrayOf("5", "0.05", getString(R.string.zap_goal_increase_by_x, 0.3f), "balance", "0.30"),
                arrayOf("20", "0.03", getString(R.string.zap_goal_earn_x_from_y, 1.0f, getString(R.string.surveys)), "balance", "1"),
                arrayOf("20", "0.03", getString(R.string.zap_goal_earn_x_from_y, 1.0f, getString(R.string.surveys)), "balance", "1"),
                arrayOf("25", "0.15", getString(R.string.zap_goal_refer_people), "balance", "2"),
                arrayOf("20", "0.15", getString(R.string.zap_goal_increase_by_x, 3.0f), "balance", "3"),
                arrayOf("22", "0", getString(R.string.zap_goal_earn_streak_x, 20), "streak", "20"),
                arrayOf("10", "0.02", getString(R.string.zap_goal_increase_by_x, 0.5), "balance", "0.5"),
                arrayOf("50", "0.1", getString(R.string.zap_goal_increase_by_x, 5.0f), "balance", "5"),
                arrayOf("5", "0.03", getString(R.string.zap_goal_earn_x_from_y, 1.0f, getString(R.string.daily_rewards)), "balance", "1"),

                // 12 goal
                arrayOf("3", "0", getString(R.string.zap_goal_instagram_contest), "bool", "2"),

                // 13 goal
                arrayOf("20", "0.03", getString(R.string.zap_goal_earn_x_from_y, 3.0f, getString(R.string.surveys)), "balance", "3"),
                arrayOf("20", "0.05", getString(R.string.zap_goal_earn_x_from_y, 3.0f, getString(R.string.surveys)), "balance", "3"),
                arrayOf("45", "0.15", getString(R.string.zap_goal_increase_by_x, 5.0f), "balance", "5"),
                arrayOf("10", "0.08", getString(R.string.zap_goal_earn_streak_x, 60), "streak", "60"),
                arrayOf("12", "0.03", getString(R.string.zap_goal_earn_x_from_y, 1.0f, getString(R.string.daily_rewards)), "balance", "1"),
                arrayOf("3", "0.3", getString(R.string.zap_goal_refer_people), "balance", "2"),
                arrayOf("35", "0.15", getString(R.string.zap_goal_increase_by_x, 5.0f), "balance", "5"),
                arrayOf("10", "0.03", getString(R.string.zap_goal_increase_by_x, 3.0f), "balance", "3"),
                arrayOf("90", "0.2", getString(R.string.zap_goal_increase_by_x, 10.0f), "balance", "10"),
                arrayOf("10", "0.1", getString(R.string.zap_goal_earn_streak_x, 90), "streak", "90"),
                arrayOf("10", "0.2", getString(R.string.zap_goal_increase_by_x, 5.0f), "balance", "5"),
                arrayOf("10", "0.03", getString(R.string.zap_goal_earn_x_from_y, 3.0f, getString(R.string.surveys)), "balance", "3"),
                arrayOf("10", "0.05", getString(R.string.zap_goal_earn_x_from_y, 3.0f, getString(R.string.surveys)), "balance", "3"),
                arrayOf("10", "0.05", getString(R.string.zap_goal_increase_by_x, 2.5f), "balance", "2.50")

        )
        // For example, getGoalInfo(1, 4) returns "0.50", which the balance branch turns into a
        // target of 50.
        return goalDescriptions[goalNum][infoNum]
    }
}
