/*
 * Decides whether the installed build is current, deprecated or unsupported, and reads the
 * migration status, by comparing a version-check response with the app's version code and a fixed
 * API level. start wipes cached status and prompt timestamps whenever the version code changes.
 * getProjectStatus saves each parsed result and, on a network or parse failure, falls back to the
 * saved value or to ACTUAL with NOT_STARTED. Both paths post the callback through runOnUiThread.
 * The should and update-shown pairs limit the deprecation and migration prompts to once per 24
 * hours using stored timestamps.
 */
package com.jalrelix.surveys.services

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.CheckVersionsResponse
import com.jalrelix.surveys.entity.MigrationStatus
import com.jalrelix.surveys.network.CheckVersionsAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.utils.Utils
import java.util.concurrent.TimeUnit

class AppStatusService {

    /**
     * Compared with the response's minSupportedApiVersion and minActualApiVersion, apart from the
     * version code.
     */
    private val appApiVersion = 7

    fun start(activity: Activity) {
        val savedVersionCode = Utils.getPreferenceInt(activity, R.string.pref_key_app_version_code)
        val currentVersionCode = getAppVersion(activity)

        if (savedVersionCode == currentVersionCode) {
            return
        }

        // Stored before the caches are cleared, so later calls on the same build return at the
        // check above.
        Utils.setPreferenceInt(activity, R.string.pref_key_app_version_code, currentVersionCode)

        // on new version - reset all related caches
        Utils.removePreference(activity, R.string.pref_key_app_update_status)
        Utils.removePreference(activity, R.string.pref_key_app_update_check_timestamp)
        Utils.removePreference(activity, R.string.pref_key_app_migration_status)
        // Dropping the shown timestamps restarts both 24-hour throttles for the new build.
        Utils.removePreference(activity, R.string.pref_key_deprecated_shown_timestamp)
        Utils.removePreference(activity, R.string.pref_key_migration_notify_shown_timestamp)
    }

    fun getProjectStatus(activity: Activity, timeoutMs: Int, callback: (ProjectStatus) -> Unit) {
        CheckVersionsAsync(activity, object : INetworkCallback {
            override fun onRequestCompleted(response: String?) {
                try {
                    // A malformed response throws here or in the comparisons, and the catch then
                    // answers from the cache.
                    val checkResponse = Gson().fromJson(response, CheckVersionsResponse::class.java)
                    val status = getProjectStatusForResponse(checkResponse, activity)
                    // Saved before the callback, so a later failed request falls back to this
                    // latest successful result.
                    saveProjectStatus(activity, status)
                    activity.runOnUiThread {
                        callback(status)
                    }
                } catch (_: Exception) {
                    handleError(activity, callback)
                }
            }

            override fun onRequestError(t: Throwable) {
                handleError(activity, callback)
            }
        }).executeWithTimeout(timeoutMs)
    }

    /**
     * UNSUPPORTED always prompts, while DEPRECATED prompts only 24 hours after the last recorded
     * showing. Example: shown at T, a check at T+23h gives false and one at T+24h gives true.
     */
    fun shouldRequestUpdateForStatus(status: AppStatus, activity: Activity): Boolean =
        when (status) {
            AppStatus.ACTUAL -> false
            AppStatus.UNSUPPORTED -> true
            AppStatus.DEPRECATED -> {
                val shownTimestamp = Utils.getPreferenceLong(activity, R.string.pref_key_deprecated_shown_timestamp)
                System.currentTimeMillis() >= shownTimestamp + TimeUnit.HOURS.toMillis(24)
            }
        }

    /**
     * Only DEPRECATED records a timestamp, because only that branch of
     * shouldRequestUpdateForStatus reads it. Call this after the prompt is shown.
     */
    fun updateRequestShown(status: AppStatus, activity: Activity) {
        if (status != AppStatus.DEPRECATED) {
            return
        }
        Utils.setPreferenceLong(activity, R.string.pref_key_deprecated_shown_timestamp, System.currentTimeMillis())
    }

    /**
     * Same 24-hour throttle as the DEPRECATED branch, kept under a separate preference key.
     */
    fun shouldShowMigrationNotify(status: MigrationStatus, activity: Activity): Boolean {
        if (status != MigrationStatus.NOTIFY) {
            return false
        }
        val timestamp = Utils.getPreferenceLong(activity, R.string.pref_key_migration_notify_shown_timestamp)
        return System.currentTimeMillis() >= timestamp + TimeUnit.HOURS.toMillis(24)
    }

    fun updateMigrationNotifyShown(status: MigrationStatus, activity: Activity) {
        if (status != MigrationStatus.NOTIFY) {
            return
        }
        Utils.setPreferenceLong(activity, R.string.pref_key_migration_notify_shown_timestamp, System.currentTimeMillis())
    }

    /**
     * Prefers the last saved status. With none saved, it reports ACTUAL and NOT_STARTED, so a
     * failed check never blocks the app.
     */
    private fun handleError(activity: Activity, callback: (ProjectStatus) -> Unit) {
        val cachedStatus = getProjectStatusFromCache(activity)
        val status = cachedStatus ?: ProjectStatus(AppStatus.ACTUAL, MigrationStatus.NOT_STARTED)
        activity.runOnUiThread {
            callback(status)
        }
    }

    private fun getProjectStatusForResponse(response: CheckVersionsResponse, activity: Activity): ProjectStatus {
        val appStatus = getAppStatusForResponse(response, activity)
        return ProjectStatus(appStatus, response.migrationStatus)
    }

    /**
     * Unsupported limits are checked first, so a build below both minimums counts as UNSUPPORTED.
     * Example with minSupported 45 and minActual 50: version 40 gives UNSUPPORTED, 47 gives
     * DEPRECATED, and 50 gives ACTUAL if the API limits also pass.
     */
    private fun getAppStatusForResponse(response: CheckVersionsResponse, activity: Activity): AppStatus {
        val currentVersionCode = getAppVersion(activity)
        when {
            currentVersionCode < response.minSupportedAppVersion.toInt() ||
                appApiVersion < response.minSupportedApiVersion -> return AppStatus.UNSUPPORTED

            currentVersionCode < response.minActualAppVersion.toInt() ||
                appApiVersion < response.minActualApiVersion -> return AppStatus.DEPRECATED
        }

        return AppStatus.ACTUAL
    }

    /**
     * Written as the enum name and rawValue, which getProjectStatusFromCache reads back.
     */
    private fun saveProjectStatus(context: Context, status: ProjectStatus) {
        Utils.setPreferenceString(context, R.string.pref_key_app_update_status, status.appStatus.name)
        Utils.setPreferenceInt(context, R.string.pref_key_app_migration_status, status.migrationStatus.rawValue)
    }

    /**
     * Returns null when no app status string is saved. An unrecognized migration value becomes
     * NOT_STARTED.
     */
    private fun getProjectStatusFromCache(context: Context): ProjectStatus? {
        val appStatusRaw = Utils.getPreferenceString(context, R.string.pref_key_app_update_status)
        val appStatus = appStatusRaw?.takeIf { it.isNotEmpty() }
            ?.let { AppStatus.valueOf(it) }
            ?: return null
        val migrationRaw = Utils.getPreferenceInt(
            context,
            R.string.pref_key_app_migration_status,
            MigrationStatus.NOT_STARTED.rawValue
        )
        val migrationStatus = MigrationStatus.fromRaw(migrationRaw) ?: MigrationStatus.NOT_STARTED
        return ProjectStatus(appStatus, migrationStatus)
    }

    /**
     * Returns -1 when the context is null or the package is not found.
     */
    private fun getAppVersion(context: Context?): Int {
        if (context == null) {
            return -1
        }
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28 it uses longVersionCode, narrowed to Int; earlier versions use
            // versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toInt()
            } else {
                packageInfo.versionCode
            }
        } catch (_: PackageManager.NameNotFoundException) {
            -1
        }
    }
}
