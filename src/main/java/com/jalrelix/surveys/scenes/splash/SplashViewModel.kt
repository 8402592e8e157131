/*
 * Sits between the splash screen and AppStatusService and decides where the app goes once the
 * status checks pass. Most methods forward their arguments to the status service unchanged.
 * continueToTheApp checks the saved login flag and token, refreshes the user over the network when
 * both pass, and then logs in, logs out or just closes the splash. Any failure of the user fetch
 * sends the user to the error screen.
 */
package com.jalrelix.surveys.scenes.splash

import android.app.Activity
import android.os.Bundle
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.MigrationStatus
import com.jalrelix.surveys.entity.User
import com.jalrelix.surveys.network.FetchUserAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.scenes.app.AppModel
import com.jalrelix.surveys.services.AppStatus
import com.jalrelix.surveys.services.AppStatusService
import com.jalrelix.surveys.services.ProjectStatus
import com.jalrelix.surveys.ui.ErrorActivity
import com.jalrelix.surveys.utils.Utils

class SplashViewModel {

    private val appStatusService: AppStatusService = AppStatusService()

    /**
     * Called from the activity's onStart, which runs before the status check in onResume.
     */
    fun onStart(activity: SplashActivity) {
        AppModel.start(activity)
        appStatusService.start(activity)
    }

    fun getProjectStatus(activity: Activity, callback: (ProjectStatus) -> Unit) {
        appStatusService.getProjectStatus(activity, 1500, callback)
    }


    fun shouldRequestUpdateForStatus(status: AppStatus, activity: Activity): Boolean {
        return appStatusService.shouldRequestUpdateForStatus(status, activity)
    }

    fun updateRequestShown(status: AppStatus, activity: Activity) {
        appStatusService.updateRequestShown(status, activity)
    }

    fun shouldShowMigrationNotify(status: MigrationStatus, activity: Activity): Boolean {
        return appStatusService.shouldShowMigrationNotify(status, activity)
    }

    fun updateMigrationNotifyShown(status: MigrationStatus, activity: Activity) {
        appStatusService.updateMigrationNotifyShown(status, activity)
    }

    fun continueToTheApp(isAppLaunch: Boolean, activity: Activity) {
        val token = Utils.getSavedToken(activity)
        // Both the stored login flag and a valid token are required. If either fails, the user
        // takes the no-token path below.
        if (Utils.getPreferenceBoolean(activity, R.string.pref_key_login_status) && Utils.isTokenValid(token)) {
            // Fetch the user info silently when a valid token is saved
            val fetchUserAsync =
                FetchUserAsync(activity, object : INetworkCallback {
                    override fun onRequestCompleted(response: String?) {
                        try {
                            // Gson returns null for a null response, so the user!! below throws
                            // and the catch routes to the error screen, just as malformed JSON
                            // does.
                            val user = Gson().fromJson(response, User::class.java)
                            Utils.updateUserInfoSilently(activity, user)
                            // On a launch the fetched user is logged in. Otherwise the user info
                            // is still refreshed, and only the splash is closed.
                            if (isAppLaunch) {
                                AppModel.handleLogin(user!!, activity)
                            } else {
                                activity.finish()
                            }
                        } catch (e: Exception) {
                            handleError(activity)
                        }
                    }

                    override fun onRequestError(t: Throwable) {
                        handleError(activity)
                    }
                }, false)
            fetchUserAsync.executeWithTimeout(5000)
        } else {
            // Without a usable token, a launch goes through logout, while a non-launch entry just
            // closes the splash.
            if (isAppLaunch) {
                AppModel.logout(activity)
            } else {
                activity.finish()
            }
        }
    }

    /**
     * Every fetch failure, whether from the network or from parsing, is reported to ErrorActivity
     * as ERROR_INVALID_GRANT.
     */
    private fun handleError(activity: Activity) {
        val bundle = Bundle().apply {
            putInt(ErrorActivity.BUNDLE_KEY, ErrorActivity.ERROR_INVALID_GRANT)
        }
        Utils.openActivity(activity, ErrorActivity::class.java, true, bundle)
    }
}
