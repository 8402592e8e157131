/*
 * Builds the more-options screen: rows for account settings, support, rating and about, a version
 * line, a privacy text with clickable links and, on Android 13 and later, a switch tied to the
 * POST_NOTIFICATIONS permission. The switch mirrors the granted state on creation and on each
 * resume. Turning it on requests the permission until a denial or a due rationale sets shownTwice,
 * after which a dialog sends the user to system notification settings. Turning it off schedules
 * revocation and offers a restart, since the revocation applies only when the process ends.
 */
package com.jalrelix.surveys.ui.home

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.AboutUsActivity
import com.jalrelix.surveys.ui.MyAccountActivity
import com.jalrelix.surveys.utils.Utils
import kotlin.system.exitProcess

class ZapMoreOptionsFragment : Fragment() {

    private lateinit var root: View
    private lateinit var notificationSwitch: SwitchCompat
    /**
     * Once true it is never reset on this instance, so every later enable opens the settings
     * dialog instead of requesting again.
     */
    private var shownTwice = false

    /**
     * Registered as a property initializer, so registration happens while the fragment is created,
     * before it starts, as the result API requires.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (notificationSwitch.isChecked != isGranted) {
            notificationSwitch.isChecked = isGranted
            shownTwice = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        root = inflater.inflate(R.layout.fragment_zap_more_options, container, false)
        setClickListeners(root, R.id.account_settings, 0)
        setClickListeners(root, R.id.support, 1)
        setClickListeners(root, R.id.rate_zap_view, 2)
        setClickListeners(root, R.id.about_zap_view, 4)

        val notificationSwitchContainer: LinearLayout = root.findViewById(R.id.notificationSwitchContainer)
        // notificationSwitch is assigned only in this branch, so its other reads sit behind the
        // same API check or in paths reached only from this switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationSwitchContainer.visibility = View.VISIBLE
            notificationSwitch = root.findViewById(R.id.notificationSwitch)
            notificationSwitch.isChecked =
                (ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED)
            notificationSwitch.setOnClickListener {
                // The listener runs after the toggle, so true means the user just turned it on.
                enableNotifications(notificationSwitch.isChecked)
            }
        } else {
            notificationSwitchContainer.visibility = View.GONE
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val versionTextView = view.findViewById<TextView>(R.id.versionText)
        val ppView = view.findViewById<TextView>(R.id.ppText)
        val versionNumber = java.lang.String.format(
            resources.getString(R.string.version_app_text),
            Utils.getAppVersionName(context)
        )
        versionTextView.text = versionNumber
        ppView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Re-reads the permission so the switch reflects changes made in system settings while
            // the user was away.
            notificationSwitch.isChecked =
                (ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED)
        }
    }

    /**
     * position picks the action; any value other than 0, 1, 2 or 4 makes the row do nothing.
     */
    private fun setClickListeners(rootView: View, id: Int, position: Int) {
        rootView.findViewById<View>(id).setOnClickListener { _ ->
            when (position) {
                0 -> processAccountSettings() //view to my account settings screen.
                1 -> processSupport() // call support
                2 -> Utils.rateApp(requireActivity())
                4 -> processAboutZap()
            }
        }
    }

    private fun processAccountSettings() {
        Utils.openActivity(activity, MyAccountActivity::class.java, false)
    }

    private fun processAboutZap() {
        Utils.openActivity(activity, AboutUsActivity::class.java, false)
    }

    private fun processSupport() {
        Utils.contactSupport(requireActivity())
    }

    /**
     * @param enable true to enabled notifications, false to disabled
     */
    private fun enableNotifications(enable: Boolean) {
        // The permission launcher and dialogs need an attached fragment and its context.
        if (!isAdded) {
            return
        }
        if (enable) {
            if (!shownTwice) {
                // A due rationale means the user denied before, so this request is still sent but
                // the next enable goes to settings.
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                    shownTwice = true
                }
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            } else {
                // navigate to app notification settings
                AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(R.string.confirm_go_to_system_settings)
                    .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        @SuppressLint("InlinedApi") val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                        // When the user comes back, onResume corrects the switch to the state
                        // chosen there.
                        startActivity(intent)
                    }
                    .create()
                    .show()
            }
        } else {
            // revoke notification permissions and ask to restart the application
            requireContext().revokeSelfPermissionOnKill(android.Manifest.permission.POST_NOTIFICATIONS)
            // The revocation requested just above applies only once the process is killed, so a
            // restart is offered.
            showRestartRecommendation()
        }
    }

    private fun showRestartRecommendation() {
        if (!isAdded) {
            return
        }
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setMessage(R.string.confirm_disable_notifications)
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                // Cancelling keeps the process alive and the permission held, so the switch is set
                // back on to match.
                notificationSwitch.isChecked = true
            }
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                val packageManager: PackageManager = requireContext().packageManager
                val componentName: ComponentName? =
                    packageManager.getLaunchIntentForPackage(requireContext().packageName)!!.component
                // Restarts the app's launch activity as the root of a fresh task, started before
                // the process exits.
                val mainIntent: Intent = Intent.makeRestartActivityTask(componentName)
                requireContext().startActivity(mainIntent)
                // Ending the process is what makes the earlier revokeSelfPermissionOnKill take
                // effect.
                exitProcess(0)
            }
            .create()
            .show()
    }
}
