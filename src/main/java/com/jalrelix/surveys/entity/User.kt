/*
 * Holds one user's account state in a data class whose fields, apart from id, can all be
 * reassigned, so equality and copies reflect current values. Terms acceptance is derived from the
 * stored timestamp instead of a separate flag.
 */
package com.jalrelix.surveys.entity

data class User(
        val id: String,
        var email: String,
        var balance: Float,
        var firstSurveyReward: Float,
        var finishedFirstSurvey: Boolean,
        var lastDaily: Long,
        var dailyStreak: Int,
        var dailyLoginClaimed: Boolean,
        var dailySurveyClaimed: Boolean,
        var hasCashouts: Boolean,
        var minCashoutAmount: Float,
        var pendingCashOutAmount: Double,
        var dailyCheckInThresholdGoal: Double,
        var dailyCheckInThresholdProgress: Double,
        var zapBalance: Int?,
        var currentGoal: Int?,
        var currentGoalDelta: Double?,
        var currentLoginStreakGoal: Int?,
        var facebookLike: Boolean,
        var instagramFollow: Boolean,
        var twitterShare: Boolean,
        var facebookShare: Boolean,
        var surveyCategories: List<Int>?,
        var payPalEmail: String?,
        var verificationStatus: Int,
        var tosAcceptedDate: Long,
        var timezone: String?,
        var referralCount: Int,
        var referralEarnings: Double
) {
    /**
     * Any positive timestamp counts as accepted; 0 or a negative value gives false.
     */
    val isTosAccepted: Boolean
        get() = tosAcceptedDate > 0
}
