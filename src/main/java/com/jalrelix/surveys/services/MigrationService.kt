package com.jalrelix.surveys.services

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.MigrationStatus
import com.jalrelix.surveys.entity.MigrationStatusResponse
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.MigrationStatusAsync
import com.jalrelix.surveys.network.exception.MigrationInProgressException
import com.jalrelix.surveys.ui.ErrorActivity
import com.jalrelix.surveys.utils.Utils

/**
 * Service responsible for checking migration status and preventing concurrent requests
 */
internal object MigrationService {

    /**
     * One result is shared by every callback batched into the same request.
     */
    private sealed class CheckResult {
        data class Success(val status: MigrationStatus) : CheckResult()
        data class Failure(val error: Throwable) : CheckResult()
    }

    /**
     * Every parsed status is posted here, including in-progress ones, before the waiting callbacks
     * run.
     */
    val migrationStatusUpdated = MutableLiveData<MigrationStatus>()

    private val lock = Any()
    private val pendingCallbacks = mutableListOf<(CheckResult) -> Unit>()
    private var isChecking = false

    /**
     * Checks migration status when the given context is an activity;
     * otherwise reports an error through [onError].
     */
    fun checkStatus(
        context: Context?,
        onSuccess: (status: MigrationStatus) -> Unit,
        onError: (error: Throwable) -> Unit
    ) {
        // A non-Activity context is rejected at once, without a request.
        val activity = context as? Activity
        if (activity == null) {
            onError(IllegalStateException("Activity is required for migration check"))
            return
        }
        checkStatus(activity, onSuccess, onError)
    }

    /**
     * Checks migration status with concurrent request prevention.
     * Multiple simultaneous calls will be batched - only one network request will be made.
     * All callbacks will receive the result.
     *
     * @param activity Activity for showing error screens or network requests
     * @param onSuccess Called when migration check completes successfully (not locked)
     * @param onError Called when migration is locked or error occurs
     */
    fun checkStatus(
        activity: Activity,
        onSuccess: (status: MigrationStatus) -> Unit,
        onError: (error: Throwable) -> Unit
    ) {
        val callback: (CheckResult) -> Unit = { result ->
            when (result) {
                is CheckResult.Success -> onSuccess(result.status)
                is CheckResult.Failure -> onError(result.error)
            }
        }

        var shouldMakeRequest: Boolean

        synchronized(lock) {
            // Added even while a request is in flight, so this caller receives that request's
            // result.
            pendingCallbacks.add(callback)
            // Only the caller that flips isChecking sends a request; the others wait for its
            // result.
            shouldMakeRequest = !isChecking
            if (shouldMakeRequest) {
                isChecking = true
            }
        }

        if (!shouldMakeRequest) {
            return
        }

        // Make network request
        MigrationStatusAsync(activity, object : INetworkCallback {

            override fun onRequestCompleted(response: String?) {
                val status = try {
                    // A null or malformed body fails every waiting callback.
                    Gson().fromJson(response, MigrationStatusResponse::class.java).migrationStatus
                } catch (e: Exception) {
                    completeCheck(CheckResult.Failure(e))
                    return
                }

                migrationStatusUpdated.postValue(status)

                // Relies on rawValue order: below PRE_CUTOVER succeeds; PRE_CUTOVER shows a
                // snackbar and later statuses open the error screen, and both of these fail.
                if (status.rawValue < MigrationStatus.PRE_CUTOVER.rawValue) {
                    completeCheck(CheckResult.Success(status))
                    return
                }

                val error = MigrationInProgressException(status)

                if (status.rawValue > MigrationStatus.PRE_CUTOVER.rawValue) {
                    // Show error screen for statuses after PRE_CUTOVER
                    Utils.openErrorScreen(activity, ErrorActivity.ERROR_MIGRATION_IN_PROGRESS)
                } else {
                    // Show snackbar for PRE_CUTOVER
                    showMigrationMessage(activity)
                }

                completeCheck(CheckResult.Failure(error))
            }

            override fun onRequestError(t: Throwable) {
                completeCheck(CheckResult.Failure(t))
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOf<Void>())
    }

    private fun completeCheck(result: CheckResult) {
        val callbacks: List<(CheckResult) -> Unit>

        synchronized(lock) {
            // Callbacks run on a copy outside the lock, so one can call checkStatus again and
            // start a fresh request.
            isChecking = false
            callbacks = pendingCallbacks.toList()
            pendingCallbacks.clear()
        }

        callbacks.forEach { it(result) }
    }

    private fun showMigrationMessage(activity: Activity) {
        // LENGTH_INDEFINITE keeps the message visible until OK is pressed.
        Snackbar.make(activity.findViewById(android.R.id.content), R.string.error_migration_in_progress, Snackbar.LENGTH_INDEFINITE).apply {
            setAction(android.R.string.ok) { dismiss() }

            // Make text multiline
            val textView = view.findViewById<TextView>(R.id.snackbar_text)
            textView?.maxLines = Int.MAX_VALUE
            show()
        }
    }
}
