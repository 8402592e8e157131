/*
 * Posts a share payment for the user and sends `request` twice: as type, amount and encryption
 * parameters, and as a Gson JSON body.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.entity.ShareRequest

class ShareAPIAsync(currentActivity: Activity?, eventHandler: INetworkCallback?) : ZapAsync(currentActivity, eventHandler) {

    var request: ShareRequest? = null
    var type: String? = null

    init {
        requestType = RequestMethod.POST
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_PAYMENTS_SHARE)
    }

    /**
     * `request` must be set before this runs, or each !! throws. Amount and encryption become
     * strings through concatenation with an empty string.
     */
    override fun loadParams() {
        addParameter("type", request!!.type)
        addParameter("amount", "" + request!!.amount)
        addParameter("encryption", "" + request!!.encryption)
    }

    override fun formatToJson(): String {
        return Gson().toJson(request)
    }
}
