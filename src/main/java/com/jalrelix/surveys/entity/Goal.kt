/*
 * Describes a goal with a type, a target count, a reward, progress and an optional sale reward,
 * and makes it Parcelable so it can pass between Android components.
 */
package com.jalrelix.surveys.entity

import android.os.Parcel
import android.os.Parcelable

class Goal(
    val type: String?,
    val goal: Int,
    val reward: Float,
    val progress: Float,
    val saleReward: SaleReward?,
) : Parcelable {
    /**
     * Read order must mirror writeToParcel; the nested SaleReward is read with its own class
     * loader and may come back null.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt(),
        source.readFloat(),
        source.readFloat(),
        source.readParcelable<SaleReward>(
            SaleReward::class.java.classLoader
        ),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeInt(goal)
        writeFloat(reward)
        writeFloat(progress)
        writeParcelable(saleReward, flags)
    }

    override fun describeContents() = 0

    companion object {
        const val TYPE_SURVEY_BONUS = "surveyBonus"
        const val TYPE_DAILY_LOGIN = "dailyLogin"
        const val TYPE_DAILY_SURVEY = "dailySurvey"

        /**
         * Static field the Android framework looks up to rebuild a Goal.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Goal> = object : Parcelable.Creator<Goal> {
            override fun createFromParcel(source: Parcel): Goal = Goal(source)
            override fun newArray(size: Int): Array<Goal?> = arrayOfNulls(size)
        }
    }
}
