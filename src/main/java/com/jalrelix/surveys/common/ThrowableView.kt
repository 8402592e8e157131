package com.jalrelix.surveys.common

import android.content.Context
import android.widget.Toast
import com.jalrelix.surveys.R

/**
 * A screen that reports failed requests with a toast.
 */
interface ThrowableView {

    /**
     * A user-presentable error shows its own message; one that is not presentable (the app opens
     * another screen for it) shows nothing; any other error shows the generic message.
     */
    fun showToastIfNeeded(throwable: Throwable, context: Context) {
        val message = if (throwable is UserPresentableException) {
            if (throwable.isUserPresentable()) throwable.userPresentableMessage() else null
        } else {
            context.getString(R.string.error_unknown)
        }
        if (message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
