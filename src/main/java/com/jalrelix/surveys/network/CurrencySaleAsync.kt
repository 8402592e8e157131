/*
 * Builds a GET call for the user's active currency sale, where formatToJson yields a query string
 * rather than JSON.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.CurrencySaleRequest
import com.jalrelix.surveys.entity.RequestMethod

class CurrencySaleAsync(activity: Activity, handler: INetworkCallback) : ZapAsync(activity, handler) {

    var request: CurrencySaleRequest? = null

    init {
        requestType = RequestMethod.GET
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_ACTIVE_CURRENCY_SALE)
    }

    override fun formatToJson(): String {
        // Gives ?clientId=abc for clientId abc, and an empty string when request is null or
        // clientId is empty.
        return if(request == null) "" else
            if(request!!.clientId.isNotEmpty()) "?clientId=${request!!.clientId}"
            else ""
    }
}
