/*
 * Social sign-in body with token, email and a terms flag defaulting true; transient activity and
 * timeToComplete feed RegGuardInfo.
 */
package com.jalrelix.surveys.entity

import android.app.Activity

@Suppress("unused")
data class SocialSigninRequest(
    @Transient private val activity: Activity,
    val accessToken:String,
    @Transient override val timeToComplete: Int,
    val email:String,
    val isTosAccepted:Boolean = true
):RegGuardInfo(activity, timeToComplete)
