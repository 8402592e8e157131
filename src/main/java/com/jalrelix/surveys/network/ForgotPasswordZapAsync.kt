/*
 * Builds a POST call to the user forgot-password URL that needs no auth token, and puts the email
 * both in a parameter and in the Gson JSON of request.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.entity.ResetPasswordRequest

class ForgotPasswordZapAsync(currentActivity: Activity, eventHandler: INetworkCallback): ZapAsync(currentActivity, eventHandler) {
    /**
     * Set this before loadParams runs, because its !! throws NullPointerException while request is
     * null.
     */
    var request: ResetPasswordRequest? = null
    init {
        // set request type
        requestType = RequestMethod.POST

        // Set url call
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_FORGOT_PASSWORD)
        // No auth token is sent with this request
        isAuthTokenRequired = false
    }

    override fun loadParams() {
        addParameter("email", request!!.email)
    }

    override fun formatToJson(): String {
        return Gson().toJson(request)
    }
}
