/*
 * Base for every cashout option: an id plus resource ids for a small picture, a large picture and
 * a name, each mapped to a JSON key for Gson. Being Serializable lets subclasses travel inside a
 * Parcel through CashOutInfo. The companion holds the id strings of the known options.
 */
package com.jalrelix.surveys.ui.cashout.common.options

import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class BaseCashoutOption(
    @SerializedName("id")
    val id: String,
    @SerializedName("picture_res")
    val pictureRes: Int,
    @SerializedName("picture_res_large")
    val pictureResLarge: Int,
    @SerializedName("name_res")
    val nameRes: Int
) : Serializable {

    companion object {
        const val CASHOUT_OPTION_PAYPAL = "paypal"
        const val CASHOUT_OPTION_MASTERCARD = "mastercard"
        const val CASHOUT_OPTION_AMAZON = "amazon"
        const val CASHOUT_OPTION_BEST_BUY = "best-buy"
        const val CASHOUT_OPTION_STARBUCKS = "starbucks"
        const val CASHOUT_OPTION_BASS_PRO = "bass-pro-shops"
        const val CASHOUT_OPTION_UNDER_ARMOUR = "under-armour"
    }
}
