/*
 * Maps a lock reason string to an identity-verification state, and throws a plain
 * UserLockedException for any reason it does not recognise.
 */
package com.jalrelix.surveys.network.exception

class UserLockedException : Exception() {
    companion object {
        private const val VERIFICATION_RESUBMIT = "verification_resubmit"
        private const val VERIFICATION_DECLINED = "verification_declined"
        private const val VERIFICATION_EXPIRED = "verification_expired"
        @Throws(UserLockedException::class)
        fun fromReason(reason: String?): IdentityVerificationException {
            // The match is exact and case-sensitive, so null or any other string reaches else and
            // throws instead of returning a state.
            return when (reason) {
                VERIFICATION_RESUBMIT -> IdentityVerificationException.VerificationResubmit
                VERIFICATION_DECLINED -> IdentityVerificationException.VerificationDeclined
                VERIFICATION_EXPIRED -> IdentityVerificationException.VerificationExpired
                else -> throw UserLockedException()
            }
        }
    }
}
