/*
 * Posts a password change that requires the auth token. It adds no parameters and sends the
 * caller-assigned ChangePasswordRequest, serialized by Gson, as the body.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.ChangePasswordRequest
import com.jalrelix.surveys.entity.RequestMethod

class ChangePasswordZapAsync(currentActivity: Activity?, eventHandler: INetworkCallback?)
    : ZapAsync(currentActivity, eventHandler) {

    var request: ChangePasswordRequest? = null

    init {
        requestType = RequestMethod.POST
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_CHANGE_PASSWORD)
        isAuthTokenRequired = true
    }

    override fun loadParams() {

    }

    override fun formatToJson(): String {
        return Gson().toJson(request)
    }

}
