package com.jalrelix.surveys.ui.onboarding

import android.content.Context
import android.provider.Settings
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.scenes.app.AppRouter
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowServiceManager

/**
 * Opens Onboarding through AppRouter's Authorization route, on a device that has an Android id (a phone always has
 * one) and no system credential service (so the Google sign-in stand-in named in the manifest answers).
 */
fun AppDriver.openOnboarding(): OnboardingActivity {
    AppDriver.server()
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
    AppRouter().perform(AppRouter.AppRoute.Authorization, app)
    return settle { activities.isNotEmpty() } as OnboardingActivity
}
