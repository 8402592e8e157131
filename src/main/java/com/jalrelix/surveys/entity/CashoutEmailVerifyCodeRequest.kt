/*
 * Request body pairing the cash-out e-mail with the entered code.
 */
package com.jalrelix.surveys.entity

data class CashoutEmailVerifyCodeRequest(var email: String, var code: String)
