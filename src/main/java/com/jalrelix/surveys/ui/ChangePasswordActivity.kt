/*
 * Handles a password change. Text watchers enable the button only while all three fields are
 * filled. A click checks that the new password matches its confirmation, then sends the old and
 * new passwords through ChangePasswordZapAsync, which reports back through this activity's
 * INetworkCallback methods. onRequestError turns a failure into a field error or a toast and sets
 * errorExists. onRequestCompleted reads that flag to decide between re-enabling the button and
 * closing the screen.
 */
package com.jalrelix.surveys.ui

import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.ChangePasswordRequest
import com.jalrelix.surveys.network.ChangePasswordZapAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.NetworkUtils
import com.jalrelix.surveys.network.exception.V7ErrorException
import com.jalrelix.surveys.utils.Utils
import org.json.JSONObject

class ChangePasswordActivity : AppCompatActivity(), INetworkCallback {

    companion object {
        const val INCORRECT_PASSWORD: String = "incorrect_email_or_password"
        const val VALIDATION_ERROR: String = "validation_error"
    }

    private var changePasswordButton: Button? = null
    private var oldPassword: TextInputEditText? = null
    private var newPassword: TextInputEditText? = null
    private var confirmNewPassword: TextInputEditText? = null
    /**
     * Set by onRequestError and cleared by onRequestCompleted, so a later attempt is not treated
     * as failed.
     */
    private var errorExists = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        enableEdgeToEdge()

        changePasswordButton = findViewById<Button>(R.id.changePasswordButton)
        oldPassword = findViewById<TextInputEditText>(R.id.oldPassword)
        newPassword = findViewById<TextInputEditText>(R.id.newPassword)
        confirmNewPassword = findViewById<TextInputEditText>(R.id.confirmNewPassword)

        changePasswordButton!!.setOnClickListener { changePassword() }

        oldPassword!!.addTextChangedListener(CustomTextWatcher())
        newPassword!!.addTextChangedListener(CustomTextWatcher())
        confirmNewPassword!!.addTextChangedListener(CustomTextWatcher())

        Utils.changeStatusBarColor(this)
    }

    private fun changePassword() {
        // Clears errors left by a previous failed attempt.
        oldPassword!!.error = null
        newPassword!!.error = null
        confirmNewPassword!!.error = null

        val currentPasswordStr = oldPassword!!.text.toString()
        val newPasswordStr = newPassword!!.text.toString()
        // A mismatch is caught locally: no request is sent and the button stays enabled.
        if (newPasswordStr != confirmNewPassword!!.text.toString()) {
            Toast.makeText(this, R.string.error_invalid_password_mismatch, Toast.LENGTH_LONG).show()
        } else {
            val async = ChangePasswordZapAsync(this, this)
            async.request = (
                ChangePasswordRequest(
                    oldPassword = currentPasswordStr,
                    newPassword = newPasswordStr
                )
            )
            async.setProgressView(findViewById<View>(R.id.progress))
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null)
            // Disabled so a second tap can't start another request while one is running.
            changePasswordButton!!.isEnabled = false
        }
    }


    override fun onRequestCompleted(response: String?) {
        // Without a prior error, the change counts as successful: the screen shows a toast and
        // finishes.
        if (errorExists) {
            changePasswordButton!!.setEnabled(true)
            errorExists = false
        } else {
            Toast.makeText(this, R.string.password_changed_successfully, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onRequestError(t: Throwable) {
        runOnUiThread {
            // When the error is handled there, nothing below runs; the completion that follows
            // re-enables the button.
            if (NetworkUtils.handleNetworkError(this, t)) {
                errorExists = true
                return@runOnUiThread
            }

            // Falls back to a generic message. A V7ErrorException supplies its own message;
            // otherwise the message is parsed as JSON and its errors object, if any, is used as
            // the text. For example, a message of {"errors":{"a":1}} gives {"a":1}. Text that is
            // not JSON, or an errors value that is not an object, keeps the fallback.
            var errorMessage: String? = getString(R.string.error_server_response)
            if (t is V7ErrorException) {
                errorMessage = t.message
            } else if (!t.message.isNullOrEmpty()) {
                try {
                    val json = JSONObject(t.message!!)
                    val errors = json.opt("errors")
                    if (errors != null) {
                        errorMessage = (errors as JSONObject).toString()
                    }
                } catch (ignored: Exception) {
                }
            }
            // Only a message equal to one of the two codes goes to a field, which shows the code
            // itself as the error; a JSON errors text starts with a brace, so it always ends up in
            // the toast.
            if (errorMessage.equals(VALIDATION_ERROR)) {
                newPassword!!.setError(errorMessage)
                confirmNewPassword!!.setError(errorMessage)
            } else if (errorMessage.equals(INCORRECT_PASSWORD)) {
                oldPassword!!.setError(errorMessage)
            } else {
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
            }
            changePasswordButton!!.setEnabled(true)
            errorExists = true
        }
    }

    /**
     * Each of the three fields gets its own instance, but every instance checks all three fields.
     */
    inner class CustomTextWatcher : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable) {
            changePasswordButton!!.isEnabled = oldPassword!!.length() > 0 &&
                    newPassword!!.length() > 0 && confirmNewPassword!!.length() > 0
        }
    }
}
