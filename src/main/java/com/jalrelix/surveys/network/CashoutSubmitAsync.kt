/*
 * Posts the submit step for a chosen cashout option, with a confirm-email request object as the
 * Gson body. request stays null until the caller sets it.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.CashoutConfirmEmailRequest
import com.jalrelix.surveys.entity.RequestMethod

class CashoutSubmitAsync(currentActivity: Activity?, eventHandler: INetworkCallback?, cashoutOption: String)
    : ZapAsync(currentActivity, eventHandler) {

    var request: CashoutConfirmEmailRequest? = null

    init {
        requestType = RequestMethod.POST
        url = Zap.apiUrl(7, Zap.ENDPOINT_CASHOUT, cashoutOption, Zap.ENDPOINT_CASHOUT_SUBMIT)
    }

    override fun formatToJson(): String {
        return Gson().toJson(request)
    }
}
