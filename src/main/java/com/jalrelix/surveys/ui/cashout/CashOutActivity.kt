/*
 * Shows a confirmation screen for a single payout option and submits a cash-out request once the
 * entered email addresses pass validation. getInstance packs the option, and optionally an e-gift
 * value, into the launching intent. getActionBarTitle and onCreate each read the option from those
 * extras themselves, so neither depends on the other running first. setupScreen fills in the
 * title, button text and projected balance from the stored balance, choosing amounts by option id
 * and by whether an e-gift value is present. A shared text watcher enables the button while
 * typing; a click validates both fields and then observes the request status to drive the progress
 * bar and error toasts.
 */
package com.jalrelix.surveys.ui.cashout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.jalrelix.surveys.R
import com.jalrelix.surveys.databinding.ActivityCashoutBinding
import com.jalrelix.surveys.network.Error
import com.jalrelix.surveys.network.Loading
import com.jalrelix.surveys.network.RequestStatus
import com.jalrelix.surveys.network.Success
import com.jalrelix.surveys.common.ThrowableView
import com.jalrelix.surveys.ui.ZapActionBarActivity
import com.jalrelix.surveys.ui.enableEdgeToEdge
import com.jalrelix.surveys.ui.cashout.common.options.AdjustableCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.BaseCashoutOption
import com.jalrelix.surveys.ui.cashout.common.request.CashOutRequestViewModel
import com.jalrelix.surveys.utils.InputValidityUtils
import com.jalrelix.surveys.utils.Utils
import kotlin.math.floor

class CashOutActivity : ZapActionBarActivity(), ThrowableView {
    private lateinit var binding: ActivityCashoutBinding

    private lateinit var cashOutRequestViewModel: CashOutRequestViewModel

    private lateinit var cashoutOption: BaseCashoutOption
    /**
     * Null means the amount comes from the stored balance; a non-null value means a fixed price is
     * charged instead.
     */
    private var eGiftOption: AdjustableCashoutOption.Value? = null

    override fun getActionBarTitle(): String {
        // Extras are asserted non-null, so launching this screen without extras (for example not
        // through getInstance) throws here.
        val bundle = intent.extras!!
        cashoutOption = bundle.getSerializable(KEY_OPTION) as BaseCashoutOption
        return getString(R.string.title_cashout_starting, getString(cashoutOption.nameRes))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cashout)
        enableEdgeToEdge()
        cashOutRequestViewModel = ViewModelProvider(this)[CashOutRequestViewModel::class.java]
        // Reassigns cashoutOption from the same bundle, so its value matches whatever
        // getActionBarTitle already read.
        intent.extras?.let { bundle ->
            cashoutOption = bundle.getSerializable(KEY_OPTION) as BaseCashoutOption
            eGiftOption = bundle.getSerializable(KEY_EGIFT_OPTION) as AdjustableCashoutOption.Value?
        }
        setupScreen()
    }

    private fun setupScreen() {
        val totalMoney = Utils.getBalance(this)
        binding.cashOutOptionLogo.setImageResource(cashoutOption.pictureRes)
        var payOutMethod = ""
        // Only the "paypal" id puts the option's own name into the hints and warning; every other
        // id uses the generic cash-out label.
        if (cashoutOption.id == "paypal") {
            payOutMethod = getString(cashoutOption.nameRes)
            binding.descText.text = getString(R.string.enter_paypal_email_description)
        } else {
            payOutMethod = getString(R.string.cash_out)
            binding.descText.text = getString(R.string.enter_cashout_email_description)
        }
        binding.emailWrapper.hint = getString(R.string.cashout_email, payOutMethod)
        binding.confirmEmailWrapper.hint = getString(R.string.confirm_cashout_email, payOutMethod)
        binding.differentEmailWarning.text =
            getString(R.string.cashout_different_email_warning, payOutMethod)

        binding.emailInput.addTextChangedListener(CustomTextWatcher())
        binding.confirmEmailInput.addTextChangedListener(CustomTextWatcher())

        if (eGiftOption == null) {
            when (cashoutOption.id) {
                "mastercard" -> {
                    binding.titleText.text = getString(
                        R.string.cashout_title, floor(totalMoney.toDouble()).toFloat(), getString(cashoutOption.nameRes))
                    binding.btnCashout.text = getString(
                        R.string.cashout_request_payment_button_text, floor(
                            totalMoney.toDouble()
                        ).toFloat()
                    )
                    binding.newBalanceText.text = getString(
                        R.string.cashout_new_balance_zero, totalMoney - floor(
                            totalMoney.toDouble()
                        ).toFloat()
                    )
                }

                else -> {
                    // Other ids without an e-gift value pay out the entire balance, so the
                    // projected balance is shown as zero.
                    binding.titleText.text =
                        getString(R.string.cashout_title, totalMoney, getString(cashoutOption.nameRes))
                    binding.btnCashout.text =
                        getString(R.string.cashout_request_payment_button_text, totalMoney)
                    binding.newBalanceText.text = getString(R.string.cashout_new_balance_zero, 0f)
                }
            }
        } else {
            binding.titleText.text = getString(
                R.string.cashout_title, eGiftOption!!.price.toFloat(), getString(cashoutOption.nameRes))
            binding.btnCashout.text = getString(
                R.string.cashout_request_payment_button_text,
                eGiftOption!!.price.toFloat()
            )
            // A discountPrice of 0 is treated as no discount. With a balance of 20, a price of 10
            // and a discountPrice of 8, the new balance shows 12, while the title and button still
            // show 10.
            if (eGiftOption!!.discountPrice != 0) {
                binding.newBalanceText.text = getString(
                    R.string.cashout_new_balance_zero,
                    totalMoney - eGiftOption!!.discountPrice.toFloat()
                )
            } else {
                binding.newBalanceText.text = getString(
                    R.string.cashout_new_balance_zero,
                    totalMoney - eGiftOption!!.price.toFloat()
                )
            }
        }
        // The button only acts when both fields pass the full check below, even if the text
        // watcher has already enabled it.
        binding.btnCashout.setOnClickListener { view ->
            if (validateEmailInputs()) {
                doCashOut()
            }
        }
    }


    /**
     * Each field is checked separately rather than stopping at the first failure, so errors show
     * on both fields at once. The two addresses are compared only when the confirmation is a valid
     * email, and a mismatch marks both fields.
     */
    private fun validateEmailInputs(): Boolean {
        var valid = true
        if (!InputValidityUtils.isEmailValid(binding.emailInput.text.toString())) {
            valid = false
            binding.emailInput.error = getString(R.string.error_invalid_email)
        }
        if (!InputValidityUtils.isEmailValid(binding.confirmEmailInput.text.toString())) {
            valid = false
            binding.confirmEmailInput.error = getString(R.string.error_invalid_email)
        } else {
            val isEqual = binding.confirmEmailInput.text.toString() == binding.emailInput.text.toString()
            if (!isEqual) {
                valid = false
                binding.emailInput.error = getString(R.string.error_invalid_password_mismatch)
                binding.confirmEmailInput.error = getString(R.string.error_invalid_password_mismatch)
            }
        }
        return valid
    }

    private fun doCashOut() {
        // The amount is chosen by id alone. Mastercard uses the same rounded-down value shown in
        // setupScreen, and any id outside the three listed requires eGiftOption to be non-null.
        val amount = when (cashoutOption.id) {
            "mastercard" -> floor(Utils.getBalance(this).toDouble()).toFloat()
            "amazon" -> Utils.getBalance(this)
            "paypal" -> Utils.getBalance(this)
            else -> {
                eGiftOption!!.price.toFloat()
            }
        }
        // The returned status stream is observed with this activity as the lifecycle owner.
        // Success only hides the progress bar, and errors are passed to showToastIfNeeded.
        cashOutRequestViewModel.requestCashOut(
            this, amount,
            binding.emailInput.text.toString(), false, cashoutOption, eGiftOption
        ).observe(this) { requestStatus: RequestStatus ->
            when (requestStatus) {
                is Loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                }

                is Success -> {
                    binding.progressBar.visibility = View.GONE
                }

                is Error -> {
                    binding.progressBar.visibility = View.GONE
                    showToastIfNeeded(requestStatus.throwable, this)
                }
            }
        }
    }

    inner class CustomTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // no op
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // no op
        }

        /**
         * Both fields use this watcher, so editing either one clears the errors on both. The
         * button's enabled state then depends only on email format; matching is left to
         * validateEmailInputs on click.
         */
        override fun afterTextChanged(s: Editable) {
            binding.emailInput.error = null
            binding.confirmEmailInput.error = null
            var emailValid = InputValidityUtils.isEmailValid(binding.emailInput.text.toString())
            // PayPal also requires a valid confirmation address before enabling the button
            if (cashoutOption.id == "paypal") {
                if (!InputValidityUtils.isEmailValid(binding.confirmEmailInput.text.toString())) {
                    emailValid = false
                }
            }
            binding.btnCashout.isEnabled = emailValid
        }
    }

    companion object {
        /**
         * Shared by getInstance, which writes the extras, and by getActionBarTitle and onCreate,
         * which read them back.
         */
        private const val KEY_OPTION = "cash_out_option"
        private const val KEY_EGIFT_OPTION = "cash_out_eGift_option"

        fun getInstance(
            context: Context?,
            option: BaseCashoutOption,
            eGiftOption: AdjustableCashoutOption.Value?,
        ): Intent {
            val intent = Intent(context, CashOutActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(KEY_OPTION, option)
            // The e-gift key is written only when a value is given, so onCreate reads null for it
            // otherwise.
            eGiftOption?.let {
                bundle.putSerializable(KEY_EGIFT_OPTION, eGiftOption)
            }
            intent.putExtras(bundle)
            return intent
        }
    }
}
