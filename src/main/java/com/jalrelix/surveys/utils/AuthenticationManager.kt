/*
 * Keeps the saved OAuth access token current by trading the stored refresh token for a new one
 * once the saved expiry time has passed. Both getters read the token from Utils and call
 * refreshToken when expiration_token is at or before the current Unix time in seconds. They then
 * read storage again, because refreshToken writes its result back there instead of returning it.
 * refreshToken signs and posts the parameters built by getParams and stores the parsed reply.
 */
package com.jalrelix.surveys.utils

import android.content.Context
import com.google.gson.Gson
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.entity.Token
import com.jalrelix.surveys.network.NetworkUtils
import com.jalrelix.surveys.network.Zap
import com.jalrelix.surveys.network.exception.InvalidRefreshTokenException
import com.jalrelix.surveys.network.exception.UnauthorizedException
import java.util.HashMap

object AuthenticationManager {
    private val refreshURL
        get() = Zap.BASE_AUTH_URL + Zap.FUNCTION_OAUTH_NEW_TOKEN

    /**
     * Swallows any refresh failure and returns whatever is saved afterwards. That is the old token
     * after a network error, or an empty string after the server rejects the refresh token.
     */
    fun getAccessTokenNonException(context: Context): String {
        var token = Utils.getSavedToken(context)
        if (token.expiration_token <= (System.currentTimeMillis() / 1000)) {
            try {
                refreshToken(context, 0)
            } catch (e: Exception) {
            }
            token = Utils.getSavedToken(context)
        }
        return token.access_token
    }

    @Throws(Exception::class)
    fun getAccessToken(context: Context?, timeout: Int): String {
        var token = Utils.getSavedToken(context)
        if (token.expiration_token <= (System.currentTimeMillis() / 1000)) {
            refreshToken(context, timeout)
            token = Utils.getSavedToken(context)
        }
        return token.access_token
    }

    @Throws(Exception::class)
    fun refreshToken(context: Context?, timeout: Int) {
        val output: String
        Logging.debugLog("refreshing token...")

        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/x-www-form-urlencoded"
        // The signature and the request body are both built from getParams, so they carry the same
        // values in the same insertion order.
        headers["Authorization"] = Zap.signRequest(
            NetworkUtils.getHost(Zap.BASE_AUTH_URL),
            Zap.FUNCTION_OAUTH_NEW_TOKEN,
            getParams(context),
            RequestMethod.POST
        )
        val token = Utils.getSavedToken(context)
        try {
            output = NetworkUtils.requestServer(
                refreshURL,
                NetworkUtils.formatToQueryParams(getParams(context)),
                headers,
                RequestMethod.POST,
                timeout
            )
        } catch (e: Exception) {
            // Only a rejected refresh clears the access token and expiry, so the next getter call
            // tries again; the refresh token stays saved. Every exception is rethrown.
            if (e is UnauthorizedException || e is InvalidRefreshTokenException) {
                Logging.debugLog(e.toString())
                e.printStackTrace()
                token.access_token = ""
                token.expiration_token = 0
                token.expires_in = 0
                Utils.saveToken(context, token)
            }
            throw e
        }
        val serverToken = Gson().fromJson(output, Token::class.java)
        if (serverToken == null) {
            token.access_token = ""
            token.expiration_token = 0
            token.expires_in = 0
        } else {
            token.access_token = serverToken.access_token
            // Stores an absolute expiry in seconds: expires_in 3600 read at time 1000 gives 4600.
            token.expiration_token = serverToken.expires_in + (System.currentTimeMillis() / 1000)
            token.expires_in = serverToken.expires_in
        }
        Utils.saveToken(context, token)
    }

    private fun getParams(context: Context?): HashMap<String, String> {
        return linkedMapOf(
            "refresh_token" to Utils.getSavedToken(context).refresh_token,
            "grant_type" to "refresh_token",
            "scope" to "offline_access",
            "client_id" to Zap.ZAP_AUTH_CLIENT_ID,
            "client_secret" to Zap.ZAP_AUTH_CLIENT_SECRET,
            "language" to Utils.getUserLocale(context).language
        )
    }

}
