/*
 * Sends a GET whose query string comes from formatToJson instead of a JSON body; loadParams adds
 * no parameters.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.entity.TransactionRequest

// Gets a page of the user's transactions, optionally filtered by type
class TransactionAsync(currentActivity: Activity?, eventHandler: INetworkCallback?) : ZapAsync(currentActivity, eventHandler) {

    var request: TransactionRequest? = null

    init {
        requestType = RequestMethod.GET
        url = Zap.apiUrl(8, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_TRANSACTIONS)
    }

    override fun loadParams() {}

    override fun formatToJson(): String {
        // With no request set, the query is empty. For example, count 20, start 40 and a null type
        // give ?count=20&start=40, and an empty type is left out the same way.
        val r = request ?: return ""

        return if (r.type.isNullOrEmpty()) {
            "?count=${r.count}&start=${r.start}"
        } else {
            "?count=${r.count}&start=${r.start}&type=${r.type}"
        }
    }
}
