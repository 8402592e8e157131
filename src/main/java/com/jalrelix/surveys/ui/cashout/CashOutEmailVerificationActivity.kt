/*
 * Reads the e-mail, the cash-out option and an optional eGift value from the extras that
 * getInstance writes. On a first open it sends a code to that e-mail and collects the code in four
 * single-digit boxes. verifyCode posts the joined digits with CashoutEmailVerifyCodeAsync; on
 * success it zeroes the failure counter and calls submitCashOut, which opens the automated or the
 * manual confirmation screen according to the CashoutResponse. The counter sits in the default
 * SharedPreferences, so it outlives this activity; at MAX_FAILED_ATTEMPTS the layout's locked
 * variable is set, and both the send on open and verifyCode are skipped. Error callbacks move to
 * the UI thread with runOnUiThread before touching views or prefs.
 */
package com.jalrelix.surveys.ui.cashout

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.common.ThrowableView
import com.jalrelix.surveys.common.ZapUnexpectedException
import com.jalrelix.surveys.databinding.ActivityCashoutEmailVerificationBinding
import com.jalrelix.surveys.entity.CashoutConfirmEmailRequest
import com.jalrelix.surveys.entity.CashoutEmailVerifyCodeRequest
import com.jalrelix.surveys.network.CashoutConfirmEmailAsync
import com.jalrelix.surveys.network.CashoutEmailVerifyCodeAsync
import com.jalrelix.surveys.network.CashoutRequestCallback
import com.jalrelix.surveys.network.CashoutSubmitAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.NetworkUtils
import com.jalrelix.surveys.ui.ZapActionBarActivity
import com.jalrelix.surveys.ui.cashout.common.options.AdjustableCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.BaseCashoutOption
import com.jalrelix.surveys.ui.cashout.common.request.CashoutResponse
import com.jalrelix.surveys.ui.enableEdgeToEdge
import com.jalrelix.surveys.utils.Logging
import com.jalrelix.surveys.utils.Utils

/**
 * Confirms the cash-out e-mail with a 4-digit code sent to it, then submits the cash-out that
 * waited for it. Too many wrong codes lock the screen until the cash-out tab is opened again.
 */
class CashOutEmailVerificationActivity : ZapActionBarActivity(), ThrowableView {

    private lateinit var binding: ActivityCashoutEmailVerificationBinding

    private lateinit var email: String
    private lateinit var cashoutOption: BaseCashoutOption
    /**
     * Null when the intent has no eGift value, since getInstance only puts one in when it is
     * non-null.
     */
    private var eGiftOption: AdjustableCashoutOption.Value? = null

    private val prefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }

    /**
     * Lazy because binding is set only in onCreate; the list order is both the focus order and the
     * digit order of enteredCode.
     */
    private val codeBoxes: List<EditText> by lazy {
        listOf(binding.code1, binding.code2, binding.code3, binding.code4)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cashout_email_verification)
        enableEdgeToEdge()

        // Requires extras holding an e-mail and an option, as getInstance writes them; without
        // them the !! or the cast throws.
        intent.extras!!.let { extras ->
            email = extras.getString(KEY_EMAIL)!!
            cashoutOption = extras.getSerializable(KEY_OPTION) as BaseCashoutOption
            eGiftOption = extras.getSerializable(KEY_EGIFT_OPTION) as AdjustableCashoutOption.Value?
        }

        setupCodeBoxes()
        binding.btnVerify.setOnClickListener { verifyCode() }
        binding.resendText.setOnClickListener { sendCode() }
        binding.cancelCashOutText.setOnClickListener { finish() }
        binding.btnCancelCashout.setOnClickListener { finish() }
        binding.manualRequestText.setOnClickListener { Utils.contactSupport(this) }
        binding.btnContactSupport.setOnClickListener { Utils.contactSupport(this) }

        binding.errorText.text = ""
        // locked is a layout variable, set here from the stored counter and later by lock().
        binding.locked = isLocked()
        // The code is sent once when the screen opens; the resend link sends a new one.
        if (savedInstanceState == null && !isLocked()) {
            // A recreated activity has a saved state, so it does not send another code.
            sendCode()
        }
    }

    /**
     * Example: a stored count of 0, 1 or 2 leaves the screen usable, while 3 or more locks it; a
     * missing key reads 0.
     */
    private fun isLocked(): Boolean = prefs.getInt(PREFS_KEY_FAILED_ATTEMPTS, 0) >= MAX_FAILED_ATTEMPTS

    private fun lock() {
        // Stores the maximum rather than adding one, so a lock the server reports through
        // too_many_attempts holds across reopenings just like a local one.
        prefs.edit().putInt(PREFS_KEY_FAILED_ATTEMPTS, MAX_FAILED_ATTEMPTS).apply()
        binding.locked = true
    }

    /**
     * Each box takes one digit and hands the focus on; delete on an empty box goes back one.
     */
    private fun setupCodeBoxes() {
        codeBoxes.forEachIndexed { index, box ->
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Example: a digit typed in the second box moves focus to the third; the last
                    // box keeps focus, and an emptied box moves nothing.
                    if (!s.isNullOrEmpty() && index < codeBoxes.size - 1) {
                        codeBoxes[index + 1].requestFocus()
                    }
                    binding.errorText.text = ""
                    // The button is enabled only when the joined trimmed text is as long as the
                    // number of boxes.
                    binding.btnVerify.isEnabled = enteredCode().length == codeBoxes.size
                }
            })
            // Example: delete pressed in an empty third box moves focus to the second box and
            // clears its digit. Only ACTION_DOWN counts, so one press steps back once, and
            // returning true consumes the key.
            box.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN
                    && box.text.isEmpty() && index > 0
                ) {
                    codeBoxes[index - 1].requestFocus()
                    codeBoxes[index - 1].text.clear()
                    true
                } else {
                    false
                }
            }
        }
        // Starts disabled because every box is empty.
        binding.btnVerify.isEnabled = false
    }

    private fun enteredCode(): String = codeBoxes.joinToString("") { it.text.toString().trim() }

    private fun clearCode() {
        codeBoxes.forEach { it.text.clear() }
        // Focus returns to the first box so the next code is typed from the start.
        codeBoxes.first().requestFocus()
    }

    private fun sendCode() {
        // Success only logs; an error goes to handleCodeError, so a too_many_attempts reply locks
        // the screen here too.
        val async = CashoutConfirmEmailAsync(this, object : INetworkCallback {
            override fun onRequestCompleted(response: String?) {
                Logging.debugLog("Cash-out email code sent")
            }

            override fun onRequestError(t: Throwable) {
                runOnUiThread { handleCodeError(t) }
            }
        })
        async.request = CashoutConfirmEmailRequest(email)
        async.setProgressView(binding.progressBar)
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun verifyCode() {
        val code = enteredCode()
        // Repeats the button's rule and also refuses while locked, since the click handler calls
        // this directly.
        if (code.length != codeBoxes.size || isLocked()) return

        // Kept disabled during the request; the error paths below set it again from the box
        // contents.
        binding.btnVerify.isEnabled = false
        val async = CashoutEmailVerifyCodeAsync(this, object : INetworkCallback {
            override fun onRequestCompleted(response: String?) {
                // "" is the completion that follows an error.
                if (response.isNullOrEmpty()) return
                // The counter returns to zero before the submit, whatever the submit's outcome.
                prefs.edit().putInt(PREFS_KEY_FAILED_ATTEMPTS, 0).apply()
                submitCashOut()
            }

            override fun onRequestError(t: Throwable) = runOnUiThread {
                if (t.message == ERROR_INVALID_CODE) {
                    // Example: a stored 2 plus this failure gives 3, which locks; a stored 0 gives
                    // 1, which only sets the invalid-code text.
                    val attempts = prefs.getInt(PREFS_KEY_FAILED_ATTEMPTS, 0) + 1
                    prefs.edit().putInt(PREFS_KEY_FAILED_ATTEMPTS, attempts).apply()
                    if (attempts >= MAX_FAILED_ATTEMPTS) {
                        lock()
                    } else {
                        binding.errorText.setText(R.string.cashout_email_code_invalid)
                    }
                    clearCode()
                } else {
                    handleCodeError(t)
                    // Other errors leave the digits in place, so the button comes back if all
                    // boxes are still filled.
                    binding.btnVerify.isEnabled = enteredCode().length == codeBoxes.size
                }
            }
        })
        async.request = CashoutEmailVerifyCodeRequest(email, code)
        async.setProgressView(binding.progressBar)
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun handleCodeError(t: Throwable) {
        when {
            // A server too_many_attempts locks regardless of the local count; otherwise
            // handleNetworkError gets the error, and a false result gives a generic toast.
            t.message == ERROR_TOO_MANY_ATTEMPTS -> lock()
            NetworkUtils.handleNetworkError(this, t) -> Unit
            else -> Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs the cash-out the server kept while the e-mail was unconfirmed, and routes on its
     * answer as a direct cash-out does.
     */
    private fun submitCashOut() {
        val async = CashoutSubmitAsync(this, CashoutRequestCallback(object : INetworkCallback {
            override fun onRequestCompleted(response: String?) {
                if (response.isNullOrEmpty()) return
                val cashOutResponse = try {
                    Gson().fromJson(response, CashoutResponse::class.java)
                } catch (e: Exception) {
                    showToastIfNeeded(ZapUnexpectedException(), this@CashOutEmailVerificationActivity)
                    return
                }
                val data = cashOutResponse.data
                // The automated route needs data.url and finishes this screen after opening the
                // next one. The manual route opens the confirmation screen with the amounts from
                // data. A response matching neither opens nothing.
                if (cashOutResponse.automatedCashOutAvailable()) {
                    // Without a URL nothing opens and this screen stays.
                    val url = data.url ?: return
                    Utils.openActivity(
                        this@CashOutEmailVerificationActivity,
                        CashOutTipaltiActivity.getInstance(this@CashOutEmailVerificationActivity, url, email)
                    )
                    finish()
                } else if (cashOutResponse.manuallyCashedOut()) {
                    Utils.openActivity(
                        this@CashOutEmailVerificationActivity,
                        CashOutConfirmationActivity.getInstance(
                            this@CashOutEmailVerificationActivity,
                            email,
                            cashoutOption,
                            eGiftOption,
                            data.amount,
                            data.balance,
                            data.bonus,
                            data.pendingCashOutAmount
                        ),
                        true
                    )
                }
            }

            override fun onRequestError(t: Throwable) = runOnUiThread {
                showToastIfNeeded(t, this@CashOutEmailVerificationActivity)
                // Pressing verify again re-runs the code check before the submit.
                binding.btnVerify.isEnabled = enteredCode().length == codeBoxes.size
            }
        }), cashoutOption.id)
        // The submit body is the same e-mail request type that sendCode sends.
        async.request = CashoutConfirmEmailRequest(email)
        async.setProgressView(binding.progressBar)
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    companion object {
        private const val KEY_EMAIL = "cashout_email"
        private const val KEY_OPTION = "cashout_option"
        private const val KEY_EGIFT_OPTION = "cash_out_eGift_option"

        // Reset to 0 by ZapCashOutFragment each time the cash-out tab resumes.
        private const val PREFS_KEY_FAILED_ATTEMPTS = "cash_out_email_verify_failure_attempts"
        /**
         * Compared with >=, so the third failure locks.
         */
        private const val MAX_FAILED_ATTEMPTS = 3

        /**
         * Matched against Throwable.message in the error callbacks.
         */
        private const val ERROR_INVALID_CODE = "invalid_code"
        private const val ERROR_TOO_MANY_ATTEMPTS = "too_many_attempts"

        /**
         * Builds the intent that onCreate reads; the eGift key is absent when eGiftOption is null.
         */
        fun getInstance(
            context: Context,
            email: String,
            amount: Float,
            option: BaseCashoutOption,
            eGiftOption: AdjustableCashoutOption.Value?
        ): Intent {
            val intent = Intent(context, CashOutEmailVerificationActivity::class.java)
            val bundle = Bundle()
            bundle.putString(KEY_EMAIL, email)
            bundle.putSerializable(KEY_OPTION, option)
            eGiftOption?.let { bundle.putSerializable(KEY_EGIFT_OPTION, it) }
            intent.putExtras(bundle)
            return intent
        }
    }
}
