/*
 * Builds a POST call to the user first-survey-done URL with no request object and an empty string
 * from formatToJson.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.RequestMethod

class FinishedFirstSurveyAsync(currentActivity: Activity, eventHandler: INetworkCallback): ZapAsync(currentActivity, eventHandler) {

    init {
        // set request type
        requestType = RequestMethod.POST

        // Set url call
        url = Zap.apiUrl(7, Zap.ENDPOINT_USER, Zap.FUNCTION_USER_FIRST_SURVEY_DONE)
    }

    override fun formatToJson(): String {
        return ""
    }
}
