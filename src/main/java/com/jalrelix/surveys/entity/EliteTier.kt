/*
 * Holds five integer values for an elite tier and lets them pass between Android components as a
 * Parcelable, written field by field and rebuilt through CREATOR in the same order.
 */
package com.jalrelix.surveys.entity

import android.os.Parcel
import android.os.Parcelable

class EliteTier(
    val tier: Int,
    val surveyCount: Int,
    val days: Int,
    val percentage: Int,
    val progress: Int,
) : Parcelable {
    /**
     * Reads the ints in the order writeToParcel writes them; reordering either side silently swaps
     * values between fields.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(tier)
        writeInt(surveyCount)
        writeInt(days)
        writeInt(percentage)
        writeInt(progress)
    }

    override fun describeContents() = 0

    companion object {
        const val TYPE_SURVEY_BONUS = "surveyBonus"
        const val TYPE_DAILY_LOGIN = "dailyLogin"
        const val TYPE_DAILY_SURVEY = "dailySurvey"

        /**
         * Exposed as a static field so the Android framework can find CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EliteTier> = object : Parcelable.Creator<EliteTier> {
            override fun createFromParcel(source: Parcel): EliteTier = EliteTier(source)
            override fun newArray(size: Int): Array<EliteTier?> = arrayOfNulls(size)
        }
    }
}
