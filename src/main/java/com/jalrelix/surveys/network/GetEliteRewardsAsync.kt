/*
 * Builds a GET call to the user elite-rewards URL with no parameters and an empty string from
 * formatToJson.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.RequestMethod

class GetEliteRewardsAsync(activity: Activity, handler: INetworkCallback) : ZapAsync(activity, handler) {
    init {
        requestType = RequestMethod.GET
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_ELITE_REWARDS)
    }

    override fun formatToJson(): String {
        return ""
    }
}
