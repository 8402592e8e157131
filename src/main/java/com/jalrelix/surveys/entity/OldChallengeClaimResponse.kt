/*
 * Balances, daily check-in progress, and the current goal with its delta from a response.
 */
package com.jalrelix.surveys.entity

data class OldChallengeClaimResponse(
    var balance: Float,
    var dailyCheckInThresholdProgress: Double,
    var currentGoal: Int,
    var zapBalance: Int,
    var currentGoalDelta: Double,
)
