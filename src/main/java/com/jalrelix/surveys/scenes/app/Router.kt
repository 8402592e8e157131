/*
 * Routers navigate through trigger, which posts perform to the main looper, so navigation runs on
 * the main thread whatever thread calls it.
 */
package com.jalrelix.surveys.scenes.app

import android.content.Context
import android.os.Handler
import android.os.Looper

interface Router<T: Route> {
    fun trigger(route: T, context: Context) {
        Handler(Looper.getMainLooper()).post {
            perform(route, context)
        }
    }
    fun perform(route: T, context: Context)
}
