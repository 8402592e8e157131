/*
 * Sends device metadata through BaseUserInfoAsync, using a SendDeviceInfoRequest built from the
 * activity alone.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.SendDeviceInfoRequest

class SendDeviceInfoAsync(activity: Activity?, handler: INetworkCallback?) : BaseUserInfoAsync<SendDeviceInfoRequest>(activity, handler) {

    override fun buildRequest(act: Activity): SendDeviceInfoRequest {
        return SendDeviceInfoRequest(act)
    }
}
