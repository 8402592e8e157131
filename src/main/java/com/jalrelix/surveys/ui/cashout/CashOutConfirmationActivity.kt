/*
 * Shows the result screen after a cash-out. The companion's getInstance packs the option, email,
 * optional eGift value and the amount, balance, bonus and pending figures into serializable intent
 * extras, and onCreate reads them back under the same keys. onCreate then updates the displayed
 * balance and pending figures, fills in the amount, method and email labels, and sets up the
 * button and back handling. Both leaving paths call finish(), opening either the follow-up screen
 * or the main activity. onResume replays a slide-in on the pending container each time the screen
 * returns.
 */
package com.jalrelix.surveys.ui.cashout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView

import androidx.activity.OnBackPressedCallback

import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.ZapWideActionBarActivity
import com.jalrelix.surveys.ui.cashout.common.options.AdjustableCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.BaseCashoutOption
import com.jalrelix.surveys.ui.enableEdgeToEdge
import com.jalrelix.surveys.utils.Utils
import com.jalrelix.surveys.utils.VibrateUtils

class CashOutConfirmationActivity : ZapWideActionBarActivity() {

    private var cashoutOption: BaseCashoutOption? = null

    private lateinit var cashoutEmail: String

    private var eGiftOption: AdjustableCashoutOption.Value? = null

    private var amount: Float? = null

    private var balance: Float? = null

    private var bonus: Float? = null

    private var pending: Float? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cashout_confirmation)

        enableEdgeToEdge()

        // Keys must match those written by getInstance; the eGift value is the only one cast as
        // nullable, because getInstance stores it only when present.
        intent.extras?.let { extras ->
            cashoutEmail = extras.getSerializable(KEY_EMAIL) as String
            cashoutOption = extras.getSerializable(KEY_OPTION) as BaseCashoutOption
            eGiftOption = extras.getSerializable(KEY_EGIFT_OPTION) as AdjustableCashoutOption.Value?
            amount = extras.getSerializable(KEY_AMOUNT) as Float
            balance = extras.getSerializable(KEY_BALANCE) as Float
            bonus = extras.getSerializable(KEY_BONUS) as Float
            pending = extras.getSerializable(KEY_PENDING) as Float
        }

        // The bonus is taken off before the figure is passed on, e.g. balance 12.5 with bonus 2.5
        // passes 10.0.
        updateBalance(balance!! - bonus!!)

        updatePendingCashOut(pending)

        val amountTextLabel = findViewById<TextView>(R.id.cashOutAmountText)
        val methodValue = findViewById<TextView>(R.id.cashoutMethodValue)
        val emailValue = findViewById<TextView>(R.id.cashoutEmailValue)

        val totalBalance = Utils.getBalance(this)

        // A zero amount means the whole balance was cashed out
        if (amount != 0.0f) {
            // With an eGift value, its price is shown whenever it differs from amount, e.g. price
            // 25 against amount 20 shows 25; otherwise amount itself is shown.
            eGiftOption?.let {
                if (it.price.toFloat() != amount) {
                    amountTextLabel.text = getString(R.string.survey_value_format, it.price.toFloat())
                }
                else {
                    amountTextLabel.text = getString(R.string.survey_value_format, amount)
                }
            } ?: run {
                amountTextLabel.text = getString(R.string.survey_value_format, amount)
            }
        }
        else {
            // The total here comes from Utils.getBalance, not from the extras.
            amountTextLabel.text = getString(R.string.survey_value_format, totalBalance)
        }

        // nameRes is a string resource id taken from the chosen option.
        methodValue.text = getString(cashoutOption?.nameRes!!)
        emailValue.text = cashoutEmail

        // The button passes the balance, bonus and pending figures on to the follow-up screen.
        findViewById<Button>(R.id.btnSurprise).setOnClickListener {
            goToNewBeginnings()
        }

        VibrateUtils.performDoubleHapticFeedback(this)

        // Back is intercepted, so it opens the main activity and finishes this one instead of
        // returning to the previous screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Utils.openMainActivity(this@CashOutConfirmationActivity)
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the slide-in repeats whenever the screen comes back into view.
        animatePending(getPendingContainerView())
    }

    private fun animatePending(view: View) {
        val context = view.context
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right)
        view.startAnimation(animation)
    }

    private fun goToNewBeginnings() {
        Utils.openActivity(
            this,
            CashOutNewBeginningsActivity.getInstance(
                this,
                balance,
                bonus,
                pending
            ),
            true
        )
        // Finishing here removes this screen from the back stack, so going back from the follow-up
        // screen does not return to it.
        finish()
    }

    companion object {

        private const val KEY_OPTION = "cashout_option"
        private const val KEY_EMAIL = "cashout_email"
        private const val KEY_EGIFT_OPTION = "cash_out_eGift_option"
        private const val KEY_AMOUNT = "cashed_out_amount"
        private const val KEY_BALANCE = "cash_out_remaining_balance"
        private const val KEY_BONUS = "cash_out_bonus"
        private const val KEY_PENDING = "cash_out_pending_amount"

        fun getInstance(context: Context,
                        email: String,
                        option: BaseCashoutOption,
                        eGiftOption: AdjustableCashoutOption.Value?,
                        amount: Float,
                        balance: Float,
                        bonus: Float,
                        pending: Float): Intent {
            val intent = Intent(context, CashOutConfirmationActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(KEY_OPTION, option)
            bundle.putSerializable(KEY_EMAIL, email)
            bundle.putSerializable(KEY_AMOUNT, amount)
            bundle.putSerializable(KEY_BALANCE, balance)
            bundle.putSerializable(KEY_BONUS, bonus)
            bundle.putSerializable(KEY_PENDING, pending)
            // Stored only when non-null, so onCreate reads null for this key when no eGift value
            // was chosen.
            eGiftOption?.let {
                bundle.putSerializable(KEY_EGIFT_OPTION, it)
            }
            intent.putExtras(bundle)
            return intent
        }
    }
}
