/*
 * Optional error payload details; every field defaults to null when absent.
 */
package com.jalrelix.surveys.entity

import com.jalrelix.surveys.ui.cashout.common.request.CashoutResponse

data class ErrorData(
    var reason:String? = null,
    var profile:CashoutResponse.Data? = null,
    var status:Int? = null
)
