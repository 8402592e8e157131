/*
 * Posts the user's time zone to the user endpoint, sending timezoneId both as a parameter and
 * inside the Gson JSON body.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.entity.UserTimezoneRequest

class UserTimezoneAsync(currentActivity: Activity?, eventHandler: INetworkCallback?) : ZapAsync(currentActivity, eventHandler) {
    var request: UserTimezoneRequest? = null

    init {
        requestType = RequestMethod.POST
        url = Zap.apiUrl(
                7,
                Zap.ENDPOINT_USER,
                Zap.FUNCTION_USER_TIMEZONE
        )
    }

    override fun formatToJson(): String {
        return Gson().toJson(request)
    }

    /**
     * `request` must be set before this runs, or the !! throws NullPointerException.
     */
    override fun loadParams() {
        addParameter("timezoneId", request!!.timezoneId)
    }
}
