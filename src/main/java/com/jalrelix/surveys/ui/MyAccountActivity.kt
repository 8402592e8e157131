/*
 * Account settings screen offering earnings history, password change, account removal and logout,
 * the last two behind a confirmation dialog. Logout clears stored credentials through
 * CredentialManager when the saved login method is Google, then logs out via AppModel and
 * finishes. Removal runs DeleteAccountAsync with this activity as its INetworkCallback, logging
 * out on success and showing a toast on error.
 */
package com.jalrelix.surveys.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.jalrelix.surveys.R
import com.jalrelix.surveys.databinding.ActivityMyAccountBinding
import com.jalrelix.surveys.network.DeleteAccountAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.scenes.app.AppModel
import com.jalrelix.surveys.ui.earnings.EarningsHistoryActivity
import com.jalrelix.surveys.utils.Utils
import kotlinx.coroutines.launch

class MyAccountActivity : AppCompatActivity(), INetworkCallback{
    /**
     * Created at the end of onCreate and used only when logging out after a Google login.
     */
    private lateinit var credentialManager: CredentialManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityMyAccountBinding>(this, R.layout.activity_my_account)
        enableEdgeToEdge()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.accountEmailText.text = String.format(": " + Utils.getSavedUser(this)?.email)
        binding.earningsHistoryItem.setOnClickListener {
            Utils.openActivity(this, EarningsHistoryActivity::class.java, false)
        }
        binding.changePasswdItem.setOnClickListener {
            Utils.openActivity(this, ChangePasswordActivity::class.java, false)
        }
        binding.removeAccountItem.setOnClickListener {
            showRemoveAccountDialog()
        }
        binding.logoutItem.setOnClickListener {
            showLogoutDialog()
        }
        Utils.changeStatusBarColor(this)
        credentialManager = CredentialManager.create(this@MyAccountActivity)
    }

    private fun showLogoutDialog(){
        AlertDialog.Builder(this@MyAccountActivity)
            .setTitle(R.string.logout)
            .setMessage(R.string.account_settings_logout_description)
            .setNegativeButton(android.R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .setPositiveButton(android.R.string.ok) { di: DialogInterface, _: Int ->
                logoutClicked()
                di.dismiss()
            }
            .create().show()
    }

    private fun logoutClicked(){
        // A missing preference, or any value other than the Google one compared ignoring case,
        // takes the plain logout branch.
        val loginMethod = Utils.getPreferenceString(this@MyAccountActivity, R.string.pref_key_login_method)
        if (loginMethod != null && loginMethod.equals(
                resources.getString(R.string.pref_key_login_method_google),
                ignoreCase = true
            )
        ) {
            // Clearing credentials suspends, so it runs in lifecycleScope; the finally block logs
            // out and finishes whether the clear succeeds or throws.
            lifecycleScope.launch {
                try {
                    credentialManager.clearCredentialState(ClearCredentialStateRequest())
                } finally {
                    AppModel.logout(this@MyAccountActivity)
                    finish()
                }
            }
        } else {
            AppModel.logout(this@MyAccountActivity)
            finish()
        }
    }

    private fun showRemoveAccountDialog(){
        AlertDialog.Builder(this)
            .setTitle(R.string.settings_remove_account)
            .setMessage(R.string.settings_remove_account_description)
            .setNegativeButton(android.R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .setPositiveButton(R.string.delete) { di: DialogInterface, _: Int ->
                removeAccount()
                di.dismiss()
            }
            .create().show()
    }

    private fun removeAccount(){
        // The activity is passed for both parameters; it implements INetworkCallback, whose two
        // methods below react to the result.
        DeleteAccountAsync(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * The response body is ignored; any completed request leads to logout.
     */
    override fun onRequestCompleted(response: String?) {
        AppModel.logout(this)
    }

    override fun onRequestError(t: Throwable) {
        // On failure the user stays signed in on this screen and only sees a generic error toast.
        Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show()
    }
}
