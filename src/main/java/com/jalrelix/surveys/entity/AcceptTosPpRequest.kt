package com.jalrelix.surveys.entity

import android.app.Activity

/**
 * Device metadata plus the terms acceptance flag; the Activity is transient.
 */
data class AcceptTosPpRequest(
    @Transient private val activity: Activity,
    val isTosAccepted: Boolean
) : UserInfoBase(activity)
