/*
 * Keeps a verification status in sync with the server and tells registered listeners when it
 * changes. requestVeriffSession fetches a session in the background and parses it with Gson. It
 * passes the status to handleStatus, which saves it on the stored user and notifies the listeners
 * in VeriffServiceKt. When the verification screen closes, veriffClosed marks the status as under
 * review and starts a short poll on the main-thread handler, which reruns the request through the
 * root activity. Callers must set the root activity first; without it, polling does nothing.
 */
package com.jalrelix.surveys.services

import android.app.Activity
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.veriff.Result
import com.jalrelix.surveys.entity.GetVeriffSessionResponse
import com.jalrelix.surveys.entity.Verification
import com.jalrelix.surveys.network.GetVeriffSessionAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.utils.Utils
import java.lang.ref.WeakReference
import kotlin.random.Random

object VeriffService {

    /**
     * Held weakly so a finished activity can be collected; once it is gone, fetchStatus returns
     * early and the poll ends.
     */
    private var rootActivityRef: WeakReference<Activity>? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * True only between startPolling and the first retry, so one poll makes at most two requests:
     * one after 1 s, then one more 3 to 5 s later if the first returns review status or fails.
     */
    private var canRetry: Boolean = false
    private val pollRunnable = Runnable { fetchStatus() }

    fun setRootActivity(activity: Activity) {
        rootActivityRef = WeakReference(activity)
    }

    fun setRootActivityIfNone(activity: Activity) {
        if (rootActivityRef?.get() != null) return
        setRootActivity(activity)
    }

    fun requestVeriffSession(
        activity: Activity,
        onSuccess: (GetVeriffSessionResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        GetVeriffSessionAsync(activity, object :
            INetworkCallback {
            override fun onRequestCompleted(response: String?) {
                if (response.isNullOrEmpty()) {
                    onError(IllegalStateException("Empty response"))
                    return
                }
                try {
                    val parsed = Gson().fromJson(response, GetVeriffSessionResponse::class.java)
                    // Runs before onSuccess, so the saved status and listeners are updated first;
                    // an exception thrown by onSuccess also reaches onError.
                    handleStatus(parsed.status)
                    onSuccess(parsed)
                } catch (t: Throwable) {
                    onError(t)
                }
            }

            override fun onRequestError(t: Throwable) {
                onError(t)
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

    fun veriffClosed(status: Result.Status) {
        handleStatus(Verification.REVIEW)
        startPolling()
    }

    // Останавливаем опрос, если уходит тот самый root
    fun stopPollingForActivity(activity: Activity) {
        if (rootActivityRef?.get() == activity) {
            stopPolling()
        }
    }

    fun stopPolling() {
        handler.removeCallbacks(pollRunnable)
    }

    private fun startPolling() {
        handler.removeCallbacks(pollRunnable)
        canRetry = true
        scheduleNext()
    }

    private fun scheduleNext() {
        // Random.nextLong excludes its upper bound, so the second wait is 3000 to 4999 ms.
        val delayMs = if (canRetry) 1000L else Random.nextLong(3000L, 5000L)
        handler.postDelayed(pollRunnable, delayMs)
    }


    private fun fetchStatus() {
        val activity = rootActivityRef?.get() ?: return
        requestVeriffSession(
            activity,
            { result ->
                if (result.status == Verification.REVIEW) {
                    retryIfCan()
                }
            },
            {
                retryIfCan()
            }
        )
    }

    private fun retryIfCan() {
        if (!canRetry) return
        canRetry = false
        scheduleNext()
    }

    internal fun handleStatus(status: Int) {
        val activity = rootActivityRef?.get()
        // With no saved user, oldStatus stays 0, so nothing is saved and listeners are notified of
        // any status other than 0.
        var oldStatus = 0
        Utils.getSavedUser(activity)?.let { user ->
            oldStatus = user.verificationStatus
            if (oldStatus != status) {
                user.verificationStatus = status
                Utils.updateUserInfoSilently(activity, user)
            }
        }

        if (oldStatus != status)
            veriffListeners.forEach {
                it.onVeriffStatusReceived(status)
            }
    }
}
