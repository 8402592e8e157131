/*
 * Loads the home screen's data for MainActivity: elite reward tiers, zapper goals and home section
 * settings, each fetched in the background and parsed from JSON into this view model's shared
 * state. Each public entry point builds a list of tasks and hands it to trackTasks. trackTasks
 * enters a DispatchGroup for each task and gives it a completion that leaves the group, so the
 * final callback waits for every task in the batch. The error callbacks still call their
 * completion, so a failed request ends its task as well. Parsed results land in allGoals,
 * allEliteTiers, currentTier and homeSectionSettings, which the activity reads or observes.
 */
package com.jalrelix.surveys.scenes.main

import android.app.Activity
import android.os.AsyncTask
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalrelix.surveys.entity.EliteTier
import com.jalrelix.surveys.entity.Goal
import com.jalrelix.surveys.entity.HomeSectionType
import com.jalrelix.surveys.entity.Section
import com.jalrelix.surveys.entity.SectionDeserializer
import com.jalrelix.surveys.network.FetchUserAsync
import com.jalrelix.surveys.network.GetEliteRewardsAsync
import com.jalrelix.surveys.network.GetZapperRewardsAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.SectionsAsync
import com.jalrelix.surveys.services.DispatchGroup
import com.jalrelix.surveys.services.SurveysService
import com.jalrelix.surveys.ui.home.MainActivity
import org.json.JSONException
import org.json.JSONObject

class MainViewModel : ViewModel() {

    /**
     * Starts as null until the first sections request finishes, then holds either the parsed
     * sections or the default list.
     */
    val homeSectionSettings = MutableLiveData<List<Section>?>(null)
    /**
     * parseZapperResponse replaces the whole list, and only when a response holds a "data" array,
     * so a failed fetch keeps the previous goals.
     */
    val allGoals = mutableListOf<Goal>()
    /**
     * Starts as an empty list. parseEliteResponse assigns it through value, which LiveData only
     * allows on the main thread.
     */
    val allEliteTiers = MutableLiveData<List<EliteTier>?>(listOf())
    /**
     * Stays null until an elite response parses, then holds a tier number, or 0 when the first
     * tier is unfinished.
     */
    var currentTier: Int? = null

    /**
     * Set while fetchRewardsProgress has tasks in flight, so repeated calls do not start
     * overlapping requests.
     */
    private var isFetchingRewards = false

    /**
     * The loading indicator ends only after all three fetches have called their completion,
     * including fetches that failed.
     */
    fun fetchData(activity: MainActivity) {
        activity.loadingStarted()

        val dispatchGroup = DispatchGroup()
        val tasks = listOf(
            { completion: () -> Unit -> fetchEliteRewards(activity, completion) },
            { completion: () -> Unit -> fetchZapperRewards(activity, completion) },
            { completion: () -> Unit -> fetchSectionSettings(activity, completion) }
        )

        trackTasks(dispatchGroup, tasks) {
            activity.loadingFinished()
        }
    }

    /**
     * Runs the same three fetches as fetchData, and only then fetches the user. The callback
     * receives the raw user response, or null when it is empty or the request fails.
     */
    fun onSwipeToRefresh(activity: MainActivity, callback: (String?) -> Unit) {
        val dispatchGroup = DispatchGroup()
        val tasks = listOf(
            { completion: () -> Unit -> fetchEliteRewards(activity, completion) },
            { completion: () -> Unit -> fetchZapperRewards(activity, completion) },
            { completion: () -> Unit -> fetchSectionSettings(activity, completion) }
        )

        trackTasks(dispatchGroup, tasks) {
            FetchUserAsync(activity, object : INetworkCallback {
                override fun onRequestCompleted(response: String?) {
                    // An empty response is mapped to null, so callers only have to handle one
                    // missing case.
                    callback.invoke(if (response.isNullOrEmpty()) null else response)
                }

                override fun onRequestError(t: Throwable) {
                    activity.runOnUiThread { callback.invoke(null) }
                }
            }, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    fun fetchRewardsProgress(activity: MainActivity) {
        // Do not trigger a new set of tasks while we're waiting on existing ones to resolve
        if (isFetchingRewards) {
            return
        }

        isFetchingRewards = true
        val dispatchGroup = DispatchGroup()
        val tasks = listOf(
            { completion: () -> Unit -> fetchEliteRewards(activity, completion) },
            { completion: () -> Unit -> fetchZapperRewards(activity, completion) }
        )

        trackTasks(dispatchGroup, tasks) {
            // The flag is cleared only after both reward tasks report back, so any call made
            // before then returns early.
            isFetchingRewards = false
        }
    }

    fun isAnyZapperRewardClaimable(): Boolean {
        // Goals with a target of 0 or less never count. For example, progress 5 of goal 5 is
        // claimable, while progress 3 of goal 0 is not.
        return allGoals.any { it.goal > 0 && it.progress >= it.goal }
    }

    /**
     * The bonus tab icon is refreshed only when the goals parsed, but completion runs either way
     * so the group can finish.
     */
    private fun fetchZapperRewards(activity: MainActivity, completion: (() -> Unit)? = null) {
        fetchZapperRewardsProgress(activity) { success ->
            if (success) {
                activity.updateBonusTabIcon()
            }

            completion?.invoke()
        }
    }

    private fun fetchEliteRewards(activity: MainActivity, completion: (() -> Unit)? = null) {
        fetchEliteRewardsProgress(activity) {
            completion?.invoke()
        }
    }

    private fun fetchSectionSettings(activity: MainActivity, completion: (() -> Unit)? = null) {
        fetchSections(activity, completion)
    }

    /**
     * On a response, completion gets the parse result. On an error, it gets false, posted to the
     * UI thread.
     */
    private fun fetchZapperRewardsProgress(activity: Activity, completion: ((Boolean) -> Unit)? = null) {
        GetZapperRewardsAsync(activity, object : INetworkCallback {
            override fun onRequestCompleted(response: String?) {
                completion?.invoke(parseZapperResponse(response))
            }

            override fun onRequestError(t: Throwable) {
                activity.runOnUiThread { completion?.invoke(false) }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Returns true only when the response is JSON with a "data" array. A null response, a missing
     * array or a JSONException gives false and leaves allGoals unchanged.
     */
    @VisibleForTesting fun parseZapperResponse(response: String?): Boolean {
        try {
            return response?.let {
                val jsonObject = JSONObject(it)
                val goalsArray = jsonObject.optJSONArray("data")
                goalsArray?.let {
                    allGoals.clear()

                    for (i in 0 until goalsArray.length()) {
                        val goal = Gson().fromJson(goalsArray.get(i).toString(), Goal::class.java)
                        allGoals.add(goal)
                    }
                    // This return leaves parseZapperResponse itself, not just the let block.
                    // Without a "data" array, execution falls through to false.
                    return true
                }

                false
            } ?: false
        } catch (e: JSONException) {
            return false
        }
    }

    fun fetchEliteRewardsProgress(activity: Activity, completion: ((Boolean) -> Unit)? = null) {
        GetEliteRewardsAsync(activity, object : INetworkCallback {
            override fun onRequestCompleted(response: String?) {
                completion?.invoke(parseEliteResponse(response))
            }

            override fun onRequestError(t: Throwable) {
                activity.runOnUiThread { completion?.invoke(false) }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Fills allEliteTiers with the tiers from the "data" array and works out currentTier. It
     * returns false for a null response, a missing array or malformed JSON.
     */
    @VisibleForTesting fun parseEliteResponse(response: String?): Boolean {
        try {
            return response?.let {
                val jsonObject = JSONObject(it)
                val eliteTiersArray = jsonObject.optJSONArray("data")
                eliteTiersArray?.let {
                    val tiers = mutableListOf<EliteTier>()
                    var currentTier: EliteTier? = null

                    for (i in 0 until eliteTiersArray.length()) {
                        val tier = Gson().fromJson(eliteTiersArray.get(i).toString(), EliteTier::class.java)
                        tiers.add(tier)

                        // For the first unfinished tier, the preceding tier is current only if it has been completed
                        if (tier.progress < tier.surveyCount && tiers.count { it.progress < it.surveyCount } == 1) {
                            // The local currentTier shadows this property. Only the first
                            // unfinished tier decides: tiers [1 done, 2 open, 3 open] give 1. An
                            // unfinished first tier gives 0.
                            this.currentTier = currentTier?.takeIf { it.progress >= it.surveyCount }?.tier ?: 0
                        }

                        // Assigned after the check, so during the check the local variable still
                        // holds the preceding tier.
                        currentTier = tier
                    }
                    // With every tier finished, the last one is current.
                    if (tiers.all { it.progress >= it.surveyCount }) currentTier?.let { this.currentTier = it.tier }

                    // With an empty "data" array, all() is true but the local tier is null, so
                    // currentTier keeps its old value while allEliteTiers becomes empty.
                    allEliteTiers.value = tiers

                    return true
                }

                false
            } ?: false
        } catch (e: JSONException) {
            return false
        }
    }

    /**
     * Values are published with postValue so they can be set from a background callback.
     * offersAvailable is true only when some section has type OFFERS, and it is false on error.
     */
    private fun fetchSections(activity: Activity, completion: (() -> Unit)? = null) {
        SectionsAsync(activity, object : INetworkCallback {
            override fun onRequestCompleted(response: String?) {
                val sections = parseSections(response)
                homeSectionSettings.postValue(sections)

                val offersAvailable = sections.any { it.type == HomeSectionType.OFFERS }
                SurveysService.offersAvailable.postValue(offersAvailable)

                completion?.invoke()
            }

            override fun onRequestError(t: Throwable) {
                homeSectionSettings.postValue(defaultHomeSections())
                SurveysService.offersAvailable.postValue(false)

                activity.runOnUiThread { completion?.invoke() }
            }
        }).executeWithTimeout(5000)
    }

    /**
     * Deserializes an array of sections with SectionDeserializer, drops null entries and sorts by
     * order (orders 2, 0, 1 become 0, 1, 2). A null or malformed response, or any exception,
     * yields the default sections.
     */
    private fun parseSections(json: String?): List<Section> {
        return try {
            val deserializer = SectionDeserializer()
            val gson = GsonBuilder().registerTypeAdapter(Section::class.java, deserializer).create()
            val sections = gson.fromJson(json, Array<Section?>::class.java)

            sections.filterNotNull().sortedBy { it.order }
        } catch (e: Exception) {
            defaultHomeSections()
        }
    }

    /**
     * Creates one section for each HomeSectionType constant, with order equal to the constant's
     * declaration index.
     */
    private fun defaultHomeSections(): List<Section> = HomeSectionType.values().mapIndexed { index, type -> Section(type, index, null) }

    // Runs every task and calls completion once all of them have signalled they are done
    private fun trackTasks(dispatchGroup: DispatchGroup, tasks: List<((() -> Unit) -> Unit)>, completion: () -> Unit) {
        for (task: (() -> Unit) -> Unit in tasks) {
            // Each task enters the group before it starts, so a task that completes at once cannot
            // empty the group before the remaining tasks are counted.
            dispatchGroup.enter()

            task {
                dispatchGroup.leave()
            }
        }

        // The completion is registered only after every task has entered the group.
        dispatchGroup.notify(completion)
    }
}
