/*
 * Parses a migration status response and exposes it as a MigrationStatus.
 */
package com.jalrelix.surveys.entity

import com.google.gson.annotations.SerializedName

data class MigrationStatusResponse(
    @SerializedName("data") private val data: Data? = null
) {

    data class Data(
        @SerializedName("migrationStatus") private val migrationStatusRaw: Int? = null
    ) {

        /**
         * Falls back to NOT_STARTED when the raw value is missing or unknown, such as 9.
         */
        val migrationStatus: MigrationStatus
            get() = MigrationStatus.fromRaw(migrationStatusRaw) ?: MigrationStatus.NOT_STARTED
    }

    /**
     * A missing data object also yields NOT_STARTED, so this is never null.
     */
    val migrationStatus: MigrationStatus
        get() = data?.migrationStatus ?: MigrationStatus.NOT_STARTED

}
