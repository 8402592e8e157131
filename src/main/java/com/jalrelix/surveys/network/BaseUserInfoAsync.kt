/*
 * Base class for POST requests to the user info function. Each subclass builds a payload from the
 * activity, and formatToJson serializes that payload with Gson.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.google.gson.Gson
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.entity.UserInfoBase
import java.lang.ref.WeakReference

abstract class BaseUserInfoAsync<Req : UserInfoBase>(
        activity: Activity?,
        handler: INetworkCallback?) : ZapAsync(
        activity,
        handler) {

    private val activityRef = WeakReference(activity)

    init {
        requestType = RequestMethod.POST
        url = Zap.apiUrl(8, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_INFO)
    }

    override fun formatToJson(): String {
        // The activity is held only weakly, so if it has been collected, serialization throws
        // IllegalStateException instead of building a request.
        val act = activityRef.get() ?: throw IllegalStateException("Activity gone")
        return Gson().toJson(buildRequest(act))
    }

    protected abstract fun buildRequest(act: Activity): Req
}
