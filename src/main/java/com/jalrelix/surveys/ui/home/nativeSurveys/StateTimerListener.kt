/*
 * Declares a callback that receives an integer state on each interval.
 */
package com.jalrelix.surveys.ui.home.nativeSurveys

interface StateTimerListener {
    fun onIntervalArrived(state: Int)
}
