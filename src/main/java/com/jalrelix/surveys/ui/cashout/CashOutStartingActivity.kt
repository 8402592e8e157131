/*
 * Shows the screen for starting a cash-out with one option taken from the launching intent, and
 * links or unlinks a PayPal account for it. onResume either handles a pending PayPal login result,
 * which the result launcher stores, by sending its code to the server, or rebuilds every view from
 * the saved user. Adjustable options get one row per value, each with its own select button;
 * predefined options get a progress bar toward the cash-out limit and a single button. The connect
 * and disconnect tasks report through the shared onRequestCompleted and onRequestError callbacks,
 * and requestInProcess tells them which request is running.
 */
package com.jalrelix.surveys.ui.cashout

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.AsyncTask
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.common.ThrowableView
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.databinding.ActivityCashoutStartingBinding
import com.jalrelix.surveys.entity.ConnectPaypalRequest
import com.jalrelix.surveys.entity.ConnectPaypalResponse
import com.jalrelix.surveys.entity.User
import com.jalrelix.surveys.entity.Verification
import com.jalrelix.surveys.network.ConnectPaypalAsync
import com.jalrelix.surveys.network.DisconnectPaypalAsync
import com.jalrelix.surveys.network.Error
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.Loading
import com.jalrelix.surveys.network.Success
import com.jalrelix.surveys.services.MigrationService
import com.jalrelix.surveys.ui.ZapActionBarActivity
import com.jalrelix.surveys.ui.cashout.common.options.AdjustableCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.BaseCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.PredefinedCashoutOption
import com.jalrelix.surveys.ui.cashout.common.request.CashOutRequestViewModel
import com.jalrelix.surveys.ui.enableEdgeToEdge
import com.jalrelix.surveys.utils.DropDownUtils
import com.jalrelix.surveys.utils.Utils

class CashOutStartingActivity : ZapActionBarActivity(), INetworkCallback, ThrowableView {

    private lateinit var binding: ActivityCashoutStartingBinding
    private lateinit var option: BaseCashoutOption
    private lateinit var cashOutRequestViewModel: CashOutRequestViewModel
    /**
     * Holds REQUEST_IDLE, REQUEST_CONNECT_PAYPAL or REQUEST_DISCONNECT_PAYPAL. It is set just
     * after a task is started and set back to idle at the end of either callback, so those
     * callbacks can branch on it.
     */
    private var requestInProcess = 0

    /**
     * Result data from the PayPal login screen. The launcher callback stores it and the next
     * onResume consumes it, so it is acted on once the activity is resumed.
     */
    private var payPalIntent: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cashout_starting)
        enableEdgeToEdge()
        // The cast fails if the extra is missing or is not a BaseCashoutOption, so callers should
        // build the intent with getInstance.
        option = intent.getSerializableExtra(OPTION_KEY) as BaseCashoutOption
        cashOutRequestViewModel = ViewModelProvider(this).get(CashOutRequestViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // A pending login result takes the place of a refresh on this resume; the screen is
        // rebuilt later through updatePayPalEmail once the connect request succeeds.
        val intent = payPalIntent
        if (intent != null) {
            handlePayPalIntent(intent)
        } else {
            refreshScreen()
        }
    }

    private fun handlePayPalIntent(intent: Intent) {
        // A missing or empty code is recorded to Crashlytics and shown as a generic error
        // drop-down; no request is sent.
        val code = intent.getStringExtra("code")
        if (code.isNullOrEmpty()) {
            FirebaseCrashlytics.getInstance()
                .recordException(Throwable("Code received from PayPal is null or empty!"))

            val errorMsg = resources.getString(R.string.error_unknown)
            runOnUiThread {
                DropDownUtils.showDropDown(this, errorMsg, true, false)
            }

        } else {
            connectPaypal(code)
        }
        // Cleared in both branches so later resumes refresh the screen instead of handling the
        // same login result again.
        payPalIntent = null
    }

    /**
     * Rebuilds all views from the saved user and the option. With no saved user it returns without
     * touching any view.
     */
    private fun refreshScreen() {
        val user = Utils.getSavedUser(this)
        if (user == null) return

        // A positive verification status other than REVIEW or APPROVED closes this screen and opens the
        // verification screen. finish() does not return early, so the rest of this method still
        // fills the views.
        if (user.verificationStatus > 0
            && user.verificationStatus != Verification.REVIEW
            && user.verificationStatus != Verification.APPROVED
        ) {

            finish()
            Utils.openVerificationStatusScreen(this, user.verificationStatus, false)
        }

        val limit = Utils.cashOutLimit(this)
        val userBalance = user.balance
        // Amount still needed to reach the limit, e.g. a limit of 10 and a balance of 7.5 give 2.5
        // to go.
        val remaining = limit - userBalance

        val optionRes = option.nameRes
        val optionName = getString(optionRes)
        binding.cashOutOptionLogo.setImageResource(option.pictureResLarge)
        binding.titleText.text = getString(R.string.cashout_title_request, optionName)

        // The description depends on the option subtype; the id "paypal" gets its own fixed text,
        // and the general text takes the option name twice.
        if (option is AdjustableCashoutOption) {
            binding.descText.text = getString(R.string.cashout_description_egift, optionName)
        } else if (option is PredefinedCashoutOption) {
            if (option.id == "paypal") {
                binding.descText.setText(R.string.cashout_description_paypal)
            } else {
                binding.descText.text = getString(R.string.cashout_description, optionName, optionName)
            }
        }

        if (option is AdjustableCashoutOption) {
            binding.predefinedContainer.visibility = View.GONE
            binding.adjustableContainer.visibility = View.VISIBLE

            // Needed because this method runs on every resume; without it the value rows would be
            // added again each time.
            binding.adjustableContainer.removeAllViews()
            (option as AdjustableCashoutOption).values
                .forEach { value ->
                    val defaultLogo = option.pictureRes
                    val view = layoutInflater.inflate(
                        R.layout.item_cashout_value_option,
                        null
                    ) as LinearLayout
                    val optionLogoView = view.findViewById<ImageView>(R.id.cashOutOptionLogo)
                    val optionPriceView = view.findViewById<TextView>(R.id.optionPrice)
                    val optionDiscountPriceView =
                        view.findViewById<TextView>(R.id.optionDiscountPrice)
                    val selectButtonView = view.findViewById<Button>(R.id.buttonSelect)
                    // Availability uses the discount price when it is non-zero, e.g. price 25,
                    // discount 20 and balance 22 make the value selectable. The price line always
                    // shows the full price, and the discount appears on its own line.
                    val price = if (value.discountPrice != 0) value.discountPrice else value.price
                    val available = userBalance >= price
                    optionLogoView.setImageResource(defaultLogo)
                    optionPriceView.text = optionPriceView.resources
                        .getString(R.string.cash_out_values_option_value, value.price)
                    if (value.discountPrice != 0) {
                        optionDiscountPriceView.visibility = View.VISIBLE
                        optionDiscountPriceView.text =
                            formatDiscountPrice(optionDiscountPriceView.resources, value.discountPrice)
                    } else {
                        optionDiscountPriceView.visibility = View.GONE
                    }
                    selectButtonView.isEnabled = available
                    selectButtonView.setText(R.string.cash_out_option_select)
                    selectButtonView.setOnClickListener {
                        // The click re-checks availability even though the button is already
                        // disabled when the balance is too low.
                        if (available) onOptionClicked(option, value)
                    }
                    binding.adjustableContainer.addView(view)
                }
        } else if (option is PredefinedCashoutOption) {
            binding.adjustableContainer.visibility = View.GONE
            binding.predefinedContainer.visibility = View.VISIBLE
            // For predefined options availability depends only on reaching the cash-out limit, not
            // on any value price.
            val available = userBalance >= Utils.cashOutLimit(this)

            // The saved user's PayPal email decides whether the login view or the disconnect view
            // is shown.
            if (option.id == "paypal") {
                if (user.payPalEmail.isNullOrEmpty()) {
                    binding.paypalLoginView.visibility = View.VISIBLE
                    binding.paypalDisconnectView.visibility = View.GONE
                    binding.paypalLoginButton.setOnClickListener {
                        startPaypalLogin()
                    }
                } else {
                    binding.paypalLoginView.visibility = View.GONE
                    binding.paypalDisconnectView.visibility = View.VISIBLE
                    binding.paypalDisconnectButton.setOnClickListener {
                        disconnectPaypal()
                    }
                    binding.paypalEmailText.text =
                        getString(R.string.paypal_is_connected, user.payPalEmail)
                }
            } else {
                binding.paypalLoginView.visibility = View.GONE
            }

            // Amounts are multiplied by 100 so two decimals fit in the integer progress scale,
            // e.g. a limit of 10 gives max 1000 and a balance of 7.5 gives progress 750.
            binding.balanceProgressBar.max = (Utils.cashOutLimit(this) * 100).toInt()
            binding.balanceProgressBar.setIndicatorColor(ResourcesCompat.getColor(
                resources,
                R.color.azure,
                null
            ))
            if (available) {
                binding.shortAmountText.text =
                    getString(R.string.cashout_amount_available, user.balance)
                // At or above the limit the bar is shown full, whatever the balance.
                binding.balanceProgressBar.progress = binding.balanceProgressBar.max
                // The indicator turns green only when the limit is exactly 10; otherwise it keeps
                // the azure set above.
                if (Utils.cashOutLimit(this) == 10f) {
                    binding.balanceProgressBar.setIndicatorColor(ResourcesCompat.getColor(
                        resources,
                        R.color.kiwiGreen,
                        null
                    ))
                }
                binding.progressDescText.setText(R.string.after_cashout_meet_text)
                // The "mastercard" option shows the balance rounded down to whole units, e.g.
                // 12.75 becomes 12.0.
                if (option.id == "mastercard") {
                    binding.cashOutButton.text = getString(
                        R.string.cashout_button_text_available,
                        Math.floor(user.balance.toDouble()).toFloat()
                    )
                } else {
                    binding.cashOutButton.text =
                        getString(R.string.cashout_button_text_available, user.balance)
                }
            } else {
                binding.shortAmountText.text =
                    getString(R.string.cashout_amount_togo, remaining)
                binding.balanceProgressBar.progress = (user.balance * 100).toInt()
                binding.progressDescText.text =
                    getString(R.string.before_cashout_meet_text, Utils.cashOutLimit(this))
                binding.cashOutButton.text = getString(R.string.cashout_button_text, remaining)
            }

            // PayPal needs both enough balance and a linked email before the cash-out button is
            // enabled.
            binding.cashOutButton.isEnabled = if (option.id == "paypal") {
                available && !user.payPalEmail.isNullOrEmpty()
            } else {
                available
            }
            binding.cashOutButton.setOnClickListener {
                if (available) onOptionClicked(option, null)
            }
            // Puts the cash-out button back to its idle look if an earlier request on this screen
            // left it in another state.
            if (binding.cashOutButton.isNotIdle) {
                binding.cashOutButton.refresh()
            }
        }


        // The balance line is filled for every option type, after both branches.
        binding.currentBalanceText.text = resources.getString(R.string.text_balance, user.balance)
    }

    private fun startPaypalLogin() {
        // Clears modal drop-downs so none stays over the screen while the login activity is open.
        DropDownUtils.clearModalDropDowns()
        paypalLoginResultLauncher.launch(Intent(this, PaypalLoginActivity::class.java))
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * created, as registerForActivityResult requires. Results other than RESULT_OK are ignored.
     */
    private val paypalLoginResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != RESULT_OK) return@registerForActivityResult
            payPalIntent = it.data
        }

    private fun connectPaypal(code: String) {
        binding.paypalLoginButton.startAnimation()
        // The first lambda starts the connect task; the second stops the button animation with a
        // shake and shows a generic error toast.
        MigrationService.checkStatus(this, {
            val asyncTask = ConnectPaypalAsync(this, this)
            asyncTask.request = ConnectPaypalRequest(code)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            requestInProcess = REQUEST_CONNECT_PAYPAL
        }, {
            runOnUiThread {
                binding.paypalLoginButton.stopAnimation(
                    TransitionButton.StopAnimationStyle.SHAKE,
                    null
                )
                Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun disconnectPaypal() {
        // Disconnect also animates the login button, hides the disconnect button and shows a
        // spinner; the callbacks restore these views.
        binding.paypalLoginButton.startAnimation()
        binding.paypalDisconnectButton.visibility = View.GONE
        binding.disconnectProgressBar.visibility = View.VISIBLE
        MigrationService.checkStatus(this, {
            val asyncTask = DisconnectPaypalAsync(this, this)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            requestInProcess = REQUEST_DISCONNECT_PAYPAL
        }, {
            runOnUiThread {
                binding.paypalLoginButton.stopAnimation(
                    TransitionButton.StopAnimationStyle.SHAKE,
                    null
                )
                binding.disconnectProgressBar.visibility = View.GONE
                binding.paypalDisconnectButton.visibility = View.VISIBLE
                Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun getActionBarTitle(): String {
        // Reads the option from the intent itself, so the title does not depend on onCreate having
        // already set the field.
        option = intent.getSerializableExtra(OPTION_KEY) as BaseCashoutOption
        return getString(R.string.title_cashout_starting, getString(option.nameRes))
    }

    /**
     * Formats the discount with two decimals in the user's locale, colors it, and wraps it between
     * a prefix string and "!", e.g. 20 becomes the prefix, then "20.00" in color, then "!".
     */
    private fun formatDiscountPrice(res: Resources, discountPrice: Int): CharSequence {
        val discountString =
            String.format(Utils.getUserLocale(this), "%.2f", discountPrice.toFloat())
        val textSpannable = SpannableString(discountString)
        textSpannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.shamrock)),
            0,
            discountString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return TextUtils.concat(
            res.getString(R.string.cash_out_values_option_value_discount),
            textSpannable,
            "!"
        )
    }

    /**
     * eGiftOption is the chosen value for adjustable options and null for predefined ones.
     */
    private fun onOptionClicked(
        option: BaseCashoutOption,
        eGiftOption: AdjustableCashoutOption.Value?
    ) {

        // PayPal cash-outs are requested here with the current balance and the linked email; with
        // no saved user or no email the click does nothing. Each click observes a new LiveData:
        // Loading animates the button, Error shakes it and may show a toast, Success resets it.
        if (option.id == "paypal") {
            val user = Utils.getSavedUser(this)
            if (user == null) return
            val paypalEmail = user.payPalEmail ?: return
            val requestCashOutLiveData = cashOutRequestViewModel.requestCashOut(
                this,
                Utils.getBalance(this),
                paypalEmail,
                false,
                option,
                eGiftOption
            )
            requestCashOutLiveData.observe(this) {
                when (it) {
                    is Error -> {
                        binding.cashOutButton.stopAnimation(
                            TransitionButton.StopAnimationStyle.SHAKE,
                            null
                        )
                        showToastIfNeeded(it.throwable, this)
                    }

                    is Loading -> {
                        binding.cashOutButton.startAnimation()
                    }

                    is Success -> {
                        binding.cashOutButton.refresh()
                    }
                }
            }
        } else {
            // Every other option opens CashOutActivity with the option and the chosen value.
            Utils.openActivity(this, CashOutActivity.getInstance(this, option, eGiftOption))
        }
    }

    /**
     * Stores the email on the user (null unlinks), saves the user through Utils.updateUserInfo,
     * and rebuilds the screen on the UI thread because the network callbacks may call it from
     * another thread.
     */
    private fun updatePayPalEmail(user: User, email: String?) {
        user.payPalEmail = email
        Utils.updateUserInfo(this, user, this)
        runOnUiThread { refreshScreen() }
    }

    /**
     * Handles a finished connect or disconnect request, chosen by requestInProcess. When no user
     * is saved it returns before any branch runs.
     */
    override fun onRequestCompleted(response: String?) {
        val user = Utils.getSavedUser(this)
        if (user == null) return
        when (requestInProcess) {
            REQUEST_CONNECT_PAYPAL -> {
                if (response.isNullOrEmpty()) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(Throwable("Response from the connectpaypal endpoint is null or empty!"))

                    runOnUiThread {
                        val errorMsg = getString(R.string.error_unknown)
                        DropDownUtils.showDropDown(this, errorMsg, true, false)
                        binding.paypalLoginButton.stopAnimation(
                            TransitionButton.StopAnimationStyle.SHAKE,
                            null
                        )
                    }
                    return
                } else {
                    // The JSON body is read as a ConnectPaypalResponse and its email becomes the
                    // user's linked PayPal account.
                    val paypalResponse = Gson().fromJson(response, ConnectPaypalResponse::class.java)
                    updatePayPalEmail(user, paypalResponse.email)
                    binding.paypalLoginButton.refresh()
                }
            }

            REQUEST_DISCONNECT_PAYPAL -> {
                // A null or empty body is what marks a finished disconnect here; the views are
                // restored and the email is cleared. A non-empty body leaves the views as they
                // are.
                if (response.isNullOrEmpty()) {
                    binding.paypalDisconnectButton.visibility = View.VISIBLE
                    binding.disconnectProgressBar.visibility = View.GONE
                    binding.paypalLoginButton.refresh()
                    updatePayPalEmail(user, null)
                }
            }

        }
        requestInProcess = REQUEST_IDLE
    }

    /**
     * For connect, the Throwable message is matched against the CONNECT_PAYPAL_ERROR_* codes to
     * pick a drop-down text; both country codes share one text, and any other message shows a
     * toast instead of a drop-down.
     */
    override fun onRequestError(t: Throwable) {
        when (requestInProcess) {
            REQUEST_CONNECT_PAYPAL -> {
                runOnUiThread {
                    binding.paypalLoginButton.stopAnimation(
                        TransitionButton.StopAnimationStyle.SHAKE,
                        null
                    )
                }
                val dropDownMessage = when (t.message) {
                    CONNECT_PAYPAL_ERROR_NOT_VERIFIED -> {
                        getString(R.string.paypal_error_unverified)
                    }

                    CONNECT_PAYPAL_ERROR_ALREADY_CONNECTED_TO_ANOTHER -> {
                        getString(R.string.paypal_error_already_connected_to_another)
                    }

                    CONNECT_PAYPAL_ERROR_COUNTRY_UNSUPPORTED -> {
                        getString(R.string.paypal_error_unsupported_country)
                    }

                    CONNECT_PAYPAL_ERROR_COUNTRY_MISMATCH -> {
                        getString(R.string.paypal_error_unsupported_country)
                    }

                    else -> {
                        runOnUiThread {
                            Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show()
                        }
                        null
                    }
                }

                if (dropDownMessage != null) {
                    runOnUiThread {
                        DropDownUtils.showDropDown(this, dropDownMessage, true, false)
                    }
                }
            }

            // A failed disconnect only restores the disconnect button and hides the spinner; the
            // linked email is kept.
            REQUEST_DISCONNECT_PAYPAL -> {
                runOnUiThread {
                    binding.disconnectProgressBar.visibility = View.GONE
                    binding.paypalDisconnectButton.visibility = View.VISIBLE
                }
            }
        }

        // Reset after every error so the next callback is not routed to the previous request.
        requestInProcess = REQUEST_IDLE
    }

    companion object {
        private const val OPTION_KEY = "option_key"

        /**
         * Values of requestInProcess; only one request is tracked at a time.
         */
        private const val REQUEST_IDLE = 0
        private const val REQUEST_CONNECT_PAYPAL = 1
        private const val REQUEST_DISCONNECT_PAYPAL = 2

        /**
         * Error codes compared with Throwable.message in onRequestError; they are public so code
         * elsewhere can refer to them.
         */
        const val CONNECT_PAYPAL_ERROR_NOT_VERIFIED = "paypal_not_verified"
        const val CONNECT_PAYPAL_ERROR_ALREADY_CONNECTED_TO_ANOTHER =
            "paypal_already_connected_to_another_account"
        const val CONNECT_PAYPAL_ERROR_COUNTRY_UNSUPPORTED = "unsupported_country"
        const val CONNECT_PAYPAL_ERROR_COUNTRY_MISMATCH = "paypal_country_mismatch"

        /**
         * Builds the launch intent with the option stored under OPTION_KEY, which onCreate and
         * getActionBarTitle read back.
         */
        fun getInstance(context: Context, option: BaseCashoutOption): Intent {
            val intent = Intent(context, CashOutStartingActivity::class.java)
            intent.putExtra(OPTION_KEY, option)
            return intent
        }
    }
}
