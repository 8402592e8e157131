/*
 * Carries a sale's multiplier, duration and estimated reward through an Android Parcel. The Parcel
 * constructor reads a float and then two ints in the exact order that writeToParcel writes them.
 * Change both together, or fields will be read into the wrong properties.
 */
package com.jalrelix.surveys.entity

import android.os.Parcel
import android.os.Parcelable

class SaleReward: Parcelable {
    val multiplier:Float
    val duration:Int
    val estimatedReward:Int

    constructor(multiplier:Float, duration:Int, estimatedReward:Int) {
        this.multiplier = multiplier
        this.duration = duration
        this.estimatedReward = estimatedReward
    }

    constructor(source: Parcel) {
        this.multiplier = source.readFloat()
        this.duration = source.readInt()
        this.estimatedReward = source.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(multiplier)
        dest.writeInt(duration)
        dest.writeInt(estimatedReward)
    }

    override fun describeContents() = 0

    /**
     * CREATOR rebuilds each instance through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<SaleReward> {
        override fun createFromParcel(source: Parcel): SaleReward = SaleReward(source)
        override fun newArray(size: Int): Array<SaleReward?> = arrayOfNulls(size)
    }
}
