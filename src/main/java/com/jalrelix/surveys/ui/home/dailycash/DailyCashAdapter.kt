/*
 * Runs the home screen's two daily-reward cards in a RecyclerView: a daily-survey card at position
 * 0 and a login-streak card at position 1. Binding calls updateView on the matching holder. That
 * method reads the adapter-wide flags surveyClaimable, loginClaimable and dailyStreak, chooses
 * which sub-layout to show, and reports taps and subtitle changes to DailyClaimListener. After a
 * claim, each card runs a one-minute countdown on its own java.util.Timer. The task posts text to
 * the UI thread, and at zero it drops its timer and asks for a full rebind if the card is
 * claimable again. Timer fields are only read and written while holding the adapter's monitor.
 */
package com.jalrelix.surveys.ui.home.dailycash

import android.content.Context
import android.graphics.Paint
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.inbrain.sdk.InBrain
import com.inbrain.sdk.model.Survey
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.ShadowLayout
import com.jalrelix.surveys.custom.WhatsThisClickListener
import com.jalrelix.surveys.custom.ZapProgressBar
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.services.MigrationService
import com.jalrelix.surveys.services.SurveysService
import com.jalrelix.surveys.ui.WelcomeSurveyActivity
import com.jalrelix.surveys.utils.Utils
import com.jalrelix.surveys.utils.ZapAnimationUtils
import java.util.Random
import java.util.Timer
import java.util.TimerTask

/**
 * The caller must set the three public state fields before binding or notifying, because each bind
 * reads them directly and stores no copy in the holders.
 */
class DailyCashAdapter(
    var listener: DailyClaimListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view types follow the position: 0 is the survey card and 1 is the login card. TYPE_NONE
     * goes to any other position, and with an item count of 2 no such position is ever requested.
     */
    companion object {
        const val TYPE_DAILY_SURVEY = 0
        const val TYPE_DAILY_LOGIN = 1
        const val TYPE_NONE = -1
    }

    /**
     * onDailySurveyClaim gets either the tapped card or, when the inner button is tapped, the card
     * layout itself, so both tap targets report the same view. isProfiler is true only from the
     * profiler card.
     */
    interface DailyClaimListener {
        fun onDailySurveyClaim(v: View, survey: Survey, isProfiler: Boolean = false)
        fun onDailyLoginClaim(v: View)
        fun onDailySectionSubtitleChanged(@StringRes subtitleResId: Int)
    }

    /**
     * This holds the login countdown task that is currently scheduled. Each timed claimed-day bind
     * replaces it and cancels the old one. A running task compares itself with this field by
     * identity, so a replaced task never tears down the timer its successor uses.
     */
    private var loginTimerTask: TimerTask? = null
    /**
     * Timers start with the adapter. They are set to null when a countdown finishes or the list
     * leaves the window, and rebuilt on the next schedule.
     */
    private var loginTimer: Timer? = Timer()

    private var surveyTimerTask: TimerTask? = null
    /**
     * The survey countdown keeps its own timer, separate from the login timer, so one card can
     * stop or restart its countdown without touching the other.
     */
    private var surveyTimer: Timer? = Timer()

    /**
     * While this is null the login card's updateView does nothing at all, and any day views
     * inflated by an earlier bind stay in place.
     */
    var dailyStreak: Int? = null
    /**
     * This is read at bind time, again when an active day is tapped, and again when the login
     * countdown reaches zero to decide whether to rebind.
     */
    var loginClaimable: Boolean = false
    /**
     * False shows the claimed state with a countdown. True triggers a fresh survey fetch on every
     * bind.
     */
    var surveyClaimable: Boolean = false

    /**
     * Views are inflated with attachToRoot false because the RecyclerView attaches item views
     * itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder = LayoutInflater.from(viewGroup.context).run {
        when(viewType) {
            TYPE_DAILY_SURVEY -> DailySurveyViewHolder(inflate(R.layout.card_daily_survey, viewGroup, false))
            TYPE_DAILY_LOGIN -> DailyLogInViewHolder(inflate(R.layout.card_daily_login, viewGroup, false))
            else -> DailyNoneViewHolder(inflate(R.layout.daily_none_view, viewGroup, false))
        }
    }

    /**
     * After detach the timers are null. showClaimedStatus and setClaimedDayView each rebuild their
     * timer with a null check on the next claimed-state bind, so the countdown resumes only when
     * the list is bound again.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Leaving the screen takes the list off the window, and the countdowns end with it.
        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            // The lock is the same adapter monitor used around schedule() and in the tasks'
            // zero-countdown cleanup. This way a timer cannot be cancelled between another
            // thread's null check and its schedule call.
            override fun onViewDetachedFromWindow(v: View) = synchronized(this@DailyCashAdapter) {
                surveyTimer?.cancel()
                surveyTimer = null
                loginTimer?.cancel()
                loginTimer = null
            }
        })
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Outline clipping is turned off on every bind, so the item's content is not clipped
            // to its outline whatever the layout sets.
            viewHolder.itemView.clipToOutline = false
            when(viewHolder) {
                is DailySurveyViewHolder -> viewHolder.updateView()
                is DailyLogInViewHolder -> viewHolder.updateView()
                else -> return
            }
    }

    override fun getItemCount() = 2

    override fun getItemViewType(position: Int) = when(position) {
        0 -> TYPE_DAILY_SURVEY
        1 -> TYPE_DAILY_LOGIN
        else -> TYPE_NONE
    }

    /**
     * The survey card stacks five sub-layouts: unlock, loading, none-available, not-claimed and
     * claimed. Each show method makes exactly one of them visible and the other four GONE. The
     * unlock layout is shared by the welcome-survey state and the profiler-survey state.
     */
    inner class DailySurveyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This flag blocks a second migration check while one is pending, so repeated taps on the
         * unlock card or its button start only one request.
         */
        private var isWelcomeSurveyRequestInProgress = false
        private val layoutUnlock = view.findViewById<ShadowLayout>(R.id.dailySurveyUnlock)
        private val layoutLoading = view.findViewById<RelativeLayout>(R.id.dailySurveyLoading)
        private val layoutNoSurveys = view.findViewById<RelativeLayout>(R.id.dailySurveyNotAvailable)
        private val layoutNotClaimed = view.findViewById<RelativeLayout>(R.id.dailySurveyNotClaimed)
        val layoutClaimed = view.findViewById<RelativeLayout>(R.id.dailySurveyClaimed)
        private val bonusText = layoutNotClaimed.findViewById<TextView>(R.id.bonusText)
        private val discountedText = layoutNotClaimed.findViewById<TextView>(R.id.discountedAmountText)
        private val actualRewardText = layoutNotClaimed.findViewById<TextView>(R.id.actualAmountText)
        private val dailySurveyRootView = layoutNotClaimed.findViewById<ShadowLayout>(R.id.dailySurveyRootView)
        private val durationText = layoutNotClaimed.findViewById<TextView>(R.id.durationText)
        private val timerView = layoutClaimed.findViewById<ViewGroup>(R.id.timer)
        val context: Context = view.context

        fun updateView() {
            when {
                !surveyClaimable -> {
                    // show claimed state & countdown timer
                    showClaimedStatus()
                }
                else -> {
                    // fetch daily survey & show it or the unavailable state
                    showLoadingStatus()
                    // The loading layout stays visible until the fetch callback picks a final
                    // state. If the welcome branch runs with no saved user, nothing replaces it.
                    loadDailySurvey()
                }
            }
        }

        /**
         * The welcome survey takes priority. While it is not completed, no survey fetch is made
         * and the unlock card shows the welcome offer instead.
         */
        private fun loadDailySurvey() {
            when {
                Utils.isWelcomeSurveyCompleted(context).not() -> {
                    showWelcomeSurvey()
                    return
                }
                else -> {
                    SurveysService.fetchDailySurveys(context) { surveyList ->
                        when {
                            // A null or empty result and a single null entry both end in the
                            // none-available state.
                            surveyList.isNullOrEmpty() -> {
                                showUnavailableStatus()
                            }
                            surveyList.size == 1 -> {
                                when {
                                    surveyList[0]?.isProfilerSurvey == true -> showProfilerSurvey(surveyList[0])
                                    surveyList[0] != null -> showActiveSurvey(surveyList[0])
                                    else -> showUnavailableStatus()
                                }
                            }
                            else -> {
                                // With several surveys, the profiler flag is not checked. Every
                                // entry competes in chooseDailySurvey, starting with a 5-unit
                                // duration cap and a value floor of 20 in the same units as
                                // Survey.value.
                                chooseDailySurvey(
                                    surveyList = surveyList,
                                    durationLimit = 5.toLong(),
                                    valueLimit = 20.toFloat(),
                                ).let {
                                    if (it == null) {
                                        showUnavailableStatus()
                                        // The label returns from the whole fetch callback, so
                                        // showActiveSurvey is skipped when no survey qualifies.
                                        return@fetchDailySurveys
                                    }
                                    showActiveSurvey(it)
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * The search first keeps surveys with value ≥ valueLimit. Among those, it takes the
         * lowest-rank survey whose time is within durationLimit, widening the cap in steps of 5 up
         * to 30. After that it drops the value floor and starts again at 5. Example, with (value,
         * time, rank) and a floor of 20: A(15,4,2), B(25,12,1), C(30,40,0). The floor keeps B and
         * C; caps 5 and 10 match nothing, and 15 matches B, so B is chosen. If B's time were 35,
         * no cap up to 30 fits, so the search restarts with floor 0 and picks A. The result is
         * null only if nothing fits within 30 at floor 0.
         */
        private fun chooseDailySurvey(surveyList: List<Survey>, durationLimit: Long, valueLimit: Float): Survey? {
            surveyList.filter { it.value >= valueLimit }.let {
                return when {
                    it.isNotEmpty() -> {
                        it.filter { survey -> survey.time <= durationLimit }
                            .let { filtered ->
                                return when {
                                    // sortedBy is stable, so surveys with equal rank keep their
                                    // list order and the first of them wins.
                                    filtered.isNotEmpty() -> filtered.sortedBy { survey -> survey.rank }[0]
                                    // The recursion passes the value-filtered list it, so widening
                                    // the duration cap keeps the current value floor.
                                    durationLimit < 30 -> chooseDailySurvey(it, durationLimit + 5, valueLimit)
                                    // The recursion passes the full list, not it, so surveys below
                                    // the old floor come back when the floor drops to 0.
                                    valueLimit != 0f -> chooseDailySurvey(surveyList, 5.toLong(), 0f)
                                    else -> null
                                }
                            }
                    }
                    // No survey meets the floor, so the search retries the full list at floor 0
                    // with the same duration cap.
                    valueLimit != 0f -> chooseDailySurvey(surveyList, durationLimit, 0f)
                    else -> null
                }
            }
        }

        /**
         * reward is in display units, that is value/100. At 0.2 or more, the bonus is a new random
         * 30–50% of the reward, raised to at least 0.1. Example: 0.50 gives 0.15–0.25, and 0.25
         * gives 0.075–0.125, where anything under 0.1 becomes 0.1. Below 0.2 the bonus is exactly
         * a fifth, so 0.10 gives 0.02. A new Random is used on each call, so the bonus changes on
         * every rebind.
         */
        private fun calcBonus(reward: Float) =
            if (reward >= 0.2) (reward * (0.3f + Random().nextFloat() * 0.2f)).takeIf { it >= 0.1f } ?: 0.1f
            else reward / 5f

        private fun showLoadingStatus() {
            layoutLoading.visibility = View.VISIBLE
            layoutNoSurveys.visibility = View.GONE
            layoutClaimed.visibility = View.GONE
            layoutNotClaimed.visibility = View.GONE
            layoutUnlock.visibility = View.GONE
        }

        private fun showActiveSurvey(survey: Survey) {
            listener.onDailySectionSubtitleChanged(R.string.daily_cash_default_subtitle)
            layoutNotClaimed.visibility = View.VISIBLE
            layoutLoading.visibility = View.GONE
            layoutClaimed.visibility = View.GONE
            layoutNoSurveys.visibility = View.GONE
            layoutUnlock.visibility = View.GONE

            val button = layoutNotClaimed.findViewById<TransitionButton>(R.id.btn_start_survey)
            button.visibility = View.VISIBLE

            val btnClaimed = layoutNotClaimed.findViewById<View>(R.id.btn_claimed)
            btnClaimed.visibility = View.GONE

            layoutNotClaimed.setOnClickListener {
                listener.onDailySurveyClaim(it, survey)
            }
            button.setOnClickListener {
                listener.onDailySurveyClaim(layoutNotClaimed, survey)
            }

            // The struck-through text shows the full value minus the bonus, and the actual text
            // shows the full value. Example: value 50 gives 0.50; with a bonus of 0.20 the
            // struck-through text reads 0.30 and the actual text 0.50.
            val bonus = calcBonus(survey.value/100f)
            bonusText.text = context.getString(R.string.survey_bonus_format, bonus)
            val amount = (survey.value / 100f).run {
                this - bonus
            }
            discountedText.text = context.getString(R.string.survey_value_format, amount)
            // The strike-through flag is OR-ed in, so applying it again on a rebind changes
            // nothing.
            discountedText.paintFlags = discountedText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            actualRewardText.text = context.getString(R.string.survey_value_format, survey.value/100f)
            durationText.text = context.getString(R.string.survey_duration_format, survey.time)
            // The pulse animation is started again each time this state is shown.
            ZapAnimationUtils.animateShadowLayerPulsing(dailySurveyRootView)
        }

        private fun showClaimedStatus() {
            listener.onDailySectionSubtitleChanged(R.string.daily_cash_default_subtitle)
            layoutClaimed.visibility = View.VISIBLE
            layoutLoading.visibility = View.GONE
            layoutNotClaimed.visibility = View.GONE
            layoutNoSurveys.visibility = View.GONE
            layoutUnlock.visibility = View.GONE
            timerView.visibility = View.VISIBLE

            // A TimerTask can be scheduled only once, so every claimed-state bind builds a new
            // task and cancels the one before.
            surveyTimerTask?.cancel()
            // run executes on the Timer's background thread, so every view change is posted to the
            // view's UI queue. The saved user is read again on each tick. If there is none, only
            // this task is cancelled, not the timer.
            surveyTimerTask = object : TimerTask() {
                override fun run() {
                    // The task is captured here because inside the run block below, this is the
                    // countdown number, not the task. The capture is what lets the identity check
                    // further down compare against the task.
                    val task = this
                    Utils.getSavedUser(context).let { user ->
                        if (user == null) {
                            cancel()
                            return
                        }
                        Utils.getNextDailyCountdownTime(user.lastDaily).run {
                            // The countdown is treated as seconds and turned into milliseconds
                            // before being split. Example: 5430 gives 5,430,000 ms, which is 1
                            // hour, and 5,430,000/60,000 = 90 minutes minus 60, leaving 30
                            // minutes.
                            val time = this * 1000
                            val hours = (time / (1000 * 60 * 60)).toInt()
                            val minutes = (time / (1000 * 60) - hours * 60).toInt()
                            layoutClaimed.findViewById<TextView>(R.id.timerHoursText).post {
                                layoutClaimed.findViewById<TextView>(R.id.timerHoursText).run {
                                    text = context.getString(R.string.countdown_hours, hours)
                                }
                            }
                            layoutClaimed.findViewById<TextView>(R.id.timerMinutesText).post {
                                layoutClaimed.findViewById<TextView>(R.id.timerMinutesText).run {
                                    text = context.getString(R.string.countdown_minutes, minutes)
                                }
                            }
                            // When the countdown runs out the task and timer are cancelled and set
                            // to null, and showClaimedStatus builds a new Timer the next time it
                            // runs. A task a newer bind has replaced leaves the timer to that bind.
                            if (time <= 0) {
                                // cancel timer
                                cancel()
                                synchronized(this@DailyCashAdapter) {
                                    if (surveyTimerTask === task) {
                                        surveyTimerTask = null
                                        surveyTimer?.cancel()
                                        surveyTimer?.purge()
                                        surveyTimer = null
                                    }
                                }
                                // refresh
                                layoutClaimed.post {
                                    // This is posted so notifyDataSetChanged runs on the UI
                                    // thread. If surveyClaimable is still false at that moment, no
                                    // rebind happens and the card stays on the last countdown text
                                    // it was given.
                                    if (surveyClaimable) {
                                        notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A delay of 0 draws the countdown at once, and the 60-second period updates the
            // minutes. Any exception from schedule, such as one from a cancelled timer, is
            // swallowed, and the countdown text is then left as it was.
            try {
                synchronized(this@DailyCashAdapter) {
                    if (surveyTimer == null) surveyTimer = Timer()
                    surveyTimer!!.schedule(surveyTimerTask, 0, 60 * 1000)
                }
            } catch (ignored: Exception) { }
        }

        private fun showUnavailableStatus() {
            listener.onDailySectionSubtitleChanged(R.string.daily_cash_default_subtitle)
            layoutNoSurveys.visibility = View.VISIBLE
            layoutLoading.visibility = View.GONE
            layoutClaimed.visibility = View.GONE
            layoutNotClaimed.visibility = View.GONE
            layoutUnlock.visibility = View.GONE
        }

        /**
         * Taps on this card report isProfiler true, so the listener can tell this unlock card
         * apart from a regular daily survey.
         */
        private fun showProfilerSurvey(profilerSurvey: Survey) {
            listener.onDailySectionSubtitleChanged(R.string.daily_cash_subtitle_2)
            layoutUnlock.visibility = View.VISIBLE
            layoutLoading.visibility = View.GONE
            layoutNoSurveys.visibility = View.GONE
            layoutClaimed.visibility = View.GONE
            layoutNotClaimed.visibility = View.GONE

            // The reward shown is a fixed 0.50, not the profiler survey's own value.
            layoutUnlock.findViewById<TextView>(R.id.actualAmountText).text = context.getString(R.string.survey_value_format, 0.50f)
            layoutUnlock.findViewById<TextView>(R.id.durationText).text = context.getString(R.string.survey_duration_format, profilerSurvey.time)

            val button = layoutUnlock.findViewById<TransitionButton>(R.id.btn_start_survey)
            layoutUnlock.setOnClickListener {
                listener.onDailySurveyClaim(it, profilerSurvey, true)
            }
            button.setOnClickListener {
                listener.onDailySurveyClaim(layoutUnlock, profilerSurvey, true)
            }
        }

        /**
         * The subtitle changes even when no saved user exists. In that case the layouts are not
         * switched, so the loading state from updateView stays on screen.
         */
        private fun showWelcomeSurvey() {
            listener.onDailySectionSubtitleChanged(R.string.daily_cash_subtitle_1)
            Utils.getSavedUser(context)?.let { user ->

                layoutUnlock.visibility = View.VISIBLE
                layoutLoading.visibility = View.GONE
                layoutNoSurveys.visibility = View.GONE
                layoutClaimed.visibility = View.GONE
                layoutNotClaimed.visibility = View.GONE

                layoutUnlock.findViewById<TextView>(R.id.actualAmountText).text = context.getString(R.string.survey_value_format, user.firstSurveyReward)
                // The duration shown for the welcome survey is a fixed 1, not a fetched value.
                layoutUnlock.findViewById<TextView>(R.id.durationText).text = context.getString(R.string.survey_duration_format, 1)

                val button = layoutUnlock.findViewById<TransitionButton>(R.id.btn_start_survey)
                layoutUnlock.setOnClickListener {
                    startWelcomeSurveyWithMigrationCheck(button)
                }
                button.setOnClickListener {
                    startWelcomeSurveyWithMigrationCheck(button)
                }
            }
        }

        /**
         * Both the success and the error callback clear the in-progress flag and re-enable the
         * views. On success the button is refreshed and WelcomeSurveyActivity opens; on error the
         * button shakes and the card stays as it is.
         */
        private fun startWelcomeSurveyWithMigrationCheck(startSurveyButton: TransitionButton) {
            if (isWelcomeSurveyRequestInProgress) return

            setWelcomeSurveyRequestInProgress(startSurveyButton, true)
            startSurveyButton.startAnimation()

            MigrationService.checkStatus(
                context,
                onSuccess = {
                    startSurveyButton.refresh()
                    setWelcomeSurveyRequestInProgress(startSurveyButton, false)
                    Utils.openActivity(context, WelcomeSurveyActivity::class.java, false)
                },
                onError = {
                    startSurveyButton.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
                    setWelcomeSurveyRequestInProgress(startSurveyButton, false)
                }
            )
        }

        /**
         * Both the whole unlock card and its button are disabled, because either one starts the
         * welcome flow.
         */
        private fun setWelcomeSurveyRequestInProgress(startSurveyButton: TransitionButton, inProgress: Boolean) {
            isWelcomeSurveyRequestInProgress = inProgress
            layoutUnlock.isClickable = !inProgress
            layoutUnlock.isEnabled = !inProgress

            startSurveyButton.isClickable = !inProgress
            startSurveyButton.isEnabled = !inProgress
        }
    }

    /**
     * Each bind empties the three day slots and inflates exactly one child view into each one. The
     * card shows a window of three streak days around the current streak.
     */
    inner class DailyLogInViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val context: Context = view.context
        private val layoutDay1 = view.findViewById<FrameLayout>(R.id.containerDay1)
        private val layoutDay2 = view.findViewById<FrameLayout>(R.id.containerDay2)
        private val layoutDay3 = view.findViewById<FrameLayout>(R.id.containerDay3)

        /**
         * Example with streak 5: if loginClaimable, the slots are active day 6, then day 7 and day
         * 8 unavailable. If not claimable, they are day 4 claimed, day 5 claimed with the
         * countdown, then day 6 unavailable. A streak of 0 always shows day 1 active, whatever
         * loginClaimable is. A negative streak leaves all three slots empty.
         */
        fun updateView() {
            dailyStreak?.let {
                layoutDay1.removeAllViews()
                layoutDay2.removeAllViews()
                layoutDay3.removeAllViews()

                // lastDaily is multiplied by 1000 because DateUtils.isToday takes milliseconds.
                // When the user has no claim today and the check-in threshold is still below its
                // goal, the first slot becomes a progress bar and the next day shows the lock
                // icon. With no saved user this check is skipped.
                Utils.getSavedUser(context)?.let { user ->
                    if (DateUtils.isToday(user.lastDaily * 1000).not() && user.dailyCheckInThresholdProgress < user.dailyCheckInThresholdGoal) {
                        setLockedDayView(
                            layoutDay1,
                            user.dailyCheckInThresholdProgress,
                            user.dailyCheckInThresholdGoal
                        )
                        setUnavailableDayView(layoutDay2, it + 1, true)
                        setUnavailableDayView(layoutDay3, it + 2, false)
                        return
                    }
                }

                when {
                    it >= 2 -> {
                        if (loginClaimable) {
                            setActiveDayView(layoutDay1, it + 1)
                            setUnavailableDayView(layoutDay2, it + 2, false)
                            setUnavailableDayView(layoutDay3, it + 3, false)
                        } else {
                            setClaimedDayView(layoutDay1, it - 1, false)
                            setClaimedDayView(layoutDay2, it,true)
                            setUnavailableDayView(layoutDay3, it + 1, false)
                        }
                    }
                    it == 1 -> {
                        if (loginClaimable) {
                            setActiveDayView(layoutDay1, 2)
                            setUnavailableDayView(layoutDay2, 3, false)
                            setUnavailableDayView(layoutDay3, 4, false)
                        } else {
                            setClaimedDayView(layoutDay1, 1, true)
                            setUnavailableDayView(layoutDay2, 2, false)
                            setUnavailableDayView(layoutDay3, 3,false)
                        }
                    }
                    it == 0 -> {
                        setActiveDayView(layoutDay1, 1)
                        setUnavailableDayView(layoutDay2, 2, false)
                        setUnavailableDayView(layoutDay3, 3, false)
                    }
                }
            }
        }

        /**
         * Because attachToRoot is true, inflate returns dayViewGroup itself, so the lookups below
         * search the whole slot. Only the slot bound with timerShow true runs the login countdown.
         */
        private fun setClaimedDayView(dayViewGroup: ViewGroup, day: Int, timerShow: Boolean) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.view_daily_login_claimed,
                dayViewGroup,
                true
            )

            view.findViewById<TextView>(R.id.claimedDayText).text =
                context.getString(R.string.daily_reward_day, day)

            if (timerShow) {
                view.findViewById<LinearLayout>(R.id.timer).visibility = View.VISIBLE

                // The previous task is cancelled first, because a TimerTask can be scheduled only
                // once and each timed bind needs a new one.
                loginTimerTask?.cancel()
                loginTimerTask = object : TimerTask() {
                    override fun run() {
                        // As in the survey countdown, the task is captured because this inside the
                        // run block refers to the countdown number.
                        val task = this
                        Utils.getSavedUser(context).let { user ->
                            if (user == null) {
                                cancel()
                                return
                            }
                            // Any failure while reading the countdown or posting text is
                            // swallowed, so a single bad tick leaves the text unchanged and the
                            // next tick tries again.
                            try {
                                Utils.getNextDailyCountdownTime(user.lastDaily).run {
                                    val time = this * 1000
                                    val hours = (time / (1000 * 60 * 60)).toInt()
                                    val minutes = (time / (1000 * 60) - hours * 60).toInt()
                                    view.findViewById<TextView>(R.id.timerHoursText).post {
                                        try {
                                            view.findViewById<TextView>(R.id.timerHoursText).run {
                                                text = context.getString(R.string.countdown_hours, hours)
                                            }
                                        } catch (ignored: Exception) { }
                                    }
                                    view.findViewById<TextView>(R.id.timerMinutesText).post {
                                        try {
                                            view.findViewById<TextView>(R.id.timerMinutesText).run {
                                                text = context.getString(R.string.countdown_minutes, minutes)
                                            }
                                        } catch (ignored: Exception) { }
                                    }
                                    if (time <= 0) {
                                        // cancel timer
                                        cancel()
                                        synchronized(this@DailyCashAdapter) {
                                            // Only the task still stored in loginTimerTask may
                                            // cancel and drop the shared login timer. A task that
                                            // a newer bind replaced leaves the timer alone.
                                            if (loginTimerTask === task) {
                                                loginTimerTask = null
                                                loginTimer?.cancel()
                                                loginTimer?.purge()
                                                loginTimer = null
                                            }
                                        }
                                        // refresh
                                        view.post {
                                            // The rebind happens only if loginClaimable is already
                                            // true. Otherwise the slot keeps its last countdown
                                            // text.
                                            if (loginClaimable) {
                                                this@DailyCashAdapter.notifyDataSetChanged()
                                            }
                                        }
                                    }
                                }
                            } catch (_: Exception) { }
                        }
                    }
                }
                // The first tick runs at once and then every 60 seconds. A failed schedule is
                // swallowed and leaves the countdown text unchanged.
                try {
                    synchronized(this@DailyCashAdapter) {
                        if (loginTimer == null) loginTimer = Timer()
                        loginTimer!!.schedule(loginTimerTask, 0, 60 * 1000)
                    }
                } catch (_: Exception) { }
            } else {
                view.findViewById<LinearLayout>(R.id.timer).visibility = View.GONE
            }
        }

        /**
         * A tap is forwarded only if loginClaimable is true at tap time, so an active day shown
         * while not claimable does nothing when tapped.
         */
        private fun setActiveDayView(dayViewGroup: ViewGroup, day: Int) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.view_daily_login_active,
                dayViewGroup,
                true
            )

            val amount = Utils.calcDailyLoginReward(day)

            val dayText = view.findViewById<TextView>(R.id.activeDayText)
            val rewardText = view.findViewById<TextView>(R.id.day_reward_text_view)

            dayText.text = context.getString(R.string.daily_reward_day, day)
            view.setOnClickListener {
                if (loginClaimable) {
                    listener.onDailyLoginClaim(it)
                }
            }
            // The amount is formatted with %s under the user's locale, so the text after the
            // dollar sign is whatever the reward value's string form is.
            rewardText.text = String.format(Utils.getUserLocale(context), "$%s", amount)

            val shadowLayout = view.findViewById<ShadowLayout>(R.id.animation_view)

            // The pulse starts only when the welcome survey is completed and the native survey
            // list is not a single profiler survey.
            InBrain.getInstance().getNativeSurveys { surveyList ->
                val profiler = if (surveyList.isNullOrEmpty() || surveyList.size != 1 || surveyList[0] == null || surveyList[0].isProfilerSurvey.not())
                    null
                else surveyList[0]
                if (Utils.isWelcomeSurveyCompleted(context) && profiler == null) {
                    ZapAnimationUtils.animateShadowLayerPulsing(shadowLayout)
                }
            }
        }

        private fun setUnavailableDayView(dayViewGroup: ViewGroup, day: Int, showLocked: Boolean) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.view_daily_login_unavailable,
                dayViewGroup,
                true
            )

            // The reward is converted to a string before formatting, so the text matches the %s
            // formatting used for active days.
            val amount = Utils.calcDailyLoginReward(day).toString()

            val dayText = view.findViewById<TextView>(R.id.unavailableDayText)
            val rewardText = view.findViewById<TextView>(R.id.day_reward_text_view)
            val lockIcon = view.findViewById<ImageView>(R.id.locked)

            dayText.text = context.getString(R.string.daily_reward_day, day)
            rewardText.text = String.format(Utils.getUserLocale(context), "$%s", amount)
            lockIcon.visibility = if (showLocked) View.VISIBLE else View.GONE
        }

        /**
         * The goal becomes the progress bar's maximum, and the current progress is animated toward
         * it, both converted from Double to Float.
         */
        private fun setLockedDayView(dayViewGroup: ViewGroup, thresholdProgress: Double, thresholdGoal: Double) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.view_daily_login_locked,
                dayViewGroup,
                true
            )

            view.findViewById<ZapProgressBar>(R.id.thresholdProgressBar).apply {
                max = thresholdGoal.toFloat()
                setProgressWithAnimation(thresholdProgress.toFloat())
                requestLayout()
            }

            val whatsThisView: ImageView = view.findViewById(R.id.whatsThis)
            val triangleView: ImageView = view.findViewById(R.id.triangle)
            // The hint string and the triangle view are handed to WhatsThisClickListener, which
            // handles the tap on the what's-this icon.
            whatsThisView.setOnClickListener(WhatsThisClickListener(triangleView, R.string.daily_locked_hint))
        }
    }

    /**
     * This holder has no behaviour. onBindViewHolder returns early for it, and it is never created
     * while the item count is 2.
     */
    class DailyNoneViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
