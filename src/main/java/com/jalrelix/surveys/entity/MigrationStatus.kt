/*
 * Migration stages keyed by raw integer; fromRaw returns null for a null or unknown value, such as
 * 7.
 */
package com.jalrelix.surveys.entity

enum class MigrationStatus(val rawValue: Int) {
    NOT_STARTED(0),
    NOTIFY(1),
    PRE_CUTOVER(2),
    IN_PROGRESS(3),
    COMPLETED(4);

    companion object {
        fun fromRaw(rawValue: Int?): MigrationStatus? {
            return values().firstOrNull { it.rawValue == rawValue }
        }
    }
}
