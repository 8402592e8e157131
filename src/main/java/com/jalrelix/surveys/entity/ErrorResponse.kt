package com.jalrelix.surveys.entity

import com.jalrelix.surveys.network.exception.EmailAuthException
import com.jalrelix.surveys.network.exception.InvalidGrantException

/**
 * Error body of the OAuth token URL: {"error":"<code>","error_description":"<text>","data":{"status":n}}.
 */
@Suppress("unused")
class ErrorResponse {
    var error: String? = null
    var error_description: String? = null
    private var data: Data? = null

    class Data {
        private var status: Int? = null

        fun getStatus(): Int? = status
    }

    fun getData(): Data? = data

    fun isInMigration(): Boolean = error == ErrorResponseV7.MIGRATION_IN_PROGRESS

    fun isUserLocked(): Boolean = error == ErrorResponseV7.USER_LOCKED

    /**
     * For a locked user this is the lock reason, e.g. "verification_declined".
     */
    fun getErrorDescription(): String? = error_description

    fun getErrDescription(): String? = error_description

    /**
     * Returns normally unless error is "invalid_grant": a wrong e-mail or password throws
     * EmailAuthException, any other invalid grant InvalidGrantException.
     */
    @Throws(EmailAuthException::class, InvalidGrantException::class)
    fun handleIfInvalidGrant() {
        if (error != INVALID_GRANT) return
        if (error_description == INCORRECT_EMAIL_OR_PASSWORD) throw EmailAuthException()
        throw InvalidGrantException()
    }

    companion object {
        const val INVALID_GRANT = "invalid_grant"
        const val INCORRECT_EMAIL_OR_PASSWORD = "incorrect_email_or_password"
    }
}
