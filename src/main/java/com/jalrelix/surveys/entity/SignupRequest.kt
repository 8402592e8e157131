/*
 * Signup body with email, password and a terms flag defaulting true; transient activity and
 * timeToComplete feed RegGuardInfo.
 */
package com.jalrelix.surveys.entity

import android.app.Activity

@Suppress("unused")
data class SignupRequest(
    @Transient val activity: Activity,
    val email:String,
    val password:String,
    @Transient override val timeToComplete: Int,
    val isTosAccepted:Boolean = true
):RegGuardInfo(activity, timeToComplete)
