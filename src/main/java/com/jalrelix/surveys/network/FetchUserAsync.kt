/*
 * Builds a GET call on the bare user URL and lets the caller choose completeAfterError, default
 * true, which it passes straight to ZapAsync.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.RequestMethod

class FetchUserAsync(
    currentActivity: Activity,
    eventHandler: INetworkCallback,
    completeAfterError: Boolean = true,
) : ZapAsync(currentActivity, eventHandler, completeAfterError) {

    init {
        // set request type
        requestType = RequestMethod.GET

        // Set url call
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER)
    }

    override fun formatToJson(): String {
        return ""
    }
}
