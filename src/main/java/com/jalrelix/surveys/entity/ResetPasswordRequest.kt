/*
 * Reset request with email, plus optional new password and code.
 */
package com.jalrelix.surveys.entity

data class ResetPasswordRequest(var email: String, var password: String?, var code: String?)
