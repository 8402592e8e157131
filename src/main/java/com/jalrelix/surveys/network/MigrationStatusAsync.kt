/*
 * Builds a GET call to the migration-status URL from Zap.apiUrl(11, ...) and passes
 * completeAfterError as false to ZapAsync.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import com.jalrelix.surveys.entity.RequestMethod

class MigrationStatusAsync(currentActivity: Activity, eventHandler: INetworkCallback) :
    ZapAsync(currentActivity, eventHandler, false) {
    init {
        requestType = RequestMethod.GET
        url = Zap.apiUrl(11, Zap.ENDPOINT_MIGRATION_STATUS)
    }

    override fun formatToJson(): String = ""
}
