/*
 * Posts a password reset request to the user endpoint as a Gson-serialized JSON body, and does not
 * require an auth token.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.entity.ResetPasswordRequest

class ResetPasswordZapAsync(currentActivity: Activity?, eventHandler: INetworkCallback?) : ZapAsync(currentActivity, eventHandler) {

    var request: ResetPasswordRequest? = null

    init {
        requestType = RequestMethod.POST
        url = Zap.apiUrl(
                7,
                Zap.ENDPOINT_USER,
                Zap.FUNCTION_USER_RESET_PASSWORD
        )
        isAuthTokenRequired = false
    }

    /**
     * Whatever `request` holds when the body is built is what gets sent. Gson turns a null request
     * into the text null.
     */
    override fun formatToJson(): String {
        return Gson().toJson(request)
    }

    override fun loadParams() {}
}
