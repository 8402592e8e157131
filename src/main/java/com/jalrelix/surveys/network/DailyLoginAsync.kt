/*
 * Builds a POST call to the user daily check-in URL with no request object, and formatToJson
 * returns an empty string.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.RequestMethod

class DailyLoginAsync(currentActivity: Activity, eventHandler: INetworkCallback): ZapAsync(currentActivity, eventHandler) {

    init {
        // set request type
        requestType = RequestMethod.POST

        // Set url call
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_DAILY_CHECKIN)
    }

    override fun formatToJson(): String {
        return ""
    }
}
