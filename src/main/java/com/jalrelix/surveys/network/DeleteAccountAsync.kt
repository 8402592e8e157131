/*
 * Builds a DELETE call on the bare user URL, Zap.apiUrl(7, ENDPOINT_USER), adding no parameters
 * and returning an empty string from formatToJson.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.RequestMethod

class DeleteAccountAsync(currentActivity: Activity, eventHandler: INetworkCallback): ZapAsync(currentActivity, eventHandler) {

    init {
        // set request type
        requestType = RequestMethod.DELETE

        // Set url call
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER)
    }
    override fun loadParams() {

    }

    override fun formatToJson(): String {
        return ""
    }
}
