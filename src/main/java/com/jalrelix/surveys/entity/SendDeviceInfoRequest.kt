/*
 * Request carrying only the UserInfoBase fields derived from the activity.
 */
package com.jalrelix.surveys.entity

import android.app.Activity

data class SendDeviceInfoRequest(@Transient private val activity: Activity):UserInfoBase(activity)
