/*
 * Shows reward goals with their progress and lets the user claim the ones that are complete. On
 * each resume a goal list is requested, and the fragment itself receives the reply as the network
 * callback. A reply whose "data" is an array is stored in the shared view model and drawn goal by
 * goal. A claim starts the matching button's animation and sends a claim request through the same
 * callback. A reply without "data" is read as the claim result: the button stops, the goal is
 * redrawn and user info is fetched again. On failure, buttons still animating are stopped and, if
 * any were claiming, the list is reloaded.
 */
package com.jalrelix.surveys.ui.rewards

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
import androidx.fragment.app.activityViewModels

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
import com.jalrelix.surveys.scenes.main.MainViewModel
import com.jalrelix.surveys.ui.home.BaseMainScreenFragment
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.utils.Utils
import com.jalrelix.surveys.utils.ZapAnimationUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Two kinds of reply arrive through onRequestCompleted: a goal list and a claim result. They are
 * told apart only by whether the JSON has a "data" key.
 */
class ZappersRewardsFragment : BaseMainScreenFragment(), INetworkCallback {

    /**
     * Scoped to the activity, so allGoals outlives this fragment. onRequestCompleted clears it and
     * refills it on every goal-list reply.
     */
    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Set in onCreateView. Every later method, including the network callbacks, reads views
     * through it, so none of them may run before the view is inflated.
     */
    private lateinit var binding: FragmentZappersRewardsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater,  R.layout.fragment_zappers_rewards, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener gets the triangle view and the hint text for this screen.
        binding.whatsThis.setOnClickListener(
            WhatsThisClickListener(view.findViewById<ImageView>(R.id.triangle), R.string.hint_zappers_rewards)
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so goals are fetched again each time the screen comes back, not
        // only on first display.
        loadRewardProgresses()
        binding.surveyContainer.clipToOutline = false
    }

    private fun loadRewardProgresses() {
        // The async task needs requireActivity(), which throws when the fragment is detached.
        // Returning early skips the request instead.
        if(!isAdded){
            return
        }

        val getRewardsAsync = GetZapperRewardsAsync(requireActivity(), this)
        // The task is handed the progress bar so it can show loading state while the request runs.
        getRewardsAsync.setProgressView(binding.progressBar)
        getRewardsAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * startSale is only meaningful for "surveyBonus": true claims the boost, while null or false
     * claims the plain bonus. The same value is sent in the request, so the button that animates
     * matches what the server is asked for.
     */
    private fun claimRewards(goal: Goal, startSale: Boolean? = null) {

        when (goal.type) {
            "dailyLogin" -> {
                // The button is fully rounded before its animation starts. refreshGoalProgress
                // resets the radius to the margin_6 dimension when the goal is redrawn afterwards.
                // A background that is not a GradientDrawable makes this cast throw.
                val drawable = binding.dailyLoginClaimBtn.background as GradientDrawable
                drawable.cornerRadius = 100f
                binding.dailyLoginClaimBtn.background = drawable
                binding.dailyLoginClaimBtn.startAnimation()
            }

            "dailySurvey" -> {
                val drawable = binding.dailySurveyClaimBtn.background as GradientDrawable
                drawable.cornerRadius = 100f
                binding.dailySurveyClaimBtn.background = drawable
                binding.dailySurveyClaimBtn.startAnimation()
            }

            "surveyBonus" -> {
                // Only an explicit true picks the boost button; null and false both fall through
                // to the bonus button.
                if(startSale == true){
                    val drawable = binding.surveyBoostClaimBtn.background as GradientDrawable
                    drawable.cornerRadius = 100f
                    binding.surveyBoostClaimBtn.background = drawable
                    binding.surveyBoostClaimBtn.startAnimation()
                }else{
                    val drawable = binding.surveysBonusClaimBtn.background as GradientDrawable
                    drawable.cornerRadius = 100f
                    binding.surveysBonusClaimBtn.background = drawable
                    binding.surveysBonusClaimBtn.startAnimation()
                }
            }
        }

        val claimRewardsAsync = ClaimZapperRewardsAsync(requireActivity(), this)
        // The request requires a non-null goal type, and the `!!` throws if it is null. A type
        // outside the three cases above still sends the request, but no button animates.
        claimRewardsAsync.request = ClaimZapperRewardsRequest(goal.type!!, startSale)
        claimRewardsAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Receives the goal from the server's claim response. It zeroes that goal's bar so the redraw
     * animates up from empty.
     */
    private fun animateClaimSuccess(goal: Goal) {
        var button : TransitionButton? = null
        when (goal.type) {
            "dailyLogin" -> {
                binding.dailyLoginProgress.progress = 0f
                button = binding.dailyLoginClaimBtn
            }

            "dailySurvey" -> {
                binding.dailySurveyProgress.progress = 0f
                button = binding.dailySurveyClaimBtn
            }

            "surveyBonus" -> {
                binding.surveyProgress.progress = 0f
                // The response does not say which survey-bonus button was pressed. So the one
                // still animating is taken to be the one that made the claim: the bonus button if
                // it is busy, otherwise the boost button.
                button = if(binding.surveysBonusClaimBtn.isNotIdle()){
                    binding.surveysBonusClaimBtn
                }else{
                    binding.surveyBoostClaimBtn
                }
            }
        }

        // After 500 ms the button is stopped if it is still animating, and the goal is redrawn
        // from the response data. An unmatched type leaves button null, so nothing is stopped or
        // redrawn.
        Handler(Looper.getMainLooper()).postDelayed({
            button?.let {
                if(it.isNotIdle()){
                    it.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE,null)
                }
                refreshGoalProgress(goal)
            }
        }, 500)
    }

    private fun refreshGoalProgress(goal : Goal){

        // Also reached from the delayed handler and the network callback, which can fire after the
        // fragment is detached. requireContext() and getString() need it attached.
        if(!isAdded){
            return
        }

        when(goal.type){
            "dailyLogin" -> {
                binding.dailyLoginBonusText.text = String.format(getString(R.string.survey_bonus_format),goal.reward)
                // The goal > 0 check keeps a zero goal from counting as complete, since 0 >= 0.
                // Example: goal 3 and progress 3 shows the claim button, while goal 0 and progress
                // 0 shows the progress texts.
                if(goal.goal > 0 && goal.progress >= goal.goal){
                    binding.dailyLoginProgressTexts.visibility = View.INVISIBLE
                    binding.dailyLoginIcon.setImageResource(R.drawable.ic_check)
                    binding.dailyLoginIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.kiwiGreen), PorterDuff.Mode.SRC_IN)

                    binding.dailyLoginClaimShadow.visibility = View.VISIBLE
                    binding.dailyLoginClaimBtn.text = getString(R.string.claim_x_format, goal.reward)
                    // The listener captures this goal object, so a click claims the state that was
                    // last drawn. Each redraw replaces it.
                    binding.dailyLoginClaimBtn.setOnClickListener {
                        claimRewards(goal)
                    }

                    val drawable = binding.dailyLoginClaimBtn.background as GradientDrawable
                    // Restores the normal corner radius after claimRewards rounded the button to
                    // 100f.
                    drawable.cornerRadius = resources.getDimensionPixelSize(R.dimen.margin_6).toFloat()
                    binding.dailyLoginClaimBtn.background = drawable

                    ZapAnimationUtils.animateShadowLayerPulsing(binding.dailyLoginClaimShadow)

                }else{
                    binding.dailyLoginProgressTexts.visibility = View.VISIBLE
                    binding.dailyLoginIcon.setImageResource(R.drawable.ic_daily_login)
                    binding.dailyLoginIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.azure), PorterDuff.Mode.SRC_IN)

                    binding.dailyLoginClaimShadow.visibility = View.GONE

                    // Progress is cut down to a whole number for display, so 2.7 shows as "2",
                    // while the bar below gets the exact value.
                    binding.dailyLoginProgressText.text = String.format("%d",goal.progress.toInt())
                    binding.dailyLoginGoalText.text = String.format("%d",goal.goal)
                }
                updateCircularProgressBar(binding.dailyLoginProgress,goal)
            }
            "dailySurvey" -> {
                binding.dailySurveyBonusText.text = String.format(getString(R.string.survey_bonus_format),goal.reward)
                if(goal.goal > 0 && goal.progress >= goal.goal){
                    binding.dailySurveyProgressTexts.visibility = View.INVISIBLE
                    binding.dailySurveyIcon.setImageResource(R.drawable.ic_check)
                    binding.dailySurveyIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.kiwiGreen), PorterDuff.Mode.SRC_IN)

                    binding.dailySurveyClaimShadow.visibility = View.VISIBLE
                    binding.dailySurveyClaimBtn.text =  getString(R.string.claim_x_format, goal.reward)
                    binding.dailySurveyClaimBtn.setOnClickListener {
                        claimRewards(goal)
                    }

                    val drawable = binding.dailySurveyClaimBtn.background as GradientDrawable
                    drawable.cornerRadius = resources.getDimensionPixelSize(R.dimen.margin_6).toFloat()
                    binding.dailySurveyClaimBtn.background = drawable

                    ZapAnimationUtils.animateShadowLayerPulsing(binding.dailySurveyClaimShadow)
                }else{
                    binding.dailySurveyProgressTexts.visibility = View.VISIBLE
                    binding.dailySurveyIcon.setImageResource(R.drawable.ic_daily_survey)
                    binding.dailySurveyIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.azure), PorterDuff.Mode.SRC_IN)

                    binding.dailySurveyClaimShadow.visibility = View.GONE
                    binding.dailySurveyProgressText.text = String.format("%d",goal.progress.toInt())
                    binding.dailySurveyGoalText.text = String.format("%d",goal.goal)
                }
                updateCircularProgressBar(binding.dailySurveyProgress,goal)
            }
            //"surveyBonus" covers both the survey bonus and the boost
            "surveyBonus" -> {
                // The goal amount is passed as a float, to match the format placeholder in the
                // earn_with_surveys_to_get string.
                val bonusText = String.format( getString(R.string.earn_with_surveys_to_get), goal.goal.toFloat(),goal.reward )
                binding.surveyHintText.text = SpannableStringBuilder(HtmlCompat.fromHtml(bonusText, HtmlCompat.FROM_HTML_MODE_LEGACY))

                // Boost texts and the timer are filled only when a sale reward exists. Otherwise
                // the views keep whatever they showed before.
                if(goal.saleReward != null){
                    val boost = goal.saleReward!!

                    val boostText = String.format( getString(R.string.survey_boost_for),Utils.formatSaleMultiplier(boost.multiplier))
                    binding.surveyBoostHintText.text = SpannableStringBuilder(HtmlCompat.fromHtml(boostText, HtmlCompat.FROM_HTML_MODE_LEGACY))

                    // Splits the duration into hours and leftover minutes. With integer division,
                    // 5400 gives 1 hour and 30 minutes.
                    val hours = boost.duration / 3600
                    val minutes = (boost.duration - (hours * 3600)) /60

                    binding.boostTimerHoursText.text = getString(R.string.countdown_hours,hours)
                    binding.boostTimerMinsText.text = getString(R.string.countdown_minutes,minutes)
                }

                if(goal.goal > 0 && goal.progress >= goal.goal){
                    binding.surveyProgress.tintColor = ContextCompat.getColorStateList(requireContext(), R.color.kiwiGreen)
                    binding.surveyProgress.isGreen = true
                    binding.surveyProgress.bubbleHidden = true
                    // A single layout holds both the bonus and the boost claim buttons, so both
                    // appear or hide together.
                    binding.bonusOrBoostClaimLayout.visibility = View.VISIBLE

                    if(goal.saleReward != null){
                        val boost = goal.saleReward!!
                        binding.surveyBoostClaimBtn.text = getString(
                            R.string.claim_survey_boost_for,
                            Utils.formatSaleMultiplier(boost.multiplier),
                            getString(R.string.countdown_hours,boost.duration/3600))

                        binding.surveyBoostClaimBtn.setOnClickListener{
                            claimRewards(goal,true)
                        }
                        // The estimated reward is divided by 100 before formatting, so 250 becomes
                        // 2.5.
                        binding.boostEstimatedVal.text = SpannableStringBuilder(HtmlCompat.fromHtml( getString(R.string.boost_estimated_value,boost.estimatedReward.toFloat()/100), HtmlCompat.FROM_HTML_MODE_LEGACY))
                    }

                    binding.surveysBonusClaimBtn.text = getString(R.string.claim_x_format, goal.reward)
                    binding.surveysBonusClaimBtn.setOnClickListener {
                        claimRewards(goal)
                    }

                    val drawable = binding.surveysBonusClaimBtn.background as GradientDrawable
                    // The survey buttons use the larger margin_10 radius, unlike the margin_6
                    // radius of the daily buttons.
                    drawable.cornerRadius = resources.getDimensionPixelSize(R.dimen.margin_10).toFloat()
                    binding.surveysBonusClaimBtn.background = drawable

                    val drawableBoost = binding.surveyBoostClaimBtn.background as GradientDrawable
                    drawableBoost.cornerRadius = resources.getDimensionPixelSize(R.dimen.margin_10).toFloat()
                    binding.surveyBoostClaimBtn.background = drawableBoost

                    ZapAnimationUtils.animateShadowLayerPulsing(binding.surveysBonusClaimShadow)
                    ZapAnimationUtils.animateShadowLayerPulsing(binding.surveyBoostClaimShadow)

                }else{
                    binding.surveyProgress.tintColor = ContextCompat.getColorStateList(requireContext(), R.color.azure)
                    binding.surveyProgress.isGreen = false
                    binding.surveyProgress.bubbleHidden = false
                    binding.bonusOrBoostClaimLayout.visibility = View.GONE
                }

                // A goal of zero or less would leave no usable maximum. Int.MAX_VALUE keeps the
                // bar nearly empty rather than full.
                binding.surveyProgress.max = if (goal.goal <= 0) Int.MAX_VALUE.toFloat() else goal.goal.toFloat()
                binding.surveyProgress.setProgressWithAnimation(goal.progress)
                // Asks for a new layout pass so the changed bar state is laid out again.
                binding.surveyProgress.requestLayout()
            }
        }

    }

    /**
     * Shared by the two circular daily bars. It sets the maximum, the colours and an animation
     * length that grows with how far the bar fills.
     */
    private fun updateCircularProgressBar(progressBar: CircularProgressBar, goal : Goal){
        progressBar.progressMax = if (goal.goal <= 0) Int.MAX_VALUE.toFloat() else goal.goal.toFloat()

        var animDuration : Long
        if(goal.goal > 0 && goal.progress >= goal.goal){
            // A complete goal always animates for the full 2500 ms and uses the green gradient.
            animDuration = 2500
            progressBar.progressBarColorStart = ContextCompat.getColor(requireContext(), R.color.kiwiGreen)
            progressBar.progressBarColorEnd = ContextCompat.getColor(requireContext(), R.color.treeGreen)
        }else{
            // The duration scales with the filled fraction. With goal 5 and progress 2, 2500 × 2 /
            // 5 gives 1000 ms. With a zero goal, the huge maximum makes the duration round down to
            // 0.
            animDuration = ((2500f * goal.progress) / progressBar.progressMax).toLong()
            progressBar.progressBarColorStart = ContextCompat.getColor(requireContext(), R.color.azure_start)
            progressBar.progressBarColorEnd = ContextCompat.getColor(requireContext(), R.color.azure)
        }

        progressBar.setProgressWithAnimation(goal.progress,animDuration)
    }

    override fun onRequestCompleted(response: String?) {
        // A detached fragment or an empty body ends handling here, so no view is touched.
        if(!isAdded || TextUtils.isEmpty(response)){
            return
        }

        val json = JSONObject(response!!)
        // No "data" key means the reply is a claim result. If it fails to parse as
        // ZapperRewardsClaimResponse, or the later steps throw, only the generic error toast is
        // shown.
        if(!json.has("data")){
            try{
                val claimResponse = Gson().fromJson(response, ZapperRewardsClaimResponse::class.java)
                animateClaimSuccess(claimResponse.goal)
                (activity as MainActivity).fetchUserInfo(1000)

            }catch (e: Exception){
                Toast.makeText(context,R.string.error_unknown, Toast.LENGTH_SHORT).show()
            }
        }else if(json.get("data") is JSONArray) {
            val goalsJson = JSONArray(json.get("data").toString())
            // The list is emptied before refilling so repeated loads do not pile up copies of the
            // same goals.
            viewModel.allGoals.clear()
            for (i in 0 until goalsJson.length()) {
                val goal = Gson().fromJson(goalsJson.get(i).toString(), Goal::class.java)
                viewModel.allGoals.add(goal)
                // Each goal is drawn as soon as it is parsed. Types other than the three handled
                // ones are stored but change no views.
                refreshGoalProgress(goal)
            }
        }
    }

    override fun onRequestError(t: Throwable) {
        print(t)
        // Called off the UI thread. A failed claim stops its button and reloads the goals.
        activity?.runOnUiThread {
            if(!isAdded){
                return@runOnUiThread
            }
            Toast.makeText(context,R.string.error_unknown, Toast.LENGTH_SHORT).show()
            // Any claim in flight is cancelled by stopping every button that is still animating.
            val claiming = listOf(binding.dailyLoginClaimBtn, binding.dailySurveyClaimBtn, binding.surveysBonusClaimBtn, binding.surveyBoostClaimBtn).filter { it.isNotIdle() }
            claiming.forEach { it.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null) }
            // The list is reloaded only when a claim was in flight. A failed goal-list load
            // therefore does not retry itself again and again.
            if(claiming.isNotEmpty()){
                loadRewardProgresses()
            }
        }
    }

    /**
     * Any data-updated notice from the callback triggers a full reload of the goals.
     */
    override fun onDataUpdated() {
        loadRewardProgresses()
    }
}
