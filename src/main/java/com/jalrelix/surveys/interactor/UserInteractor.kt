/*
 * Reads and writes one stored boolean preference, the daily check-in hidden key, through Utils.
 * Callers reach it through one lazily created shared instance.
 */
package com.jalrelix.surveys.interactor

import android.content.Context
import com.jalrelix.surveys.R
import com.jalrelix.surveys.utils.Utils

class UserInteractor {

    fun setDailyWidgetHidden(context: Context?, hidden: Boolean) {
        Utils.setPreferenceBoolean(context, R.string.pref_key_daily_check_in_hidden, hidden)
    }

    fun isDailyWidgetHidden(context: Context?): Boolean {
        return Utils.getPreferenceBoolean(context, R.string.pref_key_daily_check_in_hidden)
    }

    companion object {
        private var instance: UserInteractor? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): UserInteractor {
            if (instance == null) {
                instance = UserInteractor()
            }
            return instance!!
        }
    }
}
