/*
 * Wraps a network callback so that successful responses pass through unchanged. Errors are
 * narrowed to a cashout exception, an identity verification exception, or a generic unexpected
 * exception.
 */
package com.jalrelix.surveys.network

import com.jalrelix.surveys.common.ZapUnexpectedException
import com.jalrelix.surveys.network.exception.IdentityVerificationException
import com.jalrelix.surveys.ui.cashout.common.request.CashOutException

class CashoutRequestCallback(private val handler: INetworkCallback) : INetworkCallback {

    override fun onRequestCompleted(response: String?) {
        handler.onRequestCompleted(response)
    }

    override fun onRequestError(t: Throwable) {
        // Checks run in order: a CashOutException built from t wins, then an identity verification
        // error passes as it is, and anything else becomes ZapUnexpectedException.
        val exception = CashOutException.from(t)

        if (exception != null) {
            handler.onRequestError(exception)

        } else if (t is IdentityVerificationException) {
            handler.onRequestError(t)

        } else {
            handler.onRequestError(ZapUnexpectedException())
        }
    }

}
