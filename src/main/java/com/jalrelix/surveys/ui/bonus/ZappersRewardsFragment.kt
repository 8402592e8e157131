/*
 * Shows three reward goals (daily login, survey bonus and daily survey), lets the user claim each
 * one once its progress reaches its target, and shows the outcome. On resume, the fragment fetches
 * goals with GetZapperRewardsAsync, and onRequestCompleted passes each goal to
 * refreshGoalProgress, which draws its progress and wires its claim button to claimRewards. A
 * claim sends ClaimZapperRewardsAsync, and its reply comes back to the same onRequestCompleted.
 * The reply is told apart from a fetch because it has no "data" key, and it leads to
 * animateClaimSuccess, then a refresh after 500 ms. Both requests report to this one callback, and
 * they share the binding and the allGoals list.
 */
package com.jalrelix.surveys.ui.bonus

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil

import com.google.gson.Gson
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.WhatsThisClickListener
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.databinding.FragmentZappersRewardsBinding
import com.jalrelix.surveys.entity.ClaimZapperRewardsRequest
import com.jalrelix.surveys.entity.Goal
import com.jalrelix.surveys.entity.ZapperRewardsClaimResponse
import com.jalrelix.surveys.network.ClaimZapperRewardsAsync
import com.jalrelix.surveys.network.GetZapperRewardsAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.ui.home.BaseMainScreenFragment
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.utils.Utils
import com.jalrelix.surveys.utils.ZapAnimationUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the INetworkCallback for both the fetch task and the claim task, so every reply and
 * error arrives through the same two methods.
 */
class ZappersRewardsFragment: BaseMainScreenFragment(), INetworkCallback {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigns the lateinit binding, which every other method reads, so nothing may touch
        // binding before this runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_zappers_rewards, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val whatsThis = binding.whatsThis
        val triangle = view.findViewById<ImageView>(R.id.triangle)
        // The triangle is looked up by id in the view rather than taken from the binding, and is
        // handed with the hint text to the click listener.
        whatsThis.setOnClickListener(WhatsThisClickListener(triangle, R.string.hint_zappers_rewards))
    }

    override fun onResume() {
        super.onResume()
        // Goals are fetched again every time the fragment resumes, so returning to this screen
        // redraws current progress.
        loadRewardProgresses()
        // Turning off outline clipping lets children draw past the container's outline instead of
        // being cut at it.
        binding.surveyContainer.clipToOutline = false
    }

    private fun loadRewardProgresses() {
        // Skips the fetch when the fragment is detached, since requireActivity would throw.
        if(!isAdded) return
        val getRewardsAsync = GetZapperRewardsAsync(requireActivity(), this)
        getRewardsAsync.setProgressView(binding.progressBar)
        getRewardsAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun claimRewards(goal: Goal, isSpecialSale: Boolean? = null) {
        // Only the three known types start a button animation. A goal of any other type still
        // sends the claim request below, just without an animation.
        when(goal.type) {
            "dailyLogin" -> {
                (binding.dailyLoginClaimBtn.background as GradientDrawable).cornerRadius = 100f
                binding.dailyLoginClaimBtn.startAnimation()
            }
            "surveyBonus" -> {
                (binding.surveysBonusClaimBtn.background as GradientDrawable).cornerRadius = 100f
                // isSpecialSale is nullable, so both null and false animate the regular bonus
                // button. The regular button's corner radius is rounded above even when the boost
                // button is the one animated.
                if(isSpecialSale == true) {
                    binding.surveyBoostClaimBtn.background = (binding.surveyBoostClaimBtn.background as GradientDrawable).apply { cornerRadius = 100f }
                    binding.surveyBoostClaimBtn.startAnimation()
                } else {
                    binding.surveysBonusClaimBtn.startAnimation()
                }
            }
            "dailySurvey" -> {
                (binding.dailySurveyClaimBtn.background as GradientDrawable).cornerRadius = 100f
                binding.dailySurveyClaimBtn.startAnimation()
            }
        }
        val claimRewardsAsync = ClaimZapperRewardsAsync(requireActivity(), this)
        // goal.type!! throws if the type is null. isSpecialSale is sent as given, so ordinary
        // claims carry null.
        claimRewardsAsync.request = ClaimZapperRewardsRequest(goal.type!!, isSpecialSale)
        claimRewardsAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun animateClaimSuccess(goal: Goal) {
        // Unknown types return before any delay is posted, so no button is stopped and nothing is
        // refreshed.
        val button = when(goal.type) {
            "dailyLogin" -> {
                // Progress is reset to zero first, so the refresh after the delay animates the bar
                // up from empty.
                binding.dailyLoginProgress.progress = 0f
                binding.dailyLoginClaimBtn
            }
            "surveyBonus" -> {
                binding.surveyProgress.progress = 0f
                // The button is chosen by whether the goal in the claim reply has a saleReward.
                if(goal.saleReward == null) binding.surveysBonusClaimBtn
                else binding.surveyBoostClaimBtn
            }
            "dailySurvey" -> {
                binding.dailySurveyProgress.progress = 0f
                binding.dailySurveyClaimBtn
            }
            else -> return
        }
        // After 500 ms the spinning button is stopped with a shake, then the goal from the reply
        // is redrawn.
        Handler(Looper.getMainLooper()).postDelayed({
            button.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
            refreshGoalProgress(goal)
        }, 500)
    }

    private fun refreshGoalProgress(goal: Goal) {
        // This is reached from network callbacks and from the delayed handler, so it bails out if
        // the fragment has been detached meanwhile.
        if(!isAdded) return
        when(goal.type) {
            "dailyLogin" -> {
                binding.dailyLoginBonusText.text = String.format(getString(R.string.survey_bonus_format), goal.reward)
                // A goal counts as reached only if its target is positive and progress meets it.
                // Progress 3.0 with goal 3 shows the claim state, while goal 0 never does.
                if((goal.goal > 0) && (goal.progress >= goal.goal)) {
                    binding.dailyLoginProgressTexts.visibility = View.INVISIBLE
                    binding.dailyLoginIcon.setImageResource(R.drawable.ic_check)
                    binding.dailyLoginIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.kiwiGreen), PorterDuff.Mode.SRC_IN)
                    binding.dailyLoginClaimShadow.visibility = View.VISIBLE
                    binding.dailyLoginClaimBtn.text = getString(R.string.claim_x_format, goal.reward)
                    binding.dailyLoginClaimBtn.setOnClickListener {
                        claimRewards(goal)
                    }
                    (binding.dailyLoginClaimBtn.background as GradientDrawable).cornerRadius = resources.getDimensionPixelSize(R.dimen.margin_6).toFloat()
                    ZapAnimationUtils.animateShadowLayerPulsing(binding.dailyLoginClaimShadow)
                } else {
                    binding.dailyLoginProgressTexts.visibility = View.VISIBLE
                    binding.dailyLoginIcon.setImageResource(R.drawable.ic_daily_login)
                    binding.dailyLoginIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.azure), PorterDuff.Mode.SRC_IN)
                    binding.dailyLoginClaimShadow.visibility = View.GONE
                    // Progress is a float cut down to an Int, so 2.7 is shown as "2".
                    binding.dailyLoginProgressText.text = String.format("%d", goal.progress.toInt())
                    binding.dailyLoginGoalText.text = String.format("%d", goal.goal)
                }
                updateCircularProgressBar(binding.dailyLoginProgress, goal)
            }
            "surveyBonus" -> {
                // The target is formatted as a float here, unlike the integer text used for the
                // daily goals.
                val bonusText = String.format(getString(R.string.earn_with_surveys_to_get), (goal.goal.toFloat()), goal.reward)
                binding.surveyHintText.text = SpannableStringBuilder(HtmlCompat.fromHtml(bonusText, HtmlCompat.FROM_HTML_MODE_LEGACY))
                if(goal.saleReward != null) {
                    val boostHintText = String.format(getString(R.string.survey_boost_for), Utils.formatSaleMultiplier(goal.saleReward!!.multiplier))
                    binding.surveyBoostHintText.text = SpannableStringBuilder(HtmlCompat.fromHtml(boostHintText, HtmlCompat.FROM_HTML_MODE_LEGACY))

                    // The duration is split into whole hours and leftover minutes. With integer
                    // seconds, 5400 gives 1 hour and 30 minutes.
                    val hours = (goal.saleReward!!.duration / 3600)
                    val minutes = (goal.saleReward!!.duration - (hours * 60 * 60)) / 60
                    binding.boostTimerHoursText.text = getString(R.string.countdown_hours, hours)
                    binding.boostTimerMinsText.text = getString(R.string.countdown_minutes, minutes)
                }
                if((goal.goal > 0) && (goal.progress >= goal.goal)) {
                    binding.surveyProgress.isGreen = true
                    binding.surveyProgress.bubbleHidden = true
                    if(goal.saleReward != null) {
                        // The boost claim label shows whole hours only, so any leftover minutes
                        // are left out of it.
                        binding.surveyBoostClaimBtn.text = getString(R.string.claim_survey_boost_for, Utils.formatSaleMultiplier(goal.saleReward!!.multiplier), getString(R.string.countdown_hours, (goal.saleReward!!.duration / 3600)))
                        binding.surveyBoostClaimBtn.setOnClickListener {
                            claimRewards(goal, true)
                        }

                        // estimatedReward is divided by 100 before formatting, so 250 is shown as
                        // 2.5.
                        binding.boostEstimatedVal.text = SpannableStringBuilder(HtmlCompat.fromHtml(getString(R.string.boost_estimated_value, (goal.saleReward!!.estimatedReward.toFloat() / 100)), HtmlCompat.FROM_HTML_MODE_LEGACY))
                    }
                    binding.surveysBonusClaimBtn.text = getString(R.string.claim_x_format, goal.reward)
                    binding.surveysBonusClaimBtn.setOnClickListener {
                        claimRewards(goal)
                    }
                    (binding.surveysBonusClaimBtn.background as GradientDrawable).cornerRadius = resources.getDimensionPixelSize(R.dimen.margin_6).toFloat()
                    ZapAnimationUtils.animateShadowLayerPulsing(binding.surveysBonusClaimShadow)
                    // Both claim shadows pulse whenever the goal is reached, even when no sale
                    // reward is present.
                    ZapAnimationUtils.animateShadowLayerPulsing(binding.surveyBoostClaimShadow)
                    binding.bonusOrBoostClaimLayout.visibility = View.VISIBLE
                } else {
                    binding.surveyProgress.isGreen = false
                    binding.surveyProgress.bubbleHidden = false
                    binding.bonusOrBoostClaimLayout.visibility = View.GONE
                }
                // A target of zero or less sets the maximum to Int.MAX_VALUE, so any progress
                // draws as a nearly empty bar.
                binding.surveyProgress.max = if(goal.goal > 0) goal.goal.toFloat() else Int.MAX_VALUE.toFloat()
                binding.surveyProgress.setProgressWithAnimation(goal.progress)
            }
            "dailySurvey" -> {
                binding.dailySurveyBonusText.text = String.format(getString(R.string.survey_bonus_format), goal.reward)
                if((goal.goal > 0) && (goal.progress >= goal.goal)) {
                    binding.dailySurveyProgressTexts.visibility = View.INVISIBLE
                    binding.dailySurveyIcon.setImageResource(R.drawable.ic_check)
                    binding.dailySurveyIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.kiwiGreen), PorterDuff.Mode.SRC_IN)
                    binding.dailySurveyClaimShadow.visibility = View.VISIBLE
                    binding.dailySurveyClaimBtn.text = getString(R.string.claim_x_format, goal.reward)
                    binding.dailySurveyClaimBtn.setOnClickListener {
                        claimRewards(goal)
                    }
                    (binding.dailySurveyClaimBtn.background as GradientDrawable).cornerRadius = resources.getDimensionPixelSize(R.dimen.margin_6).toFloat()
                    ZapAnimationUtils.animateShadowLayerPulsing(binding.dailySurveyClaimShadow)
                } else {
                    binding.dailySurveyProgressTexts.visibility = View.VISIBLE
                    binding.dailySurveyIcon.setImageResource(R.drawable.ic_daily_survey)
                    binding.dailySurveyIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.azure), PorterDuff.Mode.SRC_IN)
                    binding.dailySurveyClaimShadow.visibility = View.GONE
                    binding.dailySurveyProgressText.text = String.format("%d", goal.progress.toInt())
                    binding.dailySurveyGoalText.text = String.format("%d", goal.goal)
                }
                updateCircularProgressBar(binding.dailySurveyProgress, goal)
            }
        }
    }

    private fun updateCircularProgressBar(progressBar: CircularProgressBar, goal: Goal) {
        // Uses the same rule for a non-positive target: the huge maximum makes the circle look
        // almost empty.
        progressBar.progressMax = if(goal.goal > 0) goal.goal.toFloat() else Int.MAX_VALUE.toFloat()
        // A reached goal always animates for 2500 ms with a green gradient.
        val animationDuration = if((goal.goal > 0) && (goal.progress >= goal.goal)) {
            progressBar.progressBarColorStart = ContextCompat.getColor(requireContext(), R.color.kiwiGreen)
            progressBar.progressBarColorEnd = ContextCompat.getColor(requireContext(), R.color.treeGreen)
            2500L
        } else {
            // The duration scales with the share of the target reached. Progress 3 of goal 10
            // gives 750 ms, and a zero target gives roughly 0 ms.
            val duration = (2500f * goal.progress / progressBar.progressMax).toLong()
            progressBar.progressBarColorStart = ContextCompat.getColor(requireContext(), R.color.azure_start)
            progressBar.progressBarColorEnd = ContextCompat.getColor(requireContext(), R.color.azure)
            duration
        }
        progressBar.setProgressWithAnimation(goal.progress, animationDuration)
    }

    /**
     * Handles both fetch replies and claim replies, told apart by the "data" key below.
     */
    override fun onRequestCompleted(response: String?) {
        if(!isAdded) return
        // A null or empty reply is dropped without any message.
        if(TextUtils.isEmpty(response)) return
        // Malformed JSON throws JSONException here, outside the try block further down.
        val json = JSONObject(response!!)
        if(json.has("data")) {
            // A "data" value that is not an array is ignored, so nothing is redrawn.
            if(json["data"] is JSONArray) {
                val goalsJson = JSONArray(json["data"].toString())
                // The list is cleared so goals do not pile up across repeated fetches. Each goal
                // is then added and drawn in array order.
                allGoals.clear()
                for (i in 0 until goalsJson.length()) {
                    val goal = Gson().fromJson(goalsJson[i].toString(), Goal::class.java)
                    allGoals.add(goal)
                    refreshGoalProgress(goal)
                }
            }
        } else {
            // Without a "data" array the response is the result of a claim
            try {
                // Any parse failure lands in the catch. So does a null goal, which fails Kotlin's
                // non-null parameter check in animateClaimSuccess. Either one shows the toast.
                val claimResponse = Gson().fromJson(response, ZapperRewardsClaimResponse::class.java)
                animateClaimSuccess(claimResponse.goal)
                (activity as MainActivity).fetchUserInfo(1000)
            } catch (e: Exception) {
                // The button started by the claim keeps its animation running in this case.
                Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onRequestError(t: Throwable) {
        print(t)
        // Reported off the UI thread. A failed claim shakes its button and the goals are fetched again.
        activity?.runOnUiThread {
            if(!isAdded) return@runOnUiThread
            Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show()
            // A claim button that is not idle is still animating, which marks a claim still in
            // flight.
            val failedClaims = arrayOf(binding.dailyLoginClaimBtn, binding.surveysBonusClaimBtn, binding.surveyBoostClaimBtn, binding.dailySurveyClaimBtn).filter { it.isNotIdle() }
            for (button in failedClaims) button.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
            // Goals are fetched again only when a claim failed. A failed fetch only shows the
            // toast.
            if(failedClaims.isNotEmpty()) loadRewardProgresses()
        }
    }

    override fun onDataUpdated() {
        // Any data update signalled through this hook re-fetches the goals.
        loadRewardProgresses()
    }

    companion object {
        private const val TAG = "ZappersRewardsFragment"
        @JvmStatic
        fun newInstance(): ZappersRewardsFragment {
            // Arguments are set to an empty Bundle, and no fragment code reads them.
            val fragment = ZappersRewardsFragment()
            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }

    private lateinit var binding: FragmentZappersRewardsBinding
    /**
     * Holds the goals from the latest fetch, and is emptied and refilled on every successful one.
     */
    private val allGoals: MutableList<Goal> = mutableListOf()
}
