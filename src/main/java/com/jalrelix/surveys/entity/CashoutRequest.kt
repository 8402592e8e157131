/*
 * Mutable data holder for a cashout call, in which only the language field may be null.
 */
package com.jalrelix.surveys.entity

internal data class CashoutRequest(
        var amount: Float,
        var appVersion: String,
        var platform: String,
        var platformVersion: String,
        var country: String,
        var language: String?,
        var manual: Boolean,
        var email: String
)
