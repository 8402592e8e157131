/*
 * Starts a cashout request and reports its progress through a LiveData that begins as Loading.
 * requestCashOut first runs MigrationService.checkStatus; only its success callback sends the
 * request through CashoutAsync on the thread pool, and its failure callback posts Error. The
 * network callback parses the JSON response, opens the Tipalti flow or the confirmation screen,
 * updates the saved user's verification status and posts Success. On failure it may first open an
 * identity or email verification screen and then posts Error.
 */
package com.jalrelix.surveys.ui.cashout.common.request

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.jalrelix.surveys.common.ZapUnexpectedException
import com.jalrelix.surveys.entity.Verification
import com.jalrelix.surveys.network.CashoutAsync
import com.jalrelix.surveys.network.Error
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.Loading
import com.jalrelix.surveys.network.RequestStatus
import com.jalrelix.surveys.network.Success
import com.jalrelix.surveys.network.exception.IdentityVerificationException
import com.jalrelix.surveys.services.MigrationService
import com.jalrelix.surveys.ui.cashout.CashOutConfirmationActivity
import com.jalrelix.surveys.ui.cashout.CashOutEmailVerificationActivity
import com.jalrelix.surveys.ui.cashout.CashOutTipaltiActivity
import com.jalrelix.surveys.ui.cashout.common.CashOutInfo
import com.jalrelix.surveys.ui.cashout.common.options.AdjustableCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.BaseCashoutOption
import com.jalrelix.surveys.utils.Utils
import java.lang.ref.WeakReference

class CashOutRequestViewModel : ViewModel() {

    fun requestCashOut(
        activity: Activity?,
        amount: Float,
        email: String,
        manual: Boolean,
        option: BaseCashoutOption,
        eGiftOption: AdjustableCashoutOption.Value? = null,
    ): LiveData<RequestStatus> {
        // Each call gets a new LiveData, so every request has its own status stream, which starts
        // as Loading.
        val requestStatus = MutableLiveData<RequestStatus>(Loading)
        // With no Activity nothing can be launched, so Error is posted and the LiveData is
        // returned at once.
        if (activity == null) {
            requestStatus.postValue(Error(IllegalStateException("Activity is required for cashout request")))
            return requestStatus
        }

        MigrationService.checkStatus(
            activity,
            {
                // The cashout request is sent only after the migration check succeeds.
                performCashOutRequest(activity, requestStatus, amount, email, manual, option, eGiftOption)
            },
            {
                requestStatus.postValue(Error(it))
            })

        return requestStatus
    }

    private fun performCashOutRequest(
        activity: Activity,
        requestStatus: MutableLiveData<RequestStatus>,
        amount: Float,
        email: String,
        manual: Boolean,
        option: BaseCashoutOption,
        eGiftOption: AdjustableCashoutOption.Value?
    ) {
        CashoutAsync(
            WeakReference(activity),
            object : INetworkCallback {
                override fun onRequestCompleted(response: String?) {
                    // A null or empty body returns without posting anything, so the LiveData keeps
                    // its Loading value.
                    if (response.isNullOrEmpty()) return

                    try {
                        val cashOutResponse = Gson().fromJson(response, CashoutResponse::class.java)
                        // The automated case is checked first. When neither case holds, no screen
                        // opens, but Success is still posted below.
                        if (cashOutResponse.automatedCashOutAvailable()) {
                            // A missing url returns from the callback, which skips the user update
                            // and the Success post.
                            val url = cashOutResponse.data.url ?: return
                            // When the Tipalti screen is already showing, the url is loaded there
                            // instead of opening another activity.
                            if (activity is CashOutTipaltiActivity) {
                                activity.loadTipaltiUrl(url)
                            } else {
                                goToTipalti(activity, url, email)
                            }
                        } else if (cashOutResponse.manuallyCashedOut()) {
                            goToCashOutConfirmation(
                                activity,
                                cashOutResponse.data.amount,
                                cashOutResponse.data.balance,
                                cashOutResponse.data.bonus,
                                cashOutResponse.data.pendingCashOutAmount,
                                email,
                                option,
                                eGiftOption
                            )
                        }
                    } catch (ex: Exception) {
                        // Failures while parsing or opening a screen become a generic unexpected
                        // error, and the user update below is skipped.
                        requestStatus.postValue(Error(ZapUnexpectedException()))
                        return
                    }

                    // Runs only after a successful parse. Any status other than NONE or APPROVED is
                    // replaced with APPROVED, while NONE is left as is.
                    val user = Utils.getSavedUser(activity)
                    if (user != null) {
                        if (user.verificationStatus != Verification.NONE && user.verificationStatus != Verification.APPROVED) {
                            user.verificationStatus = Verification.APPROVED
                            Utils.updateUserInfoSilently(activity, user)
                        }
                    }
                    // Success carries the raw response string, not the parsed object.
                    requestStatus.postValue(Success(response))
                }

                override fun onRequestError(t: Throwable) {
                    // Both verification cases open the status screen, with 1 or 2 respectively,
                    // and pass the original request details in a CashOutInfo.
                    if (t is IdentityVerificationException.VerificationRequired) {
                        Utils.openVerificationStatusScreen(
                            activity,
                            1,
                            cashOutInfo = CashOutInfo(amount, email, manual, option, eGiftOption)
                        )
                    } else if (t is IdentityVerificationException.VerificationReviewing) {
                        Utils.openVerificationStatusScreen(
                            activity,
                            2,
                            cashOutInfo = CashOutInfo(amount, email, manual, option, eGiftOption)
                        )
                    } else if (t is CashOutException.EmailNotConfirmed) {
                        // This is the case CashOutException does not present to the user; here it
                        // opens the email verification screen instead.
                        goToVerifyEmail(activity, email, amount, option, eGiftOption)
                    }

                    // Error is posted for every failure, including those that have just opened a
                    // screen.
                    requestStatus.postValue(Error(t))
                }
            },
            option.id,
            CashoutRequest(amount, manual, email)
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun goToTipalti(context: Context, url: String, email: String) {
        Utils.openActivity(context, CashOutTipaltiActivity.getInstance(context, url, email))
    }

    private fun goToCashOutConfirmation(
        context: Context,
        amount: Float,
        balance: Float,
        bonus: Float,
        pending: Float,
        email: String,
        cashoutOption: BaseCashoutOption,
        eGiftCashoutOption: AdjustableCashoutOption.Value?
    ) {
        // Only the confirmation screen passes true as openActivity's third argument; goToTipalti
        // and goToVerifyEmail leave it out.
        Utils.openActivity(
            context,
            CashOutConfirmationActivity.getInstance(
                context,
                email,
                cashoutOption,
                eGiftCashoutOption,
                amount,
                balance,
                bonus,
                pending
            ),
            true
        )
    }

    private fun goToVerifyEmail(
        context: Context,
        email: String,
        amount: Float,
        cashoutOption: BaseCashoutOption,
        eGiftOption: AdjustableCashoutOption.Value?
    ) {
        Utils.openActivity(
            context,
            CashOutEmailVerificationActivity.getInstance(
                context,
                email,
                amount,
                cashoutOption,
                eGiftOption
            )
        )
    }
}
