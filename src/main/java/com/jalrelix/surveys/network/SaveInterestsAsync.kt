/*
 * Saves the user's chosen survey categories by giving BaseUserInfoAsync a SaveInterestsRequest
 * built from the activity and the category ids passed to the constructor.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.SaveInterestsRequest

class SaveInterestsAsync(activity: Activity?, private val surveyCategories: MutableList<Int>, handler: INetworkCallback?) : BaseUserInfoAsync<SaveInterestsRequest>(activity, handler) {

    override fun buildRequest(act: Activity): SaveInterestsRequest {
        return SaveInterestsRequest(act, surveyCategories)
    }
}
