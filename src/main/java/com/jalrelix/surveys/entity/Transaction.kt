package com.jalrelix.surveys.entity

/**
 * amount is signed (cash-outs are negative), date is in epoch seconds and type indexes the
 * transaction type descriptions.
 */
data class Transaction(
    val amount: Double = 0.0,
    val date: Double = 0.0,
    val type: Int = 0
)
