package com.jalrelix.surveys.scenes.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Records the resumed activity as the top one, so a return to the foreground knows where the user
 * was.
 */
class ActivityObserver(model: AppModel) : Application.ActivityLifecycleCallbacks {
    private var modelRef = WeakReference(model)

    override fun onActivityResumed(activity: Activity) {
        modelRef.get()?.setTopActivity(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
