/*
 * Shows the user's ID verification state and the one action that fits it: starting the Veriff SDK
 * flow, contacting support, leaving, or retrying a cash-out that failed before approval. The
 * status first comes from intent extras. onResume replaces it with the saved user's status, and
 * VeriffService replaces it again when it reports a new status to this activity as a registered
 * listener. Each status change calls setupForStatus, which rebuilds the text, banner and click
 * handlers, so every branch sets its own action-button handler. A CashOutInfo passed in turns
 * approval into a cash-out retry, offered on the button and also started automatically after a
 * delay.
 */
package com.jalrelix.surveys.ui.veriff

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.veriff.Result
import com.veriff.Sdk
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.databinding.ActivityVerificationStatusBinding
import com.jalrelix.surveys.entity.Verification
import com.jalrelix.surveys.common.ThrowableView
import com.jalrelix.surveys.network.Error
import com.jalrelix.surveys.network.Loading
import com.jalrelix.surveys.network.Success
import com.jalrelix.surveys.services.IVeriffService
import com.jalrelix.surveys.services.VeriffService
import com.jalrelix.surveys.services.addVeriffListener
import com.jalrelix.surveys.services.removeVeriffListener
import com.jalrelix.surveys.ui.ZapActionBarActivity
import com.jalrelix.surveys.ui.cashout.common.CashOutInfo
import com.jalrelix.surveys.ui.cashout.common.request.CashOutRequestViewModel
import com.jalrelix.surveys.ui.enableEdgeToEdge
import com.jalrelix.surveys.utils.Utils
import kotlin.math.floor

class VerificationStatusActivity : ZapActionBarActivity(), IVeriffService, ThrowableView {
    companion object {
        /**
         * Keys for the extras read in onCreate: the status as an Int, the back flag as a Boolean
         * and the failed cash-out as a Parcelable CashOutInfo.
         */
        const val KEY_STATUS = "verification_status"
        const val KEY_BACK_AVAILABLE = "back_available"
        const val KEY_FAILED_CASH_OUT_INFO = "failed_cash_out_info"
    }

    private lateinit var binding: ActivityVerificationStatusBinding
    private lateinit var cashOutRequestViewModel: CashOutRequestViewModel

    /**
     * Current displayed status, and the value compared against in onResume and
     * onVerificationStatusChanged, so an update that repeats it does not trigger a second rebuild.
     */
    private var status = Verification.REQUIRED
    /**
     * When true, exit only finishes this activity and returns to the caller; when false, exit
     * opens the main activity instead.
     */
    private var backAvailable = false
    /**
     * Non-null only when a failed cash-out was handed in. It switches the APPROVED screen to a
     * payment button and allows the delayed automatic retry.
     */
    private var failedCashOutInfo: CashOutInfo? = null

    /**
     * The launcher is registered as a property so it exists before the activity starts. The SDK's
     * returned intent is parsed into a Result and its status goes to VeriffService; if parsing
     * gives null, nothing is reported.
     */
    private val veriffCreateResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        Result.fromResultIntent(it.data)?.let { result ->
            VeriffService.veriffClosed(result.status)
        }
    }

    /**
     * Main-looper handler that holds only the delayed cash-out retry. onDestroy clears it, so a
     * pending retry cannot fire after the activity is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VeriffService.setRootActivityIfNone(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verification_status)
        enableEdgeToEdge()

        cashOutRequestViewModel = ViewModelProvider(this)[CashOutRequestViewModel::class.java]

        // A missing extra falls back to REQUIRED, the required screen.
        status = intent.getIntExtra(KEY_STATUS, Verification.REQUIRED)
        backAvailable = intent.getBooleanExtra(KEY_BACK_AVAILABLE, false)
        // API 33 added the typed getParcelableExtra; older versions use the untyped overload. Both
        // give null when the extra is absent.
        failedCashOutInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                KEY_FAILED_CASH_OUT_INFO, CashOutInfo::class.java
            )
        } else {
            intent.getParcelableExtra(KEY_FAILED_CASH_OUT_INFO)
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (status) {
                    // Back exits only for REQUIRED, REVIEW and APPROVED. For any other status the
                    // callback is still enabled, so back is consumed and nothing happens.
                    Verification.REQUIRED, Verification.REVIEW, Verification.APPROVED -> exit()
                }
            }

        })

        // Paired with removeVeriffListener in onDestroy, so updates keep arriving while the
        // activity is stopped but not destroyed.
        addVeriffListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        removeVeriffListener(this)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // The saved user's status overrides both the intent extra and any earlier listener update.
        // With no saved user the current value stays. setupForStatus runs on every resume, even
        // without a change.
        Utils.getSavedUser(this)?.let {
            if (it.verificationStatus != status) {
                status = it.verificationStatus
            }
        }
        setupForStatus(status)
    }

    private fun exit() {
        // Polling stops in both branches. When the main activity is opened instead, this activity
        // is not finished here.
        VeriffService.stopPollingForActivity(this)
        if (backAvailable) {
            finish()
            return
        }

        Utils.openMainActivity(this)
    }

    override fun getTitleImageGravity() = Gravity.START or Gravity.CENTER_VERTICAL

    override fun getBalanceVisibility() = true

    private fun setupForStatus(status: Int) {
        // The verify-later link appears only for REQUIRED and contact support only for REVIEW.
        binding.verifyLater.visibility = if (status == Verification.REQUIRED) View.VISIBLE else View.GONE
        binding.contactSupport.visibility =
            if (status == Verification.REVIEW) View.VISIBLE else View.GONE

        // The continue link is shown only on an approved screen that has a pending cash-out.
        // OR-ing the underline flag on every rebuild leaves it set once and has no further effect.
        binding.continueEarningText.visibility =
            if (status == Verification.APPROVED && failedCashOutInfo != null) View.VISIBLE else View.GONE
        binding.continueEarningText.paintFlags =
            binding.continueEarningText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Status codes: 1 required, 2 under review, 3 approved, 4/5 re-verify, 6 failed
        when (status) {
            Verification.REQUIRED -> {
                binding.title.setText(R.string.id_verification_required)
                binding.banner.setImageResource(R.drawable.verification_required)
                binding.description.setText(R.string.verification_status_required)
                binding.btnAction.setIdleText(getString(R.string.verify_my_id))
                binding.btnAction.setOnClickListener {
                    getValidVeriffSession()
                }

                binding.verifyLater.setOnClickListener {
                    this.exit()
                }
            }
            Verification.EXPIRED, Verification.RESUBMIT -> {
                binding.title.setText(R.string.id_verification_required)
                binding.banner.setImageResource(R.drawable.verification_required)
                binding.description.setText(R.string.verification_status_reverify)
                binding.btnAction.setIdleText(getString(R.string.reverify_my_id))
                binding.btnAction.setOnClickListener { getValidVeriffSession() }
            }
            Verification.APPROVED -> {
                binding.title.setText(R.string.id_verification_approved)
                binding.banner.setImageResource(R.drawable.verification_approved)
                binding.description.setText(R.string.verification_approved_notification)
                // With a failed cash-out the button retries the payment. For example, an amount of
                // 12.75 is floored to 12.0 before formatting into the button text. The return
                // skips the generic continue-earning handler below, so the button keeps the
                // cash-out action.
                if (failedCashOutInfo != null) {
                    binding.btnAction.setIdleText(
                        getString(
                            R.string.cashout_request_payment_button_text,
                            floor(failedCashOutInfo!!.amount).toFloat()
                        )
                    )
                    binding.btnAction.setOnClickListener {
                        requestCashout(failedCashOutInfo!!)
                    }
                    binding.continueEarningText.setOnClickListener {
                        this.exit()
                    }
                    return
                }
                binding.btnAction.setIdleText(getString(R.string.button_continue_earning_text))
                binding.btnAction.setOnClickListener {
                    this.exit()
                }
            }
            Verification.DECLINED -> {
                binding.title.setText(R.string.id_verification_failed)
                binding.banner.setImageResource(R.drawable.verification_failed)
                binding.description.setText(R.string.verification_status_failed)
                binding.btnAction.setIdleText(getString(R.string.reach_out_cs))
                binding.btnAction.setOnClickListener {
                    Utils.contactSupport(this@VerificationStatusActivity)
                }
            }
            Verification.REVIEW -> {
                binding.title.setText(R.string.id_verification_pending)
                binding.banner.setImageResource(R.drawable.verification_required)
                binding.description.setText(R.string.verification_status_review)
                binding.btnAction.setIdleText(getString(R.string.button_continue_earning_text))
                binding.btnAction.setOnClickListener {
                    this.exit()
                }

                binding.contactSupport.setOnClickListener {
                    Utils.contactSupport(this@VerificationStatusActivity)
                }
            }
        }
    }

    /**
     * A null session URL does nothing; the caller has already reset the button before this runs.
     */
    private fun goToVeriff(sessionUrl: String?) {
        if (sessionUrl == null) {
            return
        }

        val intent = Sdk.createLaunchIntent(this, sessionUrl)
        veriffCreateResultLauncher.launch(intent)
    }

    /**
     * The button animates while the session request is pending. Both callbacks post their work
     * with runOnUiThread before touching views. Success resets the button and launches the SDK
     * with the session URL; failure shows a generic error toast and shakes the button.
     */
    private fun getValidVeriffSession() {
        binding.btnAction.startAnimation()
        VeriffService.requestVeriffSession(this, {
            runOnUiThread {
                binding.btnAction.refresh()
                goToVeriff(it.url)
            }
        }, {
            runOnUiThread {
                Toast.makeText(
                    this, R.string.error_unknown, Toast.LENGTH_SHORT
                ).show()
                binding.btnAction.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
            }
        })
    }

    /**
     * Entry point for status pushes from VeriffService through the listener registration. It
     * forwards to the shared change handler.
     */
    override fun onVeriffStatusReceived(status: Int) {
        onVerificationStatusChanged(status)
    }

    private fun onVerificationStatusChanged(status: Int) {
        // The field is updated right away, before the UI rebuild is posted, so a repeated report
        // of the same status is ignored. For example, two APPROVED reports in a row schedule only
        // one cash-out retry.
        if (status != this.status) {
            this.status = status
            runOnUiThread {
                setupForStatus(status)
            }
            if (status == Verification.APPROVED && failedCashOutInfo != null) {
                // The automatic cash-out retry waits two seconds after the approval is applied to
                // the screen. It runs only when this call moved the status to APPROVED and a failed
                // cash-out was passed in.
                handler.postDelayed({
                    requestCashout(failedCashOutInfo!!)
                }, 2 * DateUtils.SECOND_IN_MILLIS)
            }
        }
    }

    /**
     * Each call observes the result returned by the view model, bound to this activity's
     * lifecycle. Loading animates the button, Error shakes it and passes the throwable to
     * showToastIfNeeded, and Success only resets the button. The activity stays open in every
     * case.
     */
    private fun requestCashout(cashOutInfo: CashOutInfo) {
        cashOutRequestViewModel.requestCashOut(
            this,
            cashOutInfo.amount,
            cashOutInfo.email,
            cashOutInfo.manual,
            cashOutInfo.cashoutOption,
            cashOutInfo.eGiftOption
        ).observe(this) {
            when (it) {
                is Loading -> {
                    binding.btnAction.startAnimation()
                }
                is Error -> {
                    binding.btnAction.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null)
                    showToastIfNeeded(it.throwable, this)
                }
                is Success -> {
                    binding.btnAction.refresh()
                }
            }
        }
    }
}
