/*
 * Match levels, declared from NEW_SURVEY through POOR and up to EXCELLENT.
 */
package com.jalrelix.surveys.entity

enum class ProfileMatchLevel {
    NEW_SURVEY,
    POOR,
    POOR_PLUS,
    FAIR,
    GOOD,
    GREAT,
    EXCELLENT,
}
