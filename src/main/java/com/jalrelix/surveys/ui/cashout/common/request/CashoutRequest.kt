/*
 * Carries one cash-out request's amount, manual flag and email as mutable fields.
 */
package com.jalrelix.surveys.ui.cashout.common.request

data class CashoutRequest(var amount: Float, var manual: Boolean, var email: String) {}
