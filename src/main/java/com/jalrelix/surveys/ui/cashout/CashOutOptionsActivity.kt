/*
 * Builds the cash-out choices for this screen and shows them in a RecyclerView through
 * CashOutOptionsAdapter. The choices come in two lists: "popular" options with a single
 * preformatted amount, and "other" options that each carry several selectable values. Which
 * options appear depends on Utils.isUserFromUS and Utils.isUserFromCA. The 10 and 15 values are
 * added only when Utils.cashOutLimit is below 25. Tapping an option comes back through
 * onOptionClicked, which opens CashOutStartingActivity for it. The companion builders take any
 * Context, so they can be called without an activity instance.
 */
package com.jalrelix.surveys.ui.cashout

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.ZapActionBarActivity
import com.jalrelix.surveys.ui.cashout.common.options.AdjustableCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.BaseCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.PredefinedCashoutOption
import com.jalrelix.surveys.utils.Utils

class CashOutOptionsActivity : ZapActionBarActivity(), CashOutOptionsCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cashout_options)
        Utils.changeStatusBarColor(this)

        val recyclerView = findViewById<RecyclerView>(R.id.cashoutOptionsRecycler)
        // Both lists are built once here and passed in with this activity as the callback, so
        // nothing is rebuilt if the country or limit changes while the screen is open.
        val adapter = CashOutOptionsAdapter(
                getPopularCashoutOptions(),
                getOtherCashoutOptions(),
                this)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
    }

    override fun getActionBarTitle(): String =
        getString(R.string.title_activity_cashout_options)

    /**
     * The `!!` throws NullPointerException on a null option; the adapter in this document always
     * passes the non-null option bound to the tapped row.
     */
    override fun onOptionClicked(option: BaseCashoutOption?) {
        startActivity(CashOutStartingActivity.getInstance(this, option!!))
    }

    /**
     * PayPal is always first; US users also get Amazon and Mastercard, so the result holds either
     * one or three entries.
     */
    private fun getPopularCashoutOptions(): List<PredefinedCashoutOption> {
        val options: MutableList<PredefinedCashoutOption> = ArrayList()

        options.add(buildPaypalOption(this))

        if (Utils.isUserFromUS(this)) {
            options.add(buildAmazonOption(this))
            options.add(buildMastercardOption(this))
        }

        return options
    }

    /**
     * US users get four entries in the order Bass Pro Shops, Best Buy, Starbucks, Under Armour,
     * and Canadian users get only Starbucks; anyone else gets an empty list, which makes the
     * adapter leave out the whole "other" section.
     */
    private fun getOtherCashoutOptions(): List<AdjustableCashoutOption> {
        val options: MutableList<AdjustableCashoutOption> = ArrayList()

        if (Utils.isUserFromUS(this)) {

            //Bass Pro Shops $10, $15, $50, $100
            val bassProShopsValues: MutableList<AdjustableCashoutOption.Value> = ArrayList()
            // The check is strict: with a limit of 20 this option offers 10, 15, 50 and 100, while
            // a limit of exactly 25 leaves only 50 and 100.
            if (Utils.cashOutLimit(this) < 25f) {
                bassProShopsValues.add(AdjustableCashoutOption.Value(10, 0))
                bassProShopsValues.add(AdjustableCashoutOption.Value(15, 0))
            }
            // Unlike the other adjustable options built here, this one has no 25 value.
            bassProShopsValues.add(AdjustableCashoutOption.Value(50, 48))
            bassProShopsValues.add(AdjustableCashoutOption.Value(100, 90))
            options.add(AdjustableCashoutOption(
                    "bass-pro-shops",
                    R.drawable.ic_cashout_option_bass_pro_shops,
                    R.drawable.ic_cashout_option_bass_pro_shops,
                    R.string.cash_out_option_bass_pro,
                    bassProShopsValues))

            //BEST BUY $10, $15, $25, $50, $100
            val bestBuyValues: MutableList<AdjustableCashoutOption.Value> = ArrayList()
            if (Utils.cashOutLimit(this) < 25f) {
                bestBuyValues.add(AdjustableCashoutOption.Value(10, 0))
                bestBuyValues.add(AdjustableCashoutOption.Value(15, 0))
            }
            bestBuyValues.add(AdjustableCashoutOption.Value(25, 0))
            bestBuyValues.add(AdjustableCashoutOption.Value(50, 0))
            bestBuyValues.add(AdjustableCashoutOption.Value(100, 95))
            options.add(AdjustableCashoutOption("best-buy",
                    R.drawable.ic_cashout_option_best_buy,
                    R.drawable.ic_cashout_option_best_buy,
                    R.string.cash_out_option_best_buy,
                    bestBuyValues))

            //STARBUCKS $10, $15, $25, $50
            options.add(buildStarbucksOption(this))

            //Under Armour $10, $15, $25, $50, $100
            val underArmourValues: MutableList<AdjustableCashoutOption.Value> = ArrayList()
            if (Utils.cashOutLimit(this) < 25f) {
                underArmourValues.add(AdjustableCashoutOption.Value(10, 0))
                underArmourValues.add(AdjustableCashoutOption.Value(15, 0))
            }
            underArmourValues.add(AdjustableCashoutOption.Value(25, 0))
            underArmourValues.add(AdjustableCashoutOption.Value(50, 44))
            underArmourValues.add(AdjustableCashoutOption.Value(100, 84))
            options.add(AdjustableCashoutOption("under-armour",
                    R.drawable.ic_cashout_option_under_armour,
                    R.drawable.ic_cashout_option_under_armour,
                    R.string.cash_out_option_undera_armour,
                    underArmourValues))

        } else if (Utils.isUserFromCA(this)) {

            //STARBUCKS $10, $15, $25, $50
            options.add(buildStarbucksOption(this))
        }

        return options
    }

    companion object {
        /**
         * The amount text is the survey_value_format string with " +" appended, filled with
         * cashOutLimit, so it reads as the formatted limit followed by " +"; a null context throws
         * at `!!`.
         */
        fun buildPaypalOption(context: Context?): PredefinedCashoutOption {
            return PredefinedCashoutOption("paypal", R.drawable.ic_cashout_paypal,
                    R.drawable.ic_cashout_option_paypal,
                    R.string.cash_out_option_paypal,
                    String.format(context!!.getString(R.string.survey_value_format) + " +", Utils.cashOutLimit(context)))
        }

        fun buildMastercardOption(context: Context?): PredefinedCashoutOption {
            return PredefinedCashoutOption("mastercard",
                    R.drawable.ic_cashout_mastercard,
                    R.drawable.ic_cashout_option_mastercard,
                    R.string.cash_out_option_mastercard,
                    String.format(context!!.getString(R.string.survey_value_format) + " +", Utils.cashOutLimit(context)))
        }

        fun buildAmazonOption(context: Context?): PredefinedCashoutOption {
            return PredefinedCashoutOption("amazon",
                    R.drawable.ic_cashout_amazon,
                    R.drawable.ic_cashout_option_amazon,
                    R.string.cash_out_option_amazon,
                    String.format(context!!.getString(R.string.survey_value_format) + " +", Utils.cashOutLimit(context)))
        }

        /**
         * Shared by the US and Canadian branches; the same limit rule gives values 10, 15, 25 and
         * 50 below a limit of 25, and only 25 and 50 otherwise.
         */
        fun buildStarbucksOption(context: Context?): AdjustableCashoutOption {
            val starbucksValues: MutableList<AdjustableCashoutOption.Value> = ArrayList()
            if (Utils.cashOutLimit(context) < 25f) {
                starbucksValues.add(AdjustableCashoutOption.Value(10, 0))
                starbucksValues.add(AdjustableCashoutOption.Value(15, 0))
            }
            starbucksValues.add(AdjustableCashoutOption.Value(25, 0))
            starbucksValues.add(AdjustableCashoutOption.Value(50, 48))
            return AdjustableCashoutOption("starbucks",
                    R.drawable.ic_cashout_option_starbucks,
                    R.drawable.ic_cashout_option_starbucks,
                    R.string.cash_out_option_starbucks,
                    starbucksValues)
        }
    }
}
