/*
 * Requests a token from the auth URL through the password grant, passing a social provider's
 * access token as the password; the request is form-encoded and signed. setRequest must run while
 * the activity is alive. loadParams then turns that request into form fields and signed headers,
 * and formatToJson serializes the same request with Gson.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.entity.SocialSigninRequest
import java.lang.ref.WeakReference

class SocialSignInZapAsync(private val provider: SocialProvider, currentActivity: Activity?, eventHandler: INetworkCallback?) : ZapAsync(currentActivity, eventHandler) {
    private var request: SocialSigninRequest? = null
    private var contextRef: WeakReference<Activity?>? = null

    init {
        contextRef = WeakReference<Activity?>(currentActivity)
        requestType = RequestMethod.POST
        url = Zap.BASE_AUTH_URL + Zap.FUNCTION_OAUTH_NEW_TOKEN
        isAuthTokenRequired = false
        isUrlEncoded = true
    }

    override fun loadParams() {
        request?.let {
            addParameter("username", it.email)
            // The provider's access token goes in the password field, and the scope names the
            // provider, as in offline_access google-one-tap.
            addParameter("password", it.accessToken)
            addParameter("grant_type", "password")
            addParameter("scope", provider.getScope())
            addParameter("client_id", Zap.ZAP_AUTH_CLIENT_ID)
            addParameter("client_secret", Zap.ZAP_AUTH_CLIENT_SECRET)
            addParameter("language", it.deviceLanguage)

            addParameter("is_tos_accepted", it.isTosAccepted.toString())
            addParameter("time_to_complete", it.timeToComplete.toString())
            addParameter("device_country", it.deviceCountry)
            addParameter("device_language", it.deviceLanguage)
            // An offset such as +02:00 is sent as %2B02:00, because a bare plus in form-encoded
            // data is read as a space.
            addParameter("device_time", it.deviceTime.replace("+", "%2B"))
            addParameter("app_version", it.appVersion)
            addParameter("platform_version", it.platformVersion)
            addParameter("device_id", it.deviceId)
            addParameter("apps_flyer_id", it.appsFlyerId)

            // This is signed only after every parameter is added, because signRequest receives
            // params as they stand at this point.
            addHeader("Authorization", Zap.signRequest(NetworkUtils.getHost(Zap.BASE_AUTH_URL), Zap.FUNCTION_OAUTH_NEW_TOKEN, params!!, requestType))
            addHeader("api-version", "v2")
        } ?: run {
            throw IllegalStateException("request not set")
        }
    }

    override fun formatToJson(): String {
        return Gson().toJson(request)
    }

    fun setRequest(accessToken: String, timeToComplete: Int, email: String) {
        contextRef?.let {
            if (it.get() != null && it.get()?.isFinishing == false && it.get()?.isDestroyed == false) {
                request = SocialSigninRequest(it.get() as Activity, accessToken, timeToComplete, email)
            }
        }
    }
}
