/*
 * Fetches sections with a GET to the sections endpoint. The request has no body, so formatToJson
 * returns an empty string.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.RequestMethod

class SectionsAsync(currentActivity: Activity?, eventHandler: INetworkCallback?) : ZapAsync(currentActivity, eventHandler, false) {

    init {
        requestType = RequestMethod.GET
        url = Zap.apiUrl(7, Zap.ENDPOINT_SECTIONS)
    }

    override fun formatToJson(): String {
        return ""
    }
}
