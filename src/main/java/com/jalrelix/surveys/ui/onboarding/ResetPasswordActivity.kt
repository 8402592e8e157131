package com.jalrelix.surveys.ui.onboarding

import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.textfield.TextInputEditText
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.entity.ResetPasswordRequest
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.NetworkUtils
import com.jalrelix.surveys.network.ResetPasswordZapAsync
import com.jalrelix.surveys.network.exception.V7ErrorException
import com.jalrelix.surveys.ui.enableEdgeToEdge
import com.jalrelix.surveys.utils.InputValidityUtils
import com.jalrelix.surveys.utils.Utils

import org.json.JSONObject

/**
 * Activity for resetting the user's password.
 * The reset code and email are read from the query parameters of the intent's data URI.
 */
class ResetPasswordActivity : AppCompatActivity(), INetworkCallback {

    private lateinit var newPasswordEdit: TextInputEditText
    private lateinit var confirmNewPwdEdit: TextInputEditText
    private lateinit var resetPasswordButton: TransitionButton
    private var code: String? = null
    private var email: String? = null
    /**
     * onRequestCompleted treats the request as successful unless onRequestError set this flag. It
     * is cleared after a failure so that a retry starts fresh.
     */
    private var errorExists = false

    companion object {
        const val USER_NOT_FOUND = "user_not_found"
        const val CODE_INVALID = "token_invalid"
        const val VALIDATION_ERROR = "validation_error"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        enableEdgeToEdge()

        // Get the Data passed from the intent.
        val data = intent.data
        if (data != null) {
            // Either parameter may be null if it is absent from the URI. resetPassword checks both
            // before sending.
            code = data.getQueryParameter("code")
            email = data.getQueryParameter("email")
        } else {
            // If no data found in the intent, close the activity
            finish()
        }

        // Initialize views
        resetPasswordButton = findViewById(R.id.resetPasswordButton)
        newPasswordEdit = findViewById(R.id.newPassword)
        confirmNewPwdEdit = findViewById(R.id.confirmNewPassword)

        // Initialize listeners
        resetPasswordButton.setOnClickListener { resetPassword() }
        newPasswordEdit.addTextChangedListener(CustomTextWatcher())
        confirmNewPwdEdit.addTextChangedListener(CustomTextWatcher())

        // Adjust status bar color
        Utils.changeStatusBarColor(this)
    }

    private fun resetPassword() {
        // Check for valid input
        if (email.isNullOrEmpty() || code.isNullOrEmpty()) {
            Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show()
            return
        }
        // Clear errors from the previous attempt before validating again.
        newPasswordEdit.error = null
        confirmNewPwdEdit.error = null

        val newPassword = newPasswordEdit.getText().toString()
        val confirmNewPwd = confirmNewPwdEdit.getText().toString()

        // The password rules take the email as an input alongside the new password.
        var errorText = InputValidityUtils.getPasswordErrorIfExists(this, newPassword, email!!)
        var focusView: View? = null
        var cancel = false

        // Only one error is shown at a time; the mismatch is checked only when the new password
        // itself passes.
        if (errorText != null) {
            newPasswordEdit.error = errorText
            focusView = newPasswordEdit
            cancel = true
        } else if (newPassword != confirmNewPwd) {
            confirmNewPwdEdit.error = getString(R.string.error_invalid_password_mismatch)
            focusView = confirmNewPwdEdit
            cancel = true
        }

        if (cancel) {
            // focusView is always set whenever cancel is true.
            focusView!!.requestFocus()
        } else {
            // Start the reset password request
            val resetPasswordTask = ResetPasswordZapAsync(this, this)
            resetPasswordTask.request = ResetPasswordRequest(email!!, newPassword, code!!)
            // The request is set on the task above, so the vararg is just a single null Void.
            resetPasswordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(1))
            // Animate button to loading state
            resetPasswordButton.setEnabled(false)
            resetPasswordButton.startAnimation()
        }
    }

    /**
     * Called to reset password button state and show Toast message
     * of password reset status
     * @param response response of the request
     */
    override fun onRequestCompleted(response: String?) {

        if (!errorExists) {
            // If request went through fine show Toast notification and close the activity
            Toast.makeText(this, R.string.password_reset_success, Toast.LENGTH_LONG).show()
            finish()
        } else {
            // If error exists animate button to base state
            resetPasswordButton.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
            resetPasswordButton.setEnabled(true)
            errorExists = false
        }
    }

    override fun onRequestError(t: Throwable) {
        // View updates here are posted to the UI thread.
        runOnUiThread {
            // Animate button to base state
            resetPasswordButton.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
            errorExists = true
            if (!NetworkUtils.handleNetworkError(this@ResetPasswordActivity, t)) {
                var errorText: String? = getString(R.string.password_reset_fail)
                if (t is V7ErrorException) {
                    errorText = t.message
                } else if (!TextUtils.isEmpty(t.message)) {
                    // A message that is not a V7ErrorException may hold a JSON body, whose
                    // "errors" object replaces the default text.
                    try {
                        val json = JSONObject(t.message!!)
                        val errors = json.opt("errors")
                        if (errors != null) {
                            // The cast throws if "errors" is not an object; the catch then keeps
                            // the text chosen so far.
                            errorText = (errors as JSONObject).toString()
                        }
                    } catch (ignored: Exception) {
                    }
                }
                // Only the exact VALIDATION_ERROR text is shown on the fields; any other text gets
                // the generic failure toast.
                if (errorText == VALIDATION_ERROR) {
                    newPasswordEdit.error = errorText
                    confirmNewPwdEdit.error = errorText
                } else {
                    Toast.makeText(this@ResetPasswordActivity, getString(R.string.password_reset_fail), Toast.LENGTH_LONG).show()
                }
                resetPasswordButton.isEnabled = true
            }
        }
    }

    /**
     * Text Watcher which enables the reset button only when both password fields are filled
     */
    inner class CustomTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Only emptiness is checked here; the password rules are applied on submit.
            resetPasswordButton.isEnabled = newPasswordEdit.length() > 0 && confirmNewPwdEdit.length() > 0
        }
    }
}
