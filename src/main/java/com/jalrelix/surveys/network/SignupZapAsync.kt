/*
 * Registers a new user by posting the SignupRequest given to setRequest, as Gson JSON, to the user
 * endpoint without an auth token.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.entity.SignupRequest
import java.lang.ref.WeakReference

class SignupZapAsync(currentActivity: Activity?, eventHandler: INetworkCallback?) : ZapAsync(currentActivity, eventHandler) {

    private var request: SignupRequest? = null
    private var contextRef: WeakReference<Activity?>? = null

    init {
        requestType = RequestMethod.POST
        url = Zap.apiUrl(9, Zap.ENDPOINT_USER)
        contextRef = WeakReference<Activity?>(currentActivity)
        isAuthTokenRequired = false
    }

    /**
     * The client id header is added while the body is built, so it exists only after formatToJson
     * has run.
     */
    override fun formatToJson(): String {
        addHeader("x-client-id", Zap.ZAP_AUTH_CLIENT_ID)
        return Gson().toJson(request)
    }

    fun setRequest(request: SignupRequest?) {
        this.request = request
    }
}
