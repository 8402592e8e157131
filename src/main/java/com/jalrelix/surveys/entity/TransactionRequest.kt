package com.jalrelix.surveys.entity

/**
 * A null or empty type asks for every transaction type.
 */
data class TransactionRequest(var count: Int, var start: Int, var type: String?)
