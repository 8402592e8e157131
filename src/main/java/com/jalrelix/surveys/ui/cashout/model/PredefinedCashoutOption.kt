/*
 * Cashout option that carries one fixed amount, stored as a string under the JSON key "amount".
 */
package com.jalrelix.surveys.ui.cashout.model

import com.google.gson.annotations.SerializedName

class PredefinedCashoutOption(
    id: String, pictureRes: Int, pictureResLarge: Int, nameRes: Int,
    @SerializedName("amount") val amount: String
) : BaseCashoutOption(id, pictureRes, pictureResLarge, nameRes)
