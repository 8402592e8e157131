/*
 * Common base for the cashout option models, holding the identifier and resource fields shared by
 * both subclasses. SerializedName maps each field to its snake_case JSON key, and Serializable
 * lets options be passed between Android components. The companion keeps the identifier strings
 * that id values are compared against.
 */
package com.jalrelix.surveys.ui.cashout.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class BaseCashoutOption(
    @SerializedName("id") val id: String,
    @SerializedName("picture_res") val pictureRes: Int,
    @SerializedName("picture_res_large") val pictureResLarge: Int,
    @SerializedName("name_res") val nameRes: Int
) : Serializable {
    /**
     * These are the known id values. The constructor does not check id against them, so any string
     * is accepted.
     */
    companion object {
        const val CASHOUT_OPTION_STARBUCKS = "starbucks"
        const val CASHOUT_OPTION_MASTERCARD = "mastercard"
        const val CASHOUT_OPTION_AMAZON = "amazon"
        const val CASHOUT_OPTION_PAYPAL = "paypal"
        const val CASHOUT_OPTION_BEST_BUY = "best-buy"
        const val CASHOUT_OPTION_BASS_PRO = "bass-pro-shops"
        const val CASHOUT_OPTION_UNDER_ARMOUR = "under-armour"
    }
}
