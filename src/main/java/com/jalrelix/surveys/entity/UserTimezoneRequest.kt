/*
 * Holds a single mutable timezone identifier string as a request payload.
 */
package com.jalrelix.surveys.entity

data class UserTimezoneRequest(
    var timezoneId: String
)
