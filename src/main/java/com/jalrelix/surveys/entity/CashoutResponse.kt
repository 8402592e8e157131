/*
 * Holds a cashout reply whose nested data may be absent. Both checks compare the data's cashout
 * type with the private constants and give false when data is null.
 */
package com.jalrelix.surveys.entity

internal class CashoutResponse {

    var data: Data? = null

    internal class Data {
        var url: String? = null

        /**
         * Either "manual" or "automatic"
         */
        var cashoutType: String? = null

        var amount: Float? = null

        var balance: Float? = null

        var bonus: Float? = null

        var pendingCashOutAmount: Float? = null
    }

    fun automatedCashoutAvailable(): Boolean {
        return data?.cashoutType == CASHOUT_TYPE_AUTO
    }

    /**
     * This follows the same rule as the automatic check: null data falls through the elvis branch
     * to false.
     */
    fun manuallyCashedOut(): Boolean {
        return data?.run {
            cashoutType == CASHOUT_TYPE_MANUAL
        } ?: kotlin.run {
            false
        }
    }

    companion object {
        private const val CASHOUT_TYPE_AUTO = "automatic"
        private const val CASHOUT_TYPE_MANUAL = "manual"
    }
}
