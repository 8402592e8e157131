/*
 * Caches inBrain native survey lists for three placements, plus a profiler survey exposed on its
 * own, in LiveData, and fetches them only after MigrationService.checkStatus succeeds. Each
 * placement fetch enters dispatchGroup and leaves it in its SDK callback; the notify block set in
 * init resets isLoading and records lastUpdate, which fetchAllSurveys uses to throttle itself.
 * Opening a native survey finds its placement by matching survey id, then empties or refetches
 * that placement if the survey fails to start. A main-thread observer on migration status clears
 * every cached list once the status reaches PRE_CUTOVER or later.
 */
package com.jalrelix.surveys.services

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.inbrain.sdk.InBrain
import com.inbrain.sdk.callback.StartSurveysCallback
import com.inbrain.sdk.model.Survey
import com.inbrain.sdk.model.SurveyCategory
import com.inbrain.sdk.model.SurveyFilter
import com.inbrain.sdk.model.WallOption
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.MigrationStatus
import com.jalrelix.surveys.network.exception.MigrationInProgressException
import com.jalrelix.surveys.utils.Utils

internal object SurveysService {

    /**
     * Set only by handleProfilerSurvey, or reset by clearSurveys; a profiler survey never appears
     * inside a placement's Loaded list.
     */
    val profilerSurvey = MutableLiveData<Survey?>(null)
    val bestSurveys = MutableLiveData<PlacementState>(PlacementState.None)
    val shortSurveys = MutableLiveData<PlacementState>(PlacementState.None)
    val interestSurveys = MutableLiveData<PlacementState>(PlacementState.None)
    val offersAvailable = MutableLiveData<Boolean>(false)
    val isLoading = MutableLiveData<Boolean>(false)

    private var lastUpdate = 0L
    /**
     * The placement whose fetch last set profilerSurvey, compared by identity; only a null result
     * from that same placement may clear profilerSurvey.
     */
    private var profilerPlacement: MutableLiveData<PlacementState>? = null
    /**
     * Remembers the last status handled, so repeated emissions of the same status are ignored.
     */
    private var lastMigrationStatus: MigrationStatus? = null
    private val dispatchGroup = DispatchGroup()
    private val migrationObserverLock = Any()
    /**
     * Guarded by migrationObserverLock, so concurrent calls register the migration observer only
     * once.
     */
    private var isMigrationObserverRegistrationRequested = false

    /**
     * Runs on first access to the object, so the notify block and the migration observer are in
     * place before any fetch.
     */
    init {
        dispatchGroup.notify {
            isLoading.value = false
            lastUpdate = System.currentTimeMillis()
        }
        registerMigrationObserverIfNeeded()
    }

    fun fetchAllSurveys(context: Context) {
        // isLoading stays true from the line below until the notify block or the checkStatus error
        // handler resets it.
        if (isLoading.value == true) {
            return
        }
        // Skip refetching if the last full update finished less than 3 seconds ago
        val now = System.currentTimeMillis()
        // Example: lastUpdate 10000 and now 12500 gives 2500 < 3000, so the call returns;
        // lastUpdate 0 means no full update has finished yet.
        if (lastUpdate > 0 && now - lastUpdate < 3 * 1000) {
            return
        }

        // Set before the asynchronous status check, so a second call made during the check returns
        // early.
        isLoading.value = true

        // The interest fetch skips its own migration check because this one has just passed; on
        // error isLoading is reset but lastUpdate is not, so the next call is not throttled.
        MigrationService.checkStatus(context = context, onSuccess = {
            fetchBestSurveys(context)
            fetchShortSurveys(context)
            fetchInterestSurveys(context, shouldCheckMigration = false)
        }, onError = {
            isLoading.value = false
        })
    }

    private fun fetchBestSurveys(context: Context) {
        val placementId = context.getString(R.string.inbrain_best_surveys_placement_id)
        fetchSurveysWith(SurveyFilter(placementId), bestSurveys)
    }

    private fun fetchShortSurveys(context: Context) {
        val placementId = context.getString(R.string.inbrain_short_surveys_placement_id)
        fetchSurveysWith(SurveyFilter(placementId), shortSurveys)
    }

    fun fetchInterestSurveys(context: Context, shouldCheckMigration: Boolean) {
        // Without a saved user the method returns without touching interestSurveys, which keeps
        // its previous state.
        val savedUser = Utils.getSavedUser(context) ?: return
        if (savedUser.surveyCategories.isNullOrEmpty()) {
            // No categories chosen means no request; the placement shows as loaded and empty.
            interestSurveys.value = PlacementState.Loaded(null)
            return
        }

        // mapNotNull drops every id for which SurveyCategory.fromId returns null, so unknown ids
        // never reach the filter.
        val fetch = {
            val placementId = context.getString(R.string.inbrain_interests_surveys_placement_id)
            val filter = SurveyFilter(placementId)

            filter.includeCategories = savedUser.surveyCategories?.mapNotNull { categoryId ->
                SurveyCategory.fromId(categoryId)
            }

            fetchSurveysWith(filter, interestSurveys)
        }

        if (shouldCheckMigration) {
            // A failed check does nothing, leaving interestSurveys as it was.
            MigrationService.checkStatus(context = context, onSuccess = {
                fetch()
            }, onError = {})
        } else {
            fetch()
        }
    }

    /**
     * Assigns through .value, so callers must be on the main thread; each branch of the callback
     * below calls leave once, matching the single enter.
     */
    private fun fetchSurveysWith(filter: SurveyFilter, placementState: MutableLiveData<PlacementState>) {
        dispatchGroup.enter()
        placementState.value = PlacementState.Loading
        InBrain.getInstance().getNativeSurveys(filter) { surveys ->
            val first = surveys.firstOrNull()
            // An empty result also lets handleProfilerSurvey clear the profiler survey, but only
            // if this placement had supplied it.
            if (first == null) {
                placementState.value = PlacementState.Loaded(null)
                handleProfilerSurvey(null, placementState)
                dispatchGroup.leave()
                return@getNativeSurveys
            }
            // A profiler survey is exposed separately instead of as a placement list
            if (first.isProfilerSurvey) {
                // Only the first element is tested; when it is a profiler survey, the rest of the
                // list is not shown.
                placementState.value = PlacementState.Loaded(null)
                handleProfilerSurvey(first, placementState)
            } else {
                placementState.value = PlacementState.Loaded(surveys)
                handleProfilerSurvey(null, placementState)
            }
            dispatchGroup.leave()
        }
    }

    private fun handleProfilerSurvey(profilerSurvey: Survey?, placementState: MutableLiveData<PlacementState>) {
        // Only the placement that brought the profiler survey takes it back; another placement's
        // list, arriving later in the same fetch, leaves it.
        if (profilerSurvey == null && placementState !== profilerPlacement) return
        // Example: bestSurveys returns a profiler survey, so it is stored and profilerPlacement
        // becomes bestSurveys; a later null from shortSurveys returns above, and a later null from
        // bestSurveys clears it. An equal survey returns here without changing profilerPlacement.
        if (SurveysService.profilerSurvey.value == profilerSurvey) {
            return
        }
        SurveysService.profilerSurvey.value = profilerSurvey
        profilerPlacement = placementState
    }

    /**
     * Uses .value, so it must run on the main thread, as the migration observer does;
     * profilerPlacement is left unchanged.
     */
    private fun clearSurveys() {
        bestSurveys.value = PlacementState.Loaded(null)
        shortSurveys.value = PlacementState.Loaded(null)
        interestSurveys.value = PlacementState.Loaded(null)
        profilerSurvey.value = null
    }

    /**
     * The session id is set before the wall opens; a migration-in-progress error reaches the
     * callback as the same "migration_in_progress" string that openNativeSurvey checks for.
     */
    fun openWall(context: Context, sessionId: String? = null, wallOption: WallOption, callback: StartSurveysCallback? = null) {
        MigrationService.checkStatus(context = context, onSuccess = {
            InBrain.getInstance().setSessionId(sessionId)
            InBrain.getInstance().openWall(context, wallOption,
                object : StartSurveysCallback {
                    override fun onSuccess() {
                        callback?.onSuccess()
                    }

                    override fun onFail(message: String) {
                        callback?.onFail(message)
                    }
                }
            )
        }, onError = { error ->
            if (error is MigrationInProgressException) {
                callback?.onFail("migration_in_progress")
            } else {
                callback?.onFail(error.message ?: "unknown_error")
            }
        })
    }

    fun openNativeSurvey(
        context: Context,
        survey: Survey,
        sessionId: String? = null,
        callback: StartSurveysCallback? = null
    ) {
        // Null when the survey is in no loaded list; setPlacementState and refreshPlacementState
        // then do nothing.
        val placementType = placementTypeForSurvey(survey)
        setPlacementState(placementType, PlacementState.Loading)

        MigrationService.checkStatus(context = context, onSuccess = {
            InBrain.getInstance().setSessionId(sessionId)
            InBrain.getInstance().showNativeSurvey(context, survey, true, object : StartSurveysCallback {
                override fun onSuccess() {
                    callback?.onSuccess()
                }

                override fun onFail(message: String) {
                    // A migration in progress empties the placement rather than refetching it; any
                    // other failure refetches that placement.
                    if (message == "migration_in_progress") {
                        setPlacementState(placementType, PlacementState.Loaded(null))
                    } else {
                        refreshPlacementState(context, placementType)
                    }
                    callback?.onFail(message)
                }
            })
        }, onError = { error ->
            if (error is MigrationInProgressException) {
                setPlacementState(placementType, PlacementState.Loaded(null))
                callback?.onFail("migration_in_progress")
            } else {
                refreshPlacementState(context, placementType)
                callback?.onFail(error.message)
            }
        })
    }

    /**
     * Not cached and not counted in dispatchGroup; the callback gets null when the migration check
     * fails.
     */
    fun fetchDailySurveys(context: Context, callback: (List<Survey>?) -> Unit) {
        MigrationService.checkStatus(context, onSuccess = {
            val placementId = context.getString(R.string.inbrain_daily_survey_placement_id)
            val filter = SurveyFilter(placementId)
            InBrain.getInstance().getNativeSurveys(filter) { surveys ->
                callback(surveys)
            }
        }, onError = {
            callback(null)
        })
    }

    /**
     * Lists are checked in the order best, short, interests and the first match wins, so a survey
     * id in both short and interests maps to SHORT.
     */
    private fun placementTypeForSurvey(survey: Survey): SurveyType? {
        val surveyId = survey.id

        (bestSurveys.value as? PlacementState.Loaded)?.surveys?.takeIf {
            it.any { item -> item.id == surveyId }
        }?.let { return SurveyType.BEST }

        (shortSurveys.value as? PlacementState.Loaded)?.surveys?.takeIf {
            it.any { item -> item.id == surveyId }
        }?.let { return SurveyType.SHORT }

        (interestSurveys.value as? PlacementState.Loaded)?.surveys?.takeIf {
            it.any { item -> item.id == surveyId }
        }?.let { return SurveyType.INTERESTS }

        return null
    }

    /**
     * postValue may be called from any thread; the value is applied later on the main thread,
     * after any .value set in the current main-thread task.
     */
    internal fun setPlacementState(type: SurveyType?, state: PlacementState) {
        when (type) {
            SurveyType.BEST -> bestSurveys.postValue(state)
            SurveyType.SHORT -> shortSurveys.postValue(state)
            SurveyType.INTERESTS -> interestSurveys.postValue(state)
            null -> {}
        }
    }

    /**
     * Refetching goes through fetchSurveysWith, so it enters dispatchGroup and sets .value, and
     * the interests refetch skips the migration check.
     */
    internal fun refreshPlacementState(context: Context, type: SurveyType?) {
        when (type) {
            SurveyType.BEST -> fetchBestSurveys(context)
            SurveyType.SHORT -> fetchShortSurveys(context)
            SurveyType.INTERESTS -> fetchInterestSurveys(context, shouldCheckMigration = false)
            null -> {}
        }
    }

    private fun registerMigrationObserverIfNeeded() {
        // The lock guards only the flag; registration itself happens outside it.
        synchronized(migrationObserverLock) {
            if (isMigrationObserverRegistrationRequested) {
                return
            }
            isMigrationObserverRegistrationRequested = true
        }

        // Clears all cached surveys once the migration reaches the pre-cutover stage
        val registerObserver: () -> Unit = {
            MigrationService.migrationStatusUpdated.observeForever { status ->
                if (status == null || status == lastMigrationStatus) {
                    return@observeForever
                }
                lastMigrationStatus = status
                // Statuses whose rawValue is below PRE_CUTOVER's only update lastMigrationStatus;
                // PRE_CUTOVER and later clear all cached surveys.
                if (status.rawValue >= MigrationStatus.PRE_CUTOVER.rawValue) {
                    clearSurveys()
                }
            }
        }

        // observeForever must be called on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            registerObserver()
        } else {
            // Registration is deferred to the main thread; observeForever then delivers the
            // current status if one is set, so an emission made before the post runs is not lost.
            Handler(Looper.getMainLooper()).post { registerObserver() }
        }
    }
}
