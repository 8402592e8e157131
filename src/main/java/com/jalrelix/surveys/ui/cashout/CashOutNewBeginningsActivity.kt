package com.jalrelix.surveys.ui.cashout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.jalrelix.surveys.R
import com.jalrelix.surveys.databinding.ActivityCashoutNewBeginningsBinding
import com.jalrelix.surveys.ui.ZapWideActionBarActivity
import com.jalrelix.surveys.ui.enableEdgeToEdge
import com.jalrelix.surveys.utils.Utils

/**
 * Follows the cash-out confirmation: shows the bonus that stays in the balance, then leads back to
 * earning or to rating the app.
 */
class CashOutNewBeginningsActivity : ZapWideActionBarActivity() {

    private lateinit var binding: ActivityCashoutNewBeginningsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCashoutNewBeginningsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()

        val balance = intent.getSerializableExtra(KEY_BALANCE) as Float?
        val bonus = intent.getSerializableExtra(KEY_BONUS) as Float?
        val pending = intent.getSerializableExtra(KEY_PENDING) as Float?

        // The confirmation screen showed the balance without the bonus; here the bonus is added.
        updateBalance(balance ?: Utils.getBalance(this))
        updatePendingCashOut(pending)

        if (bonus != null && bonus > 0f) {
            binding.bonusText.text = getString(R.string.survey_bonus_format, bonus)
            binding.bonusText.visibility = View.VISIBLE
        } else {
            binding.bonusText.visibility = View.GONE
        }

        binding.keepEarningButton.setOnClickListener {
            Utils.openMainActivity(this)
            finish()
        }
        binding.rateButton.setOnClickListener {
            Utils.rateApp(this)
        }

        // As on the confirmation screen, Back leads to the main screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Utils.openMainActivity(this@CashOutNewBeginningsActivity)
                finish()
            }
        })
    }

    companion object {
        private const val KEY_BALANCE = "cash_out_remaining_balance"
        private const val KEY_BONUS = "cash_out_bonus"
        private const val KEY_PENDING = "cash_out_pending_amount"

        fun getInstance(context: Context, balance: Float?, bonus: Float?, pending: Float?): Intent {
            val intent = Intent(context, CashOutNewBeginningsActivity::class.java)
            balance?.let { intent.putExtra(KEY_BALANCE, it) }
            bonus?.let { intent.putExtra(KEY_BONUS, it) }
            pending?.let { intent.putExtra(KEY_PENDING, it) }
            return intent
        }
    }
}
