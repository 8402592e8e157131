/*
 * Shows the cash-out panel. Whether the Amazon, Mastercard and Starbucks options and the
 * all-options button appear depends on Utils reporting the user as from the US, from CA, or
 * neither. Each option button opens CashOutStartingActivity with the matching option built by
 * CashOutOptionsActivity. The balance progress and the per-option dots come from the user saved by
 * Utils. onResume redraws the balance, onDataUpdated redraws both, and onViewCreated draws the
 * dots once. Each resume also resets a stored email-verification failure counter to zero.
 */
package com.jalrelix.surveys.ui.home

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.preference.PreferenceManager
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.jalrelix.surveys.R
import com.jalrelix.surveys.databinding.FragmentZapCashoutBinding
import com.jalrelix.surveys.entity.Verification
import com.jalrelix.surveys.ui.ShareActivity
import com.jalrelix.surveys.ui.cashout.CashOutStartingActivity
import com.jalrelix.surveys.ui.cashout.options.CashOutOptionsActivity
import com.jalrelix.surveys.utils.Utils

class ZapCashOutFragment : BaseMainScreenFragment() {

    private lateinit var binding : FragmentZapCashoutBinding

    companion object {
        private const val PREFS_KEY_FAILED_ATTEMPTS = "cash_out_email_verify_failure_attempts"
    }

    /**
     * Lazy because requireContext() throws before the fragment is attached; its first use is in
     * onResume, after attachment.
     */
    private val prefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_zap_cashout, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // US users see all four toggled views and CA users see only Starbucks; any other region
        // hides all four. The PayPal option is not toggled in any branch, so it keeps the layout's
        // visibility.
        if (Utils.isUserFromUS(context)) {
            binding.apply {
                amazonContainer.visibility = View.VISIBLE
                mastercardContainer.visibility = View.VISIBLE
                starbucksContainer.visibility = View.VISIBLE
                allCashOutbutton.visibility = View.VISIBLE
            }
        } else if (Utils.isUserFromCA(context)) {
            binding.apply {
                amazonContainer.visibility = View.GONE
                mastercardContainer.visibility = View.GONE
                starbucksContainer.visibility = View.VISIBLE
                allCashOutbutton.visibility = View.GONE
            }
        }
        else {
            binding.apply {
                amazonContainer.visibility = View.GONE
                mastercardContainer.visibility = View.GONE
                starbucksContainer.visibility = View.GONE
                allCashOutbutton.visibility = View.GONE
            }
        }
        view.findViewById<View>(R.id.followUsBtn).setOnClickListener {
            Utils.openActivity(
                activity,
                ShareActivity::class.java,
                false
            )
        }

        // Each option button builds its option from the fragment's context and wraps it in an
        // intent from CashOutStartingActivity.getInstance, so every option enters the same
        // starting screen.
        view.findViewById<View>(R.id.amazonButton).setOnClickListener {
            Utils.openActivity(
                context,
                CashOutStartingActivity.getInstance(
                    requireContext(),
                    CashOutOptionsActivity.buildAmazonOption(context)
                )
            )
        }

        view.findViewById<View>(R.id.paypalButton).setOnClickListener {
            Utils.openActivity(
                context,
                CashOutStartingActivity.getInstance(
                    requireContext(),
                    CashOutOptionsActivity.buildPaypalOption(context)
                )
            )
        }

        view.findViewById<View>(R.id.mastercardButton).setOnClickListener {
            Utils.openActivity(
                context,
                CashOutStartingActivity.getInstance(
                    requireContext(),
                    CashOutOptionsActivity.buildMastercardOption(context)
                )
            )
        }

        view.findViewById<View>(R.id.starbucksButton).setOnClickListener {
            Utils.openActivity(
                context,
                CashOutStartingActivity.getInstance(
                    requireContext(),
                    CashOutOptionsActivity.buildStarbucksOption(context)
                )
            )
        }

        // Opens the options list without preselecting an option; this button is visible only in
        // the US branch above.
        binding.allCashOutbutton.setOnClickListener {
            Utils.openActivity(
                context,
                Intent(context, CashOutOptionsActivity::class.java)
            )
        }

        // The dots are drawn here, but the balance is not; its first draw happens in onResume,
        // which runs after the view exists.
        updateNotificationDots()
    }

    override fun onResume() {
        super.onResume()
        // Redrawn on every resume, so the bar reflects the saved user each time the fragment
        // returns to the foreground.
        updateBalanceViews()

        //clear any email verification failures
        prefs.edit().putInt(PREFS_KEY_FAILED_ATTEMPTS, 0).apply()
    }

    /**
     * Unlike onResume, this redraws the dots as well as the balance.
     */
    override fun onDataUpdated() {
        updateBalanceViews()
        updateNotificationDots()
    }

    private fun updateNotificationDots() {
        // Like the balance views, the dots are skipped while the fragment has no view.
        if (view == null) return
        val savedUser = Utils.getSavedUser(context)
        // Dots show only for a saved user whose verificationStatus is above 0 and not APPROVED.
        // With no saved user they are hidden.
        val showDots = savedUser != null && savedUser.verificationStatus > 0
                && savedUser.verificationStatus != Verification.APPROVED

        binding.dotAmazon.visibility = if (showDots) View.VISIBLE else View.GONE
        binding.dotPaypal.visibility =
            if (showDots) View.VISIBLE else View.GONE
        binding.dotMastercard.visibility =
            if (showDots) View.VISIBLE else View.GONE
        binding.dotStarbucks.visibility =
            if (showDots) View.VISIBLE else View.GONE
    }

    private fun updateBalanceViews() {
        // Both the binding and the context are needed below, so the update is skipped while the
        // view is gone or the fragment is detached.
        if(view == null || context == null)
            return

        val currentUser = Utils.getSavedUser(context)
        // With no saved user, nothing is changed and the views keep their current or layout
        // values.
        currentUser?.let { user ->
            val balanceMetLimit = user.balance >= Utils.cashOutLimit(context)

            binding.cashoutStatusImage.setImageResource(
                if (balanceMetLimit) R.drawable.ic_cashout_after_meet else R.drawable.ic_cashout_before_meet
            )

            val progressBar = requireView().findViewById<LinearProgressIndicator>(R.id.cashout_progressbar)
            // Max and progress both scale by 100, so fractional amounts map to integer steps. For
            // example, a limit of 10 gives a max of 1000, and a balance of 3.45 gives a progress
            // of 345.
            progressBar.max =
                (Utils.cashOutLimit(context).toFloat() * 100).toInt()

            // Reset to azure on every draw so that a green set in an earlier met-limit draw does
            // not carry over.
            progressBar.setIndicatorColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.azure,
                    null
                )
            )

            if (balanceMetLimit) {

                val locale = Utils.getUserLocale(requireContext())
                val currencyFormat = resources.getString(R.string.cashout_amount_available)
                // The available balance is formatted with the user's locale rather than the device
                // default.
                binding.shortAmountText.text = String.format(locale, currencyFormat, user.balance)

                // Pinned to max because the balance may exceed the limit, and its scaled value
                // could then pass max.
                progressBar.progress = progressBar.max
                // Green is used only when the limit is exactly 10; any other limit keeps the azure
                // set above.
                if(Utils.cashOutLimit(context)==10f){
                    progressBar.setIndicatorColor(ResourcesCompat.getColor(resources, R.color.kiwiGreen, null))
                }

                binding.progressDescText.setText(R.string.after_cashout_meet_text)
            } else {

                // Shows the amount still needed. For example, a limit of 10 and a balance of 3.45
                // passes 6.55 to the string.
                binding.shortAmountText.text = resources
                    .getString(
                        R.string.cashout_amount_togo,
                        Utils.cashOutLimit(context) - user.balance
                    )
                progressBar.progress = (user.balance.toFloat() * 100).toInt()
                // The description is given the full limit, not the remaining amount.
                binding.progressDescText.text = requireContext()
                    .getString(R.string.before_cashout_meet_text, Utils.cashOutLimit(context))
            }
        }
    }
}
