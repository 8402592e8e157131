/*
 * Response of the PayPal connect call; email stays null when absent.
 */
package com.jalrelix.surveys.entity

data class ConnectPaypalResponse(val email: String? = null)
