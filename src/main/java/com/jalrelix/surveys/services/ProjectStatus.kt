/*
 * Pairs the app's support level with the server-reported migration status.
 */
package com.jalrelix.surveys.services

import com.jalrelix.surveys.entity.MigrationStatus

data class ProjectStatus(
    val appStatus: AppStatus,
    val migrationStatus: MigrationStatus
)
