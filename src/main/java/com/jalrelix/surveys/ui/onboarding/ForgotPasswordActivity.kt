/*
 * Lets a user request a password reset link by email. The reset button stays disabled until the
 * field holds text. On click the address is checked, and only a valid one is sent through
 * ForgotPasswordZapAsync on the thread pool while the button animates. The activity is its own
 * INetworkCallback. An error sets errorExists and shakes the button. A completion with an empty
 * response and no recorded error swaps the form for the hint that a link was sent.
 */
package com.jalrelix.surveys.ui.onboarding

import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.databinding.ActivityForgotPasswordBinding
import com.jalrelix.surveys.entity.ResetPasswordRequest
import com.jalrelix.surveys.network.ForgotPasswordZapAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.ui.enableEdgeToEdge
import com.jalrelix.surveys.utils.InputValidityUtils
import com.jalrelix.surveys.utils.Utils

class ForgotPasswordActivity : AppCompatActivity(),
     INetworkCallback {
    private lateinit var binding: ActivityForgotPasswordBinding
    /**
     * Reset to false before each request, so an error from an earlier attempt cannot block the
     * success message of a later one.
     */
    private var errorExists: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password)
        enableEdgeToEdge()
        binding.emailEdit.addTextChangedListener(CustomTextWatcher())
        binding.resetPasswdBtn.setOnClickListener { resetPassword() }
        binding.backBtn.setOnClickListener { finish() }
        Utils.changeStatusBarColor(this)
    }

    private fun resetPassword() {
        // Reset errors.
        binding.emailEdit.error = null

        // Store values at the time of the reset attempt.
        val email = binding.emailEdit.getText().toString()
        var cancel = false
        var focusView: View? = null


        // An invalid address marks the field, focuses it and sends nothing; focusView is always
        // set whenever cancel becomes true, so the non-null assertion below holds.
        if (!InputValidityUtils.isEmailValid(email)) {
            binding.emailEdit.error = getString(R.string.error_invalid_email)
            cancel = true
            focusView = binding.emailEdit
        }
        if (cancel) {
            focusView!!.requestFocus()
        } else {
            errorExists = false
            val task = ForgotPasswordZapAsync(this, this)
            // Only the email is filled in; the request's other two fields stay null.
            task.request = ResetPasswordRequest(email, null, null)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null)
            binding.resetPasswdBtn.startAnimation()
        }
    }

    override fun onRequestCompleted(response: String?) {
        // Both conditions must hold: for example, an empty response arriving after onRequestError
        // has set errorExists shows nothing here.
        if (TextUtils.isEmpty(response) && !errorExists) {
            Toast.makeText(
                this@ForgotPasswordActivity,
                this@ForgotPasswordActivity.resources
                    .getString(R.string.email_reset_password),
                Toast.LENGTH_LONG
            ).show()
            binding.forgotPasswdContainer.setVisibility(View.GONE)
            binding.resetLinkHintText.setVisibility(View.VISIBLE)
            binding.resetPasswdBtn.refresh()
        }
    }

    override fun onRequestError(t: Throwable) {
        errorExists = true
        // Posted with runOnUiThread so the button and Toast changes run on the main thread,
        // whichever thread delivers the error.
        this@ForgotPasswordActivity.runOnUiThread {
            binding.resetPasswdBtn.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
            Toast.makeText(
                this@ForgotPasswordActivity, R.string.error_server_response,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    inner class CustomTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // A single character is enough to enable the button; the real email check waits for
            // the click.
            binding.resetPasswdBtn.isEnabled = binding.emailEdit.length() >= 1
        }
    }
}
