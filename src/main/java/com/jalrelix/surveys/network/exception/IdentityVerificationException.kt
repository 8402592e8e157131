/*
 * Closed set of identity-verification states, each a singleton exception, so callers can branch
 * over every state with an exhaustive when.
 */
package com.jalrelix.surveys.network.exception

import com.jalrelix.surveys.common.UserPresentableException

sealed class IdentityVerificationException : Exception(), UserPresentableException {
    object VerificationRequired : IdentityVerificationException()
    object VerificationResubmit : IdentityVerificationException()
    object VerificationDeclined : IdentityVerificationException()
    object VerificationExpired : IdentityVerificationException()
    object VerificationReviewing : IdentityVerificationException()

    /**
     * None of these states is shown to the user: there is no message and the presentable flag is
     * false.
     */
    override fun userPresentableMessage(): String? = null
    override fun isUserPresentable(): Boolean = false
}
