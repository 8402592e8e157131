/*
 * Turns server error messages into a closed set of cashout errors and supplies their user-facing
 * text. The from function compares a throwable's message with known strings and returns the
 * matching singleton, or null for any other message, so callers must handle null. Each singleton
 * then answers isUserPresentable and userPresentableMessage through the UserPresentableException
 * interface, with text loaded from the app's string resources.
 */
package com.jalrelix.surveys.ui.cashout.common.request

import com.jalrelix.surveys.MyApplication
import com.jalrelix.surveys.R
import com.jalrelix.surveys.common.UserPresentableException

sealed class CashOutException : Exception(), UserPresentableException {
    /**
     * EmailNotConfirmed is the only case that is not presented to the user; every other subtype
     * reports true.
     */
    override fun isUserPresentable(): Boolean = this !is EmailNotConfirmed

    override fun userPresentableMessage(): String? {
        // Because the when returns a value over a sealed class, it must cover every subtype, so
        // adding a subtype needs a new branch here. EmailNotConfirmed yields null, in line with
        // isUserPresentable.
        return when (this) {
            is EmailNotConfirmed -> null
            is AmountNotAvailable -> MyApplication.appResources.getString(R.string.cashout_error_amount_not_available)
            is InsufficientBalance -> MyApplication.appResources.getString(R.string.cashout_error_insufficient_balance)
            is PaypalNotLinked -> MyApplication.appResources.getString(R.string.paypal_error_unverified)
            is PaypalEmailMismatch -> MyApplication.appResources.getString(R.string.paypal_error_email_mismatch)
            is PaypalCountryMismatch -> MyApplication.appResources.getString(R.string.paypal_error_unsupported_country)
        }
    }

    /**
     * Each case is a singleton object with no message or cause of its own.
     */
    object InsufficientBalance : CashOutException()
    object AmountNotAvailable : CashOutException()
    object PaypalNotLinked : CashOutException()
    object PaypalEmailMismatch : CashOutException()
    object EmailNotConfirmed : CashOutException()
    object PaypalCountryMismatch : CashOutException()

    companion object {
        private const val INSUFFICIENT_BALANCE = "insufficient_balance"
        private const val AMOUNT_NOT_AVAILABLE = "amount_not_available"
        private const val PAYPAL_NOT_LINKED = "paypal_not_linked"
        private const val PAYPAL_EMAIL_MISMATCH = "paypal_email_mismatch"
        private const val PAYPAL_COUNTRY_MISMATCH = "paypal_country_mismatch"
        private const val EMAIL_NOT_CONFIRMED = "cashout_email_not_confirmed"

        /**
         * The match is exact and case-sensitive. For example, "insufficient_balance" gives
         * InsufficientBalance, while "Insufficient_Balance" or a null message falls to else and
         * gives null.
         */
        fun from(throwable: Throwable): CashOutException? {
            return when (throwable.message) {
                INSUFFICIENT_BALANCE -> InsufficientBalance
                AMOUNT_NOT_AVAILABLE -> AmountNotAvailable
                PAYPAL_NOT_LINKED -> PaypalNotLinked
                PAYPAL_EMAIL_MISMATCH -> PaypalEmailMismatch
                EMAIL_NOT_CONFIRMED -> EmailNotConfirmed
                PAYPAL_COUNTRY_MISMATCH -> PaypalCountryMismatch
                else -> null
            }
        }
    }
}
