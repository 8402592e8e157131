/*
 * Request body carrying the cash-out e-mail, for sending and submitting.
 */
package com.jalrelix.surveys.entity

data class CashoutConfirmEmailRequest(var email: String)
