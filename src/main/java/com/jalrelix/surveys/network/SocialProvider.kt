/*
 * Maps each social provider to an OAuth scope; for example, FACEBOOK yields offline_access
 * facebook.
 */
package com.jalrelix.surveys.network

enum class SocialProvider(val scopeSuffix: String) {
    GOOGLE_ONE_TAP("google-one-tap"),
    FACEBOOK("facebook");

    fun getScope(): String {
        return "offline_access $scopeSuffix"
    }
}
