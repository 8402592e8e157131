/*
 * Posts a cashout email confirmation. The caller must set request before loadParams runs, because
 * it dereferences request with !! and throws NullPointerException on null.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.CashoutConfirmEmailRequest
import com.jalrelix.surveys.entity.RequestMethod

class CashoutConfirmEmailAsync(currentActivity: Activity?,
                               eventHandler: INetworkCallback?) : ZapAsync(currentActivity, eventHandler) {
    var request: CashoutConfirmEmailRequest? = null

    init {
        requestType = RequestMethod.POST
        url = Zap.apiUrl(7, Zap.ENDPOINT_CASHOUT_CONFIRM_EMAIL)
    }

    override fun loadParams() {
        addParameter("email", request!!.email)
    }

    /**
     * Gson serializes the same request object as the body.
     */
    override fun formatToJson(): String {
        return Gson().toJson(request)
    }
}
