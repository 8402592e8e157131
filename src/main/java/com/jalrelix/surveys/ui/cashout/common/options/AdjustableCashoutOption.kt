/*
 * A cashout option that offers a list of selectable values, each with a price and a discounted
 * price, which Gson fills from JSON. A null id throws on construction because of the !! check.
 */
package com.jalrelix.surveys.ui.cashout.common.options

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AdjustableCashoutOption(
    id: String?,
    pictureRes: Int,
    pictureResLarge: Int,
    nameRes: Int,
    @SerializedName("values")
    val values: List<Value>
) :
    BaseCashoutOption(id!!, pictureRes, pictureResLarge, nameRes) {


    class Value(
        @SerializedName("price")
        val price: Int,
        @SerializedName("discoun_price")
        val discountPrice: Int
    ) : Serializable {
    }
}
