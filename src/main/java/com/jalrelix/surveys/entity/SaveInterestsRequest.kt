/*
 * Request pairing chosen survey category ids with UserInfoBase fields taken from the activity.
 */
package com.jalrelix.surveys.entity

import android.app.Activity

data class SaveInterestsRequest(@Transient private val activity: Activity, val surveyCategories: List<Int>):UserInfoBase(activity)
