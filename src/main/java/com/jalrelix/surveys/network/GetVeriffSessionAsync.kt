/*
 * Builds a GET call to the user verification URL, using Zap.apiUrl(10, ...) rather than 7, with no
 * parameters and an empty formatToJson result.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.RequestMethod

class GetVeriffSessionAsync(currentActivity: Activity, eventHandler: INetworkCallback): ZapAsync(currentActivity, eventHandler) {
    init {
        // set request type
        requestType = RequestMethod.GET

        // Set url call
        url = Zap.apiUrl(10, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_VERIFICATION)
    }
    override fun loadParams() {}

    override fun formatToJson(): String {
        return ""
    }
}
