/*
 * Wraps a cash-out reply's Data and reports whether its cashoutType names an automatic or a manual
 * cash-out. Data travels as a Parcelable: the Parcel constructor reads url, cashoutType, amount,
 * balance, bonus and pendingCashOutAmount in exactly the order writeToParcel writes them, and
 * CREATOR rebuilds instances only through that constructor.
 */
package com.jalrelix.surveys.ui.cashout.common.request

import android.os.Parcel
import android.os.Parcelable

class CashoutResponse(var data: Data) {

    /**
     * Exact, case-sensitive string match, so a null or any other cashoutType makes both this and
     * manuallyCashedOut return false.
     */
    fun automatedCashOutAvailable(): Boolean {
        return data.cashoutType == CASHOUT_TYPE_AUTO
    }

    fun manuallyCashedOut(): Boolean {
        return data.cashoutType == CASHOUT_TYPE_MANUAL
    }

    companion object {
        private const val CASHOUT_TYPE_AUTO = "automatic"
        private const val CASHOUT_TYPE_MANUAL = "manual"
    }

    class Data : Parcelable {
        var url: String?
        var cashoutType: String?
        var amount: Float
        var balance: Float
        var bonus: Float
        var pendingCashOutAmount: Float

        /**
         * Reads must follow the same field order as writeToParcel; swapping two float reads would
         * silently mix up amount, balance, bonus or the pending amount.
         */
        constructor(source: Parcel) {
            url = source.readString()
            cashoutType = source.readString()
            amount = source.readFloat()
            balance = source.readFloat()
            bonus = source.readFloat()
            pendingCashOutAmount = source.readFloat()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeString(cashoutType)
            dest.writeFloat(amount)
            dest.writeFloat(balance)
            dest.writeFloat(bonus)
            dest.writeFloat(pendingCashOutAmount)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel);
            }

            /**
             * Returns an array of nulls sized as requested, which Parcel fills when unparcelling
             * arrays of Data.
             */
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
