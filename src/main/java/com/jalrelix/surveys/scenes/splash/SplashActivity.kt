/*
 * Shows a pulsing logo while it asks the status service for the app and migration state, then
 * either shows an update prompt, shows a migration notice, or hands off to the view model to enter
 * the app. onStart starts the services before onResume runs the check. The updateRequestShown flag
 * keeps onResume from running the check again while a dialog is open, and each dialog button
 * clears it before leaving.
 */
package com.jalrelix.surveys.scenes.splash

import android.app.AlertDialog
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.animation.ObjectAnimator
import androidx.core.animation.PropertyValuesHolder
import com.jalrelix.surveys.R
import com.jalrelix.surveys.databinding.ActivitySplashBinding
import com.jalrelix.surveys.entity.MigrationStatus
import com.jalrelix.surveys.services.AppStatus
import com.jalrelix.surveys.utils.Utils

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    /**
     * A plain instance created with the activity, so it and its status service are rebuilt
     * whenever the activity is recreated.
     */
    private val viewModel: SplashViewModel = SplashViewModel()
    /**
     * True from the moment a dialog is shown until one of its buttons is pressed, so that
     * returning from the store or another screen does not stack a second dialog.
     */
    private var updateRequestShown = false
    /**
     * Stays true unless the starting intent sets APP_LAUNCH_FLAG to false. The view model uses it
     * to choose between logging in or out and simply finishing.
     */
    private var isAppLaunch = true
    private lateinit var loadingAnimator: ObjectAnimator

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme_NoActionBar)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        intent.extras?.let {
            isAppLaunch = it.getBoolean(APP_LAUNCH_FLAG, true)
        }

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pulses the logo between its current scale and 1.1. Each leg lasts 300 ms and reverses,
        // and it repeats until paused.
        loadingAnimator = ObjectAnimator.ofPropertyValuesHolder(
            binding.logoImageView,
            PropertyValuesHolder.ofFloat("scaleX", 1.1f),
            PropertyValuesHolder.ofFloat("scaleY", 1.1f)
        ).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            duration = 300
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart(this)
    }

    override fun onResume() {
        super.onResume()
        if (updateRequestShown) {
            return
        }
        checkAppStatusAndProceed()
    }

    private fun checkAppStatusAndProceed() {
        loadingAnimator.start()
        // The branches are tried in order. UNSUPPORTED always prompts without asking the service,
        // other statuses prompt only when the service says so, then the migration notice is
        // considered, and otherwise the app is entered.
        viewModel.getProjectStatus(this) { projectStatus ->
            if (projectStatus.appStatus == AppStatus.UNSUPPORTED) { // Unsupported app
                requestUpdateForStatus(projectStatus.appStatus)
            } else if (viewModel.shouldRequestUpdateForStatus(projectStatus.appStatus, this)) { // app update request
                requestUpdateForStatus(projectStatus.appStatus)
            } else if (viewModel.shouldShowMigrationNotify(projectStatus.migrationStatus, this)) { // migration pre notify
                requestMigrationNotify(projectStatus.migrationStatus)
            } else {
                continueToTheApp()
            }
        }
    }

    private fun requestUpdateForStatus(status: AppStatus) {
        loadingAnimator.pause()
        // The dialog is not cancelable, so only a button can close it and clear
        // updateRequestShown.
        val builder = AlertDialog.Builder(this)
            .setTitle(R.string.update_zap_surveys_now)
            .setCancelable(false)
        // DEPRECATED offers a way to carry on through Cancel. Any other status, including
        // UNSUPPORTED, gets only the store button, so the user cannot reach the app from this
        // dialog.
        if (status == AppStatus.DEPRECATED) { // Deprecated
            builder
                .setMessage(R.string.update_zap_message_deprecated)
                .setPositiveButton(R.string.update_now) { _, _ ->
                    Utils.openAppInStore(this)
                    // Clearing the flag lets onResume run the full check again after the user
                    // returns from the store. If the status is unchanged, the dialog appears
                    // again.
                    updateRequestShown = false
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    continueToTheApp()
                    updateRequestShown = false
                }
        } else { // Unsupported
            builder
                .setMessage(R.string.update_zap_message_unsupported)
                .setPositiveButton(R.string.update_now) { _, _ ->
                    Utils.openAppInStore(this)
                    updateRequestShown = false
                }
        }
        builder.show()
        // The flag is set after show() so that onResume calls made while the dialog is up return
        // early.
        updateRequestShown = true
        viewModel.updateRequestShown(status, this)
    }

    private fun requestMigrationNotify(status: MigrationStatus) {
        loadingAnimator.pause()
        AlertDialog.Builder(this)
            .setTitle(R.string.migration_pre_notify_title)
            .setMessage(R.string.migration_pre_notify_message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                continueToTheApp()
                // The flag is cleared here too, since this notice shares the same flag as the
                // update prompt.
                updateRequestShown = false
            }
            .show()
        updateRequestShown = true
        viewModel.updateMigrationNotifyShown(status, this)
    }

    private fun continueToTheApp() {
        // Restarts the pulse, which a dialog may have paused, while the user lookup or navigation
        // runs.
        loadingAnimator.start()
        viewModel.continueToTheApp(isAppLaunch, this)
    }

    companion object {
        /**
         * The intent extra key read in onCreate. A missing key counts as an app launch.
         */
        const val APP_LAUNCH_FLAG = "is_app_launch"
    }
}
