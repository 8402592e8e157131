/*
 * Prepares an unauthenticated, url-encoded POST to the auth token endpoint, sending the sign-in
 * request's access token as the password with a google-one-tap scope. The referrer id and language
 * come from the activity held in contextRef. After all fields are added, loadParams signs them and
 * attaches the signature as the Authorization header. request must be assigned before loadParams,
 * or the non-null assertion throws.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.SocialSigninRequest
import com.jalrelix.surveys.utils.Utils
import java.lang.ref.WeakReference

internal class GoogleSigninZapAsync(currentActivity: Activity, eventHandler: INetworkCallback) : ZapAsync(currentActivity, eventHandler) {

    var request: SocialSigninRequest? = null
    /**
     * The activity is held weakly, so get() can return null once the activity has been collected.
     * This field is public, unlike its counterpart in the Facebook variant.
     */
    var contextRef: WeakReference<Activity>? = WeakReference(currentActivity)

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
        addParameter("scope", "offline_access google-one-tap")
        addParameter("client_id", "android-prod")
        addParameter("client_secret", "CLIENT_SECRET_PLACEHOLDER")
        // A null preference value falls back through the elvis operator, so the referrer_id key is
        // always sent.
        addParameter("referrer_id", Utils.getPreferenceString(contextRef!!.get(), R.string.pref_key_referrer_id) ?: "")
        addParameter("version", "7")
        addParameter("language", Utils.getUserLocale(contextRef!!.get()).language)

        // This call must stay after the last addParameter, because params is read here to build
        // the Authorization value.
        val auth = Zap.signRequest(NetworkUtils.getHost(Zap.BASE_AUTH_URL),
                Zap.FUNCTION_OAUTH_NEW_TOKEN,
                params,
                this.requestType)
        addHeader("Authorization", auth)
    }

    /**
     * Gson turns the whole request object into JSON; a null request yields the text null.
     */
    override fun formatToJson(): String {
        return Gson().toJson(request)
    }
}
