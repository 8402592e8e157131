/*
 * Socket message payload: messageType, compared with the constants below, identifies the event,
 * and the nullable fields hold whatever data that event includes.
 */
package com.jalrelix.surveys.entity

@Suppress("unused")
class SocketResponse {
    /**
     * The default of -1 matches none of the constants.
     */
    var messageType = -1
    var transaction : Transaction? = null
    var user : User? = null
    var goals : List<Goal>? = null
    var sale : ActiveCurrencySale? = null

    companion object {

        const val MESSAGE_TYPE_PROFILE_UPDATED = 1
        const val MESSAGE_TYPE_CASH_OUT_APPROVED = 4
        const val MESSAGE_TYPE_CASH_OUT_CANCELLED = 6
        const val MESSAGE_TYPE_EARNED_FROM_SURVEY = 10
        const val MESSAGE_TYPE_DAILY_SURVEY_CLAIMED = 12
        const val MESSAGE_TYPE_DYNAMIC_SALE_STARTED = 13
    }
}
