/*
 * On API 35 and up, draws the window behind the system bars and pads the content view so it stays
 * clear of them.
 */
package com.jalrelix.surveys.ui

import android.app.Activity
import android.os.Build
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

fun Activity.enableEdgeToEdge() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        return
    }

    WindowCompat.setDecorFitsSystemWindows(window, false)
    ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { view, windowInsets ->
        val insetType = WindowInsetsCompat.Type.systemBars()
        val currentInsets = windowInsets.getInsets(insetType)

        // Overwrites any padding the content view had; returning CONSUMED stops the insets from
        // reaching its children.
        view.setPadding(currentInsets.left, currentInsets.top, currentInsets.right, currentInsets.bottom)
        return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
    }
}
