/*
 * Minimum app and API versions from the server; every parameter has a default, so absent numbers
 * read 0, and the raw migration status is reached only through migrationStatus.
 */
package com.jalrelix.surveys.entity

import com.google.gson.annotations.SerializedName

data class CheckVersionsResponse(
    val minSupportedAppVersion: Long = 0,
    val minActualAppVersion: Long = 0,
    val minSupportedApiVersion: Int = 0,
    val minActualApiVersion: Int = 0,
    @SerializedName("migrationStatus") private val migrationStatusRaw: Int? = null
) {

    /**
     * Missing or unknown raw values fall back to NOT_STARTED.
     */
    val migrationStatus: MigrationStatus
        get() = MigrationStatus.fromRaw(migrationStatusRaw) ?: MigrationStatus.NOT_STARTED
}
