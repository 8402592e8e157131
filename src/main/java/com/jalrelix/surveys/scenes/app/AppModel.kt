/*
 * Process-wide singleton that ties navigation to session state. start adds an activity-lifecycle
 * observer and a process foreground observer once. setTopActivity records the activity that
 * appWentForeground later sends back through the splash route. handleLogin and logout set or clear
 * the user id in several SDKs and then route to home, terms or authorization.
 */
package com.jalrelix.surveys.scenes.app

import android.app.Activity
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.login.LoginManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import com.tapr.sdk.TapResearch
import com.jalrelix.surveys.entity.User
import com.jalrelix.surveys.scenes.splash.SplashActivity
import com.jalrelix.surveys.services.VeriffService
import com.jalrelix.surveys.utils.Utils
import java.lang.ref.WeakReference

object AppModel {
    private val router = AppRouter()
    private val activityObserver = ActivityObserver(this)
    private val foregroundObserver = ForegroundObserver(this)
    /**
     * Makes start register the observers at most once; it is never reset, not even by logout.
     */
    private var serviceStarted = false

    /**
     * Held weakly so a finished activity can be collected; if get() returns null,
     * appWentForeground does nothing.
     */
    private var currentTopActivity: WeakReference<Activity>? = null

    fun start(activity: Activity) {
        if (serviceStarted) {
            return
        }
        serviceStarted = true

        // If application is null, only the foreground observer is added.
        activity.application?.registerActivityLifecycleCallbacks(activityObserver)
        ProcessLifecycleOwner.get().lifecycle.addObserver(foregroundObserver)
    }

    fun handleLogin(user: User, activity: Activity) {
        FirebaseCrashlytics.getInstance().setUserId(user.id)
        OneSignal.setExternalUserId(user.id)
        TapResearch.getInstance().setUniqueUserIdentifier(user.id)

        // A user who has not accepted the terms goes to the ToS screen instead of home.
        if (user.isTosAccepted) {
            router.trigger(AppRouter.AppRoute.Home, activity)
        } else {
            router.trigger(AppRouter.AppRoute.ToS, activity)
        }
    }

    fun logout(activity: Activity) {
        LoginManager.getInstance().logOut()
        OneSignal.removeExternalUserId()
        FirebaseCrashlytics.getInstance().setUserId("")
        VeriffService.stopPolling()

        // Data is cleared before routing; trigger posts the navigation, so it runs only after this
        // method returns.
        Utils.clearDataOnLogout(activity)

        router.trigger(AppRouter.AppRoute.Authorization, activity)
    }

    internal fun setTopActivity(activity: Activity) {
        currentTopActivity = WeakReference(activity)
    }

    internal fun appWentForeground() {
        currentTopActivity?.get()?.let {
            // Skipping SplashActivity stops a second splash from being launched over one already
            // showing.
            if (it !is SplashActivity) {
                router.trigger(AppRouter.AppRoute.Splash, it)
            }
        }
    }
}
