package com.jalrelix.surveys

import android.app.Application
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrelix.surveys.custom.ProfileMatchInterestIndicator
import com.jalrelix.surveys.entity.SurveyQuestion
import com.jalrelix.surveys.ui.home.nativeSurveys.StateTimerListener
import com.jalrelix.surveys.utils.Utils
import java.lang.ref.WeakReference

class MyApplication : Application() {

    /**
     * The welcome survey, read once from res/raw/welcome_survey.json.
     */
    val surveyQuestions: List<SurveyQuestion> by lazy {
        val json = Utils.readRawTextFile(this, R.raw.welcome_survey)
        Gson().fromJson<List<SurveyQuestion>>(json, object : TypeToken<List<SurveyQuestion>>() {}.type)
            ?: emptyList()
    }

    /**
     * Listeners are held weakly, so a view that is gone drops out on the next interval.
     */
    private val stateTimerListeners = mutableListOf<WeakReference<StateTimerListener>>()
    private val stateTimerHandler = Handler(Looper.getMainLooper())
    private var state = STATE_SHOW_INTEREST
    private val stateTimerTick = Runnable { switchState() }

    override fun onCreate() {
        super.onCreate()
        instance = this
        appResources = resources

        // FirebaseCrashlytics.getInstance() needs the default FirebaseApp, made from the
        // google_app_id, google_api_key and project_id string resources.
        FirebaseApp.initializeApp(this)
    }

    /**
     * Registers a listener for the shared state timer, which starts with the first listener.
     */
    fun addStateTimer(listener: StateTimerListener) {
        stateTimerListeners.removeAll { it.get() == null || it.get() === listener }
        stateTimerListeners.add(WeakReference(listener))
        if (stateTimerListeners.size == 1) {
            stateTimerHandler.removeCallbacks(stateTimerTick)
            stateTimerHandler.postDelayed(stateTimerTick, STATE_SWITCH_INTERVAL_MS)
        }
    }

    /**
     * Switches every listener at once and starts a full interval from now.
     */
    fun forceSwitchState() {
        switchState()
    }

    private fun switchState() {
        stateTimerHandler.removeCallbacks(stateTimerTick)
        stateTimerListeners.removeAll { it.get() == null }
        if (stateTimerListeners.isEmpty()) return

        state = if (state == STATE_SHOW_INTEREST) STATE_SHOW_PROFILE_MATCH else STATE_SHOW_INTEREST
        stateTimerListeners.toList().forEach { it.get()?.onIntervalArrived(state) }
        stateTimerHandler.postDelayed(stateTimerTick, STATE_SWITCH_INTERVAL_MS)
    }

    companion object {
        private const val STATE_SWITCH_INTERVAL_MS = 3000L
        // The two states the listeners flip between.
        private const val STATE_SHOW_PROFILE_MATCH = ProfileMatchInterestIndicator.STATE_SHOW_PROFILE_MATCH_INDICATOR
        private const val STATE_SHOW_INTEREST = ProfileMatchInterestIndicator.STATE_SHOW_INTEREST_INDICATOR

        private var instance: MyApplication? = null

        /**
         * The application's resources, for code that has no context at hand.
         */
        lateinit var appResources: Resources
            private set

        fun getInstance(): MyApplication? = instance
    }
}
