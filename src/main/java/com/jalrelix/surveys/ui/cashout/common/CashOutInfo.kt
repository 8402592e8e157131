/*
 * Carries one cashout request's details (amount, email, manual flag, chosen option and optional
 * e-gift value) between Android components as a Parcelable. The secondary constructor reads the
 * fields in exactly the order writeToParcel writes them, and CREATOR rebuilds instances from a
 * parcel through that constructor.
 */
package com.jalrelix.surveys.ui.cashout.common

import android.os.Parcel
import android.os.Parcelable
import com.jalrelix.surveys.ui.cashout.common.options.AdjustableCashoutOption
import com.jalrelix.surveys.ui.cashout.common.options.BaseCashoutOption

data class CashOutInfo(
    var amount: Float,
    var email: String,
    var manual: Boolean,
    var cashoutOption: BaseCashoutOption,
    var eGiftOption: AdjustableCashoutOption.Value?
) :
    Parcelable {
    /**
     * The reads must stay in the same order as the writes in writeToParcel; a null email string
     * becomes empty, and a zero byte becomes false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readString() ?: "", parcel.readByte() != 0.toByte(),
        parcel.readSerializable() as BaseCashoutOption,
        parcel.readSerializable() as AdjustableCashoutOption.Value?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(amount)
        parcel.writeString(email)
        parcel.writeByte(if (manual) 1 else 0)
        parcel.writeSerializable(cashoutOption)
        // eGiftOption may be null; writeSerializable accepts null, and the constructor casts the
        // value it reads back to a nullable type.
        parcel.writeSerializable(eGiftOption)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CashOutInfo> {
        override fun createFromParcel(parcel: Parcel): CashOutInfo {
            return CashOutInfo(parcel)
        }

        override fun newArray(size: Int): Array<CashOutInfo?> {
            return arrayOfNulls(size)
        }
    }
}
