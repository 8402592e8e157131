/*
 * Sends messages to Android Log at the chosen level under a default tag. debugLog does the same
 * only when BuildConfig.DEBUG is true, so its messages are dropped from release builds.
 */
package com.jalrelix.surveys.utils

import android.util.Log
import com.jalrelix.surveys.BuildConfig

object Logging {
    private const val ZAP_TAG = "ZapSurveys"

    fun log(message: String, tag: String = ZAP_TAG, logLevel: LogLevel = LogLevel.DEBUG) {
        when (logLevel) {
            LogLevel.ERROR -> Log.e(tag, message)
            LogLevel.WARNING -> Log.w(tag, message)
            LogLevel.INFO -> Log.i(tag, message)
            LogLevel.DEBUG -> Log.d(tag, message)
            LogLevel.VERBOSE -> Log.v(tag, message)
        }
    }

    fun debugLog(message: String, tag: String = ZAP_TAG, logLevel: LogLevel = LogLevel.DEBUG) {
        if (BuildConfig.DEBUG) {
            log(message, tag, logLevel)
        }
    }

    /**
     * log chooses the Log call by enum constant alone and never reads these numbers.
     */
    enum class LogLevel(val level: Int) {
        ERROR(0),
        WARNING(1),
        INFO(2),
        DEBUG(3),
        VERBOSE(4)
    }
}
