package com.jalrelix.surveys.entity

/**
 * end is in epoch seconds.
 */
data class ActiveCurrencySale(
    val title: String? = null,
    val multiplier: Float = 0f,
    val end: Double = 0.0
)
