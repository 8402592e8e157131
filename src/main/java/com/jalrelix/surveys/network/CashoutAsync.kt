/*
 * Sends a cashout POST for the chosen option. Errors pass through CashoutRequestCallback before
 * they reach the caller's handler.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import android.os.Build
import com.google.gson.Gson
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.ui.cashout.common.request.CashoutRequest
import com.jalrelix.surveys.utils.Utils
import java.lang.ref.WeakReference

class CashoutAsync(val currentActivity: WeakReference<Activity>?,
                   eventHandler: INetworkCallback,
                   cashoutOption: String,
                   val request: CashoutRequest) : ZapAsync(currentActivity?.get(),
        CashoutRequestCallback(eventHandler)) {

    init {
        requestType = RequestMethod.POST
        url = Zap.apiUrl(11, Zap.ENDPOINT_CASHOUT, cashoutOption)
    }

    /**
     * Adds the amount, app version, platform, OS release, locale country and language, manual flag
     * and email as parameters. The activity is read from the weak reference each time.
     */
    override fun loadParams() {
        addParameter("amount", request.amount.toString())
        addParameter("appVersion", Utils.getAppVersionName(currentActivity?.get()))
        addParameter("platform", "android")
        addParameter("platformVersion", Build.VERSION.RELEASE)
        addParameter("country", Utils.getUserLocale(currentActivity?.get()).country)
        addParameter("language", Utils.getUserLocale(currentActivity?.get()).language)
        addParameter("manual", request.manual.toString())
        addParameter("email", request.email)
    }

    /**
     * The JSON body is the whole CashoutRequest serialized by Gson, built separately from the
     * parameters above.
     */
    override fun formatToJson(): String {
        return Gson().toJson(request)
    }
}
