/*
 * Request body with the old and new password as plain strings.
 */
package com.jalrelix.surveys.entity

data class ChangePasswordRequest(var oldPassword: String, var newPassword: String)
