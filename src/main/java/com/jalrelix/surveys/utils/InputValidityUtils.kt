/*
 * Checks sign-up input with an email pattern and a password check. The password check returns the
 * localized message of the first rule that fails, or null when all pass. The rules run in a fixed
 * order, so a short password reports only its length even if it breaks later rules.
 */
package com.jalrelix.surveys.utils

import android.content.Context
import com.jalrelix.surveys.R
import java.util.regex.Pattern

object InputValidityUtils {
    private const val PASSWORD_MIN_LEN = 6

    fun isEmailValid(email: String): Boolean {
        // Rejects a plus sign anywhere before the @ and requires a final part of at least two
        // letters, optionally followed by one more such part.
        val regex = "^(?![^@]*\\+)[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}(?:\\.[A-Za-z]{2,})?$"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    /**
     * Both arguments must be non-null; the !! operators throw otherwise.
     */
    fun getPasswordErrorIfExists(context: Context, password: String?, email: String?): String? {
        if (!isEnoughLength(password!!)) return context.getString(R.string.error_invalid_password_too_short)
        if (!hasNonDigitSymbol(password)) return context.getString(R.string.error_invalid_password_non_digit_symbols)
        if (!hasDifferentSymbols(password)) return context.getString(R.string.error_invalid_password_different_symbols)
        if (!isNotTrivial(password)) return context.getString(R.string.error_invalid_password_not_trivial)
        if (!isPasswordNotContainingUsername(email!!, password)) return context.getString(R.string.error_invalid_password_username_as_password)
        if (!isNotContinuousSequence(password)) return context.getString(R.string.error_invalid_password_not_continuous_sequence)

        return null
    }

    private fun isEnoughLength(password: String): Boolean {
        return password.length >= PASSWORD_MIN_LEN
    }

    private fun hasNonDigitSymbol(password: String): Boolean {
        if (password.isBlank()) return false
        // An all-digit password such as "123456" fails here.
        return !Regex("\\d+").matches(password)
    }

    private fun hasDifferentSymbols(password: String): Boolean {
        if (password.isBlank()) return false
        // A single repeated character such as "aaaaaa" fails.
        return password.toCharArray().distinct().size >= 2
    }

    private fun isNotTrivial(password: String): Boolean {
        return !password.equals("password", true)
    }

    private fun isPasswordNotContainingUsername(email: String, password: String): Boolean {
        val username = extractUsername(email)
        return !password.contains(username, true)
    }

    private fun extractUsername(email: String): String {
        return email.substringBefore("@")
    }

    // A password is rejected when every character is followed by the next character code
    private fun isNotContinuousSequence(password: String): Boolean {
        val codes = password.map { it.code.toByte() }
        var isSequence = true
        // For "abcdef" each next code is one higher, so the method returns false; "abcdeg" breaks
        // the run at g and passes.
        for ((i, char) in password.withIndex()) {
            val code = codes.getOrNull(i + 1) ?: continue
            if (char.code != code - 1) isSequence = false
        }
        return !isSequence
    }
}
