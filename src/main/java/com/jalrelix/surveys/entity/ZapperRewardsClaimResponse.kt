/*
 * Holds a rewards claim response: goal, balance, streak and check-in progress values.
 */
package com.jalrelix.surveys.entity

data class ZapperRewardsClaimResponse(
    var goal: Goal,
    var balance: Float,
    var dailyCheckInThresholdProgress: Double,
    var currentGoalDelta: Double,
    var currentGoal: Int,
    var currentLoginStreakGoal: Int
)
