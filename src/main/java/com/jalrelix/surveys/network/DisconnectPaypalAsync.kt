/*
 * Builds a PUT call to the user PayPal-disconnect URL with no parameters and an empty formatToJson
 * result, unlike ConnectPaypalAsync, which POSTs a serialized request.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.RequestMethod

class DisconnectPaypalAsync(currentActivity: Activity, eventHandler: INetworkCallback): ZapAsync(currentActivity, eventHandler) {

    init {
        // set request type
        requestType = RequestMethod.PUT

        // Set url call
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_DISCONNECT_PAYPAL)
    }
    override fun loadParams() {

    }

    override fun formatToJson(): String {
        return ""
    }
}
