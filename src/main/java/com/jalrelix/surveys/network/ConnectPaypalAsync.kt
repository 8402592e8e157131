/*
 * Builds a POST call to the user PayPal-connect URL whose only data is request, which formatToJson
 * serializes with Gson.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.ConnectPaypalRequest
import com.jalrelix.surveys.entity.RequestMethod

class ConnectPaypalAsync(currentActivity: Activity, eventHandler: INetworkCallback): ZapAsync(currentActivity, eventHandler) {

    var request: ConnectPaypalRequest? = null

    init {
        // set request type
        requestType = RequestMethod.POST

        // Set url call
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_CONNECT_PAYPAL)
    }
    /**
     * Adds no parameters, so request's fields appear only in the JSON.
     */
    override fun loadParams() {

    }

    override fun formatToJson(): String {
        return Gson().toJson(request)
    }
}
