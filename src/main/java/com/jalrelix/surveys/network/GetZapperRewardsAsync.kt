/*
 * Builds a GET call on the zapper-rewards URL that ClaimZapperRewardsAsync POSTs to, with no
 * parameters and an empty formatToJson result.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.RequestMethod

class GetZapperRewardsAsync(currentActivity: Activity, eventHandler: INetworkCallback): ZapAsync(currentActivity, eventHandler) {

    init {
        // set request type
        requestType = RequestMethod.GET

        // Set url call
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_ZAPPER_REWARDS)
    }

    override fun formatToJson(): String {
        return ""
    }
}
