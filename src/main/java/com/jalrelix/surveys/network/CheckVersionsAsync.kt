/*
 * Fetches version information with a GET to the versions endpoint that does not require the auth
 * token, and formatToJson returns an empty string.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.RequestMethod

class CheckVersionsAsync(currentActivity: Activity?, eventHandler: INetworkCallback?)
    : ZapAsync(currentActivity, eventHandler, false) {

    init {
        requestType = RequestMethod.GET
        url = Zap.apiUrl(null, Zap.ENDPOINT_VERSIONS)
        isAuthTokenRequired = false
    }

    override fun formatToJson(): String {
        return ""
    }
}
