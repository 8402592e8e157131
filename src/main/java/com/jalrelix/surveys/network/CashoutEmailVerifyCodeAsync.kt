/*
 * Posts a cashout email verification code, sending the email and code as parameters and the
 * serialized request as the body.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.CashoutEmailVerifyCodeRequest
import com.jalrelix.surveys.entity.RequestMethod

class CashoutEmailVerifyCodeAsync(currentActivity: Activity?, eventHandler: INetworkCallback?)
    : ZapAsync(currentActivity, eventHandler) {
    var request: CashoutEmailVerifyCodeRequest? = null

    init {
        requestType = RequestMethod.POST
        url = Zap.apiUrl(7, Zap.ENDPOINT_CASHOUT_VERIFY_EMAIL_CODE)
    }

    /**
     * request must be assigned beforehand, because both lines dereference it with !! and throw
     * NullPointerException while it is null.
     */
    override fun loadParams() {
        addParameter("email", request!!.email)
        addParameter("code", request!!.code)
    }

    override fun formatToJson(): String {
        return Gson().toJson(request)
    }
}
