/*
 * Builds a POST call to the zapper-rewards URL that GetZapperRewardsAsync reads with GET, and
 * takes all of its data from request.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.ClaimZapperRewardsRequest
import com.jalrelix.surveys.entity.RequestMethod

class ClaimZapperRewardsAsync(currentActivity: Activity, eventHandler: INetworkCallback): ZapAsync(currentActivity, eventHandler) {

    /**
     * Assign before loadParams or formatToJson, because reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var request: ClaimZapperRewardsRequest

    init {
        // set request type
        requestType = RequestMethod.POST

        // Set url call
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_ZAPPER_REWARDS)
    }
    override fun loadParams() {
        addParameter("type", request.type)
        // startSale is sent only when non-null, while type is always added.
        if (request.startSale != null) {
            addParameter("startSale", request.startSale.toString())
        }
    }

    override fun formatToJson(): String {
        return Gson().toJson(request)
    }
}
