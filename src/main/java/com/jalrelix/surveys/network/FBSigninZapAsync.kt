/*
 * Sets up an unauthenticated, url-encoded POST to the auth token endpoint, sending the sign-in
 * request's access token as the password with a facebook scope. loadParams reads the referrer id
 * and locale through the held activity. It then signs the finished parameter set with
 * Zap.signRequest and puts the result in the Authorization header. The request field must be set
 * before loadParams runs.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.SocialSigninRequest
import com.jalrelix.surveys.utils.Utils
import java.lang.ref.WeakReference

internal class FBSigninZapAsync(currentActivity: Activity, eventHandler: INetworkCallback) : ZapAsync(currentActivity, eventHandler) {

    var request: SocialSigninRequest? = null
    /**
     * The reference is weak, so this request does not keep the activity alive, and get() may
     * return null once the activity is gone.
     */
    private var contextRef: WeakReference<Activity>? = WeakReference(currentActivity)

    init {
        requestType = Zap.NETWORK_REQUEST_TYPE_POST
        url = Zap.BASE_AUTH_URL + Zap.FUNCTION_OAUTH_NEW_TOKEN
        isAuthTokenRequired = false
        isUrlEncoded = true
    }

    override fun loadParams() {
        addParameter("username", "x")
        addParameter("password", request!!.accessToken)
        addParameter("grant_type", "password")
        addParameter("scope", "offline_access facebook")
        addParameter("client_id", "android-prod")
        addParameter("client_secret", "CLIENT_SECRET_PLACEHOLDER")
        // A missing stored referrer id is still sent, using the elvis default instead of omitting
        // the parameter.
        addParameter("referrer_id", Utils.getPreferenceString(contextRef!!.get(), R.string.pref_key_referrer_id) ?: "")
        addParameter("version", "7")
        addParameter("language", Utils.getUserLocale(contextRef!!.get()).language)

        // Signing comes after every addParameter call, so params passed here already holds each
        // form field above.
        val auth = Zap.signRequest(NetworkUtils.getHost(Zap.BASE_AUTH_URL),
                Zap.FUNCTION_OAUTH_NEW_TOKEN,
                params,
                this.requestType)
        addHeader("Authorization", auth)
    }

    /**
     * Serializes the request object with Gson; a null request becomes the JSON text null.
     */
    override fun formatToJson(): String {
        return Gson().toJson(request)
    }
}
