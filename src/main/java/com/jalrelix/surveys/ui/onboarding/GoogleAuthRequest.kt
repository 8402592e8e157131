/*
 * Requests a Google credential and hands a successful result to handleGoogleSignInResult. When
 * none exists, it retries through authWithGoogle with the next broader option, going from
 * authorized-only IDs to all IDs to Google sign-in. A miss on Google sign-in, or any other
 * credential failure, goes to handleGoogleException.
 */
package com.jalrelix.surveys.ui.onboarding

import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException

internal suspend fun OnboardingActivity.requestGoogleCredential(
    credentialManager: CredentialManager,
    request: GetCredentialRequest,
    option: OnboardingActivity.GoogleAuthOption,
) {
    // NoCredentialException is a subclass of GetCredentialException, so its clause must come first
    // or the fallback chain would never be reached.
    try {
        val result = credentialManager.getCredential(
            context = this,
            request = request,
        )
        handleGoogleSignInResult(result)
    } catch (e: NoCredentialException) {
        // No credential found: fall back to the next, broader sign-in option
        when (option) {
            OnboardingActivity.GoogleAuthOption.GoogleIdAuthorizedOnly ->
                authWithGoogle(authOption = OnboardingActivity.GoogleAuthOption.GoogleIdAll)

            OnboardingActivity.GoogleAuthOption.GoogleIdAll ->
                authWithGoogle(authOption = OnboardingActivity.GoogleAuthOption.GoogleSignIn)

            OnboardingActivity.GoogleAuthOption.GoogleSignIn ->
                handleGoogleException(e)
        }
    } catch (e: GetCredentialException) {
        handleGoogleException(e)
    }
}
