/*
 * Wraps an error payload and turns it into a typed exception chosen by the error message string,
 * using the nested ErrorData for a status or reason.
 */
package com.jalrelix.surveys.entity

import com.google.gson.Gson
import com.jalrelix.surveys.network.exception.IdentityVerificationException
import com.jalrelix.surveys.network.exception.MigrationInProgressException
import com.jalrelix.surveys.network.exception.UserLockedException
import com.jalrelix.surveys.network.exception.V7ErrorException

open class ErrorResponseV7 {
    var error: Error? = null

    class Error {
        var message: String? = null
        var description: String? = null
        var data: ErrorData? = null
    }

    /**
     * Returns the exception rather than throwing it: a null error yields a plain Exception holding
     * this object as JSON, a null message yields a V7ErrorException with that JSON, and an
     * unmatched message yields a V7ErrorException carrying only the message.
     */
    @Throws(UserLockedException::class)
    fun handleException(): Exception {
        if (error == null || toString().isEmpty()) {
            return Exception(Gson().toJson(this))
        }

        val type = error?.message ?: return V7ErrorException(Gson().toJson(this))

        when (type) {
            MIGRATION_IN_PROGRESS -> {
                // The status may be null here and is passed on unchanged.
                val status = error?.data?.status // raw int
                return MigrationInProgressException.fromRaw(status)
            }
            VERIFICATION_REQUIRED -> {
                return IdentityVerificationException.VerificationRequired
            }
            VERIFICATION_REVIEWING -> {
                return IdentityVerificationException.VerificationReviewing
            }
            // Both codes map to UserLockedException, built from the reason when one is present and
            // with no arguments otherwise.
            USER_LOCKED, USER_NOT_CREATED -> {
                val reason = error?.data?.reason
                return reason?.let { UserLockedException.fromReason(it) } ?: UserLockedException()
            }
        }

        return V7ErrorException(type)
    }

    companion object {
        const val MIGRATION_IN_PROGRESS = "migration_in_progress"
        const val VERIFICATION_REQUIRED = "verification_required"
        const val VERIFICATION_REVIEWING = "verification_reviewing"
        const val USER_LOCKED = "user_locked"
        const val USER_NOT_CREATED = "user_not_created"
    }
}
