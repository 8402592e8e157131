/*
 * Starts a sign-up from the main thread. The background step does nothing, and onPostExecute sends
 * SignupZapAsync if the weakly held activity is still alive.
 */
package com.jalrelix.surveys.network

import android.app.Activity
import android.os.AsyncTask
import com.jalrelix.surveys.entity.SignupRequest
import java.lang.ref.WeakReference

class SignupZapTask(activity: Activity, private val email: String, private val password: String, private val timeToComplete: Int) : AsyncTask<Void, Int, String>() {

    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    override fun doInBackground(vararg params: Void): String? {
        return ""
    }

    override fun onPostExecute(result: String?) {
        val activity = activityRef.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // The activity also serves as the callback, so it must implement INetworkCallback or
            // this cast throws ClassCastException.
            val signupZapAsync = SignupZapAsync(activity, activity as INetworkCallback?)
            signupZapAsync.setRequest(SignupRequest(activity, email, password, timeToComplete))
            signupZapAsync.executeOnExecutor(THREAD_POOL_EXECUTOR)
        }
    }
}
