/*
 * Shows the cash-out choices as one list: a popular group of fixed-label options and an other
 * group of options with several price chips. Both groups are built once in onCreate from the
 * user's region and Utils.cashOutLimit, then handed to CashOutOptionsAdapter with this activity as
 * its callback. When a row's logo is tapped, the adapter calls onOptionClicked, which opens
 * CashOutStartingActivity for that option. The companion builders return a new option on each
 * call, so each list gets its own instances.
 */
package com.jalrelix.surveys.ui.cashout.options

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.ZapActionBarActivity
import com.jalrelix.surveys.ui.cashout.CashOutStartingActivity
import com.jalrelix.surveys.ui.cashout.common.options.AdjustableCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.BaseCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.PredefinedCashoutOption
import com.jalrelix.surveys.ui.enableEdgeToEdge
import com.jalrelix.surveys.utils.Utils

class CashOutOptionsActivity : ZapActionBarActivity(), CashOutOptionsCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before findViewById below, or the recycler lookup would find
        // nothing.
        setContentView(R.layout.activity_cashout_options)
        enableEdgeToEdge()

        Utils.changeStatusBarColor(this)

        val cashOutOptionsRecycler = findViewById<RecyclerView>(R.id.cashoutOptionsRecycler)
        // Region and limit are read only here, so the lists stay fixed for the life of this
        // activity instance.
        val adapter = CashOutOptionsAdapter(getPopularCashoutOptions(), getOtherCashoutOptions(), this)
        cashOutOptionsRecycler.layoutManager = LinearLayoutManager(this);
        cashOutOptionsRecycler.setHasFixedSize(true)
        cashOutOptionsRecycler.adapter = adapter
    }

    override fun getActionBarTitle(): String {
        return getString(R.string.title_activity_cashout_options)
    }

    /**
     * PayPal is always present and first; US users also get Amazon and then Mastercard. A user
     * outside the US gets a one-item list.
     */
    private fun getPopularCashoutOptions(): List<PredefinedCashoutOption> {
        val options = ArrayList<PredefinedCashoutOption>()
        options.add(buildPaypalOption(this))
        if (Utils.isUserFromUS(this)) {
            options.add(buildAmazonOption(this))
            options.add(buildMastercardOption(this))
        }
        return options
    }

    /**
     * US users get Bass Pro, Best Buy, Starbucks and Under Armour in that order, Canadian users
     * get only Starbucks, and everyone else gets an empty list, which makes the adapter drop the
     * other section entirely.
     */
    private fun getOtherCashoutOptions(): List<AdjustableCashoutOption> {
        val options = ArrayList<AdjustableCashoutOption>()
        if (Utils.isUserFromUS(this)) {
            val basspro = ArrayList<AdjustableCashoutOption.Value>()
            // Below a cash-out limit of 25 the smaller 10 and 15 values are added first. For
            // example, a limit of 20 gives Bass Pro values 10, 15, 50 and 100, while a limit of 25
            // gives only 50 and 100.
            if (Utils.cashOutLimit(this) < 25f) {
                basspro.add(AdjustableCashoutOption.Value(10, 0))
                basspro.add(AdjustableCashoutOption.Value(15, 0))
            }
            basspro.add(AdjustableCashoutOption.Value(50, 48))
            basspro.add(AdjustableCashoutOption.Value(100, 90))
            options.add(AdjustableCashoutOption("bass-pro-shops",
                R.drawable.ic_cashout_option_bass_pro_shops,
                R.drawable.ic_cashout_option_bass_pro_shops,
                R.string.cash_out_option_bass_pro, basspro));

            val bestBuy = ArrayList<AdjustableCashoutOption.Value>()
            // Same threshold as Bass Pro; a limit of 10 yields five values: 10, 15, 25, 50 and
            // 100.
            if (Utils.cashOutLimit(this) < 25f) {
                bestBuy.add(AdjustableCashoutOption.Value(10, 0))
                bestBuy.add(AdjustableCashoutOption.Value(15, 0))
            }
            bestBuy.add(AdjustableCashoutOption.Value(25, 0))
            bestBuy.add(AdjustableCashoutOption.Value(50, 0))
            bestBuy.add(AdjustableCashoutOption.Value(100, 95))
            options.add(AdjustableCashoutOption("best-buy",
                R.drawable.ic_cashout_option_best_buy,
                R.drawable.ic_cashout_option_best_buy,
                R.string.cash_out_option_best_buy, bestBuy));
            options.add(buildStarbucksOption(this))
            val underArmour = ArrayList<AdjustableCashoutOption.Value>()
            // Under Armour adds only 15 under the threshold, not 10, so its lowest value is never
            // 10.
            if (Utils.cashOutLimit(this) < 25f) {
                underArmour.add(AdjustableCashoutOption.Value(15, 0))
            }
            underArmour.add(AdjustableCashoutOption.Value(25, 0))
            underArmour.add(AdjustableCashoutOption.Value(50, 44))
            underArmour.add(AdjustableCashoutOption.Value(100, 84))
            options.add(AdjustableCashoutOption("under-armour",
                R.drawable.ic_cashout_option_under_armour,
                R.drawable.ic_cashout_option_under_armour,
                R.string.cash_out_option_undera_armour, underArmour));
        } else if (Utils.isUserFromCA(this)) {
            // Canada shares the Starbucks builder with the US, so both regions see the same values
            // for the same limit.
            options.add(buildStarbucksOption(this))
        }
        return options
    }

    companion object {
        /**
         * Below a limit of 25 the values are 10, 15, 25 and 50; otherwise they are 25 and 50. The
         * same drawable is passed for both picture slots.
         */
        fun buildStarbucksOption(context: Context?): AdjustableCashoutOption {
            val starbucks = ArrayList<AdjustableCashoutOption.Value>()
            if (Utils.cashOutLimit(context) < 25f) {
                starbucks.add(AdjustableCashoutOption.Value(10, 0))
                starbucks.add(AdjustableCashoutOption.Value(15, 0))
            }
            starbucks.add(AdjustableCashoutOption.Value(25, 0))
            starbucks.add(AdjustableCashoutOption.Value(50, 48))
            return AdjustableCashoutOption("starbucks",
                R.drawable.ic_cashout_option_starbucks,
                R.drawable.ic_cashout_option_starbucks,
                R.string.cash_out_option_starbucks, starbucks);
        }

        /**
         * The label formats the cash-out limit with survey_value_format and appends " +", so it
         * shows the limit as the starting amount. The context!! throws if a null context is
         * passed.
         */
        fun buildPaypalOption(context: Context?): PredefinedCashoutOption {
            return PredefinedCashoutOption("paypal",
                R.drawable.ic_cashout_paypal,
                R.drawable.ic_cashout_option_paypal,
                R.string.cash_out_option_paypal,
                String.format(context!!.getString(R.string.survey_value_format) + " +", Utils.cashOutLimit(context)))
        }

        /**
         * Same label rule as PayPal, with Mastercard's own drawables and name.
         */
        fun buildMastercardOption(context: Context?): PredefinedCashoutOption {
            return PredefinedCashoutOption("mastercard",
                R.drawable.ic_cashout_mastercard,
                R.drawable.ic_cashout_option_mastercard,
                R.string.cash_out_option_mastercard,
                String.format(context!!.getString(R.string.survey_value_format) + " +", Utils.cashOutLimit(context)))
        }

        /**
         * Same label rule as PayPal, with Amazon's own drawables and name.
         */
        fun buildAmazonOption(context: Context?): PredefinedCashoutOption {
            return PredefinedCashoutOption("amazon",
                R.drawable.ic_cashout_amazon,
                R.drawable.ic_cashout_option_amazon,
                R.string.cash_out_option_amazon,
                String.format(context!!.getString(R.string.survey_value_format) + " +", Utils.cashOutLimit(context)))
        }
    }

    /**
     * Reached only from the adapter's logo click listener, with the option bound to that row.
     */
    override fun onOptionClicked(option: BaseCashoutOption) {
        Utils.openActivity(this, CashOutStartingActivity.getInstance(this, option))
    }
}
