/*
 * Runs a background step for the device id, then, back on the main thread, starts
 * SendDeviceInfoAsync if the activity can still be used. The activity is held only weakly, so once
 * it is finishing, destroyed or collected the task sends nothing.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import android.os.AsyncTask
import com.appsflyer.AppsFlyerLib
import com.jalrelix.surveys.utils.Logging
import com.jalrelix.surveys.utils.Utils
import java.lang.ref.WeakReference

/**
 * Pass in an activity and this task will retrieve the device id in the background, then send device metadata to zap api
 */
class SendDeviceInfoTask(activity: Activity) : AsyncTask<Void, Int, String>() {

    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    override fun doInBackground(vararg params: Void): String? {
        return activityRef.get()?.let { Utils.getDeviceId(it.applicationContext) }
    }

    override fun onPostExecute(deviceId: String?) {
        val activity = activityRef.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // The AppsFlyer UID is read here only so the success callback can log it. Errors from
            // the request are dropped silently.
            val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(activity)
            val sendDeviceInfoAsync = SendDeviceInfoAsync(
                activity,
                object : INetworkCallback {
                    override fun onRequestCompleted(response: String?) {
                        Logging.debugLog("Successfully setup appsflyer: $appsFlyerUID")
                    }

                    override fun onRequestError(t: Throwable) {}
                }
            )
            // This runs on the shared thread pool instead of AsyncTask's default serial executor,
            // so it does not queue behind other tasks.
            sendDeviceInfoAsync.executeOnExecutor(THREAD_POOL_EXECUTOR)
        }
    }
}
