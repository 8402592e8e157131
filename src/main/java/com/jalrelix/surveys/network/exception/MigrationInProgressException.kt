/*
 * Exception that carries a migration status, with a factory that builds it from a raw, possibly
 * null integer.
 */
package com.jalrelix.surveys.network.exception

import com.jalrelix.surveys.entity.MigrationStatus

class MigrationInProgressException(val migrationStatus: MigrationStatus) :
    Exception("Migration in progress: ${migrationStatus.rawValue}") {
    companion object {
        fun fromRaw(rawValue: Int?): MigrationInProgressException {
            // Whenever MigrationStatus.fromRaw returns null, the status falls back to PRE_CUTOVER,
            // so the exception always holds a status.
            val migrationStatus = MigrationStatus.fromRaw(rawValue) ?: MigrationStatus.PRE_CUTOVER
            return MigrationInProgressException(migrationStatus)
        }
    }
}
