/*
 * Data model for a cashout option whose values list holds price pairs. Each value stores a price
 * and a discounted price, read from the JSON keys "price" and "discoun_price".
 */
package com.jalrelix.surveys.ui.cashout.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AdjustableCashoutOption(
    id: String, pictureRes: Int, pictureResLarge: Int,
    nameRes: Int, @SerializedName("values") val values: List<Value>
) : BaseCashoutOption(id, pictureRes, pictureResLarge, nameRes) {

    class Value(
        @SerializedName("price") val price: Int,
        @SerializedName("discoun_price") val discountPrice: Int
    ) : Serializable
}
