/*
 * Builds a POST call to the goal-claim function under the user endpoint, overriding loadParams to
 * add nothing and returning an empty string from formatToJson.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.RequestMethod

class GoalClaimZapAsync(currentActivity: Activity, eventHandler: INetworkCallback): ZapAsync(currentActivity, eventHandler) {

    init {
        // set request type
        requestType = RequestMethod.POST

        // Set url call
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER, Zap.FUNCTION_GOAL_CLAIM)
    }

    override fun loadParams() {}
    override fun formatToJson(): String {
        return ""
    }
}
