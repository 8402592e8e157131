package com.jalrelix.surveys.common

/**
 * An error that may carry a message meant for the user.
 */
interface UserPresentableException {
    fun isUserPresentable(): Boolean
    fun userPresentableMessage(): String?
}
