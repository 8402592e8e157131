package com.jalrelix.surveys.entity

/**
 * code is the authorization code the PayPal login returns.
 */
data class ConnectPaypalRequest(var code: String)
