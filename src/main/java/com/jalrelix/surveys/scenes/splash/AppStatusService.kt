/*
 * Decides whether the installed build is current, deprecated or unsupported, and whether to ask
 * the user to update. start clears the cached result when the version code changes. getAppStatus
 * then answers from a cached status while it is fresh; otherwise it asks the server through
 * CheckVersionsAsync, classifies the response, caches it and calls back. Network or parse failures
 * fall back to any cached status regardless of its age, then to ACTUAL.
 * shouldRequestUpdateForStatus and updateRequestShown share a stored prompt time that limits how
 * often deprecation prompts appear.
 */
package com.jalrelix.surveys.scenes.splash

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.CheckVersionsResponse
import com.jalrelix.surveys.network.CheckVersionsAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.utils.Utils

import java.util.concurrent.TimeUnit

class AppStatusService {

    /**
     * API level this build implements, compared against the server's minimum supported and minimum
     * current API versions.
     */
    private val appApiVersion = 7

    /**
     * Call before getAppStatus. When the stored version code differs from the installed one, it
     * stores the new code and clears the cached status, its check time and the deprecation-prompt
     * time, so a result computed for another build is not reused.
     */
    fun start(activity: Activity) {
        val oldAppVersion = Utils.getPreferenceInt(activity, R.string.pref_key_app_version_code)
        val currentAppVersion = getAppVersion(activity)
        if (oldAppVersion == currentAppVersion) {
            return
        }
        Utils.setPreferenceInt(activity, R.string.pref_key_app_version_code, currentAppVersion)
        Utils.removePreference(activity, R.string.pref_key_app_update_status)
        Utils.removePreference(activity, R.string.pref_key_app_update_check_timestamp)
        Utils.removePreference(activity, R.string.pref_key_deprecated_shown_timestamp)
    }

    /**
     * Delivers the status through callback, either right away from a fresh cache or later from the
     * network request's completion or error handler.
     */
    fun getAppStatus(activity: Activity, callback: (AppStatus) -> Unit) {
        val cachedAppStatus = getAppStatusFromCache(activity, false)
        if (cachedAppStatus != null) {
            callback(cachedAppStatus)
            return
        }
        CheckVersionsAsync(activity, object : INetworkCallback {
            override fun onRequestCompleted(response: String?) {
                try {
                    val checkVersionsResponse =
                        Gson().fromJson(response, CheckVersionsResponse::class.java)
                    // Gson returns null for a null body, so the !! throws and the catch sends it
                    // to handleError like any parse failure.
                    getAppStatusForResponse(checkVersionsResponse!!, activity) { appStatus ->
                        saveAppStatus(activity, appStatus)
                        callback(appStatus)
                    }
                } catch (e: Exception) {
                    handleError(activity, callback)
                }
            }

            override fun onRequestError(t: Throwable) {
                handleError(activity, callback)
            }

        }).executeWithTimeout(1500)
    }

    /**
     * UNSUPPORTED always asks for an update. DEPRECATED asks only once 24 hours have passed since
     * updateRequestShown last recorded a prompt.
     */
    fun shouldRequestUpdateForStatus(status: AppStatus, activity: Activity): Boolean {
        return when (status) {
            AppStatus.ACTUAL -> false
            AppStatus.DEPRECATED -> {
                val deprecatedShownTimestamp = Utils.getPreferenceLong(
                    activity,
                    R.string.pref_key_deprecated_shown_timestamp
                )
                System.currentTimeMillis() >= deprecatedShownTimestamp + TimeUnit.HOURS.toMillis(24)
            }
            AppStatus.UNSUPPORTED -> true
        }
    }

    /**
     * Only DEPRECATED records a time, because it is the only status whose prompt is limited by
     * shouldRequestUpdateForStatus.
     */
    fun updateRequestShown(status: AppStatus, activity: Activity) {
        when (status) {
            AppStatus.DEPRECATED -> {
                Utils.setPreferenceLong(
                    activity,
                    R.string.pref_key_deprecated_shown_timestamp,
                    System.currentTimeMillis()
                )
            }
            else -> {}
        }
    }

    /**
     * Ignores the cache lifespan, so a stale status still wins over the ACTUAL default when the
     * check fails.
     */
    private fun handleError(activity: Activity, callback: (AppStatus) -> Unit) {
        val cachedAppStatus = getAppStatusFromCache(activity, true)
        if (cachedAppStatus != null) {
            callback(cachedAppStatus)
            return
        }
        callback(AppStatus.ACTUAL)
    }

    /**
     * The status is unsupported if either version is below its minimum supported value, actual
     * only if both reach their minimum actual values, and deprecated otherwise. For example, app
     * 40 and api 7, against minSupported 35/5 and minActual 42/7, pass the first test but fail 40
     * >= 42, giving DEPRECATED.
     */
    private fun getAppStatusForResponse(
        response: CheckVersionsResponse,
        activity: Activity,
        callback: (AppStatus) -> Unit
    ) {
        val currentAppVersion = getAppVersion(activity)
        if (currentAppVersion < response.minSupportedAppVersion.toInt() ||
            appApiVersion < response.minSupportedApiVersion) {
            callback(AppStatus.UNSUPPORTED)
            return
        }
        if (currentAppVersion >= response.minActualAppVersion.toInt() &&
            appApiVersion >= response.minActualApiVersion) {
            callback(AppStatus.ACTUAL)
            return
        }
        callback(AppStatus.DEPRECATED)
    }

    /**
     * Stores the enum name, which getAppStatusFromCache reads back with valueOf, plus the check
     * time used for expiry.
     */
    private fun saveAppStatus(context: Context, updateStatus: AppStatus) {
        Utils.setPreferenceString(
            context,
            R.string.pref_key_app_update_status,
            updateStatus.name
        )
        Utils.setPreferenceLong(
            context,
            R.string.pref_key_app_update_check_timestamp,
            System.currentTimeMillis()
        )
    }

    /**
     * With ignoreCacheLifespan false, an expired entry comes back as null, so getAppStatus fetches
     * again.
     */
    private fun getAppStatusFromCache(context: Context, ignoreCacheLifespan: Boolean): AppStatus? {
        val updateStatusString = Utils.getPreferenceString(context, R.string.pref_key_app_update_status)
        var updateStatus: AppStatus? = null
        if (updateStatusString != null && updateStatusString.isNotEmpty()) {
            updateStatus = AppStatus.valueOf(updateStatusString)
        }
        if (!ignoreCacheLifespan) {
            val savedUpdateCheckTimestamp = Utils.getPreferenceLong(
                context,
                R.string.pref_key_app_update_check_timestamp
            )
            val now = System.currentTimeMillis()
            // Each cached status expires after its own lifespan
            when (updateStatus) {
                AppStatus.ACTUAL -> {
                    if (now >= savedUpdateCheckTimestamp + TimeUnit.DAYS.toMillis(1)) {
                        updateStatus = null
                    }
                }
                AppStatus.UNSUPPORTED -> {
                    if (now >= savedUpdateCheckTimestamp + TimeUnit.HOURS.toMillis(2)) {
                        updateStatus = null
                    }
                }
                AppStatus.DEPRECATED -> {
                    if (now >= savedUpdateCheckTimestamp + TimeUnit.HOURS.toMillis(1)) {
                        updateStatus = null
                    }
                }
                null -> {}
            }
        }
        return updateStatus
    }

    /**
     * Returns -1 for a null context or when the package lookup fails. On Android P and later, the
     * long version code is narrowed with toInt.
     */
    private fun getAppVersion(context: Context?): Int {
        if (context == null) return -1
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toInt()
            } else {
                packageInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
    }

}
