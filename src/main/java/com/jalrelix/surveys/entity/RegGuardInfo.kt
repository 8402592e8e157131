/*
 * Extends the base user info with a completion time and the device locale's country and language,
 * plus the current device time.
 */
package com.jalrelix.surveys.entity

import android.app.Activity

import com.jalrelix.surveys.utils.Utils

open class RegGuardInfo(activity: Activity, open val timeToComplete: Int, ) : UserInfoBase(activity) {
    val deviceCountry: String = Utils.getUserLocale(activity).country
    val deviceLanguage: String = Utils.getUserLocale(activity).language
    val deviceTime: String = Utils.getDeviceTimeIso()
}
