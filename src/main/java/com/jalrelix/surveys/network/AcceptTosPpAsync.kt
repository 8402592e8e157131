/*
 * Posts the terms and privacy acceptance flag through the user info request, building an
 * AcceptTosPpRequest from the activity and the flag.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.AcceptTosPpRequest

class AcceptTosPpAsync(
    activity: Activity?,
    private val tosAccepted: Boolean,
    handler: INetworkCallback?,
) : BaseUserInfoAsync<AcceptTosPpRequest>(
    activity,
    handler
) {

    override fun buildRequest(act: Activity): AcceptTosPpRequest =
        AcceptTosPpRequest(act, tosAccepted)
}
