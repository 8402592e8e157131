/*
 * Builds the password-grant token request for email sign-in against the auth URL, form-encoded and
 * without an auth token. loadParams fills in the form fields and then signs them into the
 * Authorization header.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.entity.SigninRequest
import com.jalrelix.surveys.utils.Utils
import java.lang.ref.WeakReference

class SigninZapAsync(currentActivity: Activity?, eventHandler: INetworkCallback?) : ZapAsync(currentActivity, eventHandler) {
    var request: SigninRequest? = null
    private var contextRef: WeakReference<Activity?>? = null

    init {
        contextRef = WeakReference<Activity?>(currentActivity)
        requestType = RequestMethod.POST
        url = Zap.BASE_AUTH_URL + Zap.FUNCTION_OAUTH_NEW_TOKEN
        isAuthTokenRequired = false
        isUrlEncoded = true
    }

    /**
     * `request` must be set first, or the !! calls throw. The language comes from the locale of
     * the activity given to the constructor.
     */
    override fun loadParams() {
        addParameter("username", request!!.email)
        addParameter("password", request!!.password)
        addParameter("grant_type", "password")
        addParameter("scope", "offline_access")
        addParameter("client_id", Zap.ZAP_AUTH_CLIENT_ID)
        addParameter("client_secret", Zap.ZAP_AUTH_CLIENT_SECRET)
        addParameter("language", Utils.getUserLocale(contextRef!!.get()).language)

        // signRequest receives the params gathered above. This line must stay after the last
        // addParameter, or any later field would be left out of the signature input.
        addHeader("Authorization", Zap.signRequest(NetworkUtils.getHost(Zap.BASE_AUTH_URL), Zap.FUNCTION_OAUTH_NEW_TOKEN, params!!, requestType))
        addHeader("api-version", "v2")
    }

    override fun formatToJson(): String {
        return Gson().toJson(request)
    }
}
