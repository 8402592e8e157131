/*
 * A cashout option with one fixed amount, stored as a string; a null id throws on construction.
 */
package com.jalrelix.surveys.ui.cashout.common.options

import com.google.gson.annotations.SerializedName

class PredefinedCashoutOption(
    id: String?,
    pictureRes: Int,
    pictureResLarge: Int,
    nameRes: Int,
    @SerializedName("amount")
    val amount: String
) :
    BaseCashoutOption(id!!, pictureRes, pictureResLarge, nameRes) {

}
