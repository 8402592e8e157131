/*
 * Runs one HTTP request per task on AsyncTask's thread pool and reports the outcome to an
 * INetworkCallback, with subclasses supplying the URL, method, parameters and JSON body. Control
 * goes from executeWithTimeout to doInBackground on a worker thread, then through processTask and
 * executeRequest, which add headers, encode the body and call NetworkUtils.requestServer, and ends
 * in onPostExecute on the main thread. An unauthorized reply leads to one token refresh and one
 * retry. Other failures are sorted by type into screens, logout, a snackbar or onRequestError.
 * Optional progress and form views are swapped with short fades while the request runs, and the
 * activity and views are held weakly.
 */
package com.jalrelix.surveys.network

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.entity.Verification
import com.jalrelix.surveys.network.exception.IdentityVerificationException
import com.jalrelix.surveys.network.exception.InvalidGrantException
import com.jalrelix.surveys.network.exception.InvalidRefreshTokenException
import com.jalrelix.surveys.network.exception.MigrationInProgressException
import com.jalrelix.surveys.network.exception.UnauthorizedException
import com.jalrelix.surveys.network.exception.UserLockedException
import com.jalrelix.surveys.scenes.app.AppModel
import com.jalrelix.surveys.ui.ErrorActivity
import com.jalrelix.surveys.utils.AuthenticationManager
import com.jalrelix.surveys.utils.Logging
import com.jalrelix.surveys.utils.Utils
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.LinkedHashMap
import javax.net.ssl.SSLHandshakeException
import org.json.JSONObject

/**
 * Base class for Zap async requests.
 */
abstract class ZapAsync(
    currentActivity: Activity?,
    private val eventHandler: INetworkCallback?,
    private val completeAfterError: Boolean = true)
    : AsyncTask<Void, Void, String>() {

    /**
     * Passed unchanged to token lookup, token refresh and requestServer; it stays 0 unless
     * executeWithTimeout sets it.
     */
    private var timeout: Int = 0
    /**
     * Weak, so a finished or rotated activity can be collected while the request runs; every use
     * must cope with a null activity.
     */
    private val currentActivityRef: WeakReference<Activity?> = WeakReference(currentActivity)
    private var progressViewRef: WeakReference<View>? = null
    private var formViewRef: WeakReference<View>? = null

    var isUrlEncoded: Boolean = false
    var isAuthTokenRequired: Boolean = true
    var broadcastAction: String? = null
    /**
     * Milliseconds to sleep before the first request attempt; 0 skips the sleep.
     */
    var delay: Int = 0

    protected var url: String? = null
    protected var requestType: RequestMethod = RequestMethod.GET

    /**
     * Insertion-ordered, so url-encoded parameters keep the order in which addParameter was
     * called.
     */
    protected var params: LinkedHashMap<String, String>? = null
    private var headers: LinkedHashMap<String, String>? = null

    /**
     * Supplies the request body whenever isUrlEncoded is false.
     */
    protected abstract fun formatToJson(): String

    fun setProgressView(progressView: View) {
        progressViewRef = WeakReference(progressView)
    }

    fun setFormView(formView: View) {
        formViewRef = WeakReference(formView)
    }

    /**
     * The timeout must be set before execution starts, because the worker thread reads it for
     * every network call.
     */
    fun executeWithTimeout(timeout: Int) {
        this.timeout = timeout
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void): String? {
        // Resolved once, so all error branches below act on the same activity, or on none if it is
        // gone.
        val activity = currentActivityRef.get()
        showProgress(activity, true)

        try {
            return processTask()
        } catch (e: Exception) {
            Logging.debugLog("ZapAsync: doInBackground() exception $e", logLevel = Logging.LogLevel.WARNING)
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(e)

            // Every failure is recorded to Crashlytics first; only the final branch notifies the
            // callback's onRequestError, while the others act on the UI or the session.
            when (e) {
                is IdentityVerificationException.VerificationExpired -> {
                    Utils.openVerificationStatusScreen(activity, Verification.EXPIRED)
                }
                is IdentityVerificationException.VerificationResubmit -> {
                    Utils.openVerificationStatusScreen(activity, Verification.RESUBMIT)
                }
                is IdentityVerificationException.VerificationDeclined -> {
                    Utils.openVerificationStatusScreen(activity, Verification.DECLINED)
                }
                is UserLockedException -> {
                    Utils.openErrorScreen(activity, ErrorActivity.ERROR_USER_LOCKED)
                }
                is MigrationInProgressException -> {
                    Utils.openErrorScreen(activity, ErrorActivity.ERROR_MIGRATION_IN_PROGRESS)
                }
                is InvalidGrantException -> {
                    // Only shown when the stored login status is true.
                    if (Utils.getPreferenceBoolean(activity, R.string.pref_key_login_status)) {
                        Utils.openErrorScreen(activity, ErrorActivity.ERROR_INVALID_GRANT)
                    }
                }
                is UnauthorizedException, is InvalidRefreshTokenException -> {
                    // Reached when the retry in processTask also failed, or when the refresh token
                    // was rejected.
                    activity?.let {
                        AppModel.logout(it)
                    }
                }
                is UnknownHostException, is ConnectException, is SSLHandshakeException -> {
                    activity?.runOnUiThread {
                        Snackbar.make(activity.findViewById(android.R.id.content),
                                R.string.error_network_connectivity, Snackbar.LENGTH_LONG).show()
                    }

                }
                // On the main thread, as onPostExecute calls onRequestCompleted.
                else -> Handler(Looper.getMainLooper()).post { eventHandler?.onRequestError(e) }
            }

            // A null result tells onPostExecute that the request failed.
            return null
        }
    }

    private fun processTask(): String {
        // If the sleep is interrupted, the wait ends early and the request still runs.
        if (delay != 0) {
            try {
                Thread.sleep(delay.toLong())
            } catch (ignored: InterruptedException) { }
        }

        try {
            return executeRequest()
        } catch (e: Exception) {
            Logging.debugLog("ZapAsync: processTask() exception : $e", logLevel = Logging.LogLevel.WARNING)
            when (e) {
                is UnauthorizedException -> {
                    // Only one retry happens; if it also throws, the exception goes up to
                    // doInBackground.
                    val activity = currentActivityRef.get()

                    // The access token was rejected, so refresh it
                    AuthenticationManager.refreshToken(activity, timeout)

                    // retry the request
                    return executeRequest()
                }
                else -> throw e
            }
        }
    }

    @Throws(Exception::class)
    private fun executeRequest(): String {
        val activity = currentActivityRef.get()
        var content: String

        // On a retry this runs again, and addHeader replaces the old Authorization value with the
        // new token.
        if (isAuthTokenRequired) {
            val token = AuthenticationManager.getAccessToken(activity, timeout)

            if (TextUtils.isEmpty(token)) {
                throw UnauthorizedException()
            }

            addHeader("Authorization", "Bearer $token")
        }

        // In this mode loadParams must fill params through addParameter, otherwise params!! throws
        // and the failure ends in onRequestError.
        if (isUrlEncoded) {
            addHeader("Content-Type", "application/x-www-form-urlencoded")
            loadParams()
            content = NetworkUtils.formatToQueryParams(this.params!!)
        } else {
            addHeader("Content-Type", "application/json; charset=UTF-8")
            content = formatToJson()
        }

        // A null url throws a plain Exception, which doInBackground handles in its final branch.
        return NetworkUtils.requestServer(url ?: throw Exception(), content, headers, requestType, timeout)
    }

    protected fun getParams(): HashMap<String, String>? = params

    protected open fun loadParams() {}

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(stringResult: String?) {
        val activity = currentActivityRef.get()
        showProgress(activity, false)
        var result = stringResult

        // After a failure, onRequestCompleted still gets an empty string unless completeAfterError
        // is false.
        if (result == null) {
            if (completeAfterError) {
                eventHandler?.onRequestCompleted("")
            }
            return
        }

        if (!TextUtils.isEmpty(result)) {
            // For URLs that start with the prefix that Zap.apiUrl builds for versions 7 through 11
            // of ENDPOINT_USER, only the "data" object of the reply is kept. If parsing fails or
            // "data" is missing, the raw reply is passed on.
            if (url!!.startsWith(Zap.apiUrl(7, Zap.ENDPOINT_USER)) || url!!.startsWith(Zap.apiUrl(8, Zap.ENDPOINT_USER)) || url!!.startsWith(Zap.apiUrl(9, Zap.ENDPOINT_USER)) || url!!.startsWith(Zap.apiUrl(10, Zap.ENDPOINT_USER)) || url!!.startsWith(Zap.apiUrl(11, Zap.ENDPOINT_USER))) {
                var jo: JSONObject? = null

                try {
                    jo = JSONObject(result)
                    jo = jo.optJSONObject("data")
                } catch (e: Exception) {
                    Logging.debugLog("ZapAsync: onPostExecute() exception ${e.message}", logLevel = Logging.LogLevel.WARNING)
                }

                if (jo != null) {
                    result = jo.toString()
                }
            }

            // The broadcast carries the result under the "DATA" extra and is sent only while the
            // activity still exists.
            if (broadcastAction != null && !TextUtils.isEmpty(result)) {
                val intent = Intent(broadcastAction)
                intent.putExtra("DATA", result)
                activity?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
            }
        }

        // An empty reply reaches the callback as an empty string, without any broadcast.
        eventHandler?.onRequestCompleted(result)
    }

    private fun showProgress(currentActivity: Activity?, show: Boolean) {
        val progressView = progressViewRef?.get()
        val formView = formViewRef?.get()

        // Without a progress view nothing is toggled, not even the form view.
        if (progressView == null || currentActivity == null) {
            return
        }

        currentActivity.runOnUiThread {
            // Example: show=true hides the form and fades its alpha to 0, while the progress view
            // is made visible and fades to 1; show=false reverses both.
            val shortAnimTime = currentActivity.resources.getInteger(android.R.integer.config_shortAnimTime)

            if (formView != null) {
                formView.visibility = if (show) View.GONE else View.VISIBLE
                formView.animate()
                        .setDuration(shortAnimTime.toLong())
                        .alpha((if (show) 0 else 1).toFloat())
                        .setListener(object : AnimatorListenerAdapter() {
                            // Visibility is set again when the fade ends, so the view ends in the
                            // final state.
                            override fun onAnimationEnd(animation: Animator) {
                                if (formView.context == null) return
                                formView.visibility = if (show) View.GONE else View.VISIBLE
                            }
                        })
            }

            progressView.visibility = if (show) View.VISIBLE else View.GONE
            progressView.animate()
                    .setDuration(shortAnimTime.toLong())
                    .alpha((if (show) 1 else 0).toFloat())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (progressView.context == null) return
                            progressView.visibility = if (show) View.VISIBLE else View.GONE
                        }
                    })
        }
    }

    /**
     * A repeated key replaces the earlier value but keeps its original position.
     */
    protected fun addParameter(key: String, value: String) {
        if (params == null) {
            params = LinkedHashMap()
        }

        params!![key] = value
    }

    /**
     * The map is kept between attempts, so headers added for a failed attempt remain on the retry.
     */
    protected fun addHeader(key: String, value: String) {
        if (headers == null) {
            headers = LinkedHashMap()
        }

        headers!![key] = value
    }

}
