/*
 * Support levels a build can have: current, deprecated or unsupported.
 */
package com.jalrelix.surveys.services

enum class AppStatus {
    ACTUAL,
    DEPRECATED,
    UNSUPPORTED
}
